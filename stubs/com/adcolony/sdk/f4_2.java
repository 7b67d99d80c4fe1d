/* Stand-in for the AdColony SDK (com.adcolony.sdk), including the internal classes that the app calls under their short (minified)
 * names: it keeps the configuration state the caller reads and writes, loads no ad from anywhere, and answers every ad request
 * "not filled" on the main thread. */
package com.adcolony.sdk;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Stores the App Set id once the query completes. */
public class f4_2 implements OnCompleteListener<AppSetIdInfo> {
    private final v2_2.AppSet helper;

    public f4_2(v2_2.AppSet helper) {
        this.helper = helper;
    }

    @Override
    public void onComplete(Task<AppSetIdInfo> task) {
        if (task.isSuccessful() && task.getResult() != null) helper.e = task.getResult().getId();
        helper.b.b(true);
    }
}

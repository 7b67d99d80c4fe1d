/* Stand-in for the Google User Messaging Platform SDK (com.google.android.ump): no network; consent is required only where the
 * system property "ump.geography" is "EEA", and the form is a plain dialog whose dismissal records consent. */
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

public final class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    /** Shows the consent message; closing it records consent and tells the listener. */
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
            .setTitle("Consent")
            .setMessage("This app shows ads. Do you agree to their use of your data?")
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener(dialog -> {
                information.recordConsent();
                listener.onConsentFormDismissed(null);
            })
            .show();
    }
}

/*
 * Abstract base for the login layout's binding, exposing the login button, intro text, loading bar
 * and pin-code text as final fields set once by the constructor. It declares zero observed fields,
 * and the @NonNull marks say each of these views is expected in the layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class LoginBinding extends ViewDataBinding
{
    @NonNull public final MaterialButton buttonLogin;
    @NonNull public final MaterialTextView intro;
    @NonNull public final ContentLoadingProgressBar loadingJob;
    @NonNull public final MaterialTextView pinCode;

    public LoginBinding(Object bindingComponent, View view, MaterialButton buttonLogin, MaterialTextView intro,
                        ContentLoadingProgressBar loadingJob, MaterialTextView pinCode)
    {
        super(bindingComponent, view, 0);

        this.buttonLogin = buttonLogin;
        this.intro = intro;
        this.loadingJob = loadingJob;
        this.pinCode = pinCode;
    }
}

/*
 * Holds three buttons and the loading progress bar of an auth layout as final references; a
 * subclass constructor finds the views in the inflated tree and passes them up, so that
 * constructor decides which button is first, second or third.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base class for the binding of the layout with three auth method buttons.
 */
public abstract class AbstractAuthMethodBinding extends ViewDataBinding {

    public final android.widget.Button firstButton;

    public final android.widget.Button secondButton;

    public final android.widget.Button thirdButton;

    public final androidx.core.widget.ContentLoadingProgressBar progressBar;



    public AbstractAuthMethodBinding(Object _bindingComponent, View _root, android.widget.Button firstButton, android.widget.Button secondButton, android.widget.Button thirdButton, androidx.core.widget.ContentLoadingProgressBar progressBar) {
        super(_bindingComponent, _root, 0);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.progressBar = progressBar;
    }
}

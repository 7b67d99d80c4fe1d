/*
 * Holds the two buttons and the loading progress bar of an auth layout as final references, filled
 * once by a subclass constructor that has already located them in the inflated view tree.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base class for the binding of the layout with two auth method buttons.
 */
public abstract class AbstractAuthLoadingBinding extends ViewDataBinding {

    public final android.widget.Button firstButton;

    public final android.widget.Button secondButton;

    public final androidx.core.widget.ContentLoadingProgressBar progressBar;



    public AbstractAuthLoadingBinding(Object _bindingComponent, View _root, android.widget.Button firstButton, android.widget.Button secondButton, androidx.core.widget.ContentLoadingProgressBar progressBar) {
        // The 0 tells ViewDataBinding that this binding observes no local fields.
        super(_bindingComponent, _root, 0);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.progressBar = progressBar;
    }
}

/*
 * Keeps the login button and the key text input as final references, set once from views that a
 * subclass constructor has already found in the inflated layout.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base class for the login layout binding.
 */
public abstract class AbstractLoginBinding extends ViewDataBinding {

    public final android.widget.Button loginButton;

    public final android.widget.EditText keyInput;



    public AbstractLoginBinding(Object _bindingComponent, View _root, android.widget.Button loginButton, android.widget.EditText keyInput) {
        super(_bindingComponent, _root, 0);
        this.loginButton = loginButton;
        this.keyInput = keyInput;
    }
}

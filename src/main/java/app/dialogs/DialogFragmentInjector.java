package app.dialogs;

import ui.LeanbackDialogFragment;

/**
 * Cast target for the fragment component; injects the leanback dialog.
 */
public interface DialogFragmentInjector {
    void injectLeanbackDialogFragment(LeanbackDialogFragment leanbackDialogFragment);
}

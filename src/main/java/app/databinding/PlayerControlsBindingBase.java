/*
 * Holds two text views handed in by a concrete binding, plus a mutable playerView reference that
 * the constructor never sets, so it stays null until assigned; nothing is observed for changes.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dorroro.player.PlayerContract;

public abstract class PlayerControlsBindingBase extends ViewDataBinding {

    public final TextView primaryText;
    public final TextView secondaryText;
    public PlayerContract playerView;

    public PlayerControlsBindingBase(Object bindingComponent,
                                     View root,
                                     TextView primaryText, TextView secondaryText) {
        super(bindingComponent, root, 0);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}

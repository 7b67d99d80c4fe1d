/*
 * Holds the player picker's views, handed in through the constructor, as public fields.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Player picker: the list of players, the current player and the install prompt.
 */
public abstract class PlayerMenuFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView installView;

    @NonNull
    public final RecyclerView menuList;

    @NonNull
    public final LinearLayout playerView;

    public PlayerMenuFragmentBinding(Object bindingComponent, View root, TextView installView, RecyclerView menuList, LinearLayout playerView) {
        // The 0 tells ViewDataBinding that this binding observes no fields.
        super(bindingComponent, root, 0);
        this.installView = installView;
        this.menuList = menuList;
        this.playerView = playerView;
    }
}

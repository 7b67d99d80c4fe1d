/*
 * Shows a player's media title and subtitle in two text views. setVariable stores the player under
 * variable id 3, sets dirty bit 0x1 and asks for a rebind; invalidateAll sets bit 0x2 instead.
 * executeBindings takes and clears the flags under the lock. Then, if either bit is set, it reads
 * both strings from the player and writes them through BindingAdapters.setText.
 */
package app.databinding;

import adapters.BindingAdapters;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import cloud.talrolor.sstream.tv.R;

import com.dorroro.player.PlayerContract;

public final class PlayerInfoBinding extends PlayerControlsBindingBase {
  /**
   * Lists only the views that have no expressions. Slots 1 and 2 hold the two text views, which
   * are outside this table, so mapBindings locates them through their view tags.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.player_icon, 3);
    sViewsWithIds.put(R.id.textInstallNow, 4);
    sViewsWithIds.put(R.id.linearLayoutCompat, 5);
    sViewsWithIds.put(R.id.textSavePlayback, 6);
  }

  public PlayerInfoBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private PlayerInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    ConstraintLayout linearLayoutCompat = (ConstraintLayout) bindings[5];
    ImageView playerIcon = (ImageView) bindings[3];
    TextView textInstallNow = (TextView) bindings[4];
    TextView textSavePlayback = (TextView) bindings[6];
    LinearLayout mboundView0 = (LinearLayout) bindings[0];
    // Clears the tags that mapBindings read, before setRootTag links the root to this binding.
    mboundView0.setTag(null);
    this.primaryText.setTag(null);
    this.secondaryText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // variable id 3 holds the player
    if (3 == variableId) {
      this.playerView = (PlayerContract) variable;
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      // notifyPropertyChanged(3) tells registered listeners that the player variable changed,
      // before the rebind is requested.
      notifyPropertyChanged(3);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The player is read once into a local, so both getters use the same object even if
    // setVariable replaces it in the meantime.
    com.dorroro.player.PlayerContract player = this.playerView;
    java.lang.String playerMediaTitle = null;
    java.lang.String playerMediaSubtitle = null;

    // Mask 0x3 covers both bits, so either a new player (0x1) or invalidateAll (0x2) refreshes the
    // text. With a null player, both strings stay null and null is passed to setText.
    if ((dirtyFlags & 0x3L) != 0) {
                if (player != null) {
                    // read player.mediaTitle
                    playerMediaTitle = player.getMediaTitle();
                    // read player.mediaSubtitle
                    playerMediaSubtitle = player.getMediaSubtitle();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        BindingAdapters.setText(this.primaryText, playerMediaSubtitle);
        BindingAdapters.setText(this.secondaryText, playerMediaTitle);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): player
      flag 1 (0x2L): null
    flag mapping end*/
}

package app.player;

import com.dorroro.exoplayer.PlayerActivity;

/**
 * Cast target for the activity component; injects the player screen.
 */
public interface PlayerActivityInjector {
    void injectPlayerActivity(PlayerActivity playerActivity);
}

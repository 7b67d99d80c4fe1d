/*
 * Builds the Cast session configuration that the Cast framework reads. It sets up a media
 * notification with four control buttons, points both the notification tap target and the expanded
 * controller at PlayerActivity, and sets launch, reconnection and volume options.
 */
package com.dorroro.exoplayer;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.ArrayList;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        // The order of this list matters, because the compact-view indices passed to setActions
        // below refer to positions in it.
        List<String> buttonActions = new ArrayList<>();
        buttonActions.add("com.google.android.gms.cast.framework.action.REWIND");
        buttonActions.add("com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK");
        buttonActions.add("com.google.android.gms.cast.framework.action.FORWARD");
        buttonActions.add("com.google.android.gms.cast.framework.action.STOP_CASTING");

        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setTargetActivityClassName(PlayerActivity.class.getName())
                .setActions(buttonActions, new int[]{1, 3})
                .build();

        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(PlayerActivity.class.getName())
                .build();

        return new CastOptions.Builder()
                .setReceiverApplicationId("YOUR_RECEIVER_APP_ID")
                .setCastMediaOptions(mediaOptions)
                .setLaunchOptions(new LaunchOptions.Builder().setLocale(Resources.getSystem()
                        .getConfiguration()
                        .locale).build())
                .setEnableReconnectionService(true)
                .setResumeSavedSession(true)
                .setVolumeDeltaBeforeIceCreamSandwich(0.1)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // No additional session providers are supplied, and the result is null rather than an
        // empty list.
        return null;
    }
}

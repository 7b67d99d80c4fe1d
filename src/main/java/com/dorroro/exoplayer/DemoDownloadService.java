/*
 * Declares a subclass of j_2 that holds a listener for f_2 events. When callback a fires for an
 * item whose b field is 3 or 4, the listener builds a completed or failed notification through an
 * e_2 helper and posts it under a fresh id. Every other callback does nothing.
 */
package com.dorroro.exoplayer;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import cloud.talrolor.sstream.tv.R;

import na.e_2;

import o9.f_2;
import o9.j_2;

import qa.k0_2;

public class DemoDownloadService extends j_2 {

    public static final class DownloadNotificationListener implements f_2.c_2 {
        public final e_2 notificationHelper;
        /**
         * The application context is kept so that the listener does not hold the passed-in context
         * alive for as long as the listener exists.
         */
        public final Context appContext;

        /**
         * Starts at 2 and grows by one for each notification handled, so later notifications get
         * new ids instead of replacing earlier ones.
         */
        public int nextNotificationId;

        public DownloadNotificationListener(Context context, e_2 notificationHelper) {
            appContext = context.getApplicationContext();
            this.notificationHelper = notificationHelper;
            nextNotificationId = 2;
        }

        @Override
        public void g(o9.c_2 download) {
        }

        @Override
        public void a(o9.c_2 download) {
            Notification notification;
            // Download state 3 is completed, 4 is failed
            if (download.b == 3) {
                notification = notificationHelper.a(appContext,
                        R.drawable.ic_download_done, k0_2.q(download.a.h),
                        R.string.exo_download_completed, 0, 0, false, false, true);
            } else if (download.b == 4) {
                notification = notificationHelper.a(appContext,
                        R.drawable.ic_download_done, k0_2.q(download.a.h),
                        R.string.exo_download_failed, 0, 0, false, false, true);
            } else {
                // Any other value of b posts nothing and uses up no id.
                return;
            }
            int notificationId = nextNotificationId++;
            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Fails fast with a NullPointerException if the system service lookup returned null.
            notificationManager.getClass();
            if (notification != null) {
                notificationManager.notify(notificationId, notification);
            } else {
                // When no notification was built, the id just taken is cancelled instead, and that
                // id is still used up.
                notificationManager.cancel(notificationId);
            }
        }

        @Override
        public void b(f_2 downloadManager) {
        }

        @Override
        public void e() {
        }

        @Override
        public void f() {
        }

        @Override
        public void c() {
        }

        @Override
        public void d(f_2 downloadManager, boolean downloadsPaused) {
        }
    }
}

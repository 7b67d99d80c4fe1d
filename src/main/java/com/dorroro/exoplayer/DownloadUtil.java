/*
 * Holds download components for the whole process in static fields, each created on first request
 * and reused after that. initDownloadManager ties them together: the manager and tracker share one
 * database provider, one cache under the app's files directory and one HTTP factory. Every
 * accessor is static synchronized on the class, so concurrent first calls create a single
 * instance, and nested calls re-enter the same lock.
 */
package com.dorroro.exoplayer;

import android.content.Context;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.Executors;

import app.player.DownloadTracker;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

public final class DownloadUtil {

    public static final String DOWNLOAD_NOTIFICATION_CHANNEL_ID = "download_channel";

    public static DefaultHttpDataSource.Factory httpFactory;
    public static StandaloneDatabaseProvider databaseProvider;
    public static File downloadDirectory;
    public static SimpleCache downloadCache;
    public static DownloadManager downloadManager;
    public static DownloadTracker downloadTracker;
    public static DownloadNotificationHelper downloadNotificationHelper;

    public static synchronized void initDownloadManager(Context context) {
        // Only the first call builds anything, so later calls, even with a different context, keep
        // the existing manager and tracker.
        if (downloadManager == null) {
            downloadManager =
                    new DownloadManager(
                            context,
                            getDatabaseProvider(context),
                            getDownloadCache(context),
                            getHttpDataSourceFactory(),
                            Executors.newFixedThreadPool(6));
            downloadTracker = new DownloadTracker(context, getHttpDataSourceFactory(), downloadManager);
        }
    }

    public static synchronized DatabaseProvider getDatabaseProvider(Context context) {
        if (databaseProvider == null) {
            databaseProvider = new StandaloneDatabaseProvider(context);
        }
        return databaseProvider;
    }

    public static synchronized Cache getDownloadCache(Context context) {
        if (downloadCache == null) {
            // Downloaded media is stored in a "downloads" subfolder of the directory chosen by
            // getDownloadDirectory.
            File downloadContentDirectory = new File(getDownloadDirectory(context), "downloads");
            downloadCache =
                    new SimpleCache(
                            downloadContentDirectory, new NoOpCacheEvictor(), getDatabaseProvider(context));
        }
        return downloadCache;
    }

    public static synchronized File getDownloadDirectory(Context context) {
        if (downloadDirectory == null) {
            // This is null when shared storage is unavailable, in which case the internal files
            // directory is used instead.
            downloadDirectory = context.getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = context.getFilesDir();
            }
        }
        return downloadDirectory;
    }

    public static synchronized DownloadNotificationHelper getDownloadNotificationHelper(Context context) {
        if (downloadNotificationHelper == null) {
            downloadNotificationHelper = new DownloadNotificationHelper(context, DOWNLOAD_NOTIFICATION_CHANNEL_ID);
        }
        return downloadNotificationHelper;
    }

    public static synchronized HttpDataSource.Factory getHttpDataSourceFactory() {
        if (httpFactory == null) {
            CookieManager cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
            // Sets the cookie manager as the process-wide default for every HttpURLConnection, and
            // this happens only once, with the first factory. ACCEPT_ORIGINAL_SERVER accepts only
            // cookies from the server that sent them.
            CookieHandler.setDefault(cookieManager);
            httpFactory = new DefaultHttpDataSource.Factory();
        }
        return httpFactory;
    }
}

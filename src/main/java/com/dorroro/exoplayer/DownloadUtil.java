package com.dorroro.exoplayer;

import android.content.Context;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.Executors;

import na.e_2;

import o9.f_2;

import oa.j_2;

import pa.o_2;
import pa.r_2;

public final class DownloadUtil {

    public static AppHttpDataSource.Factory httpFactory;
    public static j8.c_2 databaseProvider;
    public static File downloadDirectory;
    public static r_2 downloadCache;
    public static f_2 downloadManager;
    public static t6.a_2 downloadTracker;
    public static e_2 downloadNotificationHelper;

    /**
     * Builds downloadManager and downloadTracker once, and later calls do nothing. The nested
     * synchronized getters take the same class lock, which Java monitors allow re-entering.
     */
    public static synchronized void initDownloadManager(Context context) {
        if (downloadManager == null) {
            downloadManager =
                    new f_2(
                            context,
                            getDatabaseProvider(context),
                            getDownloadCache(context),
                            getHttpDataSourceFactory(),
                            Executors.newFixedThreadPool(6));
            // Must follow the manager's creation because the tracker is given that instance.
            downloadTracker = new t6.a_2(context, getHttpDataSourceFactory(), downloadManager);
        }
    }

    public static synchronized j8.b_2 getDatabaseProvider(Context context) {
        if (databaseProvider == null) {
            databaseProvider = new j8.c_2(context);
        }
        return databaseProvider;
    }

    public static synchronized pa.a_2 getDownloadCache(Context context) {
        if (downloadCache == null) {
            // The cache lives in a "downloads" subfolder and shares the single databaseProvider
            // with the manager.
            File downloadContentDirectory = new File(getDownloadDirectory(context), "downloads");
            downloadCache =
                    new r_2(
                            downloadContentDirectory, new o_2(), getDatabaseProvider(context));
        }
        return downloadCache;
    }

    public static synchronized File getDownloadDirectory(Context context) {
        if (downloadDirectory == null) {
            // getExternalFilesDir returns null when shared storage is unavailable, so internal
            // storage is the fallback.
            downloadDirectory = context.getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = context.getFilesDir();
            }
        }
        return downloadDirectory;
    }

    public static synchronized e_2 getDownloadNotificationHelper(Context context) {
        if (downloadNotificationHelper == null) {
            downloadNotificationHelper = new e_2(context);
        }
        return downloadNotificationHelper;
    }

    public static synchronized j_2.a_2 getHttpDataSourceFactory() {
        if (httpFactory == null) {
            CookieManager cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
            // This replaces the process-wide default CookieHandler, which affects all
            // HttpURLConnection use. ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain
            // matches the responding server.
            CookieHandler.setDefault(cookieManager);
            httpFactory = new AppHttpDataSource.Factory();
        }
        return httpFactory;
    }
}

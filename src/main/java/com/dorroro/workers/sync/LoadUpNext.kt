/*
 * Runs as a foreground worker that rebuilds the local "Up Next" category from watch history. It
 * first shows an ongoing notification with a cancel action. It then asks findNextEpisode for the
 * episode after each of up to 100 last-watched shows. If none is found, it deletes the category
 * row and the work fails. Otherwise it empties the up-next table, refills it and inserts the
 * category.
 */
package com.dorroro.workers.sync

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.ForegroundInfo

import cloud.talrolor.sstream.tv.R

import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.UpNextEpisodeEntity
import com.domain.usecases.LastWatchedEpisodes

class LoadUpNext(
    val context: Context, workerParameters: WorkerParameters,
    private val loadWhatsNext: LastWatchedEpisodes,
    mvDatabase: MVDatabase
) :CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {

        val channel = applicationContext.getString(R.string.notification_channel_id)
        val title = applicationContext.getString(R.string.notification_upnext_title)
        val cancel = applicationContext.getString(com.dorroro.ads.R.string.cancel)
        // Tapping the notification's cancel action cancels this work request by its own id.
        val cancelIntent = WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)

        @RequiresApi(Build.VERSION_CODES.O)
        fun createChannel(context: Context) {
            val channel = NotificationChannel(channel, applicationContext.getString(com.dorroro.ads.R.string.app_name), NotificationManager.IMPORTANCE_NONE
            ).apply {
                lightColor = Color.BLUE
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            }
            (ContextCompat.getSystemService(context, NotificationManager::class.java) as NotificationManager).createNotificationChannel(channel)
        }

        // NotificationChannel exists only from API 26, so older devices post the notification
        // without creating a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context)
        }

        val notificationBuilder = NotificationCompat.Builder(applicationContext, channel)
            .setContentTitle(title)
            .setTicker(title)
            .setContentText("Start load UpNext").apply {
                setSmallIcon(R.drawable.ic_launcher_foreground)
                setOngoing(true)
                addAction(android.R.drawable.ic_delete, cancel, cancelIntent)
            }
        // The worker is promoted to foreground before the loading loop, so the notification is
        // shown while the shows are queried.
        setForeground(ForegroundInfo(1, notificationBuilder.build()))
        val entities = mutableListOf<EpisodeEntity>()
        loadWhatsNext.database.getShowDao().getLastWatchedShows(100).forEach {
            // A show whose next episode comes back null adds nothing to the list.
            loadWhatsNext.findNextEpisode(it.tmdbShowID.toInt(), it.lastSeason, it.lastEpisode, it.watched_at)?.let { entities.add(it) }
        }
        // The same key (LOCAL, MIX, the UpNext ordinal, Generic) is used to delete or insert the
        // row, so both branches act on one category.
        val entity = CategoryEntity(CategoryEntity.Source.LOCAL, CategoryEntity.Type.MIX, CategoryEntity.Generic.UpNext.ordinal, CategoryEntity.SourceType.Generic, "Up Next")
        if(entities.isEmpty()){
            loadWhatsNext.database.getJobDao().deleteCategory(entity)
        }else{
            // Clearing first makes the table reflect only this run's episodes instead of adding to
            // rows from earlier runs.
            loadWhatsNext.database.getProviderDao().clearUpNext()
            entities.forEach {
                loadWhatsNext.database.getProviderDao().insertUpNext(UpNextEpisodeEntity.fromEpisodeEntity(it))
            }
            loadWhatsNext.database.getJobDao().insertCategory(entity)
        }
        // An empty result ends in failure rather than retry, so the work is not rescheduled
        // automatically.
        return if(entities.isEmpty()) Result.failure() else Result.success()
    }
}

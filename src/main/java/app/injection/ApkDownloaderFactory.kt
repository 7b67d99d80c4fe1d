/*
 * Worker factory that returns a new ApkDownloader, built from the context and parameters it
 * receives, on each create call.
 */
package app.injection

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.dorroro.workers.downloader.ApkDownloader
import work.ChildWorkerFactory

class ApkDownloaderFactory : ChildWorkerFactory {
    override fun create(appContext: Context, workerParams: WorkerParameters): ListenableWorker {
        return ApkDownloader(appContext, workerParams)
    }
}

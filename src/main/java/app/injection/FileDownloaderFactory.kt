/*
 * Worker factory that returns a new ApkDownloader, imported here as FileDownloader, so it builds
 * the same worker as ApkDownloaderFactory.
 */
package app.injection

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.dorroro.workers.downloader.ApkDownloader as FileDownloader
import work.ChildWorkerFactory

class FileDownloaderFactory : ChildWorkerFactory {
    override fun create(appContext: Context, workerParams: WorkerParameters): ListenableWorker {
        return FileDownloader(appContext, workerParams)
    }
}

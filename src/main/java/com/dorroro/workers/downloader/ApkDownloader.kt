/*
 * A WorkManager coroutine worker that downloads the file at the given URL into the public
 * Downloads collection and returns its uri string under key_file_uri. While the download runs it
 * shows an ongoing, indeterminate notification with id 1 and cancels it at the end. An OkHttp
 * network interceptor swaps each response body for a ProgressResponseBody, and any value passed to
 * its listener is published as work progress. Any missing input, failed request, non-success
 * response or failed save ends the work with Result.failure().
 */
package com.dorroro.workers.downloader

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.content.ContentUris
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import cloud.talrolor.sstream.tv.R
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer

class ApkDownloader(
    context: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        // A missing key becomes an empty string, so the single check below rejects it; fileType is
        // only checked for presence.
        val fileUrl = inputData.getString("key_file_url") ?: ""
        val fileName = inputData.getString("key_file_name") ?: ""
        val fileType = inputData.getString("key_file_type") ?: ""

        Log.d("TAG", "doWork: $fileUrl | $fileName | $fileType")

        if (fileName.isEmpty() || fileType.isEmpty() || fileUrl.isEmpty())
            return Result.failure()

        // Notification channels exist only on API 26 and later; on older versions
        // NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = 4
            val NOTIFICATION_CHANNEL_ID = "download_file_worker_channel_123456"
            val channel =
                NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    "download_file_worker_demo_channel",
                    importance
                )
            channel.description = "download_file_worker_demo_description"
            val notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.createNotificationChannel(channel)
        }

        // Must equal the channel id created above, or on API 26+ the notification goes to a
        // channel that does not exist.
        val id = "download_file_worker_channel_123456"

        val builder = NotificationCompat.Builder(applicationContext, id)
        builder.apply {
            setSmallIcon(R.drawable.ic_launcher_foreground)
            setContentTitle("Downloading your file...")
            setOngoing(true)
            // A max of 0 with indeterminate set shows an unspecified-progress bar, not a
            // percentage.
            setProgress(0, 0, true)
        }
        val notificationManager = NotificationManagerCompat.from(applicationContext)
        // Id 1 is the same key that the cancel call at the end uses.
        notificationManager.notify(1, builder.build())

        fun onProgressUpdate(progress: Int) {
            // Stores each value under "progress" in the WorkInfo progress data; the update is not
            // awaited.
            setProgressAsync(Data.Builder().put("progress", progress).build())
        }

        val progressInterceptor = ProgressInterceptor { progress -> onProgressUpdate(progress) }

        val client =
            OkHttpClient.Builder()
                .apply { addNetworkInterceptor(progressInterceptor) }
                .build()

        val request =
            Request.Builder()
                .url(fileUrl)
                .build()

        val response =
            try {
                // Any exception from the call, such as a connection error, becomes null and so
                // leads to a failure result.
                client.newCall(request).execute()
            } catch (e: Exception) {
                null
            }
        // A non-success response is closed here because its body is dropped; a successful body
        // stays open until the byte stream below is closed.
        val body = response?.let { if (it.isSuccessful) it.body else { it.close(); null } }
        val file =
            body?.let { inputStream ->
                inputStream.byteStream().use { fileInputStream ->
                    // A failed save ends the work as a failure below
                    try {
                        saveStream(fileInputStream, fileName)
                    } catch (e: Exception) {
                        null
                    }
                }
            }
        // The notification is removed on both the success and the failure path.
        NotificationManagerCompat.from(applicationContext).cancel(1)
        return if (file != null) {
            val intent = Data.Builder().put("key_file_uri", file.toString()).build()
            Result.success(intent)
        } else Result.failure()
    }

    private fun saveStream(
        inputStream: InputStream,
        fileName: String
    ): Uri? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentResolver = applicationContext.contentResolver

            val contentValues = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                // The MIME type is always the APK type, whatever fileType held.
                put(MediaStore.Downloads.MIME_TYPE, "application/vnd.android.package-archive")
            }

            val selection = MediaStore.Downloads.DISPLAY_NAME + "=?"
            // The lookup matches an entry whose display name is fileName followed by ".apk".
            val selectionArgs = arrayOf("$fileName.apk")


            // An already stored download of the same name is reused
            contentResolver.query(
                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                null,
                selection,
                selectionArgs,
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // On a match the stored entry's uri is returned at once and the response
                    // stream is not read.
                    val idColumnIndex = cursor.getColumnIndex(MediaStore.Downloads._ID)
                    val downloadId = cursor.getLong(idColumnIndex)
                    return ContentUris.withAppendedId(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        downloadId
                    )
                }
            }

            // A null insert result returns null, which doWork turns into a failure.
            val uri = contentResolver.insert(
                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                contentValues
            ) ?: return null

            // A null output stream makes !! throw, and the caller's catch turns that into a
            // failure; copying uses 8 KiB chunks.
            contentResolver.openOutputStream(uri)!!.use { outputStream ->
                inputStream.copyTo(outputStream, bufferSize = 8 * 1024)
            }

            uri
        } else {
            val downloadsDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // Below Q the file is written straight into the public Downloads directory, and
            // FileOutputStream truncates any existing file of that name.
            val file = File(downloadsDir, fileName)

            FileOutputStream(file).use { outputStream ->
                inputStream.copyTo(outputStream, bufferSize = 8 * 1024)
            }
            Uri.fromFile(file)
        }
    }

    /** Wraps response bodies so that reading them reports progress. */
    class ProgressInterceptor(
        private val listener: (Int) -> Unit
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // Proceeds with the request unchanged and then replaces the body; a response without a
            // body keeps none.
            val originalResponse = chain.proceed(chain.request())
            return originalResponse.newBuilder()
                .body(originalResponse.body?.let { ProgressResponseBody(it, listener) })
                .build()
        }
    }

    /**
     * Length and type come from the delegate, while reading goes through a ProgressSource built
     * over the delegate's source.
     */
    class ProgressResponseBody(
        val delegate: ResponseBody,
        val listener: (Int) -> Unit
    ) : ResponseBody() {


        /**
         * Cached so that repeated source() calls return one buffered source; a new one would lose
         * bytes already buffered.
         */
        private var bufferedSource: BufferedSource? = null

        /**
         * OkHttp reports -1 here when the length is unknown.
         */
        override fun contentLength(): Long = delegate.contentLength()

        override fun contentType(): MediaType? = delegate.contentType()

        override fun source(): BufferedSource {
            if (bufferedSource == null) {
                // The ProgressSource receives this body along with the delegate source.
                bufferedSource = delegate.source().let { delegateSource ->
                    ProgressSource(delegateSource, this).buffer()
                }
            }
            return bufferedSource!!
        }


    }

}

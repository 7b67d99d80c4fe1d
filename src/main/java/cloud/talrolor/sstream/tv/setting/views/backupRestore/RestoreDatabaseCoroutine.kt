/*
 * Restores a database backup from a user-picked document on the IO dispatcher. It first tries to
 * keep lasting read/write access to the URI, then reads three length-prefixed blobs in a fixed
 * order (main database, shm, wal). It then overwrites the matching files in the app's database
 * directory. The document must hold a long length followed by exactly that many bytes, three times
 * over.
 */
package cloud.talrolor.sstream.tv.setting.views.backupRestore

import android.content.Intent
import android.net.Uri
import logging.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.DataInputStream
import java.io.FileInputStream
import java.io.FileOutputStream

internal suspend fun BackupRestoreFragment.restoreDatabaseCoroutine(uri: Uri) {
    withContext(Dispatchers.IO) {
        val context = requireContext()
        try {
            // Some URIs cannot be granted persistently and throw SecurityException; that is only
            // logged, and the restore goes on with the temporary grant.
            context.contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        } catch (e: SecurityException) {
            AppLog.d(e)
        }
        // Fails early if the database was never initialized
        mvDatabase
        val contentResolver = requireContext().contentResolver
        val pdf = contentResolver.openFileDescriptor(uri, "r")!!
        val fd = pdf.fileDescriptor
        val inputStream = FileInputStream(fd)
        val dataInputStream = DataInputStream(inputStream)
        var database = ByteArray(0)
        var shm = ByteArray(0)
        var wal = ByteArray(0)
        try {
            // Each length is written as a 64-bit long but truncated to Int; a prefix of 4096
            // allocates 4096 bytes, and readFully throws EOFException if the document ends sooner.
            var length = dataInputStream.readLong().toInt()
            database = ByteArray(length)
            dataInputStream.readFully(database)
            length = dataInputStream.readLong().toInt()
            shm = ByteArray(length)
            dataInputStream.readFully(shm)
            length = dataInputStream.readLong().toInt()
            wal = ByteArray(length)
            dataInputStream.readFully(wal)
        } finally {
            dataInputStream.close()
            inputStream.close()
            pdf.close()
        }
        val dbPath = context.getDatabasePath("MVDatabase").absolutePath
        // Passing false truncates the file, so each target is fully replaced rather than appended
        // to.
        FileOutputStream(dbPath, false).use {
            it.write(database)
        }
        // Despite the variable name, this is the -shm path, and it receives the shm blob.
        val walPath = context.getDatabasePath("MVDatabase-shm").absolutePath
        FileOutputStream(walPath, false).use {
            it.write(shm)
        }
        val shmPath = context.getDatabasePath("MVDatabase-wal").absolutePath
        FileOutputStream(shmPath, false).use {
            it.write(wal)
        }
    }
}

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
        var length = dataInputStream.readLong().toInt()
        val database = ByteArray(length)
        dataInputStream.read(database)
        length = dataInputStream.readLong().toInt()
        val shm = ByteArray(length)
        dataInputStream.read(shm)
        length = dataInputStream.readLong().toInt()
        val wal: ByteArray
        wal = ByteArray(length)
        dataInputStream.read(wal)
        dataInputStream.close()
        inputStream.close()
        pdf.close()
        val dbPath = context.getDatabasePath("MVDatabase").absolutePath
        FileOutputStream(dbPath, false).apply {
            write(database)
            close()
        }
        val walPath = context.getDatabasePath("MVDatabase-shm").absolutePath
        FileOutputStream(walPath, false).apply {
            write(shm)
            close()
        }
        val shmPath = context.getDatabasePath("MVDatabase-wal").absolutePath
        FileOutputStream(shmPath, false).apply {
            write(wal)
            close()
        }
    }
}

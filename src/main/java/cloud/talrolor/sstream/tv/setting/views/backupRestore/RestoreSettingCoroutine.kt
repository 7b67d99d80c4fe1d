/*
 * Restores shared preferences from a backup document. One length-prefixed blob is deserialized as
 * a map through an ObjectInputStream that only accepts class names from a fixed set. All current
 * preferences are then replaced with the map's entries. I/O or class errors are printed and leave
 * preferences as they were, and when the fragment has no preference store nothing is read.
 */
package cloud.talrolor.sstream.tv.setting.views.backupRestore

import android.content.Intent
import android.net.Uri
import logging.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass

/**
 * resolveClass checks every class descriptor in the stream against this set, including
 * superclasses, which is why Number is listed next to Long, Integer and Float; any other name
 * aborts with InvalidClassException.
 */
private val settingBackupClasses = setOf(
    "java.util.HashMap",
    "java.util.LinkedHashMap",
    "java.util.HashSet",
    "java.util.LinkedHashSet",
    "java.lang.Number",
    "java.lang.Long",
    "java.lang.Integer",
    "java.lang.Float",
    "java.lang.Boolean",
    "java.lang.String"
)

internal suspend fun BackupRestoreFragment.restoreSettingCoroutine(uri: Uri) {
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
        val preferences = preferenceManager.sharedPreferences
        if (preferences != null) {
            val contentResolver = requireContext().contentResolver
            val pdf = contentResolver.openFileDescriptor(uri, "r")!!
            val fd = pdf.fileDescriptor
            val inputStream = FileInputStream(fd)
            val dataInputStream = DataInputStream(inputStream)
            var map: Map<String, *>? = null
            try {
                // The length prefix is a long truncated to Int, and readFully throws EOFException
                // if fewer bytes follow.
                val length = dataInputStream.readLong().toInt()
                val preferenceByte = ByteArray(length)
                dataInputStream.readFully(preferenceByte)
                val bais = ByteArrayInputStream(preferenceByte)
                val ois = object : ObjectInputStream(bais) {
                    override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                        if (desc.name !in settingBackupClasses) {
                            throw InvalidClassException(desc.name, "Unsupported class in settings backup")
                        }
                        return super.resolveClass(desc)
                    }
                }
                // An allowed top-level object that is not a Map, such as a String, fails this cast
                // with ClassCastException, which neither catch below handles.
                map = ois.readObject() as Map<String, *>
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } finally {
                dataInputStream.close()
                inputStream.close()
                pdf.close()
            }

            if (map != null) {
                val edit = preferences.edit()
                // Clearing first makes the restore a replacement: keys missing from the backup are
                // removed.
                edit.clear()
                for ((key, value) in map) {
                    // Values of any other type, and null values, are skipped. Set elements are
                    // filtered to strings, so a set of "a" and 1 is stored as just "a".
                    when (value) {
                        is Long -> edit.putLong(key, value)
                        is Boolean -> edit.putBoolean(key, value)
                        is Float -> edit.putFloat(key, value)
                        is Int -> edit.putInt(key, value)
                        is String -> edit.putString(key, value)
                        is Set<*> -> edit.putStringSet(key, value.filterIsInstance<String>().toSet())
                    }
                }
                // commit writes synchronously and blocks until the write finishes, which this
                // IO-dispatcher context allows; its boolean result is not checked.
                edit.commit()
            }
        }
    }
}

package cloud.talrolor.sstream.tv.setting.views.backupRestore

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import app.picker.CreateDocumentContract
import app.picker.OpenDocumentContract
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.MVDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.ObjectOutputStream
import resultcontract.ActivityResultContract as DocumentContract

/**
 * Backup and restore of the settings and of the database, each to a document the user picks:
 * a length-prefixed serialized map of the settings, and the database with its -shm and -wal files,
 * in the layout restoreSettingCoroutine and restoreDatabaseCoroutine read back.
 */
class BackupRestoreFragment : BackupRestoreFragmentBase() {

    lateinit var database: MVDatabase

    val mvDatabase: MVDatabase get() = database

    private val backupSettings = launcher(CreateDocumentContract()) { uri -> uri?.let { write(it) { out -> backupSettings(out) } } }
    private val restoreSettings = launcher(OpenDocumentContract()) { uri -> uri?.let { lifecycleScope.launch { restoreSettingCoroutine(it) } } }
    private val backupDatabase = launcher(CreateDocumentContract()) { uri -> uri?.let { write(it) { out -> backupDatabase(out) } } }
    private val restoreDatabase = launcher(OpenDocumentContract()) { uri -> uri?.let { lifecycleScope.launch { restoreDatabaseCoroutine(it) } } }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        setPreferencesFromResource(R.xml.backup_preferences, rootKey)
        onClick("button_backup_settings") { backupSettings.launch("settings.backup") }
        onClick("button_restore_settings") { restoreSettings.launch(null) }
        onClick("button_backup_database") { backupDatabase.launch("database.backup") }
        onClick("button_restore_database") { restoreDatabase.launch(null) }
    }

    private fun onClick(key: String, action: () -> Unit) {
        findPreference<Preference>(key)?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            action()
            true
        }
    }

    /** The app's document pickers, started through this fragment's result registry. */
    private fun <I, O> launcher(contract: DocumentContract<I, O>, callback: (O) -> Unit): ActivityResultLauncher<I> =
        registerForActivityResult(object : androidx.activity.result.contract.ActivityResultContract<I, O>() {
            override fun createIntent(context: Context, input: I): Intent = contract.createIntent(requireActivity(), input)
            override fun parseResult(resultCode: Int, intent: Intent?): O = contract.parseResult(resultCode, intent)
        }) { callback(it) }

    private fun write(uri: Uri, body: (DataOutputStream) -> Unit) {
        val context = requireContext()
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                context.contentResolver.openOutputStream(uri, "w")?.use { body(DataOutputStream(it)) }
            }
        }
    }

    private fun backupSettings(out: DataOutputStream) {
        val settings = HashMap(preferenceManager.sharedPreferences?.all ?: emptyMap())
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { o -> o.writeObject(settings) } }.toByteArray()
        out.writeLong(bytes.size.toLong())
        out.write(bytes)
    }

    private fun backupDatabase(out: DataOutputStream) {
        val context = requireContext()
        // The write-ahead log is folded into the main file first, so the copy is whole.
        mvDatabase.openHelper.writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close()
        for (name in listOf("MVDatabase", "MVDatabase-shm", "MVDatabase-wal")) {
            val file: File = context.getDatabasePath(name)
            val bytes = if (file.exists()) file.readBytes() else ByteArray(0)
            out.writeLong(bytes.size.toLong())
            out.write(bytes)
        }
    }
}

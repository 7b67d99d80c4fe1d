package app.picker

import android.app.Activity

import android.content.Intent

import android.net.Uri

import androidx.activity.ComponentActivity

import resultcontract.ActivityResultContract

class CreateDocumentContract : ActivityResultContract<String, Uri?>() {

    override fun createIntent(
        context: ComponentActivity,
        input: String
    ): Intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        .addCategory(Intent.CATEGORY_OPENABLE)
        .setType("application/*")
        .putExtra(Intent.EXTRA_TITLE, input)

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Uri? = when {
        // A canceled result or a missing intent yields null instead of a URI.
        resultCode != Activity.RESULT_OK || intent == null -> null
        else -> intent.data
    }
}

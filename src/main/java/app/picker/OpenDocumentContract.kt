package app.picker


import android.app.Activity

import android.content.Intent

import android.net.Uri

import androidx.activity.ComponentActivity

import resultcontract.ActivityResultContract

class OpenDocumentContract : ActivityResultContract<Unit?, Uri?>() {

    override fun createIntent(
        context: ComponentActivity,
        input: Unit?
    ): Intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        .addCategory(Intent.CATEGORY_OPENABLE)
        .setType("application/*")

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Uri? = when {
        // A non-OK result code or a null intent means no document was picked.
        resultCode != Activity.RESULT_OK || intent == null -> null
        else -> intent.data
    }
}

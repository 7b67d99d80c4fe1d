package app.picker

import ah.p_2

import android.app.Activity

import android.content.Intent

import android.net.Uri

import androidx.activity.ComponentActivity

import resultcontract.a_2

class OpenDocumentContract : a_2<p_2?, Uri?>() {

    override fun a(
        context: ComponentActivity,
        input: p_2?
    ): Intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        .addCategory(Intent.CATEGORY_OPENABLE)
        .setType("application/*")

    override fun c(
        resultCode: Int,
        intent: Intent?
    ): Uri? = when {
        // Any result other than RESULT_OK, or no intent, gives null.
        resultCode != Activity.RESULT_OK || intent == null -> null
        else -> intent.data
    }
}

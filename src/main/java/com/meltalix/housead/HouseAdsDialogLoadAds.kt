/*
 * Loads a dialog ad by fetching the JSON text on the IO dispatcher. Back on the caller's
 * dispatcher, the text is kept as the raw response and passed to handleResponse.
 * HouseAdsDialogLoadAds wraps this as a suspend function object.
 */
package com.meltalix.housead

import com.dorroro.ads.R
import com.meltalix.housead.helper.HouseAdFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HouseAdsDialog.loadAdsBody() {
    val value = withContext(Dispatchers.IO) { HouseAdFetcher(jsonUrl) }
    // Whitespace-only text counts as empty and is reported to the listener as a failure.
    if (value.trim().isNotEmpty()) {
        jsonRawResponse = value;
        handleResponse(value)
    } else {
        adListener?.onAdFailedToLoad(Exception(mContext.getString(R.string.error_null_response)))
    }
}

/** Loads the dialog's ad from its link, in the loader's scope. */
internal class HouseAdsDialogLoadAds(private val dialog: HouseAdsDialog, private val unused: Any?) : suspend () -> Unit {
    override suspend fun invoke() = dialog.loadAdsBody()
}

package com.meltalix.housead

import adlistener.AppLeaveListener
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ads.AdLoader
import coil.request.SuccessResult
import com.meltalix.housead.helper.HouseAdFetcher
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * The app's own ad as its backend describes it: {"title", "description", "icon", "link", "cta"}.
 */
class HouseAd(val title: String, val description: String, val icon: String?, val link: String, val cta: String?) {
    companion object {
        @Throws(JSONException::class)
        fun parse(json: String): HouseAd {
            val obj = JSONObject(json)
            return HouseAd(
                obj.getString("title"),
                obj.optString("description"),
                obj.optString("icon").takeIf { it.isNotEmpty() },
                obj.getString("link"),
                obj.optString("cta").takeIf { it.isNotEmpty() }
            )
        }
    }
}

/**
 * What the house-ad dialog and interstitial share: [adJson] is what the backend answered, either
 * the ad itself (local) or a link to it; the parsed ad is built into a view whose button opens
 * the ad's link.
 */
abstract class HouseAdsBase(private val adJson: String, activity: FragmentActivity) : AdLoader(activity) {

    val mContext: Context
        get() = context

    val isLocal: Boolean = adJson.trim().startsWith("{")

    /** A link to load the ad from in place of [jsonUrl]; empty when none was given. */
    var url: String = ""
    val jsonUrl: String
        get() = adJson.trim()
    var jsonRawResponse: String? = null
    var ad: HouseAd? = null
        private set

    protected abstract val leaveListener: AppLeaveListener?

    fun getAdJson(): String = adJson

    fun getLocalUrl(): String = "data:application/json," + URLEncoder.encode(adJson, "UTF-8")

    fun loadUrl(link: String) = launchInScope {
        val value = withContext(Dispatchers.IO) { HouseAdFetcher(link) }
        jsonRawResponse = value
        handleResponse(value)
    }

    fun handleResponse(value: String) {
        val parsed = try {
            HouseAd.parse(value)
        } catch (e: JSONException) {
            leaveListener?.onAdFailedToLoad(e)
            return
        }
        ad = parsed
        onAdParsed(parsed)
        leaveListener?.onAdLoaded()
    }

    protected open fun onAdParsed(ad: HouseAd) {}

    /** Opens the ad's link outside the app. */
    fun openLink() {
        val link = ad?.link ?: return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        leaveListener?.onApplicationLeft()
    }

    /** The ad's icon, title, description and a button that opens its link. */
    fun buildAdView(viewContext: Context, ad: HouseAd, onOpen: () -> Unit): View {
        val layout = LinearLayout(viewContext).apply { orientation = LinearLayout.VERTICAL }
        val icon = ImageView(viewContext)
        layout.addView(icon)
        layout.addView(TextView(viewContext).apply { text = ad.title })
        layout.addView(TextView(viewContext).apply { text = ad.description })
        layout.addView(Button(viewContext).apply {
            text = ad.cta ?: ad.link
            setOnClickListener { onOpen() }
        })
        ad.icon?.let { iconUrl ->
            launchInScope { (load(iconUrl) as? SuccessResult)?.let { icon.setImageDrawable(it.drawable) } }
        }
        return layout
    }
}

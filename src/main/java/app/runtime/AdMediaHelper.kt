/*
 * Wraps one untyped delegate, set by a constructor and tagged by type, and puts it to several
 * unrelated roles. These are copying a stream into a file through a pooled buffer, posting channel
 * messages, finding a site link through a Bing search, publishing ad media events, removing routes
 * from a set, reading a cached settings file and forwarding event bundles. Each method casts
 * delegate to the class it needs, so calling a method that doesn't match the delegate throws
 * ClassCastException. The type tag is read only by the Int constructor and by toString.
 */
package app.runtime

import adsession.AdSessionHandle
import ads.MediaAdListener
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.datastore.preferences.protobuf.h1_2
import channel.ChannelMessage
import channel.MessageChannel
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.domain.usecases.stream.Utils.TextUtils2
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.gson.q_2
import com.iab.omid.library.adcolony.adsession.media.InteractionType
import events.EventReceiver
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.net.URL
import java.util.LinkedHashSet
import json.JsonHelper
import app.network.HttpClient
import okhttp3.Route
import org.json.JSONObject
import org.jsoup.parser.Parser
import playback.PlaybackListener
import player.MediaPlayerHolder
import storage.AppFileStore
import volume.DeviceVolume

/**
 * The delegate's class per type is: 2 HttpClient, 3 MediaPlayerHolder, 5 File, 6 Field and 10 a
 * mutable set. Type 8 leaves it null, and other types from the Int constructor get a main-looper
 * Handler.
 */
class AdMediaHelper(var delegate: Any?, val type: Int) :
    Encoder<Any>,
    MediaAdListener,
    PlaybackListener
{

    constructor(cWithMediaPlayer: MediaPlayerHolder) : this(cWithMediaPlayer,3)


    constructor(cWithHttpClient: HttpClient) : this(cWithHttpClient, 2)

    // Points delegate at the settings JSON inside the store's filesDir, which is the file
    // readCachedSettings later reads.
    constructor(crashlyticsController: AppFileStore) : this(File(crashlyticsController.filesDir, "com.crashlytics.settings.json"), 5)
    constructor(field: Field) : this(field, 6)

    // The primary constructor runs first with a null delegate, and this body then replaces it
    // according to type, which is why delegate is a var.
    constructor(type: Int) : this(null, type) {
        when (type) {
            8 -> {}
            10 -> delegate = LinkedHashSet<Any?>()
            else -> {
                // Asynchronous handler on the main looper
                val mainLooper = Looper.getMainLooper()
                // API 28 and later offer a public factory for an asynchronous handler. Older
                // versions reach the three-argument constructor by reflection and pass true as its
                // last argument.
                delegate = if (Build.VERSION.SDK_INT >= 28) {
                    Handler.createAsync(mainLooper)
                } else {
                    try {
                        Handler::class.java
                            .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                            .newInstance(mainLooper, null, true)
                    } catch (e: IllegalAccessException) {
                        // If reflection can't find or call that constructor, it falls back to an
                        // ordinary handler on the same looper without the asynchronous flag.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InstantiationException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: NoSuchMethodException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InvocationTargetException) {
                        // An exception thrown inside the constructor itself is unwrapped.
                        // Unchecked causes are rethrown as they are, and anything else is wrapped
                        // in RuntimeException.
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause is Error) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    }
                }
            }
        }
    }

    // Copies the whole InputStream into file. It returns true only when every chunk was written
    // and the output closed without an IOException; on failure it logs at DEBUG and returns false.
    // The input stream is never closed here, so the caller keeps ownership of it.
    override fun encode(data: Any, file: File, options: Options): Boolean {
        val stream = data as InputStream
        val arrayPool = delegate as ArrayPool
        // Borrows a byte buffer of at least 65536 bytes from the pool, and the finally block
        // returns it even when copying fails.
        val buffer = arrayPool[65536, ByteArray::class.java]
        var os: OutputStream? = null
        var success = false
        try {
            os = FileOutputStream(file)
            do {
                // A result of -1 marks the end of the stream. Any other value is the number of
                // bytes, counted from the start of the buffer, to write out.
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                os.write(buffer, 0, read)
            } while (true)
            os.close()

            success = true
        } catch (e: IOException) {
            if (Log.isLoggable(
                    "StreamEncoder",
                    Log.DEBUG
                )
            ) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            // Closes again in case the loop threw before the first close. An error from this close
            // is swallowed so it can't replace the returned result.
            if (os != null) {
                try {
                    os.close()
                } catch (e: IOException) {
                }
            }
            arrayPool.put(buffer)
        }
        return success
    }

    // Posts a request and returns an empty array at once, without waiting for any reply.
    override fun requestList(): Array<String> {
        (delegate as MessageChannel).post(ChannelMessage.create(2, null, null, 1))
        return arrayOf()
    }

    override fun postMessage(message: q_2) {
        (delegate as MessageChannel).post(ChannelMessage.create(0, message.toString(), null, 1))
    }

    // Posts two messages carrying the same array, with code 3 first and then code 1, and always
    // returns an empty array.
    override fun submitList(ss: Array<String>): Array<String> {
        (delegate as MessageChannel).post(ChannelMessage.create(3, null, ss, 0))
        (delegate as MessageChannel).post(ChannelMessage.create(1, null, ss, 1))
        return arrayOf()
    }

    // The received list is ignored.
    override fun onList(ss: Array<String>) {
        return
    }

    // Searches Bing for title restricted to the site given by url. It returns the first result
    // link whose text matches and which lies on that site, or an empty string if no result
    // qualifies.
    fun searchSourceLink(title:String, query:String , flags:String, url: String) : String
    {
        // A value starting with http is reduced to its host, or to an empty string if it can't be
        // parsed. Any other value is used as given, as a bare host.
        val nUrl = if (url.startsWith("http")) try {
            URL(url).host
        } catch (_: Exception) { "" } else url

        // Flags, when present, are prefixed with a space so they join the query as a separate
        // word.
        val pureFlags = if (flags.isNotEmpty()) " $flags" else ""
        // Browser-like accept, referer and cookie headers are sent with the search request.
        val customHeaders = hashMapOf<String,String>().apply {
            put("accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9")
            put("referer", "https://www.bing.com/")
            put("cookie", "SL_GWPT_Show_Hide_tmp=1; SL_wptGlobTipTmp=1")

        }
        val options = ""
        // Builds the query as site: plus the host, followed by options, the title and the
        // space-prefixed flags, and then URL-encodes it into the search address.
        val srchq = String.format("site:%s %s%s%s", nUrl, options, title, pureFlags)
        val urls2 = "https://www.bing.com/search/?q=%s".format(TextUtils2.encodeUrl(srchq))
        val document = (delegate as HttpClient).fetch(urls2, customHeaders)
        val items = Parser.a(document).S("ol#b_results").e("a[h][href]")
        val blacklist = options
        for (con in items){
            try {

                val href = con.d("href")
                val text = con.U()
                // Result text has its HTML tags stripped, is cleaned and is lowercased, so the
                // comparisons below ignore case and markup.
                val tmpText = TextUtils2.cleanTitle(text.replace("<[^>]*>".toRegex(), ""), "").lowercase()
                // There are two targets: findText also includes query and is tried first, while
                // findText2 drops query for a looser match.
                val findText = TextUtils2.cleanTitle(blacklist + title  + query+ pureFlags, "").lowercase()
                val findText2 = TextUtils2.cleanTitle(blacklist  + title+ pureFlags, "").lowercase()

                // A stricter match still needs the link on the site. If the link is elsewhere, the
                // looser check below runs on the same item.
                if(tmpText.contains(findText)){
                    if(isOnSite(href, nUrl)){
                        return href
                    }
                }

                // A looser match returns the link only when it is on the site; otherwise the
                // search moves to the next item.
                if(tmpText.contains(findText2)){
                    if(!isOnSite(href, nUrl)) continue
                    else return  href
                }
            } catch (e: Throwable) {
                // A failure while reading one item skips that item instead of ending the search.
                continue
            }
        }
        return ""
    }

    // True when href itself begins with the host or when its parsed host does. An href that can't
    // be parsed can only pass the first test.
    private fun isOnSite(href: String, nUrl: String): Boolean =
        href.startsWith(nUrl) || try {
            URL(href).host.startsWith(nUrl)
        } catch (_: Exception) { false }

    // Duration must be positive, so 0 or a negative value throws before anything is published. The
    // player volume is reported as a fixed 1, alongside the device's current level.
    fun sendStart(duration: Float) {
        if (duration <= 0) {
            throw IllegalArgumentException("Invalid Media duration")
        }

        // Every send method passes the session to h1_2.o before publishing anything.
        h1_2.o(delegate as AdSessionHandle)
        val properties = JSONObject()
        JsonHelper.put(properties, "duration", duration)
        JsonHelper.put(properties, "mediaPlayerVolume", 1f)
        JsonHelper.put(properties, "deviceVolume", DeviceVolume.getInstance().level)
        // The start event and its properties are sent through the web view of the session's
        // publisher.
        com.vungle.warren.utility.e_2.t0((delegate as AdSessionHandle).publisher.webView(), "publishMediaEvent", "start", properties)
    }

    // Publishes a click as an adUserInteraction media event.
    fun sendAdClick() {
        val interactionType = InteractionType.CLICK
        h1_2.o(delegate as AdSessionHandle)

        val properties = JSONObject()
        JsonHelper.put(properties, "interactionType", interactionType)
        com.vungle.warren.utility.e_2.t0((delegate as AdSessionHandle).publisher.webView(), "publishMediaEvent", "adUserInteraction", properties)
    }

    // This method and the other plain send methods publish one named event through the session
    // publisher, with no properties.
    fun sendBufferStart() {
        h1_2.o(delegate as AdSessionHandle)
        (delegate as AdSessionHandle).publisher.publishEvent("bufferStart")
    }

    fun sendBufferFinish() {
        h1_2.o(delegate as AdSessionHandle)
        (delegate as AdSessionHandle).publisher.publishEvent("bufferFinish")
    }

    fun sendComplete() {
        h1_2.o(delegate as AdSessionHandle)
        (delegate as AdSessionHandle).publisher.publishEvent("complete")
    }

    fun sendFirstQuartile() {
        h1_2.o(delegate as AdSessionHandle)
        (delegate as AdSessionHandle).publisher.publishEvent("firstQuartile")
    }

    fun sendMidpoint() {
        h1_2.o(delegate as AdSessionHandle)
        (delegate as AdSessionHandle).publisher.publishEvent("midpoint")
    }

    fun sendThirdQuartile() {
        h1_2.o(delegate as AdSessionHandle)
        (delegate as AdSessionHandle).publisher.publishEvent("thirdQuartile")
    }

    // Accepts volumes from 0 to 1 inclusive: 1.0 passes, while 1.01 or -0.1 throws. The argument
    // is reported as mediaPlayerVolume, while deviceVolume is read from the device.
    fun sendVolumeChange(deviceVolume: Float) {
        if (deviceVolume < 0 || deviceVolume > 1) {
            throw IllegalArgumentException("Invalid Media volume")
        }

        h1_2.o(delegate as AdSessionHandle)
        val properties = JSONObject()
        JsonHelper.put(properties, "mediaPlayerVolume", deviceVolume)
        JsonHelper.put(properties, "deviceVolume", DeviceVolume.getInstance().level)
        com.vungle.warren.utility.e_2.t0((delegate as AdSessionHandle).publisher.webView(), "publishMediaEvent", "volumeChange", properties)
    }

    fun sendResume() {
        h1_2.o(delegate as AdSessionHandle)
        (delegate as AdSessionHandle).publisher.publishEvent("resume")
    }

    fun sendSkipped() {
        h1_2.o(delegate as AdSessionHandle)
        (delegate as AdSessionHandle).publisher.publishEvent("skipped")
    }
    // Runs under this helper's monitor, so two calls never remove at the same time. It needs a
    // MutableSet delegate, such as the one type 10 creates.
    @Synchronized
    fun removeRoute(route: Route) {
        (delegate as MutableSet<Any?>).remove(route)
    }
    // Returns the JSON parsed from the delegate file, or null when the file is missing or when
    // reading or parsing fails. Errors are logged, not thrown.
    fun readCachedSettings(): JSONObject? {
        val isFine = Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
        if (isFine) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var settings: JSONObject? = null
        var stream: FileInputStream? = null
        try {
            if ((delegate as File).exists()) {
                stream = FileInputStream(delegate as File)
                settings = JSONObject(CommonUtils.streamToString(stream))
            } else {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            // Runs on every path, including after a parse error, so a stream that was opened gets
            // closed.
            CommonUtils.closeOrLog(stream, "Error while closing settings cache file.")
        }
        return settings
    }

    // Forwards the bundle unchanged to an EventReceiver delegate.
    override fun onEvent(bundle: Bundle) {
        (delegate as EventReceiver).onEvent(bundle)
    }


    // Only type 6 prints the wrapped Field; every other type uses the default object text.
    override fun toString(): String =
        when(this.type){
            6-> (this.delegate as Field).toString()
            else -> {
                super.toString()
            }
        }
}

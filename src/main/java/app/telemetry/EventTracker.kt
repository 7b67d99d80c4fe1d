/*
 * Keeps one untyped `target` that plays a different role depending on which constructor,
 * `setCallback` or `register` last set it, and each method casts it to the one type it needs. As a
 * list, `add`, `addAll`, `size2` and `toArray2` fill and read it. As an array of `SampleStream`,
 * the stream methods merge its members. As an `AdSession`, `sendImpressionEvent` starts the
 * session and publishes at most one impression. As a listener, `logEvent` turns a `Bundle` into
 * JSON with `bundleToJson` and forwards it; as a `URL`, `postJson` sends gzipped JSON.
 */
package app.telemetry

import android.os.Bundle
import android.util.Log
import androidx.datastore.preferences.protobuf.h1_2
import app.ads.AdSession
import app.source.SampleStream
import com.adcolony.sdk.z1_2
import java.io.DataOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream
import org.json.JSONException
import org.json.JSONObject

public class EventTracker : SampleStream, app.timeline.TimeObserver, app.breadcrumbs.EventSubscriber, app.analytics.EventReceiver
{
    // Each method assumes this already holds its own type, so calling a method that does not match
    // the current value fails with ClassCastException.
    @JvmField
    public var target: Any? = null

    public constructor()
    {
    }

    public constructor(capacity: Int)
    {
        // The list is pre-sized to `capacity` and backs `add`, `addAll`, `size2` and `toArray2`.
        target = ArrayList<Any?>(capacity)
    }

    public constructor(tbd: Any?)
    {
        target = tbd
    }

    public constructor(defaultDelay: Int, min: Int)
    {
        // `defaultDelay` arrives in `initPooled` as `poolSize`, which picks the kind of container.
        initPooled(defaultDelay, min)
    }

    public constructor(timeToIdleSeconds: TimeUnit)
    {
        initTimed(timeToIdleSeconds)
    }

    companion object
    {
        @JvmStatic
        @Throws(JSONException::class)
        public fun bundleToJson(bundle: Bundle, name: String): String
        {
            // The outer object holds the event name, and the inner object holds the bundle
            // entries; for a bundle {a=1} and name "x" the result is
            // {"name":"x","parameters":{"a":1}}.
            val json = JSONObject()
            val bJson = JSONObject()

            for (key in bundle.keySet())
            {
                // Values are stored as the bundle returns them, and JSONObject drops a key whose
                // value is null.
                bJson.put(key, bundle.get(key))
            }
            json.put("name", name)
            json.put("parameters", bJson)

            return json.toString()
        }
    }

    fun add(element: Any?)
    {
        (target as ArrayList<Any?>).add(element)
    }

    /** Adds every item of an array, collection, iterable or iterator. */
    fun addAll(element: Any?)
    {
        // A null argument adds nothing and throws nothing.
        if (element == null) return
        if (element is Array<*>)
        {
            // An empty array returns without touching the list.
            if (element.size > 0)
            {
                val list = target as ArrayList<Any?>
                // Growing the list once avoids repeated resizing while the elements are copied in.
                list.ensureCapacity(list.size + element.size)
                Collections.addAll(target as ArrayList<Any?>, *element)
            }
        }
        else if (element is Collection<*>)
        {
            (target as ArrayList<Any?>).addAll(element)
        }
        else if (element is Iterable<*>)
        {
            for (item in element)
            {
                (target as ArrayList<Any?>).add(item)
            }
        }
        else
        {
            // Any type other than array, collection, iterable or iterator is rejected.
            if (element !is Iterator<*>)
            {
                throw UnsupportedOperationException("Don't know how to spread " + element.javaClass.toString())
            }
            // Reading consumes the iterator, so the caller cannot read it again afterwards.
            while (element.hasNext())
            {
                (target as ArrayList<Any?>).add(element.next())
            }
        }
    }

    public fun get(key: String): Any?
    {
        return (target as Map<String, Any?>)[key]
    }

    private fun initTimed(timeToIdleSeconds: TimeUnit)
    {
        target = okhttp3.internal.connection.j_2(
            app.concurrent.Scheduler.DEFAULT, timeToIdleSeconds)
    }

    private fun initPooled(poolSize: Int, keepAliveSeconds: Int)
    {
        // The value of `poolSize` decides the container: 1 gives a list, 7 a concurrent map, 11
        // the timed object with minutes, and any other value an ArrayDeque.
        when (poolSize)
        {
            1 -> target = ArrayList<Any>()
            7 -> target = ConcurrentHashMap<Any, Any>()
            11 -> initTimed(TimeUnit.MINUTES)
            else -> target = ArrayDeque<Any>()
        }
    }

    fun sendImpressionEvent()
    {
        h1_2.n(target as AdSession)
        h1_2.B(target as AdSession)
        val session = target as AdSession
        // A start is attempted whenever the session is not both started and unfinished, and any
        // exception from `start` is swallowed, so the check below alone decides whether to
        // publish.
        if (!(session.isStarted && !session.isFinished))
        {
            try
            {
                session.start()
            }
            catch (ignored: Exception) { }
        }
        if (session.isStarted && !session.isFinished)
        {
            // A second impression on the same session throws instead of publishing again.
            if (session.impressionSent)
            {
                throw IllegalStateException("Impression event can only be sent once")
            }
            com.vungle.warren.utility.e_2.t0(session.publisher.getTarget(), "publishImpressionEvent")
            // The flag is set only after the publish call returns, so if publishing throws, a
            // later retry is still allowed.
            session.impressionSent = true
        }
    }

    public fun setCallback(callback: app.callbacks.EventCallback)
    {
        target = callback
    }

    public override fun register(listener: app.analytics.EventListener)
    {
        target = listener
        // The debug line is written only when the tag's log level allows DEBUG.
        if (Log.isLoggable(
                "FirebaseCrashlytics",
                Log.DEBUG)
        )
        {
            Log.d(
                "FirebaseCrashlytics",
                "Registered Firebase Analytics event receiver for breadcrumbs",
                null
            )
        }
    }

    fun size2(): Int = (target as ArrayList<*>).size

    fun toArray2(result: Array<Any?>): Array<Any?>
    {
        return (target as ArrayList<Any?>).toArray(result)
    }

    public override val isReady: Boolean
        get()
        {
            val streams = target as Array<SampleStream>
            for (stream in streams)
            {
                // Returns true as soon as any stream is ready; an empty array gives false.
                if (stream.isReady)
                {
                    return true
                }
            }
            return false
        }

    public override val first: Long
        get() = 0

    public override val hasPending: Boolean
        get() = true

    public override fun nextTimestamp(): Long
    {
        // Long.MIN_VALUE marks a stream with nothing pending and is skipped; for streams at 40,
        // MIN and 25 the result is 25, and for an empty array or all MIN it is Long.MIN_VALUE.
        var next = Long.MAX_VALUE
        val streams = target as Array<SampleStream>
        for (stream in streams)
        {
            val ts = stream.nextTimestamp()
            if (ts != Long.MIN_VALUE)
            {
                next = Math.min(next, ts)
            }
        }
        return if (next == Long.MAX_VALUE) Long.MIN_VALUE else next
    }

    public override fun readData(timeUs: Long): Boolean
    {
        var hadData = false
        // Each pass reads every stream that is due, either at the earliest timestamp or at or
        // before `timeUs`. For `timeUs` 100 with streams at 50 and 200, only the first is read.
        // The loop ends when nothing is pending or a pass reads nothing.
        while (true)
        {
            val ts = nextTimestamp()
            if (ts == Long.MIN_VALUE) return hadData
            var read = false
            val streams = target as Array<SampleStream>
            for (stream in streams)
            {
                val sts = stream.nextTimestamp()
                if (sts == ts || (sts != Long.MIN_VALUE && sts <= timeUs))
                {
                    // The non-short-circuit `or` makes sure every due stream is read, even after
                    // one has already reported data.
                    read = read or stream.readData(timeUs)
                }
            }
            hadData = hadData or read
            if (!read) return hadData
        }
    }

    public override fun skipData(timeUs: Long): Long = 0

    public override fun seek(timeUs: Long)
    {
        for (s in target as Array<SampleStream>) s.seek(timeUs)
    }

    public override fun bufferedPosition(): Long
    {
        // Same minimum rule as `nextTimestamp`, applied to buffered positions.
        var next = Long.MAX_VALUE
        val streams = target as Array<SampleStream>
        for (stream in streams)
        {
            val bp = stream.bufferedPosition()
            if (bp != Long.MIN_VALUE)
            {
                next = Math.min(next, bp)
            }
        }
        return if (next == Long.MAX_VALUE) Long.MIN_VALUE else next
    }

    public override fun trackGroup(position: Long): app.tracks.TrackGroup
    {
        return target as app.tracks.TrackGroup
    }

    public override fun durationFor(position: Long): Long = 1

    public override fun rate(position: Long, size: Long): Long = 0

    public override fun indexOf(
        position: Long,
        positionOffsetUs: Long
    ): Long = -9223372036854775807L

    public override fun nextKeyframe(
        position: Long,
        size: Long
    ): Long = 0

    public override fun countSegments(
        position: Long,
        minSegmentUs: Long
    ): Long = 1

    public override fun readAtTime(
        index: Long,
        localPositionUs: Long
    ): Long = localPositionUs

    override fun logEvent(params: Bundle, name: String) {
        // A null target skips logging, and a non-null target that is not a listener throws.
        val callback = target as app.analytics.EventListener?
        if (callback != null)
        {
            try
            {
                // The listener receives the serialized event with a fixed prefix in front of it.
                callback.onEvent("\$A\$:" + bundleToJson(params, name))
            }
            catch (e: JSONException)
            {
                // If serialization fails, the event is dropped with a warning.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }

        }
    }

    @Throws(IOException::class)
    fun postJson(json: String)
    {
        // This method requires `target` to be a URL.
        var connection = (target as URL).openConnection() as HttpURLConnection
        var outputStream: DataOutputStream? = null
        var gzipOutputStream: GZIPOutputStream? = null
        var outputClosed = false
        try
        {
            connection.requestMethod = "POST"
            connection.setRequestProperty("Content-Encoding", "gzip")
            connection.setRequestProperty("Content-Type", "application/json")
            connection.doInput = true
            connection.doOutput = true
            // The compressing stream wraps the connection's stream, so the body is gzipped before
            // it is sent, matching the Content-Encoding header.
            gzipOutputStream = GZIPOutputStream(connection.outputStream)

            outputStream = DataOutputStream(gzipOutputStream!!)
            outputStream.write(json.toByteArray(z1_2.a))
            // Closing here also closes the gzip stream, which writes its trailer before the
            // response is requested.
            outputStream.close()
            outputClosed = true

            // Reading the code sends the request and waits for the reply, and the value itself is
            // discarded.
            connection.responseCode
        }
        catch (e: Throwable)
        {
            // Release whatever was opened before the failure, then rethrow it.
            if (outputStream != null && !outputClosed)
            {
                outputStream.close()
            }
            gzipOutputStream?.close()
            connection.inputStream?.close()
            connection.disconnect()
            throw e
        }
        gzipOutputStream!!.close()
        connection.inputStream?.close()
        // Disconnecting releases the connection after the response stream is closed.
        connection.disconnect()
    }
}

/*
 * Performs one deferred action per run, chosen by kind: handing a loaded typeface, event, message
 * or current value to a listener, queueing a runnable, styling a player menu row, finishing a
 * scheduler job, releasing an audio track, swapping a video surface, running a monitored runnable,
 * forcing a transport upload, or handling one received RTSP message. run() casts target and
 * argument to the types that branch expects, so a mismatched pairing fails with ClassCastException
 * at the cast. The runner holds no state of its own. State is shared through AudioTrackPool's
 * release counter and executor, guarded by its lock, and through the RtspClient fields that the
 * RTSP branch reads and rewrites. Any kind without its own branch, 1 included, falls to the
 * forced-upload branch.
 */
package app.dispatch

import android.app.job.JobParameters
import android.content.res.ColorStateList
import android.database.SQLException
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioTrack
import android.net.Uri
import android.util.Log
import android.view.Surface
import androidx.activity.e_2
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.DispatchQueue
import app.picker.DateFormats
import app.ui.screens.PlayerMenuAdapter
import audio.AudioTrackPool
import audio.Dispatcher
import com.dorroro.player.PlayerContract
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.source.rtsp.RtspClient
import com.google.android.exoplayer2.source.rtsp.RtspHeaders
import com.google.android.exoplayer2.source.rtsp.RtspMediaPeriod
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource
import com.google.android.exoplayer2.source.rtsp.RtspMessageUtil
import com.google.common.base.Joiner
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import decoder.Event
import fonts.TypefaceCallback
import logging.Logging
import monitor.MonitorHandler
import reports.Task
import responses.ResponseEvent
import rtsp.RtpInfo
import rtsp.RtspPlayResponse
import rtsp.RtspRange
import rtsp.Sdp
import runtime.TransportImpl
import runtime.TransportRuntime
import surface.VideoRenderer
import sync.Releasable
import transport.Priority
import app.navigation.NavControllerHelper
import util.Subscriber
import util.Util
import video.Listener
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several deferred actions; [kind] selects the action,
 * [target] and [argument] carry its inputs.
 */
class TaskRunner(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    /**
     * Reads both constructor values into locals once and then branches on kind. Nothing is
     * returned, so results leave only as side effects on the cast objects or as exceptions, which
     * reach the caller of run() unless a branch catches them.
     */
    override fun run() {
        val c = target
        val d = argument
        when (kind) {
            0 -> {
                val typedC = c as TypefaceCallback
                // The cast is to a nullable Typeface, so a null argument passes the cast and
                // reaches the callback as null instead of failing here.
                val typedD = d as Typeface?
                typedC.onTypefaceLoaded(typedD)
            }

            2 -> {
                val typedC = c as DispatchQueue
                val runnable = d as Runnable
                // offer reports a refusal by returning false instead of blocking. Only an accepted
                // runnable leads to the call to a(), and a refused one raises
                // IllegalStateException to the caller.
                val added = typedC.d.offer(runnable)
                if (added) {
                    typedC.a()
                } else {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
            }

            3 -> {
                val typedC = c as PlayerMenuAdapter.ViewHolder
                val typedD = d as PlayerContract
                val icon = typedD.iconRes()
                typedC.binding.icon.setImageResource(icon)
                val packageName = typedD.packageName()
                val isAppInstalled = DateFormats.isAppInstalled(typedC.context, packageName)
                // An app that is not installed gets a grey tint and half opacity. An installed one
                // only has its opacity set back to 1.0; any tint already on the icon view is left
                // as it is.
                if (!isAppInstalled) {
                    val disabledColor = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            typedC.context, android.R.color.darker_gray
                        )
                    )
                    ImageViewCompat.setImageTintList(typedC.binding.icon, disabledColor)
                    typedC.binding.root.alpha = 0.5f
                } else {
                    typedC.binding.root.alpha = 1.0f
                }
            }

            4 -> {
                val typedC = c as JobInfoSchedulerService
                val typedD = d as JobParameters
                // The false argument tells the scheduler that the job is done and should not be
                // rescheduled.
                typedC.jobFinished(typedD, false)
            }

            5 -> {
                val typedC = c as Dispatcher.Handler
                val typedD = d as Event
                typedC.listener.onEvent(typedD)
            }

            6 -> {
                val typedC = c as AudioTrack
                val typedDReleasable = d as Releasable
                // The finally block makes sure the Releasable is released and the pending count is
                // decremented even when flush or release throws.
                try {
                    typedC.flush()
                    typedC.release()
                } finally {
                    typedDReleasable.release()
                    // the shared release executor is shut down once the last pending release ends
                    synchronized(AudioTrackPool.releaseLock) {
                        // With two releases pending, the first task to finish lowers the count to
                        // 1 and leaves the executor running. The second lowers it to 0, shuts the
                        // executor down and clears the field. The decrement and the shutdown
                        // happen together under the lock, so no other release can change the count
                        // in between.
                        if (--AudioTrackPool.pendingReleaseCount == 0) {
                            AudioTrackPool.releaseExecutor.shutdown()
                            AudioTrackPool.releaseExecutor = null
                        }
                    }
                }
            }

            7 -> {
                e_2.h(c)
                throw NullPointerException()
            }

            8 -> {
                val typedC = c as RtspClient.MessageListener
                // The argument is one received RTSP message split into lines. The first line is
                // the start line, then come header lines, an empty line, and the body lines.
                val typedD = d as List<String>
                val rtspClient = typedC.`this$0`
                RtspClient.b(rtspClient, typedD)
                // A start line that matches the status-line pattern marks a response; any other
                // start line is handled as a request sent by the server.
                val isSuccess = RtspMessageUtil.b.matcher(typedD[0]).matches()
                val rtspMediaSessionListener = rtspClient.i
                if (isSuccess) {
                    /* ---------------------- اگر پیام یک پاسخ باشد ---------------------- */
                    val matcher = RtspMessageUtil.b.matcher(typedD[0])
                    NavControllerHelper.checkArgument(matcher.matches())
                    val successCode = matcher.group(1)!!.toInt()
                    // For the lines ["RTSP/1.0 200 OK", "CSeq: 3", "", "v=0"], the first empty
                    // line is at index 2. That gives one header line and the body "v=0". A message
                    // with no empty line, or one that starts with an empty line, fails
                    // checkArgument.
                    val headerEndIndex = typedD.indexOf("")
                    NavControllerHelper.checkArgument(headerEndIndex > 0)

                    val headersList = typedD.subList(1, headerEndIndex)
                    val headersBuilder = RtspHeaders.Builder()
                    headersBuilder.b(headersList)
                    val headers = RtspHeaders(headersBuilder)
                    val messageBody = Joiner.on(RtspMessageUtil.h)
                        .join(typedD.subList(headerEndIndex + 1, typedD.size))
                    val cseq = headers.b("CSeq")!!.toInt()
                    // A response whose CSeq matches no pending request is dropped without any
                    // further action. A matched request is removed, so a second response with the
                    // same CSeq is dropped as well.
                    val pendingRequest = rtspClient.h[cseq]
                    if (pendingRequest == null) return
                    rtspClient.h.remove(cseq)

                    val messageListener = rtspClient.a
                    val method = pendingRequest.method

                    /* ---------------------- تحلیل پاسخ‌های مختلف ---------------------- */
                    try {
                        // Only ParserException is caught below and turned into a playback error.
                        // The IllegalStateException for an unknown method code, and any failure of
                        // checkState, propagate out of run().
                        when (successCode) {

                            200 -> {
                                when (method) {

                                    // A 200 response to any of these method codes needs nothing
                                    // beyond having its pending request removed.
                                    1, 3, 7, 8, 9, 11, 12 -> {
                                    }

                                    // DESCRIBE
                                    2 -> {
                                        typedC.a(ResponseEvent(successCode, Sdp.parse(messageBody)))
                                    }

                                    4 -> {
                                        // A Public value such as "OPTIONS, DESCRIBE,PLAY" is split
                                        // on a comma and an optional single space into three
                                        // names, and each name is mapped to a method code. A
                                        // missing header gives an empty list.
                                        val publicHeader = headers.b("Public")
                                        val methodsImmutableCollection: ImmutableList<Int> =
                                            if (publicHeader == null) {
                                                ImmutableList.of()
                                            } else {
                                                val builder = ImmutableList.builder<Int>()
                                                val methodNames = publicHeader.split(",\\s?".toRegex())
                                                for (methodName in methodNames) {
                                                    builder.add(RtspMessageUtil.a(methodName))
                                                }
                                                builder.build()
                                            }
                                        val supportedMethodsCopy = ImmutableList.copyOf(methodsImmutableCollection)
                                        // This acts only while n is null. An empty method list, or
                                        // one that contains code 2, sends a code 2 request with
                                        // the current session m and URI j; otherwise the listener
                                        // is told DESCRIBE is not supported.
                                        if (rtspClient.n == null) {
                                            if (supportedMethodsCopy.isEmpty() || supportedMethodsCopy.contains(2)) {
                                                rtspClient.i.c(
                                                    rtspClient.i.a(2, rtspClient.m, ImmutableMap.of(), rtspClient.j)
                                                )
                                            } else {
                                                (messageListener as RtspMediaPeriod.InternalListener)
                                                    .b("DESCRIBE not supported.", null)
                                            }
                                        }
                                    }

                                    5 -> {
                                        // checkState throws unless p is 2 when this response
                                        // arrives, and p then moves to 1. A pending position in t
                                        // other than TIME_UNSET is handed to g after conversion
                                        // from microseconds to milliseconds.
                                        NavControllerHelper.checkState(rtspClient.p == 2)
                                        rtspClient.p = 1
                                        rtspClient.s = false
                                        val seek = rtspClient.t
                                        if (seek != com.google.android.exoplayer2.C.TIME_UNSET) {
                                            rtspClient.g(Util.usToMs(seek))
                                        }
                                    }

                                    6 -> {
                                        val rangeHeader = headers.b("Range")
                                        val rtspRangeInterval =
                                            if (rangeHeader == null) RtspRange.DEFAULT else RtspRange.parse(rangeHeader)
                                        val rtpInfosImmutableCollection: ImmutableList<RtpInfo> =
                                            try {
                                                val rtpInfoHeader = headers.b("RTP-Info")
                                                if (rtpInfoHeader == null) {
                                                    ImmutableList.of()
                                                } else {
                                                    RtpInfo.parseList(
                                                        rtspClient.j,
                                                        rtpInfoHeader
                                                    )
                                                }
                                            } catch (ignored: ParserException) {
                                                ImmutableList.of()
                                            }
                                        typedC.b(
                                            RtspPlayResponse(
                                                successCode,
                                                rtspRangeInterval,
                                                rtpInfosImmutableCollection
                                            )
                                        )
                                    }

                                    10 -> {
                                        val sessionHeader = headers.b("Session")
                                        val transportHeader = headers.b("Transport")
                                        // A missing Session or Transport header raises
                                        // ParserException, which the catch below reports as a
                                        // playback error.
                                        if (sessionHeader == null || transportHeader == null) {
                                            throw ParserException.b(
                                                "Missing mandatory session or transport header",
                                                null
                                            )
                                        }
                                        val sessionMatcher = RtspMessageUtil.d.matcher(sessionHeader)
                                        if (!sessionMatcher.matches()) {
                                            throw ParserException.b(sessionHeader, null)
                                        }
                                        val sessionId = sessionMatcher.group(1)!!
                                        val timeoutText = sessionMatcher.group(2)
                                        // The optional timeout is parsed only so that a
                                        // non-numeric value is rejected with ParserException; the
                                        // number itself is not stored.
                                        if (timeoutText != null) {
                                            try {
                                                timeoutText.toInt()
                                            } catch (e: NumberFormatException) {
                                                throw ParserException.b(sessionHeader, e)
                                            }
                                        }
                                        // checkState throws when p is -1. Otherwise p becomes 1,
                                        // the session id from the Session header is kept in m, and
                                        // c() is called.
                                        NavControllerHelper.checkState(rtspClient.p != -1)
                                        rtspClient.p = 1
                                        rtspClient.m = sessionId
                                        rtspClient.c()
                                    }

                                    else -> throw IllegalStateException()
                                }
                            }

                            301, 302 -> {
                                // A redirect sets p back to 0 unless p is -1, which is never
                                // overwritten here.
                                if (rtspClient.p != -1) rtspClient.p = 0
                                val locationHeader = headers.b("Location")
                                if (locationHeader == null) {
                                    (messageListener as RtspMediaPeriod.InternalListener).b(
                                        "Redirection without new location.",
                                        null
                                    )
                                    return
                                }
                                val newUri = Uri.parse(locationHeader)
                                // j and l are both derived from the Location URI, and then the
                                // same code 2 request as in the Public-header branch is sent to
                                // the new address.
                                rtspClient.j = RtspMessageUtil.d(newUri)
                                rtspClient.l = RtspMessageUtil.b(newUri)
                                rtspClient.i.c(
                                    rtspClient.i.a(
                                        2,
                                        rtspClient.m,
                                        ImmutableMap.of(),
                                        rtspClient.j
                                    )
                                )
                            }

                            401 -> {
                                // A challenge is answered only when l is set and r is still false.
                                // Setting r to true makes a second 401 go to the error branch
                                // instead of retrying indefinitely.
                                if (rtspClient.l != null && !rtspClient.r) {
                                    val authHeadersList =
                                        headers.a.get(RtspHeaders.a("WWW-Authenticate"))
                                    if (!authHeadersList.isEmpty()) {
                                        // The loop keeps the first challenge whose a is 2; if no
                                        // entry has that value, o ends up holding the last entry
                                        // in the list.
                                        for (i in authHeadersList.indices) {
                                            rtspClient.o = RtspMessageUtil.c(authHeadersList[i])
                                            if (rtspClient.o.a == 2)
                                                break
                                        }
                                        rtspClient.i.b()
                                        rtspClient.r = true
                                        return
                                    } else
                                        throw ParserException.b(
                                            "Missing WWW-Authenticate header in a 401 response.",
                                            null
                                        )
                                } else {
                                    // The error text is RtspMessageUtil.e of the request's method
                                    // code, a space, and the status code.
                                    RtspClient.a(
                                        rtspClient, RtspMediaSource.RtspPlaybackException(
                                            RtspMessageUtil.e(method) + " " + successCode
                                        )
                                    )
                                }

                            }

                            // حالت‌های پیش‌فرض
                            else -> {
                                RtspClient.a(
                                    rtspClient, RtspMediaSource.RtspPlaybackException(
                                        RtspMessageUtil.e(method) + " " + successCode
                                    )
                                )
                            }


                        }
                    } catch (e: ParserException) {
                        // Every ParserException raised while reading a response, including a
                        // missing header or a malformed Session value, ends as a playback
                        // exception passed to RtspClient.a.
                        RtspClient.a(rtspClient, RtspMediaSource.RtspPlaybackException(e))
                    }
                } else {
                    /* ---------------------- اگر پیام سرور درخواست باشد ---------------------- */
                    val matcher = RtspMessageUtil.a.matcher(typedD[0])
                    NavControllerHelper.checkArgument(matcher.matches())
                    // Requests sent by the server are never acted on: whatever the method, the
                    // reply is a 405 that echoes the request's CSeq.
                    val requestMethod = RtspMessageUtil.a(matcher.group(1)!!)
                    val requestUri = Uri.parse(matcher.group(2)!!)
                    val headerEndIndex = typedD.indexOf("")
                    NavControllerHelper.checkArgument(headerEndIndex > 0)

                    val headersList = typedD.subList(1, headerEndIndex)
                    val headersBuilder = RtspHeaders.Builder()
                    headersBuilder.b(headersList)
                    val headers = RtspHeaders(headersBuilder)
                    val messageBody = Joiner.on(RtspMessageUtil.h)
                        .join(typedD.subList(headerEndIndex + 1, typedD.size))
                    val cseq = headers.b("CSeq")!!.toInt()
                    val senderClient = rtspMediaSessionListener.`this$0`
                    // The reply headers come from the client's d, its session m and the server's
                    // CSeq, and checkArgument confirms that a CSeq header is present.
                    val response = RtspHeaders(RtspHeaders.Builder(senderClient.d, senderClient.m, cseq))
                    NavControllerHelper.checkArgument(response.b("CSeq") != null)
                    val errorMsg = ImmutableList.builder<String>()
                    // The status line is followed by one "name: value" line for each value of each
                    // header name, so a header with several values produces several lines.
                    errorMsg.add(Util.formatInvariant("%s %s %s", "RTSP/1.0", 405, "Method Not Allowed"))
                    for (name in response.a.keySet()) {
                        for (value in response.a.get(name)) {
                            errorMsg.add(Util.formatInvariant("%s: %s", name, value))
                        }
                    }
                    // The two empty strings end the header block and leave the body empty,
                    // matching the layout that is split on the first empty line above.
                    errorMsg.add("")
                    errorMsg.add("")
                    val errorMsgJoined = errorMsg.build()
                    RtspClient.b(senderClient, errorMsgJoined)
                    senderClient.k.b(errorMsgJoined)
                    // If a is 3 and the server's request carried CSeq 7, a becomes 8. When a is
                    // already above the server's CSeq it is left unchanged.
                    rtspMediaSessionListener.a =
                        kotlin.math.max(rtspMediaSessionListener.a, cseq + 1)
                }
            }

            9 -> {
                val typedC = c as Subscriber
                val listener = d as Subscriber.Listener
                // The listener receives the subscriber's current value right away, on whichever
                // thread runs this task.
                listener.notify(typedC.currentValue())
            }

            10 -> {
                val typedC = c as Listener.Handler
                val typedD = d as String
                // The string is passed to the handler's listener without any change.
                typedC.listener.onMessage(typedD)
            }

            11 -> {
                val typedC = c as VideoRenderer
                val typedD = d as SurfaceTexture
                val oldTexture: SurfaceTexture? = typedC.surfaceTexture
                val oldSurface: Surface? = typedC.surface

                // A new Surface wraps the incoming texture, and both fields are replaced before
                // any listener is called, so a listener that reads the renderer already sees the
                // new pair.
                val newSurface = Surface(typedD)
                typedC.surfaceTexture = typedD
                typedC.surface = newSurface
                // Listeners move to the new surface before the old texture and surface are
                // released, so none of them is still holding a surface that is being released.
                // Either old value can be null, for example on the first attach.
                for (listener in typedC.listeners) {
                    listener.onSurfaceAvailable(newSurface)
                }

                if (oldTexture != null) {
                    oldTexture.release()
                }
                oldSurface?.release()
            }

            12 -> {
                // The argument is cast to the CallbackImpl type before use, so a callback of any
                // other type fails with ClassCastException only once the runnable has thrown.
                val run = c as Runnable
                val callback = d as MonitorHandler.Callback
                try {
                    run.run()
                } catch (e: Exception) {
                    (callback as MonitorHandler.CallbackImpl).owner.onError(e)
                    // The exception is reported to the owner and then rethrown, so the caller of
                    // run() sees the failure as well.
                    throw e
                }
            }

            else -> {
                val task = c as Task
                val latch = d as CountDownLatch
                try {
                    val transport = task.transport
                    val priority = Priority.HIGHEST
                    // Only a TransportImpl carries a transport context. Its context gets HIGHEST
                    // priority and is passed to the uploader; any other transport is only logged
                    // as a warning.
                    if (transport is TransportImpl) {
                        val transportContext = transport.transportContext.withPriority(priority)
                        TransportRuntime.getInstance().uploader.logAndUpdateState(transportContext, 1)
                    } else {
                        val tag = Logging.getTag("ForcedSender")
                        // isLoggable is checked first, so the warning text is built only when WARN
                        // is enabled for that tag.
                        if (Log.isLoggable(tag, Log.WARN)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                        }
                    }
                } catch (e: SQLException) {
                }
                // countDown runs after a successful upload and also after a swallowed
                // SQLException, so a thread waiting on the latch is released in both cases.
                latch.countDown()
            }
        }
    }
}

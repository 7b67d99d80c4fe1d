/*
 * Holds three untyped slots whose meaning depends on the constructor and method used, and casts
 * them to the needed type at each use. sniffExtractor wraps the input in a buffered reader,
 * chooses an extractor from the factory in source and initializes it; getPosition2 then reports
 * that reader's position. readFromCache queries two caches in turn and counts a hit on source.
 * finish and addEntry record data on reader, decrement the pending counter in source and run its
 * completion task once the counter reaches zero.
 */
package app.media2

import android.net.Uri

import coil.memory.h_2
import coil.memory.j_2
import coil.memory.p_2
import coil.memory.s

import collect.CollectedData

import datasource.ReadableSource

import extraction.ProgressiveExtractor
import extraction.UnreadableStreamException

import extractors.BufferedStreamInput
import extractors.StreamExtractor
import extractors.StreamExtractorFactory
import extractors.StreamInput
import extractors.StreamOutput

import java.io.EOFException

import refcount.ReferenceCounter

import store.ValueStore

import sync.PendingCounter

import app.navigation.NavControllerHelper

class ExtractorSession(val source: Any?, var extractor: Any?, var reader: Any?) : ProgressiveExtractor {
    /**
     * Slot order matches readFromCache: the counter goes in source, the first cache in extractor
     * and the fallback cache in reader.
     */
    constructor(counter: ReferenceCounter?, metadataHolder: p_2?, drmSession: s?) : this(counter as Any?, metadataHolder as Any?, drmSession as Any?) {
    }

    /**
     * The factory goes in source; extractor and reader stay null until sniffExtractor fills them.
     */
    constructor(metadata: StreamExtractorFactory?) : this(metadata, null, null) {
    }

    constructor(
        classifierDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.h_2,
        arguments: List<*>,
        outer: ExtractorSession?
    ) : this(classifierDescriptor as Any, arguments as Any, outer) {
    }

    fun readFromCache(key: h_2?): j_2? {
        if (key == null) {
            return null
        }
        // The extractor's cache is checked first, and the reader's cache only on a miss.
        var cacheResult = (extractor as p_2).d(key)
        if (cacheResult == null) {
            cacheResult = (reader as s).d(key)
        }
        
        if (cacheResult != null) {
            (source as ReferenceCounter).increment(cacheResult.b())
        }
        
        return cacheResult
    }

    override fun getPosition2(): Long {
        // Before any sniffExtractor call, reader is null, so -1 means the position is unknown.
        return if (reader != null) {
             (reader as StreamInput).getPosition()
        } else {
             -1L
        }
    }

    override fun sniffExtractor(inputStream: ReadableSource, uri: Uri, headers: Map<String?, String?>?, startPosition: Long, length: Long, extractorOutput: StreamOutput) {
        val inputReader = BufferedStreamInput(inputStream, startPosition, length)
        // The reader is replaced on every call, even when the extractor below is kept.
        reader = inputReader

        // An extractor chosen by an earlier call is reused without sniffing or initializing it
        // again.
        if (extractor != null) {
            return
        }

        val extractors = (source as StreamExtractorFactory).createExtractors(uri, headers)

        // A single candidate is taken without sniffing. With zero candidates the loop does nothing
        // and the code throws with an empty name list.
        if (extractors.size != 1) {
            for (potentialExtractor in extractors) {
                try {
                    if (potentialExtractor.sniff(inputReader)) {
                        extractor = potentialExtractor
                        break
                    }
                } catch (e: EOFException) {
                    // Input ended while sniffing; try the next extractor.
                } finally {
                    // A failed sniff must leave the read position at startPosition.
                    NavControllerHelper.checkState(extractor != null || inputReader.position == startPosition)
                    // Resetting peekPosition lets the next candidate sniff the same bytes from the
                    // start.
                    inputReader.peekPosition = 0
                }
            }

            if (extractor == null) {
                val extractorNames = extractors.joinToString(", ") { it.javaClass.simpleName }
                throw UnreadableStreamException("None of the available extractors ($extractorNames) could read the stream.", uri)
            }
        } else {
            extractor = extractors[0]
        }

        (extractor as StreamExtractor).initialize(extractorOutput)
    }

    fun finish(result: String?) {
        (reader as CollectedData).result = result
        val completionCounter = source as PendingCounter
        // The decrement and the check happen under the counter's lock, and onComplete runs while
        // that lock is held; any call that leaves the counter at or below zero runs it again.
        synchronized(completionCounter) {
            completionCounter.pending--
            if (completionCounter.pending <= 0) {
                val task = completionCounter.onComplete as Runnable?
                if (task != null) {
                    task.run()
                }
            }
        }
    }

    fun addEntry(key: String?, value: String?, name: Any?) {
        ((reader as CollectedData).entries as MutableMap<String?, Any?>)[key] = value
        (extractor as ValueStore?)?.let {
            (it.target as MutableMap<String?, Any?>)[key] = name
        }

        val completionCounter = source as PendingCounter
        synchronized(completionCounter) {
            completionCounter.pending--
            if (completionCounter.pending <= 0) {
                val task = completionCounter.onComplete as Runnable?
                if (task != null) {
                    task.run()
                }
            }
        }
    }

}

/*
 * Presents bytes spread over several arrays as one ByteString, finding each logical index through
 * the directory's cumulative offsets and per-array start positions. Reads such as hashCode,
 * digest, rangeEquals and write walk the segments in order while carrying a running logical
 * offset, whereas hex, base64, toString and toAsciiLowercase first flatten everything through
 * copyBytes. For example, 4 bytes at position 3 of one array followed by 2 bytes at position 0 of
 * another give directory [4, 6, 3, 0] and size 6.
 */
package bytes

import androidx.datastore.preferences.protobuf.h1_2
import common.AppDispatchers
import java.security.MessageDigest

/**
 * An immutable byte string composed of segmented byte arrays.
 *
 * The directory is a pair of `segments.size` integer arrays that contain the following data:
 *
 *  * **Segment offsets.** Each integer is the cumulative sum of the byte counts of the segments.
 *    The last value in this half is always the byte count of this byte string.
 *  * **Segment positions.** Each integer is the start of the segment's bytes within its array in
 *    `segments`.
 */
class SegmentedByteString(
    @Transient @JvmField val segments : Array<ByteArray>,
    @Transient @JvmField val directory : IntArray
) : ByteString(ByteString.EMPTY.data) {

    /**
     * Java serialization calls writeReplace, so a flat ByteString is written in place of the
     * transient segments and directory.
     */
    private fun writeReplace() : Any = toByteString()

    override fun equals(other : Any?) : Boolean {
        if (other === this) return true
        // Equality needs only the same size and matching content, so a segmented string can equal
        // a flat ByteString holding the same bytes.
        return other is ByteString && other.size() == size() && rangeEquals(other, size())
    }

    override fun hashCode() : Int {
        // A cached hash of 0 is treated as not yet computed, so content whose hash is 0 is
        // recomputed on every call.
        var result = hash
        if (result == 0) {
            val segmentCount = segments.size
            var s = 0
            result = 1
            var segmentOffset = 0
            while (s < segmentCount) {
                var pos = directory[segmentCount + s]
                val nextSegmentOffset = directory[s]
                val data = segments[s]
                val limit = nextSegmentOffset - segmentOffset + pos
                while (pos < limit) {
                    // Bytes are added as signed values; for bytes [1, 2] the result runs 1, then
                    // 32, then 994.
                    result = result * 31 + data[pos]
                    pos++
                }
                s++
                segmentOffset = nextSegmentOffset
            }
            hash = result
        }
        return result
    }

    override fun base64() : String = toByteString().base64()

    override fun digest(algorithm : String) : ByteString {
        val messageDigest = MessageDigest.getInstance(algorithm)
        val segmentCount = segments.size
        var s = 0
        var segmentOffset = 0
        while (s < segmentCount) {
            val segmentPos = directory[segmentCount + s]
            val nextSegmentOffset = directory[s]
            // Each update covers exactly one segment's range, in order, so the digest is that of
            // the concatenated bytes.
            messageDigest.update(segments[s], segmentPos, nextSegmentOffset - segmentOffset)
            s++
            segmentOffset = nextSegmentOffset
        }
        val digestBytes = messageDigest.digest()
        return ByteString(digestBytes)
    }

    override fun size() : Int {
        // The last entry of the offsets half is the cumulative total; with the example directory
        // [4, 6, 3, 0] this reads directory[1], which is 6.
        val data = directory[segments.size - 1]
        return data
    }

    override fun hex() : String = toByteString().hex()

    override fun toByteArray() : ByteArray = copyBytes()

    override fun getByte(index : Int) : Byte {
        h1_2.q(directory[segments.size - 1].toLong(), index.toLong(), 1L)
        val segment = AppDispatchers.segmentIndex(this, index)
        // start is the logical index where the segment begins; if index 5 falls in segment 1 of
        // the example, start is 4 and position 0, so byte 1 of the second array is read.
        val start = if (segment == 0) 0 else directory[segment - 1]
        val pos = directory[segments.size + segment]
        return segments[segment][index - start + pos]
    }

    override fun rangeEquals(
        offset : Int,
        otherOffset : Int,
        byteCount : Int,
        other : ByteArray
    ) : Boolean {
        // Ranges that do not fit on either side return false rather than throwing.
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0 || otherOffset > other.size - byteCount) {
            return false
        }
        var index = offset
        var i = otherOffset
        val limit = index + byteCount
        var segment = AppDispatchers.segmentIndex(this, offset)
        while (index < limit) {
            val start = if (segment == 0) 0 else directory[segment - 1]
            val s = directory[segment] - start
            val pos = directory[segments.size + segment]
            // k is how many bytes this segment can supply before reaching either its own end or
            // limit; the loop then moves on to the next segment.
            val k = minOf(limit, s + start) - index
            if (!h1_2.m(segments[segment], index - start + pos, other, i, k)) {
                return false
            }
            i += k
            index += k
            segment++
        }
        return true
    }

    override fun toString() : String = toByteString().toString()

    override fun rangeEquals(other : ByteString, byteCount : Int) : Boolean {
        // Compares this string's first byteCount bytes with other from index 0, passing one
        // segment-sized chunk per call on other.
        if (size() - byteCount < 0) {
            return false
        }
        val limit = 0 + byteCount
        var segment = AppDispatchers.segmentIndex(this, 0)
        var index = 0
        var i = 0
        while (index < limit) {
            val start = if (segment == 0) 0 else directory[segment - 1]
            val s = directory[segment] - start
            val pos = directory[segments.size + segment]
            val k = minOf(limit, s + start) - index
            if (!other.rangeEquals(i, index - start + pos, k, segments[segment])) {
                return false
            }
            i += k
            index += k
            segment++
        }
        return true
    }

    override fun toAsciiLowercase() : ByteString = toByteString().toAsciiLowercase()

    override fun write(buffer : Buffer, byteCount : Int) {
        val limit = 0 + byteCount
        var segment = AppDispatchers.segmentIndex(this, 0)
        var index = 0
        while (index < limit) {
            val start = if (segment == 0) 0 else directory[segment - 1]
            val s = directory[segment] - start
            val pos = directory[segments.size + segment]
            val k = minOf(limit, s + start) - index
            val offset = index - start + pos
            // Each chunk becomes a Segment over the source array's range offset to offset plus k,
            // appended to the buffer's circular list.
            val newSegment = Segment(segments[segment], offset, offset + k, true)
            val head = buffer.head
            // An empty buffer gets the new segment as a one-element ring pointing at itself;
            // otherwise it is pushed onto head.prev.
            if (head == null) {
                newSegment.prev = newSegment
                newSegment.next = newSegment
                buffer.head = newSegment
            } else {
                head.prev!!.push(newSegment)
            }
            index += k
            segment++
        }
        // The buffer's size grows once, after the loop, by the full byteCount.
        buffer.size += byteCount.toLong()
    }

    /**
     * Concatenates each segment's range into one fresh array of size() bytes, with k tracking the
     * write position.
     */
    fun copyBytes() : ByteArray {
        val bytes = ByteArray(size())
        val segmentCount = segments.size
        var s = 0
        var segmentOffset = 0
        var k = 0
        while (s < segmentCount) {
            val segmentPos = directory[segmentCount + s]
            val nextSegmentOffset = directory[s]
            val count = nextSegmentOffset - segmentOffset
            segments[s].copyInto(bytes, k, segmentPos, segmentPos + count)
            k += count
            s++
            segmentOffset = nextSegmentOffset
        }
        return bytes
    }

    fun toByteString() : ByteString = ByteString(copyBytes())

    override fun utf8() : String {
        throw NullPointerException()
    }
}

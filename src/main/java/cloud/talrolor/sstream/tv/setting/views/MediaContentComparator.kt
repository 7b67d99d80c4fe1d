/*
 * Orders MediaContent values for sorting, but compare ranks every pair as equal by always
 * returning zero.
 */
package cloud.talrolor.sstream.tv.setting.views

import media.MediaContent
import java.util.Comparator

class MediaContentComparator<T>: Comparator<MediaContent> {

    override fun compare(mediaContent1: MediaContent, mediaContent2: MediaContent): Int {
        return compareValues(null, null)
    }

}

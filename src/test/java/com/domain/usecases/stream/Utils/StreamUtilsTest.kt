/*
 * Checks the text helpers on fixed inputs: unpacking packed scripts, regex group lookup with its
 * empty-string fallback, and resolving links against a site address.
 */
package com.domain.usecases.stream.Utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The text rules that the scrapers and resolvers read the sites' pages with. */
class StreamUtilsTest {

    @Test
    fun unpacksPackedScriptAndLeavesPlainScriptAlone() {
        // The digits 0 to 3 in the packed body are indexes into the four words split on '|'.
        val packed = "eval(function(p,a,c,k,e,d){return p}('0 1=\"2\";3(1)',4,4,'var|file|https://cdn.test/v.m3u8|play'.split('|'),0,{}))"
        assertEquals("var file=\"https://cdn.test/v.m3u8\";play(file)", JsUnpacker.unpack(packed))
        assertNull(JsUnpacker.unpack("var file = 1;"))
    }

    @Test
    fun findsGroupsOrEmpty() {
        // Matching ignores case, since "id" finds "ID 42"; a miss yields "" rather than null.
        assertEquals("42", RegexUtils.findFirstGroup("<B>ID 42</B>", "id (\\d+)"))
        assertEquals("", RegexUtils.findFirstGroup("nothing", "id (\\d+)"))
        assertEquals("", RegexUtils.findGroup(1, "nothing", "id (\\d+)"))
        assertEquals(listOf("a", "b"), RegexUtils.findAllGroup("x=a x=b x=a", "x=(\\w)", false))
    }

    @Test
    fun resolvesLinksAgainstTheSite() {
        val site = "https://site.test"
        // Protocol-relative links take https, root and bare paths join the site, and absolute
        // links pass through unchanged.
        assertEquals("https://cdn.test/a", TextUtils2.resolveUrl("//cdn.test/a", site))
        assertEquals("https://site.test/a", TextUtils2.resolveUrl("/a", site))
        assertEquals("https://site.test/a", TextUtils2.resolveUrl("a", site))
        assertEquals("http://other.test/a", TextUtils2.resolveUrl("http://other.test/a", site))
    }
}

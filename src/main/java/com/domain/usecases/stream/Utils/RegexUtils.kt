/*
 * Helpers that run a regex over text and return captured strings: the first match's group, the
 * distinct values of group 1, or every group collected column by column. No match gives "" or
 * empty lists.
 */
package com.domain.usecases.stream.Utils

import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.math.max

object RegexUtils {

const val DEFAULT_GROUP = 0
private val DEFAULT_PATTERN = Pattern.compile("[-+]?\\d+")

/**
 * groupValues holds group 0 plus each capture. A group index past them, or no match at all,
 * returns "", and an optional group that took no part also gives "".
 */
fun findGroup(
    group: Int = 0,
    text: String,
    pattern: String
): String {
    val combinedRegex = Regex(pattern)
    val result = combinedRegex.find(text, 0)
    if (result != null && result.groupValues.size > group) {
        return result.groupValues[group]
    }
    return ""
}

/**
 * Searches case-insensitively with DOTALL so . crosses newlines; the pattern must have a capturing
 * group 1.
 */
fun findFirstGroup(text: String?, pattern: String): String? {
    if (text.isNullOrEmpty()) return ""
    val p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE or Pattern.DOTALL)
    val m = p.matcher(text)

    return if (m.find()) m.group(1) else ""
}

fun findAllGroup(
    str: String,
    pattern: String,
    ignoreCase: Boolean
): ArrayList<String> {
    val groupList: ArrayList<String> = ArrayList()
    if (str.isEmpty()) return groupList

    //For patterns with a .* (Mostly in Search patterns)
    val matcher: Matcher = if (ignoreCase) {
        Pattern.compile(pattern, Pattern.CASE_INSENSITIVE or Pattern.DOTALL).matcher(str)
    } else {
        Pattern.compile(pattern).matcher(str)
    }

    // Keeps group-1 values in first-seen order and drops repeats, so (\d) over "1a2b1" gives [1,
    // 2].
    while (matcher.find()) {
        if (!groupList.contains(matcher.group(1))) groupList.add(matcher.group(1))
    }
    return groupList
}

fun findAllGroups(
    text: String?,
    pattern: String,
    minGroups: Int,
    dot: Boolean?
): ArrayList<ArrayList<String>> {
    val p = text?.let {
        if (dot == true) Pattern.compile(pattern, Pattern.DOTALL)
        else Pattern.compile(pattern)
    }
    val m = p?.matcher(text)
    // One list per group, never fewer than minGroups, but only the first minGroups lists are
    // filled. Pattern (\w)=(\d) on "a=1 b=2" with minGroups 2 gives [[a, b], [1, 2]]; minGroups 0
    // puts whole matches in list 0.
    val aGroups = if (m == null) minGroups else max(m.groupCount(), minGroups)

    val outerList = ArrayList<ArrayList<String>>()
    if (aGroups == DEFAULT_GROUP) outerList.add(
        DEFAULT_GROUP,
        ArrayList<String>()
    ) else {
        for (i in 0 until aGroups) outerList.add(i, ArrayList<String>())
    }
    // make sure there is at least one (empty) group list
    if (outerList.isEmpty()) outerList.add(ArrayList<String>())
    if (m != null && text != null && text.isNotEmpty()) {
        while (m.find()) {
            try {
                if (minGroups == DEFAULT_GROUP) outerList[DEFAULT_GROUP].add(m.group(DEFAULT_GROUP))
                else for (i in 0 until minGroups) {
                    outerList[i].add(m.group(i + 1))
                }
            } catch (t: Throwable) {
            }
        }
        // make sure there is at least one (empty) group list
        if (outerList.isEmpty()) outerList.add(ArrayList<String>())
    }
    return outerList
}
}

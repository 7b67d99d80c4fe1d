/*
 * Detects scripts wrapped in the eval(function(p,a,c,k,e,...)) packer and rebuilds their source:
 * PackerMatchParser decodes each argument tuple, undecodable ones are dropped, and the results are
 * joined with spaces, or null comes back when none decode.
 */
package com.domain.usecases.stream.Utils

object JsUnpacker {

public val DETECT_PATTERN = Regex(
    "eval[(]function[(]p,a,c,k,e,[r|d]?",
    setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE)
)
/**
 * Groups are 1 payload, 2 radix, 3 word count and 4 the pipe-separated word list, read by these
 * indices in PackerMatchParser.
 */
public val ARGS_PATTERN = Regex(
    "[}][(]'(.*)', *(\\d+), *(\\d+), *'(.*?)'[.]split[(]'[|]'[)]",
    setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE)
)
public val WORD_PATTERN = Regex(
    "\\b\\w+\\b",
    setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE)
)

public fun isPacked(scriptBlock: String): Boolean = DETECT_PATTERN.containsMatchIn(scriptBlock)

public fun unpack(scriptBlock: String): String?
{
    return (if (isPacked(scriptBlock))
    {
        ARGS_PATTERN.findAll(scriptBlock).mapNotNull(PackerMatchParser)
    } else
    {
        emptySequence<String?>()
    }).toList().let { if (it.isEmpty()) null else it.joinToString(" ") }
}
}

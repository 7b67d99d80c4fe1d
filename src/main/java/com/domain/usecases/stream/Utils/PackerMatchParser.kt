/*
 * Turns one packer argument match back into script text by replacing each word token in the
 * payload with the word-list entry whose index the token spells in the captured radix.
 */
package com.domain.usecases.stream.Utils

import kotlin.math.pow
import com.domain.usecases.stream.Utils.JsUnpacker.WORD_PATTERN

public object PackerMatchParser : (MatchResult) -> String?
{
    override fun invoke(result: MatchResult): String?
    {
        val line = result.groups[1]?.value
        val words = result.groups[4]?.value?.split('|')
        val count = result.groups[3]?.value?.toIntOrNull()
        val unbaser = Unbaser(result.groups[2]?.value?.toIntOrNull() ?: 10)
        // A missing group or a list whose size differs from the declared count, such as count 3
        // with "a|b", rejects the match.
        if (null == words || null == count || words.size != count || null == line) return null

        // Maps an encoded word to its entry in the symbol table, keeping the word if the entry is empty
        val lookup: (MatchResult) -> String = { match ->
            val value = match.value
            val index = if (unbaser.base in 2..36)
            {
                // In base 36 the token "a" reads as 10 and picks words[10]; a token that is not a
                // number in the base uses index 0.
                value.toIntOrNull(unbaser.base) ?: 0
            } else
            {
                val dictionary = Unbaser.ALPHABET[unbaser.selector]
                    ?.toCharArray()
                    ?.mapIndexed { position, char -> char to position }
                    ?.toMap()
                val digits = value.toCharArray().reversed()
                var sum = 0
                for (position in digits.indices)
                {
                    // Outside 2..36, each digit's index in the selected alphabet is multiplied by
                    // the base raised to its position from the right; characters missing from the
                    // alphabet count as 0.
                    sum += (unbaser.base.toFloat().pow(position) * (dictionary?.get(digits[position]) ?: 0)).toInt()
                }
                sum
            }
            words[index].ifEmpty { value }
        }

        // Text between tokens is copied unchanged. With base 10 and words ["", "x"], "0 1" becomes
        // "0 x" because empty entries keep the token; a payload with no word token is returned as
        // is.
        return WORD_PATTERN.find(line)?.let { matchies ->
            val output = StringBuilder(line.length)
            var start = 0
            var nextMatch = matchies
            do
            {
                val end = nextMatch.range.first
                output.append(line, start, end)
                output.append(lookup(nextMatch))
                start = nextMatch.range.last + 1
                nextMatch = nextMatch.next() ?: break
            } while (start < line.length)
            if (start < line.length)
            {
                output.append(line, start, line.length)
            }
            output.toString()
        } ?: line
    }
}

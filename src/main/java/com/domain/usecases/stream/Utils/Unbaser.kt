package com.domain.usecases.stream.Utils

/**
 * Reads the words of a packed script ("eval(function(p,a,c,k,e,d)...") as numbers in the packer's
 * radix. Radixes 2 to 36 are read by Kotlin itself; above that PackerMatchParser looks each digit up
 * in the alphabet that selector names.
 */
class Unbaser(val base: Int) {
    val selector: Int = when {
        base > 62 -> 95
        base > 54 -> 62
        base > 52 -> 54
        else -> 52
    }

    companion object {
        val ALPHABET: Map<Int, String> = mapOf(
            52 to "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOP",
            54 to "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQR",
            62 to "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ",
            95 to " !\"#\$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"
        )
    }
}

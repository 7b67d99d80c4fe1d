package com.domain.usecases.stream.resolver.free

/**
 * Turns a character into its hexadecimal code, e.g. 'A' gives 41.
 */
private val HexCharMapper:(Char)->String = {  c: Char -> c.code.toString(16) }

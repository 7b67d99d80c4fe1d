/*
 * Sealed base class whose subclasses each carry an integer file id.
 */
package com.domain.usecases

sealed class FileIdHolder(val fileId: Int)

package app.storage.files

import app.io.Sink
import app.io.Source
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Access to read and write files.
 */
interface FileSystem {
  /** Deletes [file] from the file system. */
  @Throws(IOException::class)
  fun delete(file: File)

  /** Returns true if [file] exists in the file system. */
  fun exists(file: File): Boolean

  /** Reads from the file [file]. */
  @Throws(FileNotFoundException::class)
  fun source(file: File): Source

  /** Writes to the file [file]. */
  @Throws(FileNotFoundException::class)
  fun sink(file: File): Sink

  /** Appending writes to the file [file]. */
  @Throws(FileNotFoundException::class)
  fun appendingSink(file: File): Sink

  fun size(file: File): Long

  fun rename(from: File, to: File)

  fun deleteContents(file: File)

  companion object {
    // One shared instance, created when the companion is first initialized and reused by every
    // caller of DEFAULT.
    val DEFAULT: FileSystem = DefaultFileSystem()
  }
}

/*
 * Holds a ZipEntry paired with an output File, compared by value.
 */
package app.download

import java.io.File
import java.util.zip.ZipEntry

data class ZipExtraction(
    val entry: ZipEntry,
    val output: File
)

package app.download

import java.io.File
import java.util.zip.ZipEntry

data class ZipIO(
    val entry: ZipEntry,
    val output: File
)

/** The name the zip helpers use for the same pair. */
typealias ZipExtraction = ZipIO

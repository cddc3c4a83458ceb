/*
 * Maps each zip entry to its output file under destDir, and throws IllegalStateException when the
 * entry's name resolves outside that directory.
 */
package app.download

import java.io.File
import java.util.zip.ZipEntry

class ZipEntryMapper(private val destDir: File) : Function1<ZipEntry, ZipExtraction> {
    override fun invoke(entry: ZipEntry): ZipExtraction {
        val outputFilePath = destDir.absolutePath + File.separator + entry.name
        val outputFile = File(outputFilePath)
        val canonicalDest = destDir.canonicalFile
        // Canonical paths resolve ".." segments, so an entry named "../x" is rejected;
        // File.startsWith compares whole path segments.
        if (!outputFile.canonicalFile.startsWith(canonicalDest)) {
            throw IllegalStateException("Zip entry is outside of the target directory: " + entry.name)
        }
        return ZipExtraction(entry, outputFile)
    }
}

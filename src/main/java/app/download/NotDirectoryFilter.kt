/*
 * Predicate that keeps entries that are files and drops directory entries.
 */
package app.download

object NotDirectoryFilter : Function1<ZipExtraction, Boolean> {
    override fun invoke(extraction: ZipExtraction): Boolean {
        return !extraction.entry.isDirectory
    }
}

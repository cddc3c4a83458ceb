/*
 * Makes sure the output file's parent directory exists, then passes the same extraction on
 * unchanged.
 */
package app.download

object CreateParentDirs : Function1<ZipExtraction, ZipExtraction> {
    override fun invoke(extraction: ZipExtraction): ZipExtraction {
        val outputDir = extraction.output.parentFile
        if (outputDir != null && !outputDir.exists()) {
            outputDir.mkdirs()
        }
        return extraction
    }
}

package app.util

import android.content.Context
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.quality
import java.io.File

/**
 * Compresses [imageFile] off the main thread into a JPEG at most [width] pixels wide with the given
 * [quality]; returns the compressed copy (in the app's cache folder).
 */
suspend fun compressImage(context: Context, imageFile: File, width: Int = 300, quality: Int = 50): File =
    Compressor.compress(context, imageFile) {
        // quality() comes after default(), so the given quality is applied last. This runs inside
        // a coroutine, since the function suspends.
        default(width = width)
        quality(quality)
    }

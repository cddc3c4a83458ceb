package app.adhan.audio

import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import com.facebook.FacebookSdk
import com.google.firebase.storage.FirebaseStorage
import java.io.File

/**
 * Helper for finding the location and URI for adhan files.
 */
object AdhanFiles {

    /**
     * Callbacks for download progress
     */
    interface DownloadListener {
        /**
         * Called when the download has completed successfully
         *
         * @param fileName the name of the adhan file that this was called for
         * @param downloadId an id associated with this download request to differentiate it from other downloads
         */
        fun onDownloaded(fileName: String, downloadId: Int)

        /**
         * Called when the download has failed
         *
         * @param downloadId an id associated with this download request to differentiate it from other downloads
         */
        fun onError(downloadId: Int)

        /**
         * Called with progress information about the download
         *
         * @param downloadId an id associated with this download request to differentiate it from other downloads
         * @param progress the progress of the download
         */
        fun onProgress(downloadId: Int, progress: Double)
    }

    /**
     * Download the adhan file from Firebase Storage
     *
     * @param filename the name of the file
     * @param downloadId an id associated with this download request to differentiate it from other downloads
     * @param listener listener to notify on download status
     */
    fun downloadAdhan(filename: String, downloadId: Int, listener: DownloadListener) {
        // Local file
        val localFile = File(getAdhanDir(), filename)

        // Logs the target path, which lies inside the directory that getAdhanDir returns.
        Log.d("path_", localFile.absolutePath)

        // Download the file
        val ref = FirebaseStorage.getInstance().getReferenceFromUrl("gs://storage-bucket.example/adhan/$filename")
        // The remote object has the same name as the local file, so a finished download lands
        // exactly where adhanExists and getAdhanUri look for it.
        val task = ref.getFile(localFile)


        // All three listeners get the same downloadId, so a caller with several downloads running
        // can tell them apart.
        task.addOnSuccessListener(LocalFileCreatedListener(localFile, listener, downloadId))
        task.addOnFailureListener(DownloadFailureListener(listener, downloadId))
        task.addOnProgressListener(DownloadProgressListener(listener, downloadId))
    }

    /**
     * Return the external directory that holds the adhan files
     */
    fun getAdhanDir(): File? {
        // getExternalFilesDir returns null when shared storage is unavailable. File(null, name)
        // then treats the name as a path relative to the working directory.
        return ContextWrapper(FacebookSdk.getApplicationContext()).getExternalFilesDir("adhan")
    }

    /**
     * Get the Uri for the specified adhan, null if it doesn't exist
     *
     * @param filename the Adhan file name to get Uri for
     */
    fun getAdhanUri(filename: String): Uri? {
        // Returns null before touching FileProvider when the file is not on disk yet, for example
        // before downloadAdhan has finished.
        if (adhanExists(filename)) {
            val context = FacebookSdk.getApplicationContext()

            // Get URI for the file starting with externalFilesDir
            val file = File(getAdhanDir(), filename)

            // Without an ownerOnly argument, setReadable sets the read bit for the owner only.
            file.setReadable(true)

            // The authority must match the one the FileProvider is declared with. getUriForFile
            // throws IllegalArgumentException for a file outside its configured paths.
            val uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider", file
            )

            // Below Android O, let the system UI read the file
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // A grant made through grantUriPermission lasts until it is revoked or the device
                // restarts. Each call repeats it.
                context.grantUriPermission(
                    "com.android.systemui",
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }

            return uri
        }

        return null
    }

    /**
     * Check if the given file exists in our media folder
     *
     * @param filename the name of the file
     * @return true if the file exists
     */
    fun adhanExists(filename: String): Boolean {
        // The path here must be built the same way as in downloadAdhan and getAdhanUri, or a
        // downloaded file is reported as missing.
        val localFile = File(getAdhanDir(), filename)
        return localFile.exists()
    }
}

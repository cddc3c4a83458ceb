package app.download

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Simple message dialogs. */
object Dialog {

    /** Shows a dialog with [title], [message] and an OK button that closes it (not on a finished activity). */
    @JvmStatic
    fun message(context: Context, title: String, message: String) {
        // Showing a dialog on a finishing or destroyed activity fails with a bad window token, so
        // it is skipped.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            return
        }
        // Not cancelable: only OK closes it, not back or an outside tap.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("OK", DismissDialogOnClickListener.instance)
            .show()
    }
}

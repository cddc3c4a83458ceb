package id.selnenor.muslimapp.components.settings.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.download.QuranFileManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The row of this list whose [textId] view shows [title] (after a layout pass). */
internal fun RecyclerView.row(textId: Int, title: String): View {
    // Idling first lets pending layout add the rows. Only laid-out children are searched, so a row
    // off screen is not found and first throws.
    shadowOf(Looper.getMainLooper()).idle()
    return children.first { it.findViewById<TextView>(textId).text == title }
}

/** Clicks the latest dialog's "yes" button and returns the dialog. */
internal fun confirm(): AlertDialog =
    (ShadowDialog.getLatestDialog() as AlertDialog).also {
        it.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idles so the click's effects, such as a follow-up dialog, are in place before the next
        // call.
        shadowOf(Looper.getMainLooper()).idle()
    }

/** The message of the latest dialog. */
internal fun dialogMessage(): String? =
    (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

/** Starts the activity [caller] last started (for a result), as the system would. */
internal fun <T : Activity> startedBy(caller: Activity, type: Class<T>): Pair<T, Intent> {
    // Throws if the caller started nothing for a result.
    val started = shadowOf(caller).nextStartedActivityForResult
    // Fails when another activity was started, naming that activity's class.
    check(started.intent.component!!.className == type.name) { started.intent.component!!.className }
    // The intent is returned as well, because returnResult needs it.
    return Robolectric.buildActivity(type, started.intent).setup().get() to started.intent
}

/** Hands [callee]'s result back to [caller]'s onActivityResult. */
internal fun returnResult(caller: Activity, intent: Intent, callee: Activity) =
    shadowOf(caller).receiveResult(intent, shadowOf(callee).resultCode, shadowOf(callee).resultIntent)

/** A Tanzil-style Quran file (sura 1 with 2 ayas, sura 2 with 1), [tag] marking its text. */
internal fun quranXml(tag: String) =
    "<quran><sura index=\"1\" name=\"s1\"><aya index=\"1\" text=\"$tag 1:1\"/><aya index=\"2\" text=\"$tag 1:2\"/></sura>" +
        "<sura index=\"2\" name=\"s2\"><aya index=\"1\" text=\"$tag 2:1\"/></sura></quran>"

/** Puts a file in the Storage stand-in (under mukmin.storage.dir) at gs://app-storage.example/[path]. */
internal fun putInStorage(path: String, text: String) =
    File(System.getProperty("mukmin.storage.dir"), "app-storage.example/$path")
        .apply { parentFile!!.mkdirs() }.writeText(text)

/** Puts a file on the device, as a finished download leaves it. */
internal fun putOnDevice(folder: String, name: String, text: String) =
    File(QuranFileManager.getDataDir(folder), name).writeText(text)

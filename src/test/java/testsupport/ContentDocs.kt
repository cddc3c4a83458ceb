package testsupport

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A PNG file of one colour, as a file:// URL that Glide loads with no network. */
fun pngUrl(name: String, color: Int = Color.rgb(120, 80, 200)): String {
    // Each call makes a new temp file, even for the same name.
    val file = File.createTempFile(name, ".png")
    // A 120 by 120 bitmap filled with one colour.
    val bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return Uri.fromFile(file).toString()
}

/**
 * The path splits at its first slash, so "a/b/c/d" gives collection "a" and document path "b/c/d".
 */
private fun doc(path: String) =
    FirebaseFirestore.getInstance().collection(path.substringBefore('/')).document(path.substringAfter('/'))

/** Writes [fields] to the Firestore stand-in at [path] ("collection/doc/...") and waits for it. */
fun putDoc(path: String, fields: Map<String, Any>) {
    // Merge keeps fields written to the same doc by earlier calls.
    val task = doc(path).set(fields, SetOptions.merge())
    // Waits up to idleUntil's default of 5 s, then fails.
    idleUntil { task.isComplete }
}

fun deleteDoc(path: String) {
    val task = doc(path).delete()
    idleUntil { task.isComplete }
}

fun docExists(path: String): Boolean {
    val task = doc(path).get()
    idleUntil { task.isComplete }
    return task.result!!.exists()
}

/** Registers (and so signs in) a new account with [email]; returns its uid. */
fun signInNew(email: String): String {
    // Every account gets the same password, and creating the account also signs it in.
    val task = FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1")
    idleUntil { task.isComplete }
    return task.result!!.user!!.uid
}

/** The share intent inside the chooser [activity] started last. */
fun startedShare(activity: Activity): Intent {
    val chooser = shadowOf(activity).nextStartedActivity!!
    check(chooser.action == Intent.ACTION_CHOOSER) { "not a chooser: $chooser" }
    // The chooser carries the share intent as EXTRA_INTENT.
    return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
}

/** The view of the row at [position], scrolled into view first. */
fun androidx.recyclerview.widget.RecyclerView.rowAt(position: Int): android.view.View {
    // Holders exist only for laid-out positions, so scroll first and wait for layout.
    scrollToPosition(position)
    idleUntil { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Pulls to refresh (runs the layout's refresh listener) and waits for the spinner to stop. */
fun androidx.swiperefreshlayout.widget.SwipeRefreshLayout.pull() {
    // SwipeRefreshLayout has no getter for its listener, so its private mListener field is read by
    // reflection.
    val listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.get(this) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    // Calling onRefresh skips the swipe gesture, so the wait sees only a spinner that the screen
    // itself shows.
    listener.onRefresh()
    idleUntil { !isRefreshing }
}

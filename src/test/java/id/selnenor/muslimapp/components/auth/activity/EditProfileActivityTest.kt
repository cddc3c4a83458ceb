/*
 * Tests the profile editing screen: saving a new display name together with a photo picked through
 * the image picker, refusing a save and retrying it, and resending the verification mail. Each
 * test signs up a fresh email user, builds EditProfileActivity and drives it through its views and
 * the save menu item. The photo test points a system property at the TemporaryFolder root so the
 * stored picture can be found afterwards. The picker round trip builds ImagePickerActivity from
 * the started intent, clicks an item in its list and feeds the picker's result back with
 * receiveResult. The After hook signs out.
 */
package id.selnenor.muslimapp.components.auth.activity

import android.app.Activity
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.esafirm.imagepicker.features.ImagePickerActivity
import com.google.firebase.auth.FirebaseAuth
import id.mukmin.muslimapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.AppRule
import testsupport.idleUntil
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest {

    @get:Rule
    val appRule = AppRule()

    @get:Rule
    val storage = TemporaryFolder()

    private val auth get() = FirebaseAuth.getInstance()

    @After
    fun signOut() = auth.signOut()

    private fun signUp(email: String) {
        val created = auth.createUserWithEmailAndPassword(email, "secret1")
        idleUntil { created.isComplete }
    }

    @Test
    fun nameAndPickedPhotoAreSavedToTheProfile() {
        // This property is set before the activity is built, so the storage location already
        // points at the temporary folder.
        System.setProperty("mukmin.storage.dir", storage.root.path)
        signUp("profile1@example.com")
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.editTextName).setText("Fatimah")

        // A blank 600 by 600 PNG in the app's external pictures directory gives the picker one
        // picture to list.
        val picture = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "me.png")
        ImageIO.write(BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB), "png", picture)
        activity.findViewById<View>(R.id.buttonUpdatePhoto).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(553, pick.requestCode)
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, pick.intent).setup().get()
        // findList walks the picker's content view to the first ListView. Clicking item 0 selects
        // the only picture.
        val list = picker.window.decorView.findViewById<View>(android.R.id.content).let { findList(it)!! }
        list.performItemClick(list.getChildAt(0), 0, 0)
        // The picker's result code and intent are handed back to the profile screen as if the
        // picker had returned normally.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // A longer limit of 15000 is passed because the pick must produce a different file from
        // the original. That file must then sit in the cache directory.
        idleUntil(15000) { activity.photoFile != null && activity.photoFile != picture }
        assertTrue(activity.photoFile!!.path.startsWith(activity.cacheDir.path))

        shadowOf(activity).clickMenuItem(R.id.menu_save_profile)
        idleUntil { activity.isFinishing }
        val user = auth.currentUser!!
        assertEquals("Fatimah", user.displayName)
        // The upload is expected at profile_pictures/<uid>.jpg under the storage root, so the file
        // name follows the user id.
        val stored = File(storage.root, "app-storage.example/profile_pictures/${user.uid}.jpg")
        assertTrue(stored.isFile)
        assertNotEquals(null, user.photoUrl)
        assertEquals(activity.getString(R.string.data_terupdate), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRefusedSaveIsToldAndCanBeTriedAgain() {
        signUp("profile3@example.com")
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        // The save item is taken from the activity's menu so its enabled state can be checked
        // after each refusal.
        val save = activity.menu.findItem(R.id.menu_save_profile)

        // An empty name is refused before any call, and its toast is visible right after the
        // click.
        activity.findViewById<EditText>(R.id.editTextName).setText("")
        shadowOf(activity).clickMenuItem(R.id.menu_save_profile)
        assertEquals(activity.getString(R.string.mohon_lengkapi_data), ShadowToast.getTextOfLatestToast())
        assertTrue(save.isEnabled)

        activity.findViewById<EditText>(R.id.editTextName).setText("Fatimah")
        // Putting FirebaseAuth offline for the run makes the update fail. The screen must then
        // show the failure toast, re-enable save, set the progress bar to INVISIBLE and stay open.
        FirebaseAuth.setOfflineForRun(true)
        shadowOf(activity).clickMenuItem(R.id.menu_save_profile)
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.data_gagal_terupdate) }
        assertTrue(save.isEnabled)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.progressbarLoading).visibility)
        assertTrue(!activity.isFinishing)
    }

    /**
     * Depth-first search over the view tree. It returns null only when no ListView exists under
     * view.
     */
    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun resendVerificationMailsTheUnverifiedUser() {
        signUp("verify2@example.com")
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        val resend = activity.findViewById<View>(R.id.buttonResendVerificationEmail)
        // The freshly signed-up user is unverified, so the resend button must be visible.
        assertEquals(View.VISIBLE, resend.visibility)
        resend.performClick()
        // Recorded mails take the form kind, colon, address. The toast is checked once the mail
        // appears.
        idleUntil { "VERIFY_EMAIL:verify2@example.com" in FirebaseAuth.sentMailsForRun() }
        assertEquals(activity.getString(R.string.verifikasi_email_telah_dikirim), ShadowToast.getTextOfLatestToast())
    }
}

/*
 * Checks the change-password screen against FirebaseAuth under Robolectric. Each test creates or
 * signs in a user, reaches ChangePasswordActivity through the intent EditProfileActivity starts,
 * fills the three password fields and presses the save menu item. A change is proven through
 * canSignIn: the new password must sign in and the old one must not. A mismatched or short new
 * password is checked by the latest toast right after the click, while the wrong-old-password
 * toast has to be waited for. The After hook signs out and clears the Google account so no state
 * carries over to the next test.
 */
package id.selnenor.muslimapp.components.auth.activity

import android.view.View
import android.widget.EditText
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import id.mukmin.muslimapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.AppRule
import testsupport.idleUntil

@RunWith(RobolectricTestRunner::class)
class ChangePasswordActivityTest {

    @get:Rule
    val appRule = AppRule()

    /**
     * This is a getter, not a stored value, so each access calls FirebaseAuth.getInstance() again.
     */
    private val auth get() = FirebaseAuth.getInstance()

    @After
    fun signOut() {
        auth.signOut()
        GoogleSignIn.setAccountForRun(null, null)
    }

    /**
     * Opens the screen the way the app does: it clicks the change-password button on
     * EditProfileActivity and builds ChangePasswordActivity from the intent that click started.
     * Any extras the profile screen adds are therefore present.
     */
    private fun openFromEditProfile(): ChangePasswordActivity {
        val profile = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        profile.findViewById<View>(R.id.layoutChangePasswordButton).performClick()
        val intent = shadowOf(profile).nextStartedActivity
        return Robolectric.buildActivity(ChangePasswordActivity::class.java, intent).setup().get()
    }

    /**
     * confirm defaults to new, so most calls pass matching passwords. The menu click is what
     * triggers validation and saving.
     */
    private fun ChangePasswordActivity.save(old: String, new: String, confirm: String = new) {
        findViewById<EditText>(R.id.editTextOldPassword).setText(old)
        findViewById<EditText>(R.id.editTextNewPassword).setText(new)
        findViewById<EditText>(R.id.editTextNewPasswordConfirm).setText(confirm)
        shadowOf(this).clickMenuItem(R.id.menu_save_profile)
    }

    /**
     * Signs out first so the result depends only on these credentials. It idles until the task
     * completes before reading isSuccessful.
     */
    private fun canSignIn(email: String, password: String): Boolean {
        auth.signOut()
        val task = auth.signInWithEmailAndPassword(email, password)
        idleUntil { task.isComplete }
        return task.isSuccessful
    }

    @Test
    fun passwordIsChangedOnlyAfterTheRightOldPassword() {
        val created = auth.createUserWithEmailAndPassword("change1@example.com", "oldpass1")
        idleUntil { created.isComplete }
        val activity = openFromEditProfile()

        // A wrong old password must show its toast and keep the screen open. The same activity is
        // then reused with the right old password.
        activity.save("wrongold", "newpass1")
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.password_lama_salah) }
        assertFalse(activity.isFinishing)

        activity.save("oldpass1", "newpass1")
        idleUntil { activity.isFinishing }
        assertTrue(canSignIn("change1@example.com", "newpass1"))
        assertFalse(canSignIn("change1@example.com", "oldpass1"))
    }

    @Test
    fun mismatchedOrShortNewPasswordIsRefused() {
        val created = auth.createUserWithEmailAndPassword("change2@example.com", "oldpass2")
        idleUntil { created.isComplete }
        val activity = openFromEditProfile()

        activity.save("oldpass2", "newpass2", "newpass3")
        // These toasts are read right after the click with no idling, so both refusals appear
        // synchronously.
        assertEquals(activity.getString(R.string.pass_baru_tidak_sama), ShadowToast.getTextOfLatestToast())
        activity.save("oldpass2", "new2")
        assertEquals(activity.getString(R.string.kata_sandi_minimum), ShadowToast.getTextOfLatestToast())
        // idleUntil gets a condition that is already true. This passes through idling once before
        // checking that the screen stayed open and the old password still works.
        idleUntil { true }
        assertFalse(activity.isFinishing)
        assertTrue(canSignIn("change2@example.com", "oldpass2"))
    }

    @Test
    fun googleUserReauthenticatesWithTheGoogleAccount() {
        // The Google account set for the run is signed in through the sign-in client, and its id
        // token becomes a Firebase credential. The user is therefore signed in with Google rather
        // than with an email password.
        GoogleSignIn.setAccountForRun("change3@example.com", "Ali")
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("client").requestEmail().build()
        val login = Robolectric.buildActivity(UserAuthActivity::class.java).setup().get()
        GoogleSignIn.getClient(login, options).signInIntent
        val account = GoogleSignIn.getSignedInAccountFromIntent(null).result!!
        val signedIn = auth.signInWithCredential(GoogleAuthProvider.getCredential(account.idToken, null))
        idleUntil { signedIn.isComplete }

        val activity = openFromEditProfile()
        // For this Google user the old-password field is hidden. save is given an empty old
        // password and must still succeed.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.textInputLayoutOldPassword).visibility)
        activity.save("", "newpass3")
        idleUntil { activity.isFinishing }
        assertTrue(canSignIn("change3@example.com", "newpass3"))
    }
}

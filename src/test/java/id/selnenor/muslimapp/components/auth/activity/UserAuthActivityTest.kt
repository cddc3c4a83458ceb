/*
 * Covers the login and register screen, a ViewPager with the login form on tab 0 and the register
 * form on tab 1. Tests fill fields by id and click the buttons. They then check FirebaseAuth's
 * current user, the mails recorded for the run, the user's document in the Firestore users
 * collection, the toasts, the button state and whether the activity finishes. Google sign-in uses
 * the account set with GoogleSignIn.setAccountForRun, and its result is handed back with
 * receiveResult. The After hook signs out and clears the Google account.
 */
package id.selnenor.muslimapp.components.auth.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import id.mukmin.muslimapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.AppRule
import testsupport.idleUntil
import testsupport.saveScreenshot

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserAuthActivityTest {

    @get:Rule
    val appRule = AppRule()

    private val auth get() = FirebaseAuth.getInstance()

    @After
    fun signOut() {
        auth.signOut()
        GoogleSignIn.setAccountForRun(null, null)
    }

    /**
     * Switches the pager to the wanted tab and idles once before returning, so the caller can find
     * that page's views.
     */
    private fun open(tab: Int = 0): UserAuthActivity {
        val activity = Robolectric.buildActivity(UserAuthActivity::class.java).setup().get()
        activity.findViewById<ViewPager>(R.id.viewPagerUserAuth).currentItem = tab
        idleUntil { true }
        return activity
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Reads users/<uid> from Firestore and waits for the task. result!! assumes the read
     * succeeded.
     */
    private fun userDocExists(uid: String): Boolean {
        val task = FirebaseFirestore.getInstance().collection("users").document(uid).get()
        idleUntil { task.isComplete }
        return task.result!!.exists()
    }

    /**
     * Always starts on the login tab. The caller then waits for finishing or for a toast.
     */
    private fun logIn(email: String, password: String): UserAuthActivity {
        val activity = open()
        activity.type(R.id.editTextEmailLogin, email)
        activity.type(R.id.editTextPasswordLogin, password)
        activity.findViewById<View>(R.id.buttonLogin).performClick()
        return activity
    }

    @Test
    fun registerThenLogInWithTheSameAccount() {
        val register = open(tab = 1)
        register.type(R.id.editTextEmailRegister, "reg1@example.com")
        register.type(R.id.editTextPasswordRegister, "secret1")
        register.type(R.id.editTextNameRegister, "Aisyah")
        register.findViewById<View>(R.id.buttonRegister).performClick()

        // Registration ends with a dialog. By the time it shows, the user must already exist with
        // the typed name, have a verification mail recorded and have a users document. Its
        // positive button finishes the screen.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val user = auth.currentUser!!
        assertEquals("Aisyah", user.displayName)
        assertTrue("VERIFY_EMAIL:reg1@example.com" in FirebaseAuth.sentMailsForRun())
        assertTrue(userDocExists(user.uid))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { register.isFinishing }

        // Signing out and then logging in with the same credentials must bring back the same uid.
        auth.signOut()
        val login = logIn("reg1@example.com", "secret1")
        idleUntil { login.isFinishing }
        assertEquals(user.uid, auth.currentUser!!.uid)
    }

    @Test
    fun registrationWithoutANameOrWithATakenEmailFails() {
        val created = auth.createUserWithEmailAndPassword("taken1@example.com", "secret1")
        idleUntil { created.isComplete }
        auth.signOut()

        val register = open(tab = 1)
        register.type(R.id.editTextEmailRegister, "taken1@example.com")
        register.type(R.id.editTextPasswordRegister, "secret2")
        // Without a name, the register click is refused and the button stays enabled. The name is
        // then added so the next failure comes from the taken email.
        register.findViewById<View>(R.id.buttonRegister).performClick()
        assertTrue(register.findViewById<MaterialButton>(R.id.buttonRegister).isEnabled)

        register.type(R.id.editTextNameRegister, "Hasan")
        register.findViewById<View>(R.id.buttonRegister).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == register.getString(R.string.gagal_mendaftarkan) }
        assertTrue(register.findViewById<MaterialButton>(R.id.buttonRegister).isEnabled)
        assertFalse(register.isFinishing)
        // A failed registration must leave no user signed in.
        assertNull(auth.currentUser)
    }

    @Test
    fun wrongPasswordShowsTheFailureAndStays() {
        val created = auth.createUserWithEmailAndPassword("wrong1@example.com", "right12")
        idleUntil { created.isComplete }
        auth.signOut()

        val login = logIn("wrong1@example.com", "wrong12")
        idleUntil { ShadowToast.getTextOfLatestToast() == login.getString(R.string.login_gagal) }
        saveScreenshot(login, "user_auth_login")
        assertFalse(login.isFinishing)
        assertNull(auth.currentUser)
        assertTrue(login.findViewById<MaterialButton>(R.id.buttonLogin).isEnabled)
    }

    @Test
    fun invalidEmailOrShortPasswordIsRefusedBeforeAnyCall() {
        // A malformed email leaves the button enabled. A three-character password is refused, with
        // the minimum-length toast shown right after the click.
        val login = logIn("not-an-email", "secret1")
        assertTrue(login.findViewById<MaterialButton>(R.id.buttonLogin).isEnabled)

        login.type(R.id.editTextEmailLogin, "short@example.com")
        login.type(R.id.editTextPasswordLogin, "abc")
        login.findViewById<View>(R.id.buttonLogin).performClick()
        assertEquals(login.getString(R.string.kata_sandi_minimum), ShadowToast.getTextOfLatestToast())
        assertTrue(login.findViewById<MaterialButton>(R.id.buttonLogin).isEnabled)
        idleUntil { true }
        assertFalse(login.isFinishing)
    }

    @Test
    fun googleSignInWithTheRunsAccountMarksTheNewUser() {
        GoogleSignIn.setAccountForRun("google1@example.com", "Umar")
        val activity = open()
        activity.findViewById<View>(R.id.buttonLoginViaGoogle).performClick()

        val started = shadowOf(activity).nextStartedActivityForResult
        // The Google button must start sign-in for a result with request code 1001. RESULT_OK with
        // an empty intent then completes it with the run's account.
        assertEquals(1001, started.requestCode)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        idleUntil { activity.isFinishing }
        val user = auth.currentUser!!
        assertEquals("google1@example.com", user.email)
        assertEquals("Umar", user.displayName)
        // A first Google sign-in must copy the account's email and name to the Firebase user and
        // create its users document.
        assertTrue(userDocExists(user.uid))
    }

    @Test
    fun cancelledGoogleSignInShowsTheFailure() {
        val activity = open(tab = 1)
        // The register tab has its own Google button. A cancelled result with no data must show
        // the login-failure toast and leave the screen open.
        activity.findViewById<View>(R.id.buttonRegisterViaGoogle).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        idleUntil { true }
        assertEquals(activity.getString(R.string.login_gagal), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}

/*
 * Tests the forgot-password screen. The main path reaches it from the login screen's link, types
 * an address surrounded by spaces, and expects a reset mail for the trimmed address and the screen
 * to finish. The failure test checks two cases: a malformed address is refused at once with a
 * toast, and a well-formed but unknown address fails only after idling, with no mail recorded.
 */
package id.selnenor.muslimapp.components.auth.activity

import android.view.View
import android.widget.EditText
import com.google.firebase.auth.FirebaseAuth
import id.mukmin.muslimapp.R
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
class ForgotPasswordActivityTest {

    @get:Rule
    val appRule = AppRule()

    /**
     * Types the address and presses send. Callers check the toast or whether the screen is
     * finishing.
     */
    private fun send(activity: ForgotPasswordActivity, email: String) {
        activity.findViewById<EditText>(R.id.editTextEmailForgotPass).setText(email)
        activity.findViewById<View>(R.id.buttonSendResetPassEmail).performClick()
    }

    @Test
    fun resetMailIsSentToTheTypedAddress() {
        val auth = FirebaseAuth.getInstance()
        val created = auth.createUserWithEmailAndPassword("forgot1@example.com", "secret1")
        idleUntil { created.isComplete }
        auth.signOut()

        val login = Robolectric.buildActivity(UserAuthActivity::class.java).setup().get()
        login.findViewById<View>(R.id.textViewForgotPass).performClick()
        val intent = shadowOf(login).nextStartedActivity
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java, intent).setup().get()
        // The surrounding spaces must be trimmed, because the recorded mail names the bare
        // address.
        send(activity, " forgot1@example.com ")
        idleUntil { activity.isFinishing }
        assertTrue("PASSWORD_RESET:forgot1@example.com" in FirebaseAuth.sentMailsForRun())
    }

    @Test
    fun invalidOrUnknownAddressIsToldAndTheScreenStays() {
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        send(activity, "nobody")
        assertEquals(activity.getString(R.string.email_tidak_valid), ShadowToast.getTextOfLatestToast())

        send(activity, "nobody1@example.com")
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.gagal_kirim_reset_password) }
        assertFalse(activity.isFinishing)
        assertFalse(FirebaseAuth.sentMailsForRun().any { it.endsWith("nobody1@example.com") })
    }
}

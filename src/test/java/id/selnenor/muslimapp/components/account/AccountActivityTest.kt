/*
 * Signs in a new account and gives it a display name, then checks that AccountActivity shows that
 * name and email and hides its login button. It then checks that confirming logout signs the user
 * out, opens MainActivity and finishes the account screen.
 */
package id.selnenor.muslimapp.components.account

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import id.mukmin.muslimapp.R
import id.selnenor.muslimapp.components.home.activity.MainActivity
import org.junit.Assert.assertEquals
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
import testsupport.AppRule
import testsupport.idleUntil
import testsupport.saveScreenshot
import testsupport.signInNew

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountActivityTest {

    @get:Rule
    val appRule = AppRule()

    @Test
    fun showsTheSignedInUserAndLogoutReturnsToTheMainScreenSignedOut() {
        signInNew("account-screen@example.com")
        val named = FirebaseAuth.getInstance().currentUser!!.updateProfile(UserProfileChangeRequest.Builder().setDisplayName("Aisyah").build())
        // updateProfile returns a task, and the screen is built only after that task completes, so
        // the name is already set when it is read.
        idleUntil { named.isComplete }

        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        saveScreenshot(account, "account")
        assertEquals("Aisyah", account.findViewById<TextView>(R.id.accountTvName).text.toString())
        assertEquals("account-screen@example.com", account.findViewById<TextView>(R.id.accountTvEmail).text.toString())
        // A signed-in user sees no login or register button.
        assertEquals(View.GONE, account.findViewById<View>(R.id.accountBtnLoginRegister).visibility)

        // Logout first asks for confirmation; pressing the dialog's positive button on the next
        // line confirms it.
        account.findViewById<View>(R.id.accountLogout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets queued main-thread work run, so the sign-out and the next activity start happen
        // before the checks.
        idleUntil { true }
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(MainActivity::class.java.name, shadowOf(account).nextStartedActivity.component!!.className)
        assertTrue(account.isFinishing)
    }
}

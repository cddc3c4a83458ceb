/*
 * Account settings screen. `onCreate` inflates the layout and attaches one listener object, built
 * with this activity, to each settings row and button. `onResume` reads the current Firebase user
 * each time and switches between a signed-out view, with only the login/register button, and a
 * signed-in view showing name, email, photo, update, logout and a verification notice. Because
 * this runs on every resume, the screen reflects the signed-in user each time it comes back to the
 * front. The footer is filled with the current year and the app version.
 */
package id.selnenor.muslimapp.components.account

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.account.click.BackPressClickListener
import app.account.click.EditProfileClickListener
import app.account.click.LanguageSettingsClickListener
import app.account.click.LogoutClickListener
import app.account.click.WebsiteClickListener
import app.account.click.PrayerTimeSettingsClickListener
import app.account.click.PrivacyClickListener
import app.account.click.QuranSettingsClickListener
import app.account.click.RateAppClickListener
import app.account.click.ShareAppClickListener
import app.account.click.StatementClickListener
import app.account.click.TermsClickListener
import app.account.click.UserAuthClickListener
import app.util.hide
import app.util.show
import app.fragment.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import id.mukmin.muslimapp.BuildConfig
import id.mukmin.muslimapp.R
import java.util.Calendar

class AccountActivity : BaseActivity() {

    /**
     * Assigned in `onResume`, not in `onCreate`, so it is usable only after the first resume.
     */
    private lateinit var auth: FirebaseAuth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)

        // Clears the window title so none shows above the screen's own toolbar.
        setTitle(null)

        // Initialize Firebase Remote Config.
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // The close icon and settings rows use safe calls, so a layout without one of these ids
        // leaves that item without a listener instead of crashing.
        findViewById<AppCompatImageView>(R.id.accountToolbarIvClose)
            ?.setOnClickListener(BackPressClickListener(this))


        findViewById<LinearLayoutCompat>(R.id.accountSettingLanguage)
            ?.setOnClickListener(LanguageSettingsClickListener(this))

        findViewById<LinearLayoutCompat>(R.id.accountSettingPrayerTime)
            ?.setOnClickListener(PrayerTimeSettingsClickListener(this))

        findViewById<LinearLayoutCompat>(R.id.accountSettingQuran)
            ?.setOnClickListener(QuranSettingsClickListener(this))

        findViewById<LinearLayoutCompat>(R.id.accountSettingTermService)
            ?.setOnClickListener(TermsClickListener(this))

        findViewById<LinearLayoutCompat>(R.id.accountSettingPrivacy)
            ?.setOnClickListener(PrivacyClickListener(this))

        findViewById<LinearLayoutCompat>(R.id.accountSettingStatement)
            ?.setOnClickListener(StatementClickListener(this))

        findViewById<LinearLayoutCompat>(R.id.accountSettingShare)
            ?.setOnClickListener(ShareAppClickListener(this))

        findViewById<LinearLayoutCompat>(R.id.accountSettingFeedback)
            ?.setOnClickListener(RateAppClickListener(this))

        findViewById<LinearLayoutCompat>(R.id.accountSettingOurWeb)
            ?.setOnClickListener(WebsiteClickListener(this))

        findViewById<LinearLayoutCompat>(R.id.accountLogout)
            ?.setOnClickListener(LogoutClickListener(this))

        // These two buttons are looked up without a safe call, so the layout must contain both ids
        // or `onCreate` throws a NullPointerException.
        findViewById<MaterialButton>(R.id.accountBtnLoginRegister)
            .setOnClickListener(UserAuthClickListener(this))

        findViewById<MaterialButton>(R.id.accountBtnUpdateProfile)
            .setOnClickListener(EditProfileClickListener(this))




    }

    override fun onResume() {
        super.onResume()

        // Reads `currentUser` on every resume, so signing in or out elsewhere shows up the next
        // time this screen returns.
        auth = FirebaseAuth.getInstance()
        val user = auth.currentUser
        // Signed out: the profile card, name, email, update button, notice, logout row and both
        // dividers are hidden, and only the login/register button is shown.
        if(user == null) {
            findViewById<MaterialCardView>(R.id.accountIvProfileCard)?.hide()
            findViewById<AppCompatTextView>(R.id.accountTvName)?.hide()
            findViewById<AppCompatTextView>(R.id.accountTvEmail)?.hide()
            findViewById<MaterialButton>(R.id.accountBtnUpdateProfile)?.hide()
            findViewById<AppCompatTextView>(R.id.accountTvNotVerified)?.hide()
            findViewById<LinearLayoutCompat>(R.id.accountLogout)?.hide()
            findViewById<View>(R.id.accountDividerLogout)?.hide()
            findViewById<View>(R.id.accountDividerLogoutBottom)?.hide()

            findViewById<MaterialButton>(R.id.accountBtnLoginRegister)?.show()
        } else {

            findViewById<MaterialCardView>(R.id.accountIvProfileCard)?.show()
            findViewById<AppCompatTextView>(R.id.accountTvName)?.show()
            findViewById<AppCompatTextView>(R.id.accountTvEmail)?.show()
            findViewById<MaterialButton>(R.id.accountBtnUpdateProfile)?.show()
            // The notice is hidden first and then set below from `isEmailVerified`, so it ends
            // visible only for an account whose email is unverified.
            findViewById<AppCompatTextView>(R.id.accountTvNotVerified)?.hide()
            findViewById<LinearLayoutCompat>(R.id.accountLogout)?.show()
            findViewById<View>(R.id.accountDividerLogout)?.show()
            findViewById<View>(R.id.accountDividerLogoutBottom)?.show()

            findViewById<MaterialButton>(R.id.accountBtnLoginRegister)?.hide()

            // A missing display name or email becomes an empty string, so the field shows blank
            // text.
            val name = user?.displayName ?: ""
            // No safe call here, so the layout must contain `accountTvName` and likewise
            // `accountTvEmail`.
            findViewById<TextView>(R.id.accountTvName).text = name

            val email = user?.email ?: ""
            findViewById<TextView>(R.id.accountTvEmail).text = email

            if (user != null && user.isEmailVerified == true) {
                findViewById<AppCompatTextView>(R.id.accountTvNotVerified)?.hide()
            } else {
                findViewById<AppCompatTextView>(R.id.accountTvNotVerified)?.show()
            }

            // Glide caches both the original and transformed image on disk and shows the
            // placeholder drawable while the photo loads.
            Glide.with(this@AccountActivity)
                .load(user?.photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholder_profile_picture)
                .into(findViewById<AppCompatImageView>(R.id.accountIvProfile))
        }

        val currentYear = Calendar.getInstance().get(Calendar.YEAR).toString()
        val copyRight = getString(R.string.copyright, currentYear, BuildConfig.VERSION_NAME)
        // The footer text is set and shown only when the formatted string is non-empty. Otherwise
        // the footer keeps its state from the layout.
        if (copyRight.isNotEmpty()) {
            findViewById<TextView>(R.id.accountTvFooter)?.apply {
                text = copyRight
            }?.show()
        }

    }

    companion object
}

package app.util

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.android.gms.ads.AdView
import com.google.android.material.button.MaterialButton

/** View helpers, static for the Java listeners. */
object ViewUtils {

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun show(view: View) = view.show()

    /** The banner's space is given back when no ad can be shown. */
    @JvmStatic
    fun hideAd(adView: AdView) = adView.hide()

    /** A prayer's dialog (prayer: its name resource), leading to its alarm settings. */
    @JvmStatic
    fun showSalatDialog(activity: android.app.Activity, @androidx.annotation.StringRes prayer: Int) =
        app.prayeralarm.SalatDialog.show(activity, prayer)

    /** A dialog asking the user to sign in (or register); its positive button opens the sign-in screen. */
    @JvmStatic
    fun createLoginDialog(context: Context): androidx.appcompat.app.AlertDialog =
        androidx.appcompat.app.AlertDialog.Builder(context)
            .setTitle(id.mukmin.muslimapp.R.string.login_dialog_title)
            .setMessage(id.mukmin.muslimapp.R.string.login_dialog_message)
            .setPositiveButton(id.mukmin.muslimapp.R.string.login_dialog_masuk) { _, _ ->
                context.startActivity(id.selnenor.muslimapp.components.auth.activity.UserAuthActivity.createIntent(context))
            }
            .setNegativeButton(id.mukmin.muslimapp.R.string.login_dialog_nanti, null)
            .create()

    @JvmStatic
    fun dpToPx(dp: Int, resources: Resources): Int = app.util.dpToPx(dp, resources)

    @JvmStatic
    fun setupToolbar(activity: AppCompatActivity, toolbar: Toolbar) = activity.setupToolbar(toolbar)

    /** The toolbar's subtitle line is not used on the screens that call this: it is taken away. */
    @JvmStatic
    fun styleSubtitle(subtitle: View) = subtitle.hide()

    /**
     * The same check as the top-level isValidEmail, for Java callers.
     */
    @JvmStatic
    fun isValidEmail(email: String?): Boolean = app.util.isValidEmail(email)

    /**
     * While [loading], the button is disabled and shows a spinner in place of its label; afterwards
     * it is enabled again with [text] (when given) as its label.
     */
    @JvmStatic
    fun setButtonLoading(button: MaterialButton, loading: Boolean, context: Context?, text: String?) {
        // Disabled while loading, so a second tap cannot start the action twice.
        button.isEnabled = !loading
        if (loading) {
            // Falls back to the button's own context when none is passed.
            button.icon = CircularProgressDrawable(context ?: button.context).apply {
                setStyle(CircularProgressDrawable.DEFAULT)
                // The spinner takes the label's color, so it shows on the button's background.
                setColorSchemeColors(button.currentTextColor)
                start()
            }
            // 24 dp, converted to pixels for this screen's density.
            button.iconSize = dpToPx(24, button.resources)
            // The icon is kept next to the text, which is emptied unless text is given.
            button.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            // Callers pass null to show the spinner alone.
            button.text = text ?: ""
        } else {
            (button.icon as? CircularProgressDrawable)?.stop()
            button.icon = null
            // With null text the label stays as it is, which is empty if loading cleared it.
            if (text != null) button.text = text
        }
    }
}

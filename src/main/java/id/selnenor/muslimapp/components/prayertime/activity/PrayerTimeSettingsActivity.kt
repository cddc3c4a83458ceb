/*
 * Shows and edits the prayer-time settings: switches for the imsak and sunrise rows and for
 * automatic location, plus a location row, with each change handed to a listener object built with
 * this activity. The activity is also the PrayerTimeScheduler state listener. While a location
 * update runs, onStateChange swaps the row's arrow for a progress bar. Once a state other than the
 * three progress texts arrives, it restores the arrow and rereads the stored location through
 * loadLocationSettings. A picked location comes back through onActivityResult, is written to
 * SalatTimeSetting and starts a scheduler update whose states flow back to this same listener.
 */
package id.selnenor.muslimapp.components.prayertime.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.prayeralarm.AutoDetectSwitchListener
import app.prayeralarm.ImsakSwitchListener
import app.prayeralarm.PrayerTimeSettingsAdListener
import app.prayeralarm.SetLocationClickListener
import app.prayeralarm.SettingsBackClickListener
import app.prayeralarm.SunriseSwitchListener
import app.alarm.model.PrayerTimeScheduler
import app.util.gone
import app.util.hide
import app.util.setupToolbar
import app.util.show
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.switchmaterial.SwitchMaterial
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import id.mukmin.muslimapp.R

class PrayerTimeSettingsActivity : AppCompatActivity(), PrayerTimeScheduler.StateListener {
    @JvmField var autoDetectLocation = true

    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, PrayerTimeSettingsActivity::class.java)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 30 with result code 31 and a non-null Intent is handled; any other
        // result is ignored. A missing extra reads as 0.0, which would then be stored as "0.0".
        if (requestCode == 30 && resultCode == 31 && data != null) {
            val lat = data.getDoubleExtra("intentSetLocationLatData", 0.0)
            val lng = data.getDoubleExtra("intentSetLocationLngData", 0.0)

            // Stored through Double.toString, so a latitude of -6.2 is saved as the string "-6.2".
            SalatTimeSetting.lastLatitude = lat.toString()
            SalatTimeSetting.lastLongitude = lng.toString()
            // The new scheduler reports to this activity, so the location row shows progress while
            // this update runs.
            PrayerTimeScheduler(this, this).updateFromLocation(true, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prayer_time_settings)

        setupToolbar(findViewById<MaterialToolbar>(R.id.toolbar))
        findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.pengaturan_waktu_shalat)
        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener(SettingsBackClickListener(this))
        findViewById<ConstraintLayout>(R.id.prayerTimesSettingsLocation)?.setOnClickListener(SetLocationClickListener(this))
        findViewById<SwitchMaterial>(R.id.prayerTimesSettingsSwitchShowImsak)?.setOnCheckedChangeListener(ImsakSwitchListener(this))
        findViewById<SwitchMaterial>(R.id.prayerTimesSettingsSwitchShowSunrise)?.setOnCheckedChangeListener(SunriseSwitchListener(this))
        findViewById<SwitchMaterial>(R.id.prayerTimesSettingsSwitchAutoDetectLocation)?.setOnCheckedChangeListener(AutoDetectSwitchListener(
            this
        ))
        // The listeners are attached before these values are set, so a stored value that differs
        // from the layout's initial state fires ImsakSwitchListener or SunriseSwitchListener here.
        findViewById<SwitchMaterial>(R.id.prayerTimesSettingsSwitchShowImsak)?.isChecked = SalatTimeSetting.showImsak
        findViewById<SwitchMaterial>(R.id.prayerTimesSettingsSwitchShowSunrise)?.isChecked = SalatTimeSetting.showSunrise
        // Does the same for the auto-detect switch and also fills in the location row.
        loadLocationSettings()
    }

    override fun onResume() {
        super.onResume()

        // The ad is requested again on every resume, not once in onCreate, and the listener is
        // attached after loadAd has been called.
        findViewById<AdView>(R.id.prayerTimesSettingsAdView)?.let {
            val adRequest = AdRequest.Builder().build()
            it.loadAd(adRequest)
            it.adListener = PrayerTimeSettingsAdListener(this)
        }
    }

    /**
     * Reads the setting, then pushes it into the switch (firing AutoDetectSwitchListener if the
     * checked state changes), recolors the location row and shows the stored name. onStateChange
     * calls this after every state outside the three progress texts.
     */
    fun loadLocationSettings() {
        autoDetectLocation = SalatTimeSetting.autoDetectLocation
        findViewById<SwitchMaterial>(R.id.prayerTimesSettingsSwitchAutoDetectLocation)?.isChecked = autoDetectLocation
        updateLocationColors(autoDetectLocation)
        updateLocationName()
    }

    /**
     * Both location texts get colorTextDisabled while auto-detect is on; with it off, the title
     * gets colorText and the subtitle gets colorTextHeather.
     */
    fun updateLocationColors(autoDetectLocation: Boolean) {
        var c1 = ContextCompat.getColor(this, R.color.colorTextDisabled)
        var c2 = ContextCompat.getColor(this, R.color.colorTextDisabled)
        if (!autoDetectLocation) {
            c1 = ContextCompat.getColor(this, R.color.colorText)
            c2 = ContextCompat.getColor(this, R.color.colorTextHeather)
        }

        findViewById<AppCompatTextView>(R.id.prayerTimesSettingsTvLocationTitle)?.setTextColor(c1)
        findViewById<AppCompatTextView>(R.id.prayerTimesSettingsTvLocationSubtitle)?.setTextColor(c2)

    }

    /**
     * Overwrites whatever progress text onStateChange last put into the same subtitle view.
     */
    fun updateLocationName() {
        val lastLocationName = SalatTimeSetting.lastLocationName
        findViewById<AppCompatTextView>(R.id.prayerTimesSettingsTvLocationSubtitle)?.text = lastLocationName
    }

    /**
     * The state is compared with localized string resources, so a match needs the scheduler to
     * send exactly these resource texts. For sedang_mencari_lokasi the subtitle is cleared, while
     * the other two progress states show their own text. sync_selesai and any unmatched state,
     * including an empty one, end the same way. The finished flag is not read.
     */
    override fun onStateChange(state: String, finished: Boolean) {
        Log.e("STATE", state)
        if (state == getString(R.string.sedang_mencari_lokasi)) {
            findViewById<AppCompatTextView>(R.id.prayerTimesSettingsTvLocationSubtitle)?.text = ""
            findViewById<AppCompatImageView>(R.id.prayerTimesSettingsIvLocationRight)?.hide()
            findViewById<ProgressBar>(R.id.prayerTimesSettingsProgressLocation)?.show()
        } else if (state == getString(R.string.sedang_memuat_data)) {
            findViewById<AppCompatTextView>(R.id.prayerTimesSettingsTvLocationSubtitle)?.text = state
            findViewById<AppCompatImageView>(R.id.prayerTimesSettingsIvLocationRight)?.hide()
            findViewById<ProgressBar>(R.id.prayerTimesSettingsProgressLocation)?.show()
        } else if (state == getString(R.string.sedang_menyimpan_data)) {
            findViewById<AppCompatTextView>(R.id.prayerTimesSettingsTvLocationSubtitle)?.text = state
            findViewById<AppCompatImageView>(R.id.prayerTimesSettingsIvLocationRight)?.hide()
            findViewById<ProgressBar>(R.id.prayerTimesSettingsProgressLocation)?.show()
        } else if (state == getString(R.string.sync_selesai)) {
            // The progress bar is set to gone, not hidden, so it stops taking layout space once
            // the update is over.
            findViewById<ProgressBar>(R.id.prayerTimesSettingsProgressLocation)?.gone()
            findViewById<AppCompatImageView>(R.id.prayerTimesSettingsIvLocationRight)?.show()
            loadLocationSettings()
        } else {
            findViewById<ProgressBar>(R.id.prayerTimesSettingsProgressLocation)?.gone()
            findViewById<AppCompatImageView>(R.id.prayerTimesSettingsIvLocationRight)?.show()
            loadLocationSettings()
        }
    }

}

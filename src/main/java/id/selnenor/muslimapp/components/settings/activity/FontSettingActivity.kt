/*
 * Lists the sizes from AppConstants.FONT_SIZE_NUMBER, smallest first, in FontSettingAdapter. A
 * click calls returnFontSize, which marks the choice, sets the result and finishes. The caller's
 * current size starts a row checked only when it equals a listed value exactly as a Float;
 * otherwise no row is checked. The banner ad is loaded on each resume.
 */
package id.selnenor.muslimapp.components.settings.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.AppConstants
import app.fragment.BaseActivity
import app.settings.adapter.FontSettingAdapter
import app.settings.adapter.FontSettingItem
import app.settings.listener.FontSettingAdListener
import app.settings.listener.FontSettingBackClickListener
import app.util.setupToolbar
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import id.mukmin.muslimapp.R

/**
 * Font-size picker of the Quran settings: a radio list of the sizes in AppConstants.FONT_SIZE_NUMBER
 * with the size given in the "fontSize" extra checked. Picking a size ends the screen with result
 * [RESULT_FONT_SIZE] and the size (Float) in the "fontSizeData" extra.
 */
class FontSettingActivity : BaseActivity() {

    companion object {
        const val EXTRA_FONT_SIZE = "fontSize"
        const val EXTRA_FONT_SIZE_DATA = "fontSizeData"
        /**
         * A custom result code rather than RESULT_OK, so the caller has to compare against 10.
         */
        const val RESULT_FONT_SIZE = 10
    }

    lateinit var fontSettingItems: List<FontSettingItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_font_setting)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setupToolbar(toolbar)
        findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.ukuran_huruf)
        toolbar.setNavigationOnClickListener(FontSettingBackClickListener(this))

        // This is 0f when the extra is missing, and then no row matches unless some listed size is
        // 0.
        val currentSize = intent.getFloatExtra(EXTRA_FONT_SIZE, 0f)
        // Entries are sorted by value; each key is the row label and each value, as a Float, the
        // size. For example, a value of 20 with currentSize 20f gives the only checked row.
        fontSettingItems = AppConstants.FONT_SIZE_NUMBER.entries
            .sortedBy { it.value }
            .map { FontSettingItem(it.key, it.value.toFloat(), it.value.toFloat() == currentSize) }

        findViewById<RecyclerView>(R.id.recyclerViewFontSetting).apply {
            layoutManager = LinearLayoutManager(this@FontSettingActivity)
            adapter = FontSettingAdapter(fontSettingItems) { option, _ -> returnFontSize(option) }
        }
    }

    /** Ends the picker with the chosen size. */
    fun returnFontSize(size: Float) {
        // Marks the choice on the items before finishing; the caller only receives the extra set
        // below.
        fontSettingItems.forEach { it.selected = it.value == size }
        setResult(RESULT_FONT_SIZE, Intent().putExtra(EXTRA_FONT_SIZE_DATA, size))
        finish()
    }

    override fun onResume() {
        super.onResume()

        // The ?. skips the banner when the layout has no such view, and the ad is requested again
        // on every resume.
        findViewById<AdView>(R.id.fontSettingAdView)?.run {
            loadAd(AdRequest.Builder().build())
            adListener = FontSettingAdListener(this@FontSettingActivity)
        }
    }
}

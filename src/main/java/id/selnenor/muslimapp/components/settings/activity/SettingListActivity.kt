/*
 * Shows a single-choice list for one setting and reports whether the choice changed. createIntent
 * packs the setting type, title, subtitle, string key and current value as extras. onCreate reads
 * them, picks a SettingListInterface implementation for the type and fills the list from it. Each
 * click goes to that implementation, and the whole list is then fetched again. onPause tells the
 * same implementation to pause listening.
 */
package id.selnenor.muslimapp.components.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.settings.adapter.SettingItem
import app.settings.language.LanguageListProvider
import app.settings.language.QuranSettingItems
import app.settings.language.SalatNotificationItems
import app.settings.listener.SettingListAdListener
import app.settings.listener.SettingListBackClickListener
import app.fragment.BaseActivity
import app.util.AppUtils
import com.google.android.gms.ads.AdRequest
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import kotlinx.android.synthetic.main.activity_setting_list.*

class SettingListActivity : BaseActivity() {
    // onCreate chooses one implementation per SettingType, and all list data, click handling and
    // pausing go through it.
    interface SettingListInterface {
        fun getDataList(): List<SettingItem>
        fun pauseListening()
        fun onItemClick(v: View?, adapter: IAdapter<SettingItem>, item: SettingItem, position: Int): Boolean
    }

    private val adapter = ItemAdapter<SettingItem>()
    lateinit var settingListInterface: SettingListInterface
    private var dataList: MutableList<SettingItem> = mutableListOf()
    // lateinit: it is set in onCreate, and reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var previousValue: String

    companion object {
        /**
         * The defaults mean every extra is always put, which the non-null read of
         * INTENT_CURRENT_VALUE in onCreate relies on.
         */
        fun createIntent(
            context: Context,
            settingType: SettingType,
            title: String,
            subtitle: String = "",
            stringKeyInt: Int = -1,
            previousValue: String = ""
        ): Intent {
            val intent = Intent(context, SettingListActivity::class.java)
            intent.putExtra("INTENT_SELECTED_SETTING_TYPE", settingType)
            intent.putExtra("INTENT_TITLE_STRING", title)
            intent.putExtra("INTENT_SUBTITLE_STRING", subtitle)
            intent.putExtra("INTENT_STRING_KEY_INT", stringKeyInt)
            intent.putExtra("INTENT_CURRENT_VALUE", previousValue)
            return intent
        }

        /**
         * Enums are Serializable, so the value travels as an extra. Every value except
         * APP_LANGUAGE and SINGLE_SALAT_TIME_NOTIFICATION_MODE is handled by QuranSettingItems.
         */
        enum class SettingType {
            APP_LANGUAGE,
            SINGLE_SALAT_TIME_NOTIFICATION_MODE,
            QURAN_TEXT,
            QURAN_TRANSLATION,
            QURAN_TRANSLITERATION,
            QURAN_LANGUAGE,
            QURAN_TEXT_FONT_SIZE,
            QURAN_TRANSLITERATION_FONT_SIZE,
            QURAN_TRANSLATION_FONT_SIZE,
            QURAN_RECITATION_SOURCE,
            QURAN_RECITATION_FILES
        }
    }

    fun setItems(dataList: List<SettingItem>) {
        adapter.set(dataList)
    }

    fun returnResult(currentValue: String) {
        val intent = Intent()
        // Equal values give result 99 with no extras. Otherwise the result is 100 plus the new
        // value, e.g. previous "A" and current "B" yield 100 with ChangeType "B".
        if (currentValue == previousValue) {
            setResult(99, intent)
        } else {
            intent.putExtra("ChangeType", currentValue)
            setResult(100, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(id.mukmin.muslimapp.R.layout.activity_setting_list)

        AppUtils.setupToolbar(this, toolbar)
        toolbarTitle.text = intent.getStringExtra("INTENT_TITLE_STRING")
        if (intent.getStringExtra("INTENT_SUBTITLE_STRING") != "") {
            toolbarSubTitle.text = intent.getStringExtra("INTENT_SUBTITLE_STRING")
            toolbarSubTitle.visibility = View.VISIBLE
        }
        toolbar.setNavigationOnClickListener(SettingListBackClickListener(this))

        // !! throws if the extra is absent, so the Intent must carry INTENT_CURRENT_VALUE, as
        // createIntent always does.
        previousValue = intent.getStringExtra("INTENT_CURRENT_VALUE")!!

        val currentValue = intent.getStringExtra("INTENT_CURRENT_VALUE")!!

        settingListInterface = when (intent.getSerializableExtra("INTENT_SELECTED_SETTING_TYPE") as SettingType) {
            SettingType.APP_LANGUAGE -> LanguageListProvider(this)
            SettingType.SINGLE_SALAT_TIME_NOTIFICATION_MODE -> {
                // The imsyak fallback applies only when the extra is missing. createIntent always
                // puts one, -1 by default.
                val salatNameStringKey = intent.getIntExtra("INTENT_STRING_KEY_INT", id.mukmin.muslimapp.R.string.imsyak)
                SalatNotificationItems(this, salatNameStringKey)
            }
            else -> {
                val settingType = intent.getSerializableExtra("INTENT_SELECTED_SETTING_TYPE") as SettingType
                QuranSettingItems(this, settingType)
            }
        }

        val fastAdapter = FastAdapter.with(adapter)
        recyclerViewSettingList.setLayoutManager(LinearLayoutManager(this))
        recyclerViewSettingList.setItemAnimator(DefaultItemAnimator())
        recyclerViewSettingList.setAdapter(fastAdapter)

        // The implementation handles the click first, then the items are replaced so changes show.
        // Its Boolean tells FastAdapter whether the click was consumed.
        fastAdapter.onClickListener = { v, adapter, item, position ->
            val result = settingListInterface.onItemClick(v, adapter, item, position)
            setItems(settingListInterface.getDataList())

            result
        }

        setItems(settingListInterface.getDataList())
    }

    override fun onPause() {
        settingListInterface.pauseListening()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // The ad view may be absent, hence the safe call. A fresh ad request is loaded on every
        // resume.
        settingsListAdView?.let {
            val adRequest = AdRequest.Builder().build()
            it.loadAd(adRequest)
            it.adListener = SettingListAdListener(this)
        }
    }
}

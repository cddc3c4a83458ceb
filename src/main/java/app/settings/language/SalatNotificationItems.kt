/*
 * Builds and handles the notification-mode list for one prayer time, identified by the string
 * resource id passed as prayerType. getDataList returns the same five modes in a fixed order, each
 * carrying a mode key as its data, and marks the one equal to the mode stored in SalatTimeSetting
 * for that prayer. onItemClick writes the tapped key back to that prayer's setting. Both
 * isSelected and onItemClick map prayerType to the matching getter or setter, and any id outside
 * the seven handled falls back to the Imsak setting.
 */
package app.settings.language

import android.content.Context
import android.view.View
import app.settings.adapter.SettingItem
import com.mikepenz.fastadapter.IAdapter
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import id.mukmin.muslimapp.R

/**
 * prayerType must be one of the R.string ids listed in the when blocks to address its own prayer;
 * any other value reads and writes the Imsak mode.
 */
class SalatNotificationItems(val context: Context, val prayerType: Int) : SettingListActivity.SettingListInterface {
    init {
        // Reads the stored mode for this prayer; the value is not kept
        when(prayerType) {
            R.string.imsyak -> {
                SalatTimeSetting.getImsakNotificationMode()
            }
            R.string.subuh_fajar -> {
                SalatTimeSetting.getFajrNotificationMode()
            }
            R.string.matahari_terbit -> {
                SalatTimeSetting.getSunriseNotificationMode()
            }
            R.string.dzuhur -> {
                SalatTimeSetting.getDhuhrNotificationMode()
            }
            R.string.ashar -> {
                SalatTimeSetting.getAsrNotificationMode()
            }
            R.string.maghrib -> {
                SalatTimeSetting.getMaghribNotificationMode()
            }
            R.string.isya -> {
                SalatTimeSetting.getIshaNotificationMode()
            }
            else -> {
                SalatTimeSetting.getImsakNotificationMode()
            }
        }
    }

    override fun pauseListening() {
    }

    override fun getDataList(): List<SettingItem> {
        val items: ArrayList<SettingItem> = ArrayList<SettingItem>()

        // Each row gets a label from resources, a fixed key stored as its data, and an icon. The
        // three alarm modes share the same sound icon.
        val modeNone = SettingItem(context, context.getString(R.string.none), "NONE_NOTIFICATION_MODE", R.drawable.notification_mode_none)
        // A row is marked when its key equals the stored mode; if the stored mode is none of the
        // five keys, no row is selected.
        modeNone.isSelected = isSelected("NONE_NOTIFICATION_MODE")
        items.add(modeNone)

        val modeSilence = SettingItem(context, context.getString(R.string.silent), "SILENT_NOTIFICATION_MODE", R.drawable.notification_mode_silent)
        modeSilence.isSelected = isSelected("SILENT_NOTIFICATION_MODE")
        items.add(modeSilence)

        val modeAlarmBip = SettingItem(context, context.getString(R.string.alarm_bip),"NOTIFICATION_MODE_ALARM_BIP", R.drawable.notification_mode_sound)
        modeAlarmBip.isSelected = isSelected("NOTIFICATION_MODE_ALARM_BIP")
        items.add(modeAlarmBip)

        val modeAlarmBlurp = SettingItem(context, context.getString(R.string.alarm_blurp), "NOTIFICATION_MODE_ALARM_BLURP", R.drawable.notification_mode_sound)
        modeAlarmBlurp.isSelected = isSelected("NOTIFICATION_MODE_ALARM_BLURP")
        items.add(modeAlarmBlurp)

        val modeAlarmSwoosh = SettingItem(context, context.getString(R.string.alarm_swoosh), "NOTIFICATION_MODE_ALARM_SWOOSH", R.drawable.notification_mode_sound)
        modeAlarmSwoosh.isSelected = isSelected("NOTIFICATION_MODE_ALARM_SWOOSH")
        items.add(modeAlarmSwoosh)
        return items
    }

    /**
     * Casting item.data to String needs rows made by getDataList, whose data are the mode keys; a
     * row with other data would throw ClassCastException. Returns true in every case.
     */
    override fun onItemClick(view: View?, adapter: IAdapter<SettingItem>, item: SettingItem, position: Int): Boolean {
        when(prayerType) {
            R.string.imsyak -> {
                // For example, tapping the silent row with prayerType R.string.imsyak stores
                // "SILENT_NOTIFICATION_MODE" as the Imsak mode.
                SalatTimeSetting.setImsakNotificationMode(item.data as String)
            }
            R.string.subuh_fajar -> {
                SalatTimeSetting.setFajrNotificationMode(item.data as String)
            }
            R.string.matahari_terbit -> {
                SalatTimeSetting.setSunriseNotificationMode(item.data as String)
            }
            R.string.dzuhur -> {
                SalatTimeSetting.setDhuhrNotificationMode(item.data as String)
            }
            R.string.ashar -> {
                SalatTimeSetting.setAsrNotificationMode(item.data as String)
            }
            R.string.maghrib -> {
                SalatTimeSetting.setMaghribNotificationMode(item.data as String)
            }
            R.string.isya -> {
                SalatTimeSetting.setIshaNotificationMode(item.data as String)
            }
            else -> {
                SalatTimeSetting.setImsakNotificationMode(item.data as String)
            }
        }
        return true
    }

    /**
     * Reads the stored mode again on each call, so building the five rows reads it five times. The
     * comparison is exact, case-sensitive String equality.
     */
    fun isSelected(item: String): Boolean {
        return when(prayerType) {
            R.string.imsyak -> {
                if(SalatTimeSetting.getImsakNotificationMode() == item) {
                    return true
                }
                return false
            }
            R.string.subuh_fajar -> {
                if(SalatTimeSetting.getFajrNotificationMode() == item) {
                    return true
                }
                return false
            }
            R.string.matahari_terbit -> {
                if(SalatTimeSetting.getSunriseNotificationMode() == item) {
                    return true
                }
                return false
            }
            R.string.dzuhur -> {
                if(SalatTimeSetting.getDhuhrNotificationMode() == item) {
                    return true
                }
                return false
            }
            R.string.ashar -> {
                if(SalatTimeSetting.getAsrNotificationMode() == item) {
                    return true
                }
                return false
            }
            R.string.maghrib -> {
                if(SalatTimeSetting.getMaghribNotificationMode() == item) {
                    return true
                }
                return false
            }
            R.string.isya -> {
                if(SalatTimeSetting.getIshaNotificationMode() == item) {
                    return true
                }
                return false
            }
            else -> {
                if(SalatTimeSetting.getImsakNotificationMode() == item) {
                    return true
                }
                return false
            }
        }
    }
}

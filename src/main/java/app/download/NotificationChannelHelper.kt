/*
 * Rebuilds the per-prayer notification channels on Android 8.0 and later whenever a prayer's
 * notification mode changes. Each replace method reads the channel ID last stored in
 * SalatTimeSetting and deletes that channel. It then makes a new ID by incrementing the numeric
 * suffix and builds a channel for the requested mode through one of the two createChannel
 * overloads. Finally it stores the new ID back and registers the channel. A fresh ID is needed
 * because the app cannot change a channel's sound and vibration once the channel is registered, so
 * the settings field is the only record of which channel is current.
 */
package app.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import app.adhan.audio.AdhanFiles
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting
import id.mukmin.muslimapp.R

class NotificationChannelHelper(
    val context: Context
) {
    /**
     * Looked up once per helper from the application context; every channel lookup, delete and
     * registration below goes through it.
     */
    val notificationManager =
        context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * The device's default notification sound, used by the two-argument createChannel and as the
     * fallback when no adhan file resolves.
     */
    val defaultSoundUri = RingtoneManager.getDefaultUri((RingtoneManager.TYPE_NOTIFICATION))

    /**
     * Deletes the channel only if it exists; below API 26 there are no channels, so the call does
     * nothing. Each replace method calls it twice, first for the previous ID and then for the new
     * ID just before registering.
     */
    fun deleteChannel(channelId: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel(channelId) != null) {
                notificationManager.deleteNotificationChannel(channelId)
            }
        }
    }

    /**
     * Builds, but does not register, the default-mode channel: high importance, fully shown on the
     * lock screen, default notification sound with no audio attributes, and vibration on. It needs
     * API 26, and every replace method checks the SDK level before calling it.
     */
    fun createChannel(channelId: String, channelName: CharSequence): NotificationChannel {
        val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        notificationChannel.setSound(defaultSoundUri, null)
        notificationChannel.enableVibration(true)
        // The entries alternate wait and vibrate durations in milliseconds, starting with a wait:
        // a 1 s pause, a 1 s buzz, a 1 s pause, a 1 s buzz, then a 1 s pause.
        notificationChannel.vibrationPattern = longArrayOf(1000, 1000, 1000, 1000, 1000)
        return notificationChannel
    }

    /**
     * Builds, but does not register, a high-importance channel that is public on the lock screen,
     * with the sound and vibration chosen by the caller. A null soundUri gives a silent channel;
     * silent mode passes that together with vibration off and a null pattern.
     */
    fun createChannel(channelId: String,
                      channelName: CharSequence,
                      soundUri: Uri?,
                      audioAttributes: AudioAttributes?,
                      enableVibration: Boolean,
                      vibrationPattern: LongArray?): NotificationChannel {
        val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        notificationChannel.setSound(soundUri, audioAttributes)
        notificationChannel.enableVibration(enableVibration)
        notificationChannel.vibrationPattern = vibrationPattern
        return notificationChannel
    }

    /**
     * Swaps the Fajr channel for one that matches criteria. "SILENT_NOTIFICATION_MODE" gives no
     * sound or vibration, and "ADHAN_NOTIFICATION_MODE" plays the stored Fajr adhan file with
     * vibration. Any other string keeps the default sound and vibration from the two-argument
     * createChannel. Below API 26 the method does nothing.
     */
    fun replaceFajrChannel(criteria: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("NotifChannelHelper", "Replace fajr channel")

            val preferencesHelper = SalatTimeSetting
            val previousChannelId = preferencesHelper.fajrNotificationChannel
            // With no stored ID, numbering starts at suffix 1. Otherwise the old channel is
            // deleted and the suffix is incremented: a stored ID ending "_3" splits into its
            // prefix and "3" and is rebuilt as that prefix ending "_4". The stored ID must contain
            // an underscore followed by an integer, or split(...)[1] or toInt() throws.
            var newChannelId: String = if (previousChannelId.isEmpty()) {
                "mukminFajrNotifChannel_1"
            } else {
                deleteChannel(previousChannelId)
                val splitVal = previousChannelId.split("_")
                val tail = splitVal[1].toInt() + 1
                "${splitVal[0]}_$tail"
            }
            Log.d("NotifChannelHelper", newChannelId)

            val channelName = context.getString(R.string.notification_channel_fajr)
            // The default-mode channel; it is kept as is unless criteria matches one of the two
            // modes below.
            var notifChannel = createChannel(newChannelId, channelName)

            if (criteria == "SILENT_NOTIFICATION_MODE") {
                val channelNameFinal = context.getString(R.string.notification_channel_fajr)
                notifChannel = createChannel(newChannelId, channelNameFinal, null, null, false, null)
            } else if (criteria == "ADHAN_NOTIFICATION_MODE") {
                val adhanFilename = preferencesHelper.fajrAdhanFilename
                // The elvis operator applies to the whole if expression, so an empty filename and
                // a lookup that yields null both fall back to the default notification sound.
                val soundUri = if (adhanFilename.isNotEmpty()) {
                    AdhanFiles.getAdhanUri(adhanFilename)
                } else {
                    null
                } ?: defaultSoundUri

                // Only the content type is set, so the adhan plays as music and the builder's
                // defaults cover the other attributes.
                val audioAttributes = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
                val channelNameFinal = context.getString(R.string.notification_channel_fajr)
                notifChannel = createChannel(newChannelId, channelNameFinal, soundUri, audioAttributes, true, longArrayOf(1000, 1000, 1000, 1000, 1000))
            }
            Log.d("NotifChannelHelper", "Replace fajr channel with ID $newChannelId")
            // Clears any channel already registered under the new ID. Without this,
            // createNotificationChannel below would update the existing channel and leave its
            // sound and vibration unchanged instead of applying the settings built here.
            deleteChannel(newChannelId)

            // The new ID is stored before the channel is registered, so the settings already point
            // at it when registration runs.
            preferencesHelper.fajrNotificationChannel = newChannelId
            notificationManager.createNotificationChannel(notifChannel)
        }
    }

    /**
     * Follows the same steps as replaceFajrChannel for sunrise but has no adhan branch.
     * "SILENT_NOTIFICATION_MODE" gives a silent channel, and any other criteria, including
     * "ADHAN_NOTIFICATION_MODE", gets the default sound and vibration.
     */
    fun replaceSunriseChannel(criteria: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("NotifChannelHelper", "Replace sunrise channel")

            val preferencesHelper = SalatTimeSetting
            val previousChannelId = preferencesHelper.sunriseNotificationChannel
            // Uses the same suffix rule as the Fajr ID, applied to the stored sunrise ID.
            var newChannelId: String = if (previousChannelId.isEmpty()) {
                "mukminSunriseNotifChannel_1"
            } else {
                deleteChannel(previousChannelId)
                val splitVal = previousChannelId.split("_")
                val tail = splitVal[1].toInt() + 1
                "${splitVal[0]}_$tail"
            }
            Log.d("NotifChannelHelper", newChannelId)

            val channelName = context.getString(R.string.notification_channel_sunrise)
            var notifChannel = createChannel(newChannelId, channelName)

            if (criteria == "SILENT_NOTIFICATION_MODE") {
                val channelNameFinal = context.getString(R.string.notification_channel_sunrise)
                notifChannel = createChannel(newChannelId, channelNameFinal, null, null, false, null)
            }
            Log.d("NotifChannelHelper", "Replace sunrise channel with ID $newChannelId")
            // Removes any leftover channel under the new ID so the sunrise settings built above
            // take effect on registration.
            deleteChannel(newChannelId)

            preferencesHelper.sunriseNotificationChannel = newChannelId
            notificationManager.createNotificationChannel(notifChannel)
        }
    }

    /**
     * Follows the same steps as replaceFajrChannel for Dhuhr. It reads the adhan file from
     * dhuhrAdhanFilename and keeps the current ID in dhuhrNotificationChannel.
     */
    fun replaceDzuhurChannel(criteria: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("NotifChannelHelper", "Replace dzuhur channel")

            val preferencesHelper = SalatTimeSetting
            val previousChannelId = preferencesHelper.dhuhrNotificationChannel
            var newChannelId: String = if (previousChannelId.isEmpty()) {
                "mukminDzuhurNotifChannel_1"
            } else {
                deleteChannel(previousChannelId)
                val splitVal = previousChannelId.split("_")
                val tail = splitVal[1].toInt() + 1
                "${splitVal[0]}_$tail"
            }
            Log.d("NotifChannelHelper", newChannelId)

            val channelName = context.getString(R.string.notification_channel_dzuhur)
            var notifChannel = createChannel(newChannelId, channelName)

            if (criteria == "SILENT_NOTIFICATION_MODE") {
                val channelNameFinal = context.getString(R.string.notification_channel_dzuhur)
                notifChannel = createChannel(newChannelId, channelNameFinal, null, null, false, null)
            } else if (criteria == "ADHAN_NOTIFICATION_MODE") {
                val adhanFilename = preferencesHelper.dhuhrAdhanFilename
                // An empty filename or a null lookup falls back to the default notification sound.
                val soundUri = if (adhanFilename.isNotEmpty()) {
                    AdhanFiles.getAdhanUri(adhanFilename)
                } else {
                    null
                } ?: defaultSoundUri

                val audioAttributes = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
                val channelNameFinal = context.getString(R.string.notification_channel_dzuhur)
                notifChannel = createChannel(newChannelId, channelNameFinal, soundUri, audioAttributes, true, longArrayOf(1000, 1000, 1000, 1000, 1000))
            }
            Log.d("NotifChannelHelper", "Replace dzuhur channel with ID $newChannelId")
            deleteChannel(newChannelId)

            preferencesHelper.dhuhrNotificationChannel = newChannelId
            notificationManager.createNotificationChannel(notifChannel)
        }
    }

    /**
     * Follows the same steps as replaceFajrChannel for Asr. It reads the adhan file from
     * asrAdhanFilename and keeps the current ID in asrNotificationChannel.
     */
    fun replaceAsharChannel(criteria: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("NotifChannelHelper", "Replace ashar channel")

            val preferencesHelper = SalatTimeSetting
            val previousChannelId = preferencesHelper.asrNotificationChannel
            var newChannelId: String = if (previousChannelId.isEmpty()) {
                "mukminAsharNotifChannel_1"
            } else {
                deleteChannel(previousChannelId)
                val splitVal = previousChannelId.split("_")
                val tail = splitVal[1].toInt() + 1
                "${splitVal[0]}_$tail"
            }
            Log.d("NotifChannelHelper", newChannelId)

            val channelName = context.getString(R.string.notification_channel_ashar)
            var notifChannel = createChannel(newChannelId, channelName)

            if (criteria == "SILENT_NOTIFICATION_MODE") {
                val channelNameFinal = context.getString(R.string.notification_channel_ashar)
                notifChannel = createChannel(newChannelId, channelNameFinal, null, null, false, null)
            } else if (criteria == "ADHAN_NOTIFICATION_MODE") {
                val adhanFilename = preferencesHelper.asrAdhanFilename
                // An empty filename or a null lookup falls back to the default notification sound.
                val soundUri = if (adhanFilename.isNotEmpty()) {
                    AdhanFiles.getAdhanUri(adhanFilename)
                } else {
                    null
                } ?: defaultSoundUri

                val audioAttributes = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
                val channelNameFinal = context.getString(R.string.notification_channel_ashar)
                notifChannel = createChannel(newChannelId, channelNameFinal, soundUri, audioAttributes, true, longArrayOf(1000, 1000, 1000, 1000, 1000))
            }
            Log.d("NotifChannelHelper", "Replace ashar channel with ID $newChannelId")
            deleteChannel(newChannelId)

            preferencesHelper.asrNotificationChannel = newChannelId
            notificationManager.createNotificationChannel(notifChannel)
        }
    }

    /**
     * Follows the same steps as replaceFajrChannel for Maghrib. It reads the adhan file from
     * maghribAdhanFilename and keeps the current ID in maghribNotificationChannel.
     */
    fun replaceMaghribChannel(criteria: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("NotifChannelHelper", "Replace maghrib channel")

            val preferencesHelper = SalatTimeSetting
            val previousChannelId = preferencesHelper.maghribNotificationChannel
            var newChannelId: String = if (previousChannelId.isEmpty()) {
                "mukminMaghribNotifChannel_1"
            } else {
                deleteChannel(previousChannelId)
                val splitVal = previousChannelId.split("_")
                val tail = splitVal[1].toInt() + 1
                "${splitVal[0]}_$tail"
            }
            Log.d("NotifChannelHelper", newChannelId)

            val channelName = context.getString(R.string.notification_channel_maghrib)
            var notifChannel = createChannel(newChannelId, channelName)

            if (criteria == "SILENT_NOTIFICATION_MODE") {
                val channelNameFinal = context.getString(R.string.notification_channel_maghrib)
                notifChannel = createChannel(newChannelId, channelNameFinal, null, null, false, null)
            } else if (criteria == "ADHAN_NOTIFICATION_MODE") {
                val adhanFilename = preferencesHelper.maghribAdhanFilename
                // An empty filename or a null lookup falls back to the default notification sound.
                val soundUri = if (adhanFilename.isNotEmpty()) {
                    AdhanFiles.getAdhanUri(adhanFilename)
                } else {
                    null
                } ?: defaultSoundUri

                val audioAttributes = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
                val channelNameFinal = context.getString(R.string.notification_channel_maghrib)
                notifChannel = createChannel(newChannelId, channelNameFinal, soundUri, audioAttributes, true, longArrayOf(1000, 1000, 1000, 1000, 1000))
            }
            Log.d("NotifChannelHelper", "Replace maghrib channel with ID $newChannelId")
            deleteChannel(newChannelId)

            preferencesHelper.maghribNotificationChannel = newChannelId
            notificationManager.createNotificationChannel(notifChannel)
        }
    }

    /**
     * Follows the same steps as replaceFajrChannel for Isha. It reads the adhan file from
     * ishaAdhanFilename and keeps the current ID in ishaNotificationChannel.
     */
    fun replaceIsyaChannel(criteria: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("NotifChannelHelper", "Replace isya channel")

            val preferencesHelper = SalatTimeSetting
            val previousChannelId = preferencesHelper.ishaNotificationChannel
            var newChannelId: String = if (previousChannelId.isEmpty()) {
                "mukminIsyaNotifChannel_1"
            } else {
                deleteChannel(previousChannelId)
                val splitVal = previousChannelId.split("_")
                val tail = splitVal[1].toInt() + 1
                "${splitVal[0]}_$tail"
            }
            Log.d("NotifChannelHelper", newChannelId)

            val channelName = context.getString(R.string.notification_channel_isya)
            var notifChannel = createChannel(newChannelId, channelName)

            if (criteria == "SILENT_NOTIFICATION_MODE") {
                val channelNameFinal = context.getString(R.string.notification_channel_isya)
                notifChannel = createChannel(newChannelId, channelNameFinal, null, null, false, null)
            } else if (criteria == "ADHAN_NOTIFICATION_MODE") {
                val adhanFilename = preferencesHelper.ishaAdhanFilename
                // An empty filename or a null lookup falls back to the default notification sound.
                val soundUri = if (adhanFilename.isNotEmpty()) {
                    AdhanFiles.getAdhanUri(adhanFilename)
                } else {
                    null
                } ?: defaultSoundUri

                val audioAttributes = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
                val channelNameFinal = context.getString(R.string.notification_channel_isya)
                notifChannel = createChannel(newChannelId, channelNameFinal, soundUri, audioAttributes, true, longArrayOf(1000, 1000, 1000, 1000, 1000))
            }
            Log.d("NotifChannelHelper", "Replace isya channel with ID $newChannelId")
            deleteChannel(newChannelId)

            preferencesHelper.ishaNotificationChannel = newChannelId
            notificationManager.createNotificationChannel(notifChannel)
        }
    }

    /**
     * Follows the same steps as replaceSunriseChannel for imsak: only silent mode changes the
     * channel, and every other criteria value gets the default sound and vibration.
     */
    fun replaceImsakChannel(criteria: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("NotifChannelHelper", "Replace imsak channel")

            val preferencesHelper = SalatTimeSetting
            val previousChannelId = preferencesHelper.imsakNotificationChannel
            var newChannelId: String = if (previousChannelId.isEmpty()) {
                "mukminImsakNotifChannel_1"
            } else {
                deleteChannel(previousChannelId)
                val splitVal = previousChannelId.split("_")
                val tail = splitVal[1].toInt() + 1
                "${splitVal[0]}_$tail"
            }
            Log.d("NotifChannelHelper", newChannelId)

            val channelName = context.getString(R.string.notification_channel_imsak)
            var notifChannel = createChannel(newChannelId, channelName)

            if (criteria == "SILENT_NOTIFICATION_MODE") {
                val channelNameFinal = context.getString(R.string.notification_channel_imsak)
                notifChannel = createChannel(newChannelId, channelNameFinal, null, null, false, null)
            }
            Log.d("NotifChannelHelper", "Replace imsak channel with ID $newChannelId")
            deleteChannel(newChannelId)

            preferencesHelper.imsakNotificationChannel = newChannelId
            notificationManager.createNotificationChannel(notifChannel)
        }
    }
}

package app.download.util

/**
 * Made by PrayerTimeScheduler.scheduleNextAlarm before it sets the alarm; the scheduling itself
 * (AlarmManager, exact and allowed while idle) is done there, so this holds no state of its own.
 */
class AlarmHelper

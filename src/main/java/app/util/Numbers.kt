package app.util

import android.content.res.Resources

// Unit and number formatting helpers.

/** Converts [dp] density-independent pixels to pixels for [resources]' screen density. */
fun dpToPx(dp: Int, resources: Resources): Int = Math.round(dp * resources.displayMetrics.density)

@JvmName("intDpToPx") // the JVM name dpToPx(int, Resources) is the plain function's
fun Int.dpToPx(resources: Resources): Int = dpToPx(this, resources)

/** dp to px with the device's (system) display density. */
fun Int.dpToPx(): Int = dpToPx(this, Resources.getSystem())

/**
 * Property form with the system resources' density, not the activity's, e.g. 16.dpToPx.
 */
val Int.dpToPx: Int
    get() = dpToPx(this, Resources.getSystem())

/**
 * Same as dpToPx(this, resources).
 */
fun Int.dp(resources: Resources): Int = dpToPx(this, resources)

/** The number with at least two digits, zero-padded: 7 -> "07", 12 -> "12". */
fun Int.twoDigits(): String = toString().padStart(2, '0')

/**
 * Same as twoDigits().
 */
fun Int.asTwoDigitString(): String = twoDigits()

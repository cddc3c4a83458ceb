package app.util

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

// View and toolbar helpers shared by every screen (the call forms the screens use).

/** Takes the view out of the layout (GONE). */
fun View.hide() {
    visibility = View.GONE
}

/** Shows the view (VISIBLE). */
fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view but keeps its space (INVISIBLE). */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Alias of hide(): GONE, not INVISIBLE.
 */
fun View.gone() = hide()

/**
 * Alias of show().
 */
fun View.visible() = show()

/**
 * Same as hide(): the progress bar gives up its space.
 */
fun ProgressBar.hideProgress() = hide()

/**
 * Makes [toolbar] the activity's action bar without its default title (the layouts carry their own
 * title views) and with the back arrow; each screen sets the arrow's click listener itself.
 */
fun AppCompatActivity.setupToolbar(toolbar: Toolbar) {
    // setSupportActionBar comes first, because supportActionBar is null until a toolbar is set.
    setSupportActionBar(toolbar)
    supportActionBar?.apply {
        setDisplayShowTitleEnabled(false)
        setDisplayHomeAsUpEnabled(true)
    }
}

/**
 * Only sets up the toolbar, as setupToolbar does.
 */
fun AppCompatActivity.setup(toolbar: Toolbar) = setupToolbar(toolbar)

/**
 * Only sets up the toolbar, as setupToolbar does.
 */
fun AppCompatActivity.applyAppFont(toolbar: Toolbar) = setupToolbar(toolbar)

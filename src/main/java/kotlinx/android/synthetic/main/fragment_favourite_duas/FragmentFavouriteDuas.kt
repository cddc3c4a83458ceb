// The views of layout fragment_favourite_duas, as kotlin-android-extensions named them (null
// while the fragment has no view).
package kotlinx.android.synthetic.main.fragment_favourite_duas

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import id.mukmin.muslimapp.R
import kotlinx.android.synthetic.main.ContentFragmentViews

/**
 * Each property calls ContentFragmentViews.find on every read, so the view is looked up again in
 * the fragment's current view and never cached. With no declared type the result keeps Java's
 * platform type, and callers may use . or ?. on it.
 */
val Fragment.favouriteDuaSwipeRefresh get() = ContentFragmentViews.find<SwipeRefreshLayout>(this, R.id.favouriteDuaSwipeRefresh)
val Fragment.favouriteDuaRv get() = ContentFragmentViews.find<RecyclerView>(this, R.id.favouriteDuaRv)
/**
 * These five empty-state names and their R.id values are declared identically in the
 * fragment_favourite_quran package, so one Kotlin file that imports both packages' properties gets
 * an ambiguity.
 */
val Fragment.favouriteEmptyContainer get() = ContentFragmentViews.find<ConstraintLayout>(this, R.id.favouriteEmptyContainer)
val Fragment.favouriteEmptyTvTitle get() = ContentFragmentViews.find<AppCompatTextView>(this, R.id.favouriteEmptyTvTitle)
val Fragment.favouriteEmptyTvSubtitle get() = ContentFragmentViews.find<AppCompatTextView>(this, R.id.favouriteEmptyTvSubtitle)
val Fragment.favouriteEmptyTvSubtitle2 get() = ContentFragmentViews.find<AppCompatTextView>(this, R.id.favouriteEmptyTvSubtitle2)
val Fragment.favouriteEmptyBtnLoginRegister get() = ContentFragmentViews.find<MaterialButton>(this, R.id.favouriteEmptyBtnLoginRegister)

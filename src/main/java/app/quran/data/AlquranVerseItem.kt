/*
 * Describes one row of a FastAdapter verse list, either a sura header or a single verse, and the
 * typeHolder value picks which. The type, layoutRes and getViewHolder members all branch on that
 * same value, so the adapter pairs each layout with the holder that looks up its view ids. Both
 * holders fill their views in bindView and clear text in unbindView. VerseHolder reads
 * QuranSetting on every bind, so a settings change appears once rows are rebound.
 */
package app.quran.data

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.util.dpToPx
import app.util.hide
import app.util.show
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import id.selnenor.muslimapp.model.firestore.Surah
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting
import id.mukmin.muslimapp.R
import java.text.NumberFormat
import java.util.Locale

/**
 * As a data class, equality and hashCode use every constructor value, including the fragment and
 * the Surah object, so two items match only when all of these are equal.
 */
data class AlquranVerseItem(
    private val fragment: Fragment,
    private val id: String,
    var verseArab: String,
    var verseRead: String,
    var verseMeans: String,
    @JvmField var number: Int = 0,
    @JvmField var isFavorite: Boolean = false,
    @JvmField var dataObject: Surah,
    @JvmField var suraId: Int = 0,
    private val typeHolder: Int,
    var infoSura1: String,
    var infoSura2: String,
    var juzId: Int = 0
) : AbstractItem<AlquranVerseItem.BaseVerseHolder>() {

    /** The verse id (ayat_table id), which is also the favourite document's id. */
    @JvmField val verseId: String = id

    /**
     * FastAdapter uses this as the view type, so header rows and verse rows are recycled through
     * separate holder pools.
     */
    override val type: Int get() {
        return typeHolder
    }

    override val layoutRes: Int get() {
        return if (typeHolder == R.id.header_verse_item) R.layout.item_header_verse_quran else R.layout.item_verse_alquran
    }

    /**
     * Uses the same header test as layoutRes, so each holder receives the layout whose views it
     * finds.
     */
    override fun getViewHolder(v: View): BaseVerseHolder {
        return if (typeHolder == R.id.header_verse_item) {
            HeaderVerseHolder(v)
        } else {
            VerseHolder(v)
        }
    }

    class HeaderVerseHolder(itemView: View) : BaseVerseHolder(itemView) {

        private val textSuraInfo1 = itemView.findViewById<AppCompatTextView>(R.id.textViewSuraInfo)
        private val textSuraInfo2 = itemView.findViewById<AppCompatTextView>(R.id.textViewSuraInfo2)
        private val textOpeningVerse = itemView.findViewById<AppCompatTextView>(R.id.textViewOpeningVerse)

        /**
         * Runs on every bind. For suras 1 and 9 it also gives the fragment's verse list 8dp of
         * bottom padding. That lookup needs the fragment's view to exist and to contain that list,
         * because the cast does not accept null.
         */
        override fun bindView(item: AlquranVerseItem, payloads: List<Any>) {
            textSuraInfo1.text = item.infoSura1
            textSuraInfo2.text = item.infoSura2

            // Suras 1 and 9 get no opening verse line
            if (item.suraId == 1 || item.suraId == 9) {
                (item.fragment.view?.findViewById<View>(R.id.quranListAyatRvQuran) as RecyclerView)
                    .setPadding(0, 0, 0, 8.dpToPx(item.fragment.resources))

                textOpeningVerse.visibility = View.GONE
            } else {
                // Any other sura id, 0 included, shows the line. VISIBLE is set again because a
                // recycled holder may have been hidden by an earlier sura 1 or 9 bind.
                textOpeningVerse.visibility = View.VISIBLE
                textOpeningVerse.text = "\ufdfd"
            }
        }

        override fun unbindView(item: AlquranVerseItem) {
            textOpeningVerse.text = null
            textSuraInfo1.text = null
            textSuraInfo2.text = null
        }
    }

    /**
     * Binds one verse row and applies size and visibility settings on each bind, so a recycled row
     * does not keep an earlier row's state.
     */
    class VerseHolder(itemView: View) : BaseVerseHolder(itemView) {

        private val textNumber = itemView.findViewById<AppCompatTextView>(R.id.quranVerseItemTvNumber)
        private val textArabic = itemView.findViewById<AppCompatTextView>(R.id.quranVerseItemTvAyatArabic)
        private val textTransliteration = itemView.findViewById<AppCompatTextView>(R.id.quranVerseItemTvTransliteration)
        private val textTranslation = itemView.findViewById<AppCompatTextView>(R.id.quranVerseItemTvTranslation)
        private val ivBookmarked = itemView.findViewById<AppCompatImageView>(R.id.quranVerseItemIvBookmarked)
        private val container = itemView.findViewById<ConstraintLayout>(R.id.quranVerseItemContainer)

        override fun bindView(item: AlquranVerseItem, payloads: List<Any>) {
            // Odd numbers get the tinted background and even numbers get white, which stripes the
            // list. For example, 3 % 2 = 1 gives tinted and 4 % 2 = 0 gives white. A negative
            // number such as -3 gives -1, so it is also tinted.
            if (item.number % 2 != 0) {
                container.setBackgroundColor(Color.parseColor("#fcfaed"))
            } else {
                container.setBackgroundColor(Color.parseColor("#ffffff"))
            }

            val quranSetting = QuranSetting

            // When enabled, the number goes through the ar-EG locale's NumberFormat, so its digits
            // follow that locale. Otherwise plain toString digits are used.
            if (quranSetting.quranShowArabicNumber) {
                textNumber.text = item.number.toString()
                textNumber.text = NumberFormat.getInstance(Locale("ar", "EG")).format(item.number)
            } else {
                textNumber.text = item.number.toString()
            }

            textArabic.textSize = quranSetting.fontSizeArabic
            // A font size is applied only while its text is shown, so a hidden text keeps its last
            // size.
            if (quranSetting.quranShowTranslation) {
                textTranslation.textSize = quranSetting.fontSizeTranslation
                textTranslation.visibility = View.VISIBLE
            } else {
                textTranslation.visibility = View.GONE
            }

            if (quranSetting.quranShowTransliteration) {
                textTransliteration.textSize = quranSetting.fontSizeTransliteration
                textTransliteration.visibility = View.VISIBLE
            } else {
                textTransliteration.visibility = View.GONE
            }

            textArabic.text = item.verseArab
            textTransliteration.text = item.verseRead
            textTranslation.text = item.verseMeans

            // Both branches are needed, or a bookmark icon left by an earlier favourite row would
            // stay on a recycled holder.
            if (item.isFavorite) {
                ivBookmarked.show()
            } else {
                ivBookmarked.hide()
            }
        }

        /**
         * The number, background and bookmark icon are left alone, since bindView sets them again.
         */
        override fun unbindView(item: AlquranVerseItem) {
            textArabic.text = null
            textTransliteration.text = null
            textTranslation.text = null
        }
    }

    abstract class BaseVerseHolder(itemView: View) : FastAdapter.ViewHolder<AlquranVerseItem>(itemView)
}

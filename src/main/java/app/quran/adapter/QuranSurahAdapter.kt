/*
 * Shows surahs in a RecyclerView, one row per QuranSurahItem, with caller-supplied callbacks for
 * tapping a row, downloading its audio and playing it. onCreateViewHolder inflates the row and
 * stores the parent's context. onBindViewHolder uses that context to build localized captions,
 * then shows either the download or the play button according to audioDownloaded.
 */
package app.quran.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils
import id.mukmin.muslimapp.R

class QuranSurahAdapter(private val items: List<QuranSurahItem>, private val onItemClick : (QuranSurahItem, Int) -> Unit,
    private val onDownloadAudio : (QuranSurahItem, Int) -> Unit, private val onPlayAudio : (QuranSurahItem, Int) -> Unit)
    : RecyclerView.Adapter<QuranSurahAdapter.SurahViewHolder>() {

    /**
     * Used by onBindViewHolder for string resources and set in onCreateViewHolder, which
     * RecyclerView runs before binding the holder it creates.
     */
    private lateinit var mContext: Context

    class SurahViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SurahViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.setOnClickListener(SurahClickListener(onItemClick, item, holder))
        with(holder.itemView) {
            findViewById<AppCompatTextView>(R.id.quranListSurahItemTvNumber).text = item.order.toString()
            findViewById<AppCompatTextView>(R.id.quranListSurahItemTvNameLatin).text = item.surahNameLatin
            // Only the exact value "Meccan" gets the Meccan label, and any other type, empty
            // included, is shown as Medinan. For example, type "Meccan" with 7 verses gives the
            // meccan string, a dash, 7 and the ayat caption.
            val additionalText = if (item.surahType == "Meccan") {
                "${mContext.getString(R.string.meccan)} - ${item.surahVerseCount} ${mContext.getString(R.string.ayat_caption)}"
            } else {
                "${mContext.getString(R.string.medinan)} - ${item.surahVerseCount} ${mContext.getString(R.string.ayat_caption)}"
            }
            findViewById<AppCompatTextView>(R.id.quranListSurahItemTvAyat).text = additionalText
            findViewById<AppCompatTextView>(R.id.quranListSurahItemNameArabic).text = item.surahName
            // Downloaded surahs offer playback, the others offer a download
            if (item.audioDownloaded) {
                // Both icons are set on every bind because a recycled row may still show the other
                // state.
                ViewUtils.hide(findViewById<AppCompatImageView>(R.id.quranListSurahItemIvDownload))
                ViewUtils.show(findViewById<AppCompatImageView>(R.id.quranListSurahItemIvPlay))
                findViewById<AppCompatImageView>(R.id.quranListSurahItemIvPlay).setOnClickListener(PlayAudioClickListener(onPlayAudio, item, holder))
            } else {
                ViewUtils.show(findViewById<AppCompatImageView>(R.id.quranListSurahItemIvDownload))
                ViewUtils.hide(findViewById<AppCompatImageView>(R.id.quranListSurahItemIvPlay))
                findViewById<AppCompatImageView>(R.id.quranListSurahItemIvDownload).setOnClickListener(DownloadAudioClickListener(onDownloadAudio, item, holder))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurahViewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_quran_list_surah, parent, false)
        return SurahViewHolder(view)
    }

}

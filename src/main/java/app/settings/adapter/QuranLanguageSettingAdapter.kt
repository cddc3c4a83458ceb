/*
 * Lists Quran translations in a RecyclerView, one row per QuranTranslationSettingItem.
 * onCreateViewHolder inflates the row and saves the parent's context. onBindViewHolder needs that
 * context to look up language names, so a row must be created before any bind. Each bind maps the
 * item to a flag, title and version, and picks which icon to show from its downloaded and selected
 * flags. It then wires the row click and the delete icon to the two callbacks.
 */
package app.settings.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.util.hide
import app.util.show
import id.mukmin.muslimapp.R

class QuranLanguageSettingAdapter(
    val listSettingItem: List<QuranTranslationSettingItem>,
    val onItemClick: (QuranTranslationSettingItem, Int) -> Unit,
    val onItemDelete: (QuranTranslationSettingItem, Int) -> Unit
) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var mContext: Context

    override fun getItemCount(): Int = listSettingItem.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as QuranLanguageSetttingViewHolder
        val ctx = mContext
        listSettingItem[position].let {
            val onClick = onItemClick
            val onDelete = onItemDelete

            // These start empty, so a languageCode that matches neither branch gives a row with a
            // blank flag, title and subtitle.
            var languageName = ""
            var languageFlag = ""
            var version = ""
            when {
                // The code is compared with whole display names, so "English" matches but "en"
                // gets the empty defaults.
                it.languageCode.equals("Bahasa Indonesia") -> {
                    languageName = ctx.getString(R.string.language_bahasa)
                    version = it.version
                    // Indonesian flag emoji
                    languageFlag = "\uD83C\uDDEE\uD83C\uDDE9"
                }
                it.languageCode.equals("English") -> {
                    languageName = ctx.getString(R.string.language_english)
                    version = it.version
                    // British flag emoji
                    languageFlag = "\uD83C\uDDEC\uD83C\uDDE7"
                }
            }

            holder.itemView.findViewById<AppCompatTextView>(R.id.itemQuranLanguageSettingTvFlag).text = languageFlag
            holder.itemView.findViewById<AppCompatTextView>(R.id.itemQuranLanguageSettingTvTitle).text = languageName
            holder.itemView.findViewById<AppCompatTextView>(R.id.itemQuranLanguageSettingTvSubtitle).text = version
            // Both icons are hidden first because a recycled row may still show the icons of its
            // previous item.
            holder.itemView.findViewById<AppCompatImageView>(R.id.itemQuranLanguageSettingIvSelected).hide()
            holder.itemView.findViewById<AppCompatImageView>(R.id.itemQuranLanguageSettingIvDelete).hide()


            // Not downloaded shows neither icon. Downloaded and selected shows only the check
            // icon. Downloaded and not selected shows only the delete icon.
            if (it.downloaded) {
                if (it.selected) {
                    holder.itemView.findViewById<AppCompatImageView>(R.id.itemQuranLanguageSettingIvSelected).show()
                } else {
                    holder.itemView.findViewById<AppCompatImageView>(R.id.itemQuranLanguageSettingIvDelete).show()
                }
            }

            // The listeners are rebuilt on every bind, so each one captures the item this holder
            // now shows.
            holder.itemView.setOnClickListener(SettingItemClickListener(onClick, it, holder))
            holder.itemView.findViewById<AppCompatImageView>(R.id.itemQuranLanguageSettingIvDelete).setOnClickListener(SettingItemDeleteListener(onDelete, it, holder))
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        return QuranLanguageSetttingViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_quran_translation_setting, parent, false))
    }

    class QuranLanguageSetttingViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}

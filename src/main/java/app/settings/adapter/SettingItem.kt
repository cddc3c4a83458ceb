/*
 * Defines a FastAdapter row for a settings list, with a title, an optional icon and a status icon.
 * FastAdapter builds SettingItemHolder from layoutRes through getViewHolder. It calls bindView to
 * fill the row from the item and unbindView to reset the row before reuse. The status icon depends
 * on isSelected. For items whose data is a SettingListActivity setting type, it also depends on
 * whether QuranFileManager reports the title as downloaded.
 */
package app.settings.adapter

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.download.QuranFileManager
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity
import id.mukmin.muslimapp.R

class SettingItem(context: Context,
                  val title: String,
                  val data: Any? = null,
                  @DrawableRes val iconRes: Int? = null) : AbstractItem<SettingItem.SettingItemHolder>() {

    /**
     * The id that tells FastAdapter which row kind this is; every SettingItem shares it.
     */
    override val type: Int get() = R.id.setting_item

    override val layoutRes: Int get() = R.layout.item_setting

    override fun getViewHolder(v: View): SettingItemHolder = SettingItemHolder(v)

    class SettingItemHolder(itemView: View) : FastAdapter.ViewHolder<SettingItem>(itemView) {
        val titleView: AppCompatTextView =
                itemView.findViewById(R.id.textViewTitleSettingItem)
        val checkedView: AppCompatImageView =
                itemView.findViewById(R.id.imageViewCheckedSettingItem)
        val iconView: AppCompatImageView =
                itemView.findViewById(R.id.imageViewHeadingIconItemSetting)

        override fun bindView(item: SettingItem, payloads: List<Any>) {
            with(item) {
                // Icons are loaded and cleared through Glide so a recycled holder does not keep
                // the previous item's image. With no iconRes, the view collapses with GONE.
                if (iconRes != null) {
                    Glide.with(itemView).load(iconRes).into(iconView)
                    iconView.visibility = View.VISIBLE
                } else {
                    Glide.with(itemView).clear(iconView)
                    iconView.visibility = View.GONE
                }

                when {
                    // For setting-type items, downloaded and selected shows the check icon, and
                    // downloaded but unselected shows the trash icon. If the item is not
                    // downloaded, the status icon is hidden even when it is selected.
                    data != null && data is SettingListActivity.Companion.SettingType ->
                        if (QuranFileManager.isDownloaded(this.title, data)) {
                            when {
                                isSelected -> {
                                    checkedView.visibility = View.VISIBLE
                                    checkedView.setImageResource(R.drawable.ic_action_check_purple)
                                }
                                else -> {
                                    checkedView.visibility = View.VISIBLE
                                    checkedView.setImageResource(R.drawable.ic_trash)
                                }
                            }
                        } else {
                            checkedView.visibility = View.INVISIBLE
                        }
                    // Any other item shows the check icon only when it is selected; otherwise
                    // INVISIBLE keeps the icon's space in the layout.
                    isSelected -> {
                        checkedView.visibility = View.VISIBLE
                        checkedView.setImageResource(R.drawable.ic_action_check_purple)
                    }
                    else -> checkedView.visibility = View.INVISIBLE
                }
                titleView.text = title
            }
        }

        // Clears the title and image; bindView sets the status icon's visibility again on every
        // branch.
        override fun unbindView(item: SettingItem) {
            item.apply {
                checkedView.visibility = View.GONE
                titleView.text = null
                Glide.with(itemView).clear(iconView)
                iconView.visibility = View.GONE
            }
        }
    }
}

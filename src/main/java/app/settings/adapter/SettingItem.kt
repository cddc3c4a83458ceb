package app.settings.adapter

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.download.QuranFileManager
import e.b.a.c_2
import e.g.a.b_2
import e.g.a.n.a
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity
import id.mukmin.muslimapp.R

class SettingItem(context: Context,
                  val title: String,
                  val data: Any? = null,
                  @DrawableRes val iconRes: Int? = null) : a<SettingItem.SettingItemHolder>() {

    override fun a(): Int = R.id.setting_item

    override fun b(): Int = R.layout.item_setting

    override fun k(v: View): SettingItemHolder = SettingItemHolder(v)

    class SettingItemHolder(itemView: View) : b_2.b_3<SettingItem>(itemView) {
        val titleView: AppCompatTextView =
                itemView.findViewById(R.id.textViewTitleSettingItem)
        val checkedView: AppCompatImageView =
                itemView.findViewById(R.id.imageViewCheckedSettingItem)
        val iconView: AppCompatImageView =
                itemView.findViewById(R.id.imageViewHeadingIconItemSetting)

        override fun x(item: SettingItem, payloads: List<Any>) {
            with(item) {
                if (iconRes != null) {
                    c_2.f(itemView).m(iconRes).x(iconView)
                    iconView.visibility = View.VISIBLE
                } else {
                    c_2.f(itemView).j(iconView)
                    iconView.visibility = View.GONE
                }

                when {
                    data != null && data is SettingListActivity.Companion.SettingType ->
                        if (QuranFileManager.isDownloaded(this.title, data)) {
                            when {
                                c -> {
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
                    c -> {
                        checkedView.visibility = View.VISIBLE
                        checkedView.setImageResource(R.drawable.ic_action_check_purple)
                    }
                    else -> checkedView.visibility = View.INVISIBLE
                }
                titleView.text = title
            }
        }

        override fun y(item: SettingItem) {
            item.apply {
                checkedView.visibility = View.GONE
                titleView.text = null
                c_2.f(itemView).j(iconView)
                iconView.visibility = View.GONE
            }
        }
    }
}

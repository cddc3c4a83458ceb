/*
 * Shows font options as radio-button rows in a RecyclerView. onCreateViewHolder inflates each row
 * and stores the parent's context. onBindViewHolder fills the row's radio button from the matching
 * FontSettingItem, then attaches a FontOptionListener built from onOptionChange, that item and the
 * holder.
 */
package app.settings.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import id.mukmin.muslimapp.R

class FontSettingAdapter(val fontSettingItem: List<FontSettingItem>,
                         val onOptionChange: (option: Float, position: Int) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context

    override fun getItemCount(): Int = fontSettingItem.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder is the only source of holders and returns a
        // FontSettingViewHolder for every viewType.
        holder as FontSettingViewHolder
        fontSettingItem[position].let { setting ->
            val onChange = onOptionChange

            holder.itemView.findViewById<AppCompatRadioButton>(R.id.itemFontSettingRb).apply {
                setOnCheckedChangeListener(null) // the recycled row's listener is for its old item
                // This assignment runs while no listener is attached, so restoring the checked
                // state does not fire a callback.
                isChecked = setting.selected
                text = setting.name
                setOnCheckedChangeListener(FontOptionListener(onChange, setting, holder))
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return FontSettingViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_font_setting, parent, false))
    }

    class FontSettingViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}

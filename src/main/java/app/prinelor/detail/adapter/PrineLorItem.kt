/*
 * Shows one prayer list entry as a FastAdapter row with a title, a description and a remote image.
 * getViewHolder wraps each inflated item_daily_dua layout, bindView fills the texts and starts a
 * Glide load of imageUrl, and unbindView empties the texts and clears that Glide request.
 */
package app.prinelor.detail.adapter

import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import id.mukmin.muslimapp.R
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

data class PrineLorItem(
    val context: Context,
    val id: String,
    val imageUrl: String,
    val title: String,
    val description: String
) : AbstractItem<PrineLorItem.PrineLorViewHolder>() {
    override val type get() = R.id.daily_dua_item
    override val layoutRes get() = R.layout.item_daily_dua

    override fun getViewHolder(v: View): PrineLorViewHolder {
        return PrineLorViewHolder(v)
    }

    class PrineLorViewHolder(itemView: View) : FastAdapter.ViewHolder<PrineLorItem>(itemView) {
        val titleView: AppCompatTextView = itemView.findViewById(R.id.textViewPrineLorTitle)
        val descView: AppCompatTextView = itemView.findViewById(R.id.textViewPrineLorDesc)
        val imageView: AppCompatImageView = itemView.findViewById(R.id.imageViewPrineLor)

        override fun bindView(item: PrineLorItem, payloads: List<Any>) {
            titleView.text = item.title
            descView.text = item.description

            // Tying the request to itemView means a later load into the same recycled ImageView
            // replaces this one.
            Glide.with(itemView).load(item.imageUrl).into(imageView)
        }

        override fun unbindView(item: PrineLorItem) {
            titleView.text = null
            descView.text = null
            // Clearing cancels any pending load and releases the image, so a recycled row does not
            // briefly show the previous entry's picture.
            Glide.with(itemView).clear(imageView)
        }
    }
}

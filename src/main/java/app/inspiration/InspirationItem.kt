/*
 * Models one inspiration image for a FastAdapter list: the adapter reads type and layoutRes to
 * inflate item_inspiration, wraps the view in InspirationViewHolder, and that holder loads and
 * clears the image with Glide.
 */
package app.inspiration

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import id.mukmin.muslimapp.R

data class InspirationItem(
    val context: Context,
    val id: String,
    val imageUrl: String,
    val title: String
) : AbstractItem<InspirationItem.InspirationViewHolder>() {

    override val type: Int get() {
        return R.id.inspiration_item
    }

    override fun getViewHolder(v: View): InspirationViewHolder {
        return InspirationViewHolder(v)
    }

    override val layoutRes: Int get() {
        return R.layout.item_inspiration
    }

    class InspirationViewHolder(itemView: View) : FastAdapter.ViewHolder<InspirationItem>(itemView) {
        val imageView: AppCompatImageView = itemView.findViewById(R.id.imageViewInspirationItem)


        override fun bindView(item: InspirationItem, payloads: List<Any>) {
            // Only imageUrl is bound to the view; id and title are carried by the item but never
            // displayed here.
            Glide.with(item.context).load(item.imageUrl).into(imageView)
        }

        override fun unbindView(item: InspirationItem) {
            // Clearing on unbind cancels any pending load, so a recycled holder never shows the
            // previous item's image.
            Glide.with(item.context).clear(imageView)
        }
    }
}

/*
 * FastAdapter list item that shows an image, a title and a description in
 * R.layout.item_sholat_guide. Its nested holder fills the views in bindView and empties them in
 * unbindView when FastAdapter recycles the row.
 */
package app.valdavo.list

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import id.mukmin.muslimapp.R

class ValdaVoItem(
    context: Context,

    val id: String, val imageUrl: String, val title: String, val description: String)
    : AbstractItem<ValdaVoItem.ValdaVoViewHolder>() {

    override val layoutRes: Int
        get() = R.layout.item_sholat_guide

    /**
     * FastAdapter uses this id as the view type, which keeps these rows apart from other item
     * kinds in the same adapter.
     */
    override val type: Int
        get() = R.id.sholat_guide_item


    override fun getViewHolder(v: View): ValdaVoViewHolder {
        return ValdaVoViewHolder(v)
    }

    class ValdaVoViewHolder(itemView: View): FastAdapter.ViewHolder<ValdaVoItem>(itemView) {
        private val titleView = itemView.findViewById<AppCompatTextView>(R.id.textViewValdaVoTitle)
        private val descriptionView = itemView.findViewById<AppCompatTextView>(R.id.textViewValdaVoDesc)
        private val imageView = itemView.findViewById<AppCompatImageView>(R.id.imageViewValdaVo)

        override fun bindView(item: ValdaVoItem, payloads: List<Any>) {
            titleView.text = item.title
            descriptionView.text = item.description
            // Unlike ValdaVoDetailItem, the image view is never hidden and a load is started for
            // every item. Glide.with(itemView) ties the request to the view's lifecycle.
            Glide.with(itemView)
                .load(item.imageUrl)
                .into(imageView)
        }

        override fun unbindView(item: ValdaVoItem) {
            titleView.text = null
            descriptionView.text = null
            // Cancels any pending request so a reused row does not show the previous item's image.
            Glide.with(itemView).clear(imageView)
        }
    }
}

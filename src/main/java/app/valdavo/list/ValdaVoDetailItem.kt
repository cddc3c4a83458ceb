/*
 * FastAdapter list item for one numbered detail entry. The item carries the data and a Markwon
 * renderer, and its nested view holder puts them into R.layout.item_sholat_guide_detail.
 * FastAdapter creates the holder through getViewHolder, calls bindView to fill in the number,
 * title, Markdown description and optional image, and calls unbindView when the row is recycled.
 */
package app.valdavo.list

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import io.noties.markwon.Markwon
import id.mukmin.muslimapp.R

/**
 * As a data class, equals and hashCode compare every constructor value, including context and
 * markwon.
 */
data class ValdaVoDetailItem(

    private val context: Context,

    val id: String = "",
    val title: String = "",
    val orderNumber: Int = 0,
    val description: String = "",
    val imageUrl: String = "",
    val markwon: Markwon? = null,
    val isAds: Boolean = false
): AbstractItem<ValdaVoDetailItem.ValdaVoDetailViewHolder>() {

    override val layoutRes: Int
        get() = R.layout.item_sholat_guide_detail

    override val type: Int
        get() = R.id.sholat_guide_detail_item


    override fun getViewHolder(v: View): ValdaVoDetailViewHolder {
        return ValdaVoDetailViewHolder(v)
    }

    class ValdaVoDetailViewHolder(itemView: View): FastAdapter.ViewHolder<ValdaVoDetailItem>(itemView) {
        private val orderNumberView = itemView.findViewById<AppCompatTextView>(R.id.textViewValdaVoDetailOrderNumber)
        private val titleView = itemView.findViewById<AppCompatTextView>(R.id.textViewValdaVoDetailTitle)
        private val descriptionView = itemView.findViewById<AppCompatTextView>(R.id.textViewValdaVoDetailDescription)
        private val imageView = itemView.findViewById<AppCompatImageView>(R.id.imageViewValdaVoDetail)

        override fun bindView(item: ValdaVoDetailItem, payloads: List<Any>) {
            // The number is shown as plain decimal text, for example 3 becomes "3".
            orderNumberView.text = item.orderNumber.toString()
            titleView.text = item.title
            item.markwon!!.setMarkdown(descriptionView, item.description)
            // An empty URL sets GONE so the image takes no space. The else branch sets VISIBLE
            // again because a recycled holder may still be GONE from an earlier item.
            if(item.imageUrl.isEmpty()) {
                imageView.visibility = View.GONE
            }
            else {
                imageView.visibility = View.VISIBLE
                Glide.with(itemView)
                    .load(item.imageUrl)
                    .into(imageView)
            }
        }

        override fun unbindView(item: ValdaVoDetailItem) {
            // Ad items skip this cleanup and keep their bound content.
            if(!item.isAds) {
                orderNumberView.text = null
                titleView.text = null
                descriptionView.text = null
                // Clearing cancels any pending load so the recycled row cannot receive this item's
                // image later.
                Glide.with(itemView).clear(imageView)
            }
        }
    }
}

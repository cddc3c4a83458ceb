/*
 * Describes one FastAdapter list entry with an image URL, title and description, shown in the
 * recommended-sura row layout. FastAdapter builds a QuadaZoViewHolder from each inflated row
 * through getViewHolder. The holder looks up its three views once and fills them in bindView,
 * loading the image with Glide. It empties them again in unbindView, so a recycled row never shows
 * the previous item's text or picture.
 */
package app.quadazo.ui

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.FastAdapter
import id.mukmin.muslimapp.R

data class QuadaZoItem(val context: Context, val id: String, val imageUrl: String, val title: String, val description: String): com.mikepenz.fastadapter.items.AbstractItem<QuadaZoItem.QuadaZoViewHolder>() {

  override fun getViewHolder(v: View): QuadaZoViewHolder {
    return QuadaZoViewHolder(v)
  }

  /**
   * A view id is reused as the item type, which FastAdapter uses to tell row kinds apart.
   */
  override val type: Int get() {
    return R.id.recommended_sura_item
  }

  override val layoutRes: Int get() {
    return R.layout.item_recommended_sura
  }


  class QuadaZoViewHolder(itemView: View) : FastAdapter.ViewHolder<QuadaZoItem>(itemView) {
    private val titleView: AppCompatTextView = itemView.findViewById(R.id.textViewQuadaZoTitle)
    private val descView: AppCompatTextView = itemView.findViewById(R.id.textViewQuadaZoDesc)
    private val imageView: AppCompatImageView = itemView.findViewById(R.id.imageViewQuadaZo)

    override fun bindView(item: QuadaZoItem, payloads: List<Any>) {
      titleView.text = item.title
      descView.text = item.description

      Glide.with(itemView).load(item.imageUrl).into(imageView)
    }

    override fun unbindView(item: QuadaZoItem) {
      titleView.text = null
      descView.text = null
      // Clearing also cancels any Glide load still in flight for this image view.
      Glide.with(itemView).clear(imageView)
    }
  }
}

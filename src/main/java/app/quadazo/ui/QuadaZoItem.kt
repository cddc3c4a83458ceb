package app.quadazo.ui

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import e.b.a.c_2
import e.g.a.b_2
import id.mukmin.muslimapp.R

data class QuadaZoItem(val context: Context, val id: String, val imageUrl: String, val title: String, val description: String): e.g.a.n.a<QuadaZoItem, QuadaZoItem.QuadaZoViewHolder>() {

  override fun k(v: View): QuadaZoViewHolder {
    return QuadaZoViewHolder(v)
  }

  override fun a(): Int {
    return R.id.recommended_sura_item
  }

  override fun b(): Int {
    return R.layout.item_recommended_sura
  }


  class QuadaZoViewHolder(itemView: View) : b_2.b_3<QuadaZoItem>(itemView) {
    private val titleView: AppCompatTextView = itemView.findViewById(R.id.textViewQuadaZoTitle)
    private val descView: AppCompatTextView = itemView.findViewById(R.id.textViewQuadaZoDesc)
    private val imageView: AppCompatImageView = itemView.findViewById(R.id.imageViewQuadaZo)

    override fun x(item: QuadaZoItem, payloads: MutableList<Any>) {
      titleView.text = item.title
      descView.text = item.description

      c_2.f(itemView).n(item.imageUrl).x(imageView)
    }

    override fun y(item: QuadaZoItem) {
      titleView.text = null
      descView.text = null
      c_2.f(itemView).j(imageView)
    }
  }
}

package app.prinelor.detail.adapter

import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import id.mukmin.muslimapp.R

data class PrineLorItem(
    val context: Context,
    val id: String,
    val imageUrl: String,
    val title: String,
    val description: String
) : e.g.a.n.a() {
    override fun a() = R.id.daily_dua_item
    override fun b() = R.layout.item_daily_dua

    override fun k(v: View): RecyclerView.b0 {
        return PrineLorViewHolder(v)
    }

    class PrineLorViewHolder(itemView: View) : e.g.a.b_2.b_3<PrineLorItem>(itemView) {
        val titleView: AppCompatTextView = itemView.findViewById(R.id.textViewPrineLorTitle)
        val descView: AppCompatTextView = itemView.findViewById(R.id.textViewPrineLorDesc)
        val imageView: AppCompatImageView = itemView.findViewById(R.id.imageViewPrineLor)

        override fun x(item: PrineLorItem, payloads: List<Any>) {
            titleView.text = item.title
            descView.text = item.description

            e.b.a.c_2.f(b_4).n(item.imageUrl).x(imageView)
        }

        override fun y(item: PrineLorItem) {
            titleView.text = null
            descView.text = null
            e.b.a.c_2.f(b_4).j(imageView)
        }
    }
}

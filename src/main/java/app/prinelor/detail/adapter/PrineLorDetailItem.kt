/*
 * Binds one expandable prayer-detail entry into a FastAdapter list row and sends the row's actions
 * back to the hosting context. FastAdapter calls getViewHolder for each inflated
 * item_daily_dua_detail layout, calls bindView whenever an item is shown, and calls unbindView
 * when its row is recycled. The holder looks up its views once, fills the four texts, attaches
 * three click listeners built from the holder and the item, and picks the chevron and bookmark
 * icons from isExpanded and isFavorite. Items flagged isAds skip both binding and unbinding, so
 * their row views stay as they were.
 */
package app.prinelor.detail.adapter

import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import id.selnenor.muslimapp.model.firestore.DoaHarianDetail
import id.mukmin.muslimapp.R
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

data class PrineLorDetailItem(
    val context: Context,
    val id: String = "",
    val title: String = "",
    val duaArab: String = "",
    val duaRead: String = "",
    val duaMeans: String = "",
    val isExpanded: Boolean = true,
    val isFavorite: Boolean = false,
    val isAds: Boolean = false,
    val dataObject: DoaHarianDetail? = null
) : AbstractItem<PrineLorDetailItem.PrineLorDetailViewHolder>() {
    /**
     * FastAdapter uses this id to separate this view type from other items in the same adapter, so
     * holders are reused only across items with the same layout.
     */
    override val type get() = R.id.daily_dua_detail_item
    override val layoutRes get() = R.layout.item_daily_dua_detail

    override fun getViewHolder(v: View): PrineLorDetailViewHolder {
        return PrineLorDetailViewHolder(v)
    }

    /**
     * Each child view is looked up once, when the holder is built, so later binds only assign
     * values; listener is the only mutable field and is set again on every non-ad bind.
     */
    class PrineLorDetailViewHolder(itemView: View) : FastAdapter.ViewHolder<PrineLorDetailItem>(itemView) {
        val titleView: AppCompatTextView = itemView.findViewById(R.id.textViewPrineLorDetailTitle)
        val duaArabView: AppCompatTextView = itemView.findViewById(R.id.textViewPrineLorDetailDuaArab)
        val duaReadView: AppCompatTextView = itemView.findViewById(R.id.textViewPrineLorDetailDuaRead)
        val duaMeansView: AppCompatTextView = itemView.findViewById(R.id.textViewPrineLorDetailDuaMeans)
        val toggleView: AppCompatImageView = itemView.findViewById(R.id.imageViewToggleView)
        val bookmarkButton: AppCompatImageView = itemView.findViewById(R.id.imageViewPrineLorItemDetailBookmarkButton)
        val shareButton: AppCompatImageView = itemView.findViewById(R.id.imageViewPrineLorItemDetailShareButton)
        val contentLayout: LinearLayoutCompat = itemView.findViewById(R.id.linearLayoutPrineLorDetailItemContent)
        val linearLayoutHeading: LinearLayoutCompat = itemView.findViewById(R.id.linearLayoutHeading)
        val cardView: MaterialCardView = itemView.findViewById(R.id.cardViewRegularContent)
        var listener: DetailActionListener? = null

        override fun bindView(item: PrineLorDetailItem, payloads: List<Any>) {
            if (!item.isAds) {
                cardView.visibility = View.VISIBLE

                // The hosting context receives the item actions
                listener = item.context as DetailActionListener

                titleView.text = item.title
                duaArabView.text = item.duaArab
                duaReadView.text = item.duaRead
                duaMeansView.text = item.duaMeans

                // New listeners are created on every bind so that each one holds the item now
                // shown in this recycled holder rather than an earlier one.
                toggleView.setOnClickListener(PrineLorDetailThirdClickListener(this, item))
                bookmarkButton.setOnClickListener(PrineLorDetailSecondClickListener(this, item))
                shareButton.setOnClickListener(PrineLorDetailClickListener(this, item))

                // GONE removes the content from layout, so isExpanded = false shrinks the card to
                // its heading row and shows a down chevron, while true shows the content with an
                // up chevron.
                if (item.isExpanded) {
                    contentLayout.visibility = View.VISIBLE
                    toggleView.setImageDrawable(ContextCompat.getDrawable(item.context, R.drawable.ic_action_chevron_up_gray))
                } else {
                    contentLayout.visibility = View.GONE
                    toggleView.setImageDrawable(ContextCompat.getDrawable(item.context, R.drawable.ic_action_chevron_down_gray))
                }

                // A favorite gets the filled purple bookmark; any other item gets the gray
                // outline.
                val bookmarkButtonRes = if (item.isFavorite) {
                    R.drawable.ic_action_bookmark_purple
                } else {
                    R.drawable.ic_action_bookmark_border_gray
                }

                // Glide loads the local drawable resource id into the button and ties the request
                // to itemView.
                Glide.with(itemView)
                    .load(bookmarkButtonRes).into(bookmarkButton)
            }
        }

        /**
         * Clears the texts and detaches the three click listeners so a recycled holder's buttons
         * keep no reference to the previous item.
         */
        override fun unbindView(item: PrineLorDetailItem) {
            if (!item.isAds) {
                titleView.text = null
                duaArabView.text = null
                duaReadView.text = null
                duaMeansView.text = null
                toggleView.setOnClickListener(null)
                bookmarkButton.setOnClickListener(null)
                shareButton.setOnClickListener(null)
            }
        }
    }

    /**
     * The hosting context has to implement these three callbacks; each receives the tapped item
     * and an Int position.
     */
    interface DetailActionListener {
        fun onToggleExpand(item: PrineLorDetailItem, position: Int)
        fun onBookmarkClick(item: PrineLorDetailItem, position: Int)
        fun onShareClick(item: PrineLorDetailItem, position: Int)
    }
}

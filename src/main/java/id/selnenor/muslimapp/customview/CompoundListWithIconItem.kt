/*
 * A vertical LinearLayout that inflates a fixed row layout into itself and exposes eight of the
 * inflated children as public properties, so callers set the title, subtitle, icons, dividers and
 * switch on those views directly. Each of the four constructors repeats the same steps in the same
 * order: inflate, set vertical orientation, then look up every child by id. A change to the
 * layout's ids or to the set of properties has to be made in all four constructors.
 */
package id.selnenor.muslimapp.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import id.mukmin.muslimapp.R

class CompoundListWithIconItem : LinearLayout {
    /**
     * The properties are lateinit because they can only be looked up after inflation; every
     * constructor assigns all eight, so reading them after construction cannot hit the
     * uninitialized-property error.
     */
    lateinit var textViewListIconTitle: AppCompatTextView
    lateinit var imageViewListIconHeading: AppCompatImageView
    lateinit var viewListIconDividerTop: View
    lateinit var viewListIconDividerBottom: View
    lateinit var imageViewEndIcon: AppCompatImageView
    lateinit var switchEnd: SwitchCompat
    lateinit var frameLayoutItem: FrameLayout
    lateinit var textViewListIconSubTitle: AppCompatTextView

    /**
     * Constructor for creating the row in code; it passes no attributes to the superclass.
     */
    constructor(context: Context) : super(context) {
        // With a non-null root and attachToRoot true, inflate adds the layout's contents under
        // this view and returns the root itself, so view is this and the findViewById calls below
        // search this view's own subtree.
        val view = LayoutInflater.from(getContext())
            .inflate(R.layout.compound_list_with_icon, this, true)
        // Orientation is set on this container, so the inflated contents are stacked vertically.
        orientation = VERTICAL
        textViewListIconTitle = view.findViewById(R.id.textViewListIconTitle)
        imageViewListIconHeading = view.findViewById(R.id.imageViewListIconHeading)
        viewListIconDividerTop = view.findViewById(R.id.viewListIconDividerTop)
        viewListIconDividerBottom = view.findViewById(R.id.viewListIconDividerBottom)
        imageViewEndIcon = view.findViewById(R.id.imageViewEndIcon)
        switchEnd = view.findViewById(R.id.switchEnd)
        frameLayoutItem = view.findViewById(R.id.frameLayoutItem)
        textViewListIconSubTitle = view.findViewById(R.id.textViewListIconSubTitle)
    }

    /**
     * Constructor used when the row is declared in XML; the attributes go only to the superclass
     * and no custom attributes are read here.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(getContext())
            .inflate(R.layout.compound_list_with_icon, this, true)
        orientation = VERTICAL
        textViewListIconTitle = view.findViewById(R.id.textViewListIconTitle)
        imageViewListIconHeading = view.findViewById(R.id.imageViewListIconHeading)
        viewListIconDividerTop = view.findViewById(R.id.viewListIconDividerTop)
        viewListIconDividerBottom = view.findViewById(R.id.viewListIconDividerBottom)
        imageViewEndIcon = view.findViewById(R.id.imageViewEndIcon)
        switchEnd = view.findViewById(R.id.switchEnd)
        frameLayoutItem = view.findViewById(R.id.frameLayoutItem)
        textViewListIconSubTitle = view.findViewById(R.id.textViewListIconSubTitle)
    }

    /**
     * Applies defStyle as the default style attribute in the superclass, then builds the same view
     * tree as the other constructors.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val view = LayoutInflater.from(getContext())
            .inflate(R.layout.compound_list_with_icon, this, true)
        orientation = VERTICAL
        textViewListIconTitle = view.findViewById(R.id.textViewListIconTitle)
        imageViewListIconHeading = view.findViewById(R.id.imageViewListIconHeading)
        viewListIconDividerTop = view.findViewById(R.id.viewListIconDividerTop)
        viewListIconDividerBottom = view.findViewById(R.id.viewListIconDividerBottom)
        imageViewEndIcon = view.findViewById(R.id.imageViewEndIcon)
        switchEnd = view.findViewById(R.id.switchEnd)
        frameLayoutItem = view.findViewById(R.id.frameLayoutItem)
        textViewListIconSubTitle = view.findViewById(R.id.textViewListIconSubTitle)
    }

    /**
     * The four-argument LinearLayout constructor with a default style resource exists only from
     * API 21, so this overload can only be used on those versions.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        val view = LayoutInflater.from(getContext())
            .inflate(R.layout.compound_list_with_icon, this, true)
        orientation = VERTICAL
        textViewListIconTitle = view.findViewById(R.id.textViewListIconTitle)
        imageViewListIconHeading = view.findViewById(R.id.imageViewListIconHeading)
        viewListIconDividerTop = view.findViewById(R.id.viewListIconDividerTop)
        viewListIconDividerBottom = view.findViewById(R.id.viewListIconDividerBottom)
        imageViewEndIcon = view.findViewById(R.id.imageViewEndIcon)
        switchEnd = view.findViewById(R.id.switchEnd)
        frameLayoutItem = view.findViewById(R.id.frameLayoutItem)
        textViewListIconSubTitle = view.findViewById(R.id.textViewListIconSubTitle)
    }
}

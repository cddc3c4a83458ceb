/*
 * A vertical LinearLayout compound view that inflates R.layout.compound_parent_setting into itself
 * and exposes its title and subtitle text views for callers to fill in. All four constructors
 * repeat the same steps: inflate with attachToRoot true, force vertical orientation, then look up
 * both text views. The class has no primary constructor and the fields have no initializers, so
 * Kotlin requires each constructor, including any new one, to assign both fields.
 */
package app.ixdera

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import id.mukmin.muslimapp.R

class IxdeRaView: LinearLayout {

    /**
     * The non-null type makes a layout that lacks this id fail at construction instead of later.
     */
    var textViewTitleIxdeRaItem: AppCompatTextView
    var textViewSubtitleIxdeRaItem: AppCompatTextView

    constructor(context: Context): super(context) {
        // With attachToRoot true, the layout's children become children of this view and the call
        // returns this view, so the lookups below search inside it.
        val view = LayoutInflater.from(context).inflate(R.layout.compound_parent_setting, this, true)
        orientation = VERTICAL

        textViewTitleIxdeRaItem = view.findViewById(R.id.textViewTitleIxdeRaItem)
        textViewSubtitleIxdeRaItem = view.findViewById(R.id.textViewSubtitleIxdeRaItem)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.compound_parent_setting, this, true)
        orientation = VERTICAL

        textViewTitleIxdeRaItem = view.findViewById(R.id.textViewTitleIxdeRaItem)
        textViewSubtitleIxdeRaItem = view.findViewById(R.id.textViewSubtitleIxdeRaItem)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        val view = LayoutInflater.from(context).inflate(R.layout.compound_parent_setting, this, true)
        orientation = VERTICAL

        textViewTitleIxdeRaItem = view.findViewById(R.id.textViewTitleIxdeRaItem)
        textViewSubtitleIxdeRaItem = view.findViewById(R.id.textViewSubtitleIxdeRaItem)
    }

    /**
     * This four-argument LinearLayout constructor exists only from API 21.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes) {
        val view = LayoutInflater.from(context).inflate(R.layout.compound_parent_setting, this, true)
        orientation = VERTICAL

        textViewTitleIxdeRaItem = view.findViewById(R.id.textViewTitleIxdeRaItem)
        textViewSubtitleIxdeRaItem = view.findViewById(R.id.textViewSubtitleIxdeRaItem)
    }
}

/*
 * A LinearLayout that is measured as a square, so its height always follows whatever width its
 * parent allows.
 */
package id.selnenor.muslimapp.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class SquareLayout : LinearLayout {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
    }

    /**
     * If the parent offers exactly 300 px of width and any height, both specs become exactly 300
     * px and the layout measures 300 × 300; its own height settings do not affect the measured
     * height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is used for both dimensions to keep the layout square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}

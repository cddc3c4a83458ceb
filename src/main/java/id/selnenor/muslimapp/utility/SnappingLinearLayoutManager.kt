/*
 * Swaps the default smooth scroll of LinearLayoutManager for a LinearSmoothScroller subclass that
 * ends with the target item aligned to the start edge. smoothScrollToPosition builds the scroller,
 * sets its target and hands it to startSmoothScroll.
 */
package id.selnenor.muslimapp.utility

import android.content.Context
import android.graphics.PointF

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Linear layout manager whose smooth scroll snaps the target item to the start.
 */
class SnappingLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val scroller = SnappingScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    inner class SnappingScroller(context: Context) : LinearSmoothScroller(context) {
        /**
         * The direction comes from the outer manager, whose vector reflects its orientation and
         * reverseLayout.
         */
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@SnappingLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
        }

        /**
         * Only the vertical preference is changed, so in a horizontal layout the default
         * horizontal snapping still applies.
         */
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    }
}

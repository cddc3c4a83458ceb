// Stand-in for FragNav (com.ncapdevi:frag-nav) FragNavTransactionOptions: options applied to the
// fragment transactions of a FragNavController; only shared elements are used by the app.
package com.ncapdevi.fragnav

import android.view.View
import androidx.core.util.Pair

/**
 * Only shared elements; FragNav's also carries animations.
 */
class FragNavTransactionOptions private constructor(builder: Builder) {
    val sharedElements: List<Pair<View, String>> = builder.sharedElements.toList()

    class Builder {
        internal val sharedElements = mutableListOf<Pair<View, String>>()

        fun addSharedElement(element: Pair<View, String>): Builder {
            sharedElements.add(element)
            return this
        }

        fun build(): FragNavTransactionOptions = FragNavTransactionOptions(this)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

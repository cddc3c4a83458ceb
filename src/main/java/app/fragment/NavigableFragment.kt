/*
 * Fragment base that keeps its host as fragmentNavigation on attach, if the host implements
 * FragmentNavigation; otherwise reading that field throws.
 */
package app.fragment

import android.content.Context
import androidx.fragment.app.Fragment

@Suppress("unused")
open class NavigableFragment : Fragment() {

    lateinit var fragmentNavigation: FragmentNavigation

    interface FragmentNavigation

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigation)
            fragmentNavigation = context
    }
}

package app.ui.pager

import android.content.Context
import androidx.fragment.app.Fragment
import d.l.c.g0
import d.l.c.z

class FragmentTabAdapter(context: Context, supportFragmentManager: z) :
    g0(supportFragmentManager, 1) {
    private val fragmentList = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    override fun c(): Int {
        return fragmentList.size
    }

    override fun d(position: Int): CharSequence {
        return titles.get(position)
    }

    override fun k(position: Int): Fragment {
        return fragmentList[position]
    }
}

package app.auth.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentTabAdapter(supportFragmentManager: FragmentManager) :
        d.l.c.g0(supportFragmentManager, 1) {

        private val mFragmentList = arrayListOf<Fragment>()
        private val titles = arrayListOf<String>()

        override fun c() = mFragmentList.size

        override fun d(position: Int) = titles[position]

        override fun k(position: Int): Fragment = mFragmentList[position]
}

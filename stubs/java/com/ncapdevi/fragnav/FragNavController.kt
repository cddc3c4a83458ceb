// Stand-in for FragNav (com.ncapdevi:frag-nav) FragNavController: tabbed fragment navigation with
// one back stack per tab in one container. Switching tabs detaches the shown tab's top fragment
// and attaches (or first creates, through the RootFragmentListener) the chosen tab's top fragment;
// popping removes the top and attaches the one below; clearing returns the tab to its root.
// Transactions are committed with commitNow, so the state is current when a call returns.
package com.ncapdevi.fragnav

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

class FragNavController(
    private val fragmentManager: FragmentManager,
    @IdRes private val containerId: Int
) {
    interface RootFragmentListener {
        val numberOfRootFragments: Int

        fun getRootFragment(index: Int): Fragment
    }

    var rootFragmentListener: RootFragmentListener? = null
    var defaultTransactionOptions: FragNavTransactionOptions? = null

    // Fragment tags per tab, root first.
    private val stacks = mutableListOf<MutableList<String>>()
    private var selectedTab = NO_TAB
    private var tagCount = 0

    val currentFrag: Fragment?
        get() = stacks.getOrNull(selectedTab)?.lastOrNull()?.let { fragmentManager.findFragmentByTag(it) }

    val isRootFragment: Boolean
        get() = (stacks.getOrNull(selectedTab)?.size ?: 0) <= 1

    fun initialize(index: Int = 0, savedInstanceState: Bundle? = null) {
        val listener = requireListener()
        if (savedInstanceState != null && restore(savedInstanceState, listener)) {
            return
        }
        stacks.clear()
        // This stub accepts any number of tabs, whereas FragNav rejects more than twenty root
        // fragments.
        repeat(listener.numberOfRootFragments) { stacks.add(mutableListOf()) }
        selectedTab = NO_TAB
        switchTab(index)
    }

    fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions? = defaultTransactionOptions) {
        // A tab index out of range throws IllegalArgumentException in this stub, whereas FragNav
        // throws IndexOutOfBoundsException.
        require(index in stacks.indices) { "No tab $index: there are ${stacks.size} tabs" }
        if (index == selectedTab) {
            return
        }
        val transaction = beginTransaction(transactionOptions)
        currentFrag?.let { transaction.detach(it) }
        selectedTab = index
        showTop(transaction)
        transaction.commitNow()
    }

    fun popFragment(transactionOptions: FragNavTransactionOptions? = defaultTransactionOptions): Boolean {
        val stack = stacks.getOrNull(selectedTab) ?: return false
        if (stack.size <= 1) {
            return false
        }
        val transaction = beginTransaction(transactionOptions)
        fragmentManager.findFragmentByTag(stack.removeAt(stack.lastIndex))?.let { transaction.remove(it) }
        showTop(transaction)
        transaction.commitNow()
        return true
    }

    fun clearStack(transactionOptions: FragNavTransactionOptions? = defaultTransactionOptions) {
        val stack = stacks.getOrNull(selectedTab) ?: return
        if (stack.size <= 1) {
            return
        }
        val transaction = beginTransaction(transactionOptions)
        while (stack.size > 1) {
            fragmentManager.findFragmentByTag(stack.removeAt(stack.lastIndex))?.let { transaction.remove(it) }
        }
        showTop(transaction)
        transaction.commitNow()
    }

    fun onSaveInstanceState(outState: Bundle?) {
        outState ?: return
        outState.putInt(KEY_SELECTED_TAB, selectedTab)
        outState.putInt(KEY_TAG_COUNT, tagCount)
        outState.putInt(KEY_TAB_COUNT, stacks.size)
        stacks.forEachIndexed { tab, stack -> outState.putStringArrayList(KEY_STACK + tab, ArrayList(stack)) }
    }

    // Shows the selected tab's top fragment: attached if it exists, else the tab's root is created.
    private fun showTop(transaction: FragmentTransaction) {
        val stack = stacks[selectedTab]
        val top = stack.lastOrNull()?.let { fragmentManager.findFragmentByTag(it) }
        if (top != null) {
            transaction.attach(top)
            return
        }
        stack.clear()
        val tag = "$TAG_PREFIX$selectedTab.${tagCount++}"
        transaction.add(containerId, requireListener().getRootFragment(selectedTab), tag)
        stack.add(tag)
    }

    // The FragmentManager restores the fragments themselves; the stacks name them by tag.
    private fun restore(state: Bundle, listener: RootFragmentListener): Boolean {
        val tabCount = state.getInt(KEY_TAB_COUNT, -1)
        val selected = state.getInt(KEY_SELECTED_TAB, NO_TAB)
        if (tabCount != listener.numberOfRootFragments || selected !in 0 until tabCount) {
            return false
        }
        stacks.clear()
        for (tab in 0 until tabCount) {
            stacks.add(state.getStringArrayList(KEY_STACK + tab)?.toMutableList() ?: mutableListOf())
        }
        tagCount = state.getInt(KEY_TAG_COUNT, 0)
        selectedTab = selected
        if (currentFrag == null) {
            val transaction = fragmentManager.beginTransaction()
            showTop(transaction)
            transaction.commitNow()
        }
        return true
    }

    private fun beginTransaction(options: FragNavTransactionOptions?): FragmentTransaction {
        val transaction = fragmentManager.beginTransaction()
        options?.sharedElements?.forEach { transaction.addSharedElement(it.first, it.second) }
        return transaction
    }

    private fun requireListener(): RootFragmentListener =
        rootFragmentListener ?: throw IllegalStateException("rootFragmentListener must be set before initialize")

    private companion object {
        const val NO_TAB = -1
        const val TAG_PREFIX = "fragnav:"
        const val KEY_SELECTED_TAB = "fragnav.selectedTab"
        const val KEY_TAG_COUNT = "fragnav.tagCount"
        const val KEY_TAB_COUNT = "fragnav.tabCount"
        const val KEY_STACK = "fragnav.stack."
    }
}

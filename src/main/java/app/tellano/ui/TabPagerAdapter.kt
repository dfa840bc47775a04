/*
 * Supplies ViewPager2 with fragments held in an insertion-ordered map keyed by fragment class.
 * Page positions therefore follow the order of the addFragment calls, and each class has at most
 * one page.
 */
package app.tellano.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    val fragmentsByType: LinkedHashMap<Class<out Fragment>, Fragment> = LinkedHashMap()

    override fun createFragment(position: Int): Fragment {
        // The position indexes the key set in insertion order.
        val key = fragmentsByType.keys.toTypedArray()[position]
        return fragmentsByType[key]!!
    }

    override fun getItemCount(): Int {
        return fragmentsByType.size
    }

    fun addFragment(fragment: Fragment) {
        // Adding another fragment of the same class replaces the stored instance but keeps the
        // original position.
        fragmentsByType[fragment.javaClass] = fragment
    }

    fun getFragmentPosition(type: Class<out Fragment>): Int {
        val keys: Set<Class<out Fragment>> = fragmentsByType.keys
        // An unknown class falls back to 0, the first page added.
        return if (!keys.contains(type)) {
            0
        } else keys.indexOf(type)
    }
}

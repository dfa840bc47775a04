package app.tellano.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// My stay hub: each bottom tab moves the pager to its page by the page's class.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TabPagerAdapterTest {
    class OffersPage : Fragment()
    class StayPage : Fragment()
    class KeyPage : Fragment()

    @Test
    fun pagesAreFoundByClassInTheOrderAdded() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = TabPagerAdapter(activity.supportFragmentManager, activity.lifecycle)
        adapter.addFragment(OffersPage())
        adapter.addFragment(StayPage())
        adapter.addFragment(KeyPage())
        val replacement = StayPage()
        adapter.addFragment(replacement)

        assertEquals(3, adapter.itemCount)
        assertEquals(2, adapter.getFragmentPosition(KeyPage::class.java))
        assertEquals(1, adapter.getFragmentPosition(StayPage::class.java))
        assertEquals(replacement, adapter.createFragment(1))
        // A page that is not in the pager falls back to the first one.
        assertEquals(0, adapter.getFragmentPosition(Fragment::class.java))
    }
}

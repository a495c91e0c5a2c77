/*
 * Holds the helpers that the Robolectric test classes share, plus one launch check. A test builds
 * MainActivity through its whole lifecycle. It then taps a view inside whatever fragment the nav
 * host shows as primary and drains the main looper so the navigation started by the click has run.
 * Afterwards it reads the NavController's current destination or takes the last intent that the
 * shadow application recorded as started.
 */
package com.galvatra.tv52

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts MainActivity on the home screen, as the launcher does. */
fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** Taps the view with this id on the current screen and lets the resulting navigation run. */
fun MainActivity.tap(id: Int) {
    currentFragment().requireView().findViewById<View>(id).performClick()
    // Clicks may post work to the main looper; without idling, the caller would still see the old
    // destination when it checks.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * The two !! assertions throw NullPointerException if the nav host is absent or no destination
 * fragment is primary yet.
 */
fun MainActivity.currentFragment(): Fragment =
    supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment!!

fun MainActivity.currentDestination() = Navigation.findNavController(this, R.id.navHostFragment).currentDestination?.id

/**
 * Each call removes the intent it returns; with none recorded, the null fails this non-null return
 * type with a NullPointerException.
 */
fun nextStartedActivity(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun mainActivityStartsOnTheHomeScreenWithoutActionBar() {
        val activity = startMain()
        assertEquals(R.id.mainFragment, activity.currentDestination())
        assertFalse(activity.supportActionBar!!.isShowing)
    }
}

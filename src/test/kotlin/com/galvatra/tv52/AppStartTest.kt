package com.galvatra.tv52

import androidx.navigation.Navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun mainActivityStartsOnTheHomeScreenWithoutActionBar() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        val navController = Navigation.findNavController(activity, R.id.navHostFragment)
        assertEquals(R.id.mainFragment, navController.currentDestination?.id)
        assertFalse(activity.supportActionBar!!.isShowing)
    }
}

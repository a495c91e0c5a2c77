/*
 * Exercises the navigation argument classes directly, without any screen. fromBundle must reject a
 * bundle that is missing a required key or that holds null for a non-null argument. Values packed
 * by the MainFragmentDirections actions must also read back unchanged.
 */
package com.galvatra.tv52

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavArgsTest {

    @Test
    fun missingOrNullRequiredArgumentsAreRejected() {
        // An empty bundle lacks the radioHls key entirely, and that is rejected even though the
        // argument itself is nullable (see the null case at the end).
        assertThrows(IllegalArgumentException::class.java) { RadioFragmentArgs.fromBundle(Bundle()) }
        assertThrows(IllegalArgumentException::class.java) { MapsFragmentArgs.fromBundle(Bundle()) }
        assertThrows(IllegalArgumentException::class.java) {
            // Here the key is present but holds null; a non-null argument rejects that just as it
            // rejects a missing key.
            MapsFragmentArgs.fromBundle(Bundle().apply { putSerializable("location", null) })
        }
        assertThrows(IllegalArgumentException::class.java) { WebFragmentArgs.fromBundle(Bundle()) }
        assertThrows(IllegalArgumentException::class.java) {
            WebFragmentArgs.fromBundle(Bundle().apply { putString("link", null); putString("tvHls", "t") })
        }
        assertThrows(IllegalArgumentException::class.java) {
            // link alone is not enough: tvHls is required too, so a web bundle needs both keys
            // holding non-null values.
            WebFragmentArgs.fromBundle(Bundle().apply { putString("link", "l") })
        }
        assertThrows(IllegalArgumentException::class.java) {
            WebFragmentArgs.fromBundle(Bundle().apply { putString("link", "l"); putString("tvHls", null) })
        }
        // radioHls is nullable: a null value under the key is accepted.
        assertNull(RadioFragmentArgs.fromBundle(Bundle().apply { putString("radioHls", null) }).radioHls)
    }

    @Test
    fun directionsArgumentsReadBackThroughFromBundle() {
        val radio = MainFragmentDirections.actionMainFragmentToRadioFragment("r").arguments
        assertEquals("r", RadioFragmentArgs.fromBundle(radio).radioHls)

        val web = WebFragmentArgs.fromBundle(MainFragmentDirections.actionMainFragmentToWebFragment("l", "t").arguments)
        // WebFragmentArgs compares by value, so link and tvHls must each come back in their own
        // slot.
        assertEquals(WebFragmentArgs("l", "t"), web)

        // Location must fit in a Bundle (the null case above stores it with putSerializable) and
        // compare by value for this round trip to pass.
        val location = Location(1.5, 2.5)
        val maps = MapsFragmentArgs.fromBundle(MainFragmentDirections.actionMainFragmentToMapsFragment(location).arguments)
        assertEquals(location, maps.location)
    }
}

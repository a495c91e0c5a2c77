/*
 * Follows the radio screen from the home screen's radio image through play, pause and leaving. It
 * reads the fragment's private ExoPlayer by reflection to check the player's state. The player is
 * prepared with the radio URL from the navigation arguments but starts paused. The play/pause
 * button flips playWhenReady and swaps its background icon, and leaving the screen must release
 * the player, seen as a dead playback thread or an idle state.
 */
package com.galvatra.tv52

import android.net.Uri
import android.os.Looper
import android.widget.Button
import androidx.navigation.Navigation
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RadioTest {

    /**
     * Reflection ties both tests to the field name simpleExoPlayer; it reads the field's current
     * value, so after the fragment builds a new player the same call returns the new one.
     */
    private fun RadioFragment.player() = RadioFragment::class.java.getDeclaredField("simpleExoPlayer")
        .apply { isAccessible = true }.get(this) as SimpleExoPlayer

    @Test
    fun radioPlaysAndPausesTheRadioStreamAndReleasesItOnLeaving() {
        val activity = startMain()
        activity.tap(R.id.imageViewRadio)
        assertEquals(R.id.radioFragment, activity.currentDestination())
        val fragment = activity.currentFragment() as RadioFragment
        assertEquals("https://radio.example:7009/", RadioFragmentArgs.fromBundle(fragment.requireArguments()).radioHls)

        val player = fragment.player()
        assertEquals(Uri.parse("https://radio.example:7009/"), player.currentMediaItem!!.playbackProperties!!.uri)
        // A state other than idle means prepare has run; playWhenReady false means playback waits
        // for the button.
        assertNotEquals(Player.STATE_IDLE, player.playbackState)
        assertFalse(player.playWhenReady)

        val button = fragment.requireView().findViewById<Button>(R.id.buttonPlayPause)
        // createdFromResId reports which drawable resource the button's current background was
        // loaded from.
        assertEquals(R.drawable.play_icon, shadowOf(button.background).createdFromResId)
        activity.tap(R.id.buttonPlayPause)
        assertTrue(player.playWhenReady)
        assertEquals(R.drawable.pause_icon, shadowOf(button.background).createdFromResId)
        activity.tap(R.id.buttonPlayPause)
        assertFalse(player.playWhenReady)
        assertEquals(R.drawable.play_icon, shadowOf(button.background).createdFromResId)

        activity.onSupportNavigateUp()
        shadowOf(Looper.getMainLooper()).idle()
        // Releasing the player ends its playback looper, so that thread exits; join waits up to 5
        // s so the check does not race the shutdown.
        val playbackThread = player.playbackLooper.thread
        playbackThread.join(5000)
        assertFalse(playbackThread.isAlive)
    }

    @Test
    fun comingBackToTheRadioReleasesTheOldPlayerAndStartsPaused() {
        val activity = startMain()
        activity.tap(R.id.imageViewRadio)
        val fragment = activity.currentFragment() as RadioFragment
        val oldPlayer = fragment.player()
        activity.tap(R.id.buttonPlayPause)

        // Navigating away keeps the radio fragment on the back stack but destroys its view, and
        // the up press then rebuilds the view on the same instance.
        Navigation.findNavController(activity, R.id.navHostFragment).navigate(R.id.contactFragment)
        shadowOf(Looper.getMainLooper()).idle()
        activity.onSupportNavigateUp()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.radioFragment, activity.currentDestination())
        // The old player is idle after release, even though it had been set to play before
        // leaving.
        assertEquals(Player.STATE_IDLE, oldPlayer.playbackState)

        activity.tap(R.id.buttonPlayPause)
        // The same fragment instance now holds a new player, which starts paused and plays on the
        // first tap.
        assertTrue(fragment.player().playWhenReady)
    }
}

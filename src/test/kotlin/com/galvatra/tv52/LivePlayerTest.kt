/*
 * Checks PlayerActivity as reached from the home screen's live broadcast image. It covers the
 * stream handed to the VideoView, the prepared and error callbacks, the kapat button shown by
 * touches, and the two ways to finish. Each test takes the intent the home screen started and
 * builds the player from it, so the extras under test are exactly the ones the home screen sends.
 * The video callbacks are invoked by hand through the shadow VideoView, because no media is
 * decoded.
 */
package com.galvatra.tv52

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.VideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView
import java.time.Duration

private const val TV_HLS = "https://stream.example/exampletv/bant1/playlist.m3u8"

@RunWith(RobolectricTestRunner::class)
class LivePlayerTest {

    /**
     * setup() runs create, start and resume, so the player has already set its video URI and
     * started playback by the time this returns.
     */
    private fun startPlayer(intent: Intent) = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()

    private fun PlayerActivity.touch() {
        // Down-time and event-time are 0 and the point is fixed; only an ACTION_DOWN is sent, with
        // no matching up.
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
    }

    private val PlayerActivity.kapat get() = findViewById<Button>(R.id.buttonKapat)

    /** Taps the live broadcast on the home screen and starts the player from the intent it sent. */
    private fun startLiveBroadcast(): PlayerActivity {
        startMain().tap(R.id.imageViewLiveBroadcast)
        val intent = nextStartedActivity()
        // Checking the component class proves the intent explicitly targets PlayerActivity rather
        // than asking another app to view the stream.
        assertEquals(PlayerActivity::class.java.name, intent.component?.className)
        return startPlayer(intent)
    }

    @Test
    fun liveBroadcastPlaysTheTvStream() {
        val player = startLiveBroadcast()
        val video = shadowOf(player.findViewById<VideoView>(R.id.videoView))
        assertEquals(TV_HLS, video.videoURIString)
        assertEquals(ShadowVideoView.START, video.currentVideoState)

        // The listener receives no MediaPlayer here, so the test passes only if it works with
        // views and toasts alone.
        video.onPreparedListener.onPrepared(null)
        assertEquals(View.GONE, player.findViewById<ProgressBar>(R.id.progressBar).visibility)
        assertEquals("Yayın başladı.", ShadowToast.getTextOfLatestToast())

        // True means the activity handled the error itself, which keeps VideoView from showing its
        // own error dialog.
        assertTrue(video.onErrorListener.onError(null, 1, 0))
        assertEquals("Hata oluştu lütfen daha sonra tekrar deneyin..", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun touchShowsKapatUntilThreeSecondsPassOrAnotherTouch() {
        val player = startLiveBroadcast()
        assertEquals(View.GONE, player.kapat.visibility)
        player.touch()
        assertEquals(View.VISIBLE, player.kapat.visibility)
        // Worked timing: at 2500 ms after the touch the button is still shown, and at 3100 ms it
        // is gone, so the hide delay falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertEquals(View.VISIBLE, player.kapat.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(View.GONE, player.kapat.visibility)

        // A second touch while the button is shown hides it at once, without waiting for the
        // delay.
        player.touch()
        player.touch()
        assertEquals(View.GONE, player.kapat.visibility)
    }

    @Test
    fun kapatAndBackFinishThePlayer() {
        val player = startLiveBroadcast()
        player.touch()
        player.kapat.performClick()
        assertTrue(player.isFinishing)

        val other = startLiveBroadcast()
        // The down and the up are both sent, as a device sends them for one back press.
        other.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        other.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(other.isFinishing)
    }

    @Test
    fun withoutStreamNothingStarts() {
        // An explicit intent with no extras; the player must then leave the VideoView without a
        // URI and never start it.
        val player = startPlayer(Intent(startMain(), PlayerActivity::class.java))
        val video = shadowOf(player.findViewById<VideoView>(R.id.videoView))
        assertNull(video.videoURIString)
        assertNotEquals(ShadowVideoView.START, video.currentVideoState)
    }
}

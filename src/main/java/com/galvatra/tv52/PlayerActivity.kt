/*
 * Plays a video stream full screen from the "hls" string extra of the launching intent. onCreate
 * wires up the prepared and error listeners and the close button, then starts playback. onResume
 * reapplies the full-screen flags each time the activity comes back to the front. A tap on the
 * screen toggles the close button between VISIBLE and GONE, and the shared countDownTimer hides it
 * again when it is left showing. Back and the close button both just finish the activity.
 */
package com.galvatra.tv52

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity

class PlayerActivity : AppCompatActivity() {
    /**
     * Stays null when the intent has no "hls" extra; in that case yayiniBaslat plays nothing and
     * the timer never starts.
     */
    private var hls: String? = null
    private lateinit var uri: Uri

    // Hides the close button again three seconds after it was shown
    private val countDownTimer = object : CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        // Checks visibility first because a tap may already have hidden the button before the
        // countdown ran out.
        override fun onFinish() {
            val button = findViewById<Button>(R.id.buttonKapat)
            if (button.visibility == View.VISIBLE) {
                buttonuGizliYap()
            }
        }
    }

    private val buttonKapatListener = View.OnClickListener {
        finish()
    }

    /**
     * Hides the progress bar once the stream is ready to play; until then the bar keeps the
     * visibility the layout gives it.
     */
    private val videoPreparedListener = MediaPlayer.OnPreparedListener {
        Toast.makeText(this, "Yayın başladı.", Toast.LENGTH_SHORT).show()
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.GONE
    }

    private val videoErrorListener = MediaPlayer.OnErrorListener { _, _, _ ->
        Toast.makeText(this, "Hata oluştu lütfen daha sonra tekrar deneyin..", Toast.LENGTH_SHORT).show()
        // Returning true marks the error as handled, so VideoView skips its own error dialog.
        return@OnErrorListener true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)


        hls = intent.getStringExtra("hls")


        val videoView = findViewById<VideoView>(R.id.videoView)
        videoView.setOnPreparedListener(videoPreparedListener)
        videoView.setOnErrorListener(videoErrorListener)

        val button = findViewById<Button>(R.id.buttonKapat)
        button.setOnClickListener(buttonKapatListener)

        yayiniBaslat()
    }

    private fun yayiniBaslat() {
        if (hls != null) {
            // Parsed only after the null check, so uri is set exactly when playback starts;
            // start() may be called before the stream has finished preparing.
            uri = Uri.parse(hls)
            val videoView = findViewById<VideoView>(R.id.videoView)

            videoView.setVideoURI(uri)

            videoView.start()
            // Starts the hide countdown together with playback, so a close button that is showing
            // when the activity opens is hidden again.
            countDownTimer.start()
        }
    }

    override fun onResume() {
        super.onResume()
        tamEkran()
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                val button = findViewById<Button>(R.id.buttonKapat)
                // Reacts to ACTION_DOWN only, so one tap toggles once. Showing the button restarts
                // the three-second countdown, and hiding it cancels the countdown so onFinish has
                // nothing left to do.
                if (button.visibility == View.GONE) {
                    buttonuGorunurYap()
                    countDownTimer.start()
                } else if (button.visibility == View.VISIBLE) {
                    buttonuGizliYap()
                    countDownTimer.cancel()
                }
            }
        }

        return super.onTouchEvent(event)
    }

    private fun tamEkran() {
        // Applied in every onResume, so the full-screen layout with hidden status and navigation
        // bars is restored whenever the activity returns to the front.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

    }

    private fun buttonuGorunurYap() {
        val button = findViewById<Button>(R.id.buttonKapat)
        button.visibility = View.VISIBLE
    }

    private fun buttonuGizliYap() {
        val button = findViewById<Button>(R.id.buttonKapat)
        button.visibility = View.GONE
    }
}

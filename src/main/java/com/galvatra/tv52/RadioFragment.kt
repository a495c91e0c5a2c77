/*
 * Plays an audio stream whose address comes from the radioHls navigation argument, with one button
 * toggling play and pause. onViewCreated works in a fixed order: show the action bar, read the
 * argument into radioHls, then build and prepare a player from it. getLink must therefore run
 * before setupExoPlayer. The player is prepared but not started, and isPlaying, playWhenReady and
 * the button's icon always change together. onDestroyView stops and releases the player that was
 * made for that view.
 */
package com.galvatra.tv52

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

class RadioFragment : Fragment() {
    private lateinit var radioHls: String
    private lateinit var simpleExoPlayer: SimpleExoPlayer
    private lateinit var dataSourceFactory: DefaultDataSourceFactory
    private lateinit var mediaSource: MediaSource
    /**
     * Mirrors playWhenReady; it starts false because setupExoPlayer prepares the player without
     * starting it.
     */
    private var isPlaying = false

    private val buttonPlayPauseClicked = View.OnClickListener {

        // The icon shows the action the next tap will take: play while paused, pause while
        // playing.
        if(isPlaying) {
            requireView().findViewById<Button>(R.id.buttonPlayPause).setBackgroundResource(R.drawable.play_icon)
            isPlaying = false
            simpleExoPlayer.playWhenReady = false
        } else {
            requireView().findViewById<Button>(R.id.buttonPlayPause).setBackgroundResource(R.drawable.pause_icon)
            isPlaying = true
            simpleExoPlayer.playWhenReady = true
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_radio, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showActionBar()
        getLink()
        setupExoPlayer()

        requireView().findViewById<Button>(R.id.buttonPlayPause).setOnClickListener(buttonPlayPauseClicked)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view, since onViewCreated makes a new paused player for a new view.
        simpleExoPlayer.stop()
        simpleExoPlayer.release()
        // Reset so that a later view starts in step with its own new, paused player.
        isPlaying = false
    }

    private fun showActionBar() {
        activity?.let {
            val actionBar = (it as AppCompatActivity).supportActionBar
            if (actionBar != null) {
                actionBar.show()
            }
        }
    }

    private fun getLink() {
        arguments?.let {
            val args = RadioFragmentArgs.fromBundle(it)
            if (args.radioHls != null) {
                radioHls = args.radioHls
            }
        }
    }

    private fun setupExoPlayer() {
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context)
        // Util.getUserAgent builds the user agent from the app's context and the given name, and
        // it is sent with each request the data source makes.
        dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context , "exoPlayerSample"))
        mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(radioHls))
        // prepare() begins loading the source at once, so buffering starts before the first play
        // tap.
        simpleExoPlayer.prepare(mediaSource)
    }
}

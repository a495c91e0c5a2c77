package com.google.android.exoplayer2

import android.content.Context

/**
 * Stand-in for the factory that ExoPlayer dropped in 2.14, which the served exoplayer-core is; it
 * hands on to the served SimpleExoPlayer.Builder.
 */
object ExoPlayerFactory {
    @JvmStatic
    fun newSimpleInstance(context: Context?): SimpleExoPlayer = SimpleExoPlayer.Builder(context).build()
}

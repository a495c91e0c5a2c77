package com.google.android.gms.maps

import com.google.android.gms.maps.model.MarkerOptions

/** Stand-in for Google Maps' map: it keeps the markers and the last camera move it was given. */
class GoogleMap {
    val markers = mutableListOf<MarkerOptions>()
    var camera: CameraUpdate? = null
        private set

    /**
     * This returns a Boolean, unlike the real addMarker, which returns a Marker.
     */
    fun addMarker(options: MarkerOptions) = markers.add(options)

    fun moveCamera(update: CameraUpdate) {
        camera = update
    }
}

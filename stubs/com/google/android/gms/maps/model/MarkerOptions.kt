package com.google.android.gms.maps.model

/** Stand-in for Google Maps' marker settings, which keeps the position and title it is given. */
class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }

    fun title(title: String?) = apply { this.title = title }
}

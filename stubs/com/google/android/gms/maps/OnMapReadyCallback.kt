package com.google.android.gms.maps

/** Stand-in for Google Maps' callback, called by the SupportMapFragment stand-in. */
fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

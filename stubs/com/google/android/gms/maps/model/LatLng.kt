package com.google.android.gms.maps.model

/** Stand-in for Google Maps' coordinates. */
data class LatLng(val latitude: Double, val longitude: Double)

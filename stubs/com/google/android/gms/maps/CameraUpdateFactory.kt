package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

/** Stand-in for Google Maps' camera moves: a target and a zoom level. */
class CameraUpdate(val latLng: LatLng, val zoom: Float)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(latLng, zoom)
}

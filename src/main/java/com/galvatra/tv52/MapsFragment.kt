/*
 * Shows a map centred on a location passed as a navigation argument. onViewCreated finds the child
 * SupportMapFragment with id map and requests the map asynchronously. When the map is ready, the
 * callback reads the location from the arguments, adds a titled marker there and moves the camera
 * to zoom 15.
 */
package com.galvatra.tv52

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class MapsFragment : Fragment() {

    private val callback = OnMapReadyCallback { googleMap ->
        arguments?.let {
            val location = MapsFragmentArgs.fromBundle(it).location
            val latlng = LatLng(location.latitute,location.longitute)
            googleMap.addMarker(MarkerOptions().position(latlng).title("Example TV"))
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng,15f))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_maps, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nullable cast gives null when the child is missing, and then no callback is
        // registered.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(callback)
        // Shows the bar again after MainFragment hid it.
        showActionBar()
    }

    private fun showActionBar() {
        val supportActionBar = (activity as AppCompatActivity?)?.supportActionBar
        supportActionBar?.show()
    }

}

/*
 * Covers the kurumsal web screen and the harita map screen. The web tests load the site into a
 * WebView and send one live broadcast link to PlayerActivity with its stream extra. Other links
 * load in place while a progress bar follows the page, and back walks the WebView history before
 * it leaves the screen. The client callbacks are driven by hand through the shadow WebView. The
 * map test checks the single marker and the camera move made once the map is ready.
 */
package com.galvatra.tv52

import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ProgressBar
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebAndMapTest {

    /**
     * JUnit builds a new instance for each test method, so every test starts its own MainActivity
     * on the home screen.
     */
    private val activity = startMain()

    private fun openWebsite(): WebView {
        activity.tap(R.id.buttonKurumsal)
        assertEquals(R.id.webFragment, activity.currentDestination())
        return activity.currentFragment().requireView().findViewById(R.id.webView)
    }

    /**
     * A getter, so each read looks the bar up again in whatever fragment is current instead of
     * keeping one found earlier.
     */
    private val progressBar get() = activity.currentFragment().requireView().findViewById<ProgressBar>(R.id.progressBar)

    /** The key listener the screen set on the WebView, which a device's WebView calls with each key. */
    private fun WebView.pressBack(action: Int): Boolean {
        // The platform View keeps its listeners in the private mListenerInfo object and the key
        // listener in its mOnKeyListener field; the lookup fails if the screen set no key
        // listener.
        val listenerInfo = View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }.get(this)
        val listener = listenerInfo.javaClass.getDeclaredField("mOnKeyListener").apply { isAccessible = true }
            .get(listenerInfo) as View.OnKeyListener
        // The listener is called directly with KEYCODE_BACK and the given action; its return value
        // tells whether the screen consumed the key.
        return listener.onKey(this, KeyEvent.KEYCODE_BACK, KeyEvent(action, KeyEvent.KEYCODE_BACK))
    }

    @Test
    fun kurumsalLoadsTheWebsiteWithJavaScript() {
        val webView = openWebsite()
        assertEquals("http://www.tv.example", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(webView.settings.domStorageEnabled)
        assertTrue(activity.supportActionBar!!.isShowing)
    }

    @Test
    fun liveBroadcastLinkOpensThePlayer() {
        val webView = openWebsite()
        // Returning true means the WebView does not load the URL itself, so the last loaded URL
        // stays the home page, as the final check shows.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "http://www.tv.example/Canli-Yayin"))
        val intent = nextStartedActivity()
        assertEquals(PlayerActivity::class.java.name, intent.component?.className)
        // This value equals LivePlayerTest's TV_HLS, so the link plays the same stream as the home
        // screen's live broadcast image.
        assertEquals("https://stream.example/exampletv/bant1/playlist.m3u8", intent.getStringExtra("hls"))
        assertEquals("http://www.tv.example", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun otherLinksLoadInPlaceWithTheProgressBar() {
        val webView = openWebsite()
        val client = shadowOf(webView).webViewClient
        // A finished page hides the bar; loading another link shows it again until the next finish
        // or error.
        client.onPageFinished(webView, "http://www.tv.example")
        assertEquals(View.GONE, progressBar.visibility)

        // Other links also return true, because the client loads them into the same WebView
        // itself.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://www.tv.example/haberler"))
        assertEquals("http://www.tv.example/haberler", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, progressBar.visibility)
        // Even a failed subresource, not the main frame, hides the bar; passing a null error means
        // the handler must not read that argument.
        client.onReceivedError(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("http://www.tv.example/haberler.css")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, null)
        assertEquals(View.GONE, progressBar.visibility)
    }

    @Test
    fun aPageEndingAfterLeavingIsIgnored() {
        val webView = openWebsite()
        val client = shadowOf(webView).webViewClient
        // Leaving first destroys the screen's view, so a late onPageFinished must not crash or
        // change the destination, which stays the home screen.
        activity.onSupportNavigateUp()
        shadowOf(Looper.getMainLooper()).idle()
        client.onPageFinished(webView, "http://www.tv.example")
        assertEquals(R.id.mainFragment, activity.currentDestination())
    }

    @Test
    fun backWalksTheHistoryThenLeaves() {
        val webView = openWebsite()
        // The page and one followed link, as the WebView's engine records them.
        shadowOf(webView).pushEntryToHistory("http://www.tv.example")
        shadowOf(webView).pushEntryToHistory("http://www.tv.example/haberler")
        // While history allows going back, both the down and the up are consumed, and goBack runs
        // once across the pair.
        assertTrue(webView.pressBack(KeyEvent.ACTION_DOWN))
        assertTrue(webView.pressBack(KeyEvent.ACTION_UP))
        assertEquals(1, shadowOf(webView).goBackInvocations)

        // Now at the first entry, the listener declines the key, leaving back to the activity's
        // dispatcher, which pops to the home screen.
        assertFalse(webView.pressBack(KeyEvent.ACTION_UP))
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.mainFragment, activity.currentDestination())
    }

    @Test
    fun haritaMarksTheChannelOnTheMap() {
        activity.tap(R.id.buttonHarita)
        assertEquals(R.id.mapsFragment, activity.currentDestination())
        assertTrue(activity.supportActionBar!!.isShowing)
        val mapFragment = activity.currentFragment().childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        lateinit var map: GoogleMap
        // Here getMapAsync calls back at once, so map is set before the assertions; otherwise
        // reading the lateinit would throw.
        mapFragment.getMapAsync { map = it }

        val place = LatLng(40.985571, 37.879543)
        // single() also fails if the screen added more than one marker.
        assertEquals(place, map.markers.single().position)
        assertEquals("Example TV", map.markers.single().title)
        assertEquals(place, map.camera!!.latLng)
        // The zoom is compared as an exact Float value.
        assertEquals(15f, map.camera!!.zoom)
    }
}

/*
 * Checks where each home-screen button leads, pressing them with the shared tap helper. External
 * links are checked through the intent that was started, because no other app runs. In-app buttons
 * are checked through the NavController destination and the action bar, which shows on these
 * screens but not on the home one.
 */
package com.galvatra.tv52

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @Test
    fun socialButtonsOpenTheirLinks() {
        val activity = startMain()
        // Each pair is a button id and the exact link its ACTION_VIEW intent must carry; the loop
        // taps them in order, all from the same home screen.
        mapOf(
            R.id.buttonTwitter to "https://twitter.com/example_tv?s=11",
            R.id.buttonInstagram to "https://instagram.com/example.tv",
            R.id.buttonFacebook to "https://tr-tr.facebook.com/ExampleTV",
            R.id.buttonYoutube to "https://youtube.com/user/exampletv",
        ).forEach { (id, link) ->
            activity.tap(id)
            // nextStartedActivity removes each intent it returns, so every iteration sees only the
            // intent its own tap produced.
            val intent = nextStartedActivity()
            assertEquals(Intent.ACTION_VIEW, intent.action)
            // Uri equality compares the whole string, so scheme, host, path and query must all
            // match.
            assertEquals(Uri.parse(link), intent.data)
        }
    }

    @Test
    fun contactCopiesTheAddressAndMailsTheShownAddress() {
        val activity = startMain()
        activity.tap(R.id.buttonIletisim)
        assertEquals(R.id.contactFragment, activity.currentDestination())
        assertTrue(activity.supportActionBar!!.isShowing)

        val view = activity.currentFragment().requireView()
        val address = view.findViewById<TextView>(R.id.textViewAddressIstanbul)
        // Clicking the address copies that same shown text to the clipboard and raises the Turkish
        // toast checked below.
        address.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(address.text.toString(), clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("Panoya kopyalandı.", ShadowToast.getTextOfLatestToast())

        val mail = view.findViewById<TextView>(R.id.textViewMailIzleyiciTemsilcisi)
        mail.performClick()
        // The mail address goes out through an app chooser, so the SENDTO intent sits inside the
        // chooser as EXTRA_INTENT.
        val chooser = nextStartedActivity()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, send.action)
        // The mailto Uri is built from the text on screen, so editing the address in the layout
        // changes what is sent.
        assertEquals(Uri.fromParts("mailto", mail.text.toString(), null), send.data)
    }

    @Test
    fun frekansShowsTheFrequencyText() {
        val activity = startMain()
        activity.tap(R.id.buttonFrekans)
        assertEquals(R.id.frekansFragment, activity.currentDestination())
        assertTrue(activity.supportActionBar!!.isShowing)
        // The fragment's root view is itself the TextView; a layout that wraps the text in a
        // container would fail this cast.
        val text = activity.currentFragment().requireView() as TextView
        assertTrue(text.isShown)
        assertEquals(activity.getString(R.string.frekans_bilgisi), text.text.toString())
    }

    @Test
    fun upReturnsToTheHomeScreenAndHidesTheActionBar() {
        val activity = startMain()
        activity.tap(R.id.buttonIletisim)
        // True means up navigation was handled; the idle lets the pop finish before the
        // destination is read.
        assertTrue(activity.onSupportNavigateUp())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.mainFragment, activity.currentDestination())
        assertFalse(activity.supportActionBar!!.isShowing)
    }
}

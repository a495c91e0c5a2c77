/*
 * Shows a web page in a WebView, taking the page URL and a stream address from navigation
 * arguments, and opens PlayerActivity instead when a followed link's URL contains "canli-yayin".
 * onViewCreated fixes the order: show the action bar, read the arguments, configure the WebView,
 * load the URL, then install Back-key handling. getLinks must run before loadUrl because
 * webSiteLink is lateinit. One shared WebViewClient object drives the progressBar: it is shown
 * when a link load starts and hidden when a page finishes or an error arrives.
 */
package com.galvatra.tv52

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import java.util.Locale

class WebFragment : Fragment() {

    /**
     * Page URL read by the first loadUrl; reading it before getLinks sets it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webSiteLink: String
    /**
     * Stream address handed to PlayerActivity under the extra key "hls".
     */
    private lateinit var tvHls: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached here; the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showActionBar()
        getLinks()
        setupWebView()

        // A load the app starts with loadUrl is not passed to shouldOverrideUrlLoading, so this
        // first URL opens as a page even if it contains "canli-yayin".
        requireView().findViewById<WebView>(R.id.webView).loadUrl(webSiteLink)

        backPressControl()
    }

    /**
     * A null activity or missing support action bar skips the call, while a host that is not an
     * AppCompatActivity makes the cast throw ClassCastException.
     */
    private fun showActionBar() {
        (activity as AppCompatActivity?)?.supportActionBar?.show()
    }

    private fun getLinks() {
        // With no arguments bundle, both fields stay unset.
        arguments?.let {
            // Each fromBundle call checks both keys, so a bundle missing either one throws here.
            webSiteLink = WebFragmentArgs.fromBundle(it).link
            tvHls = WebFragmentArgs.fromBundle(it).tvHls
        }
    }

    private fun setupWebView() {

        requireView().findViewById<WebView>(R.id.webView).webViewClient = webViewClient

        // These settings only affect loads started after they are set, which is why setupWebView
        // runs before the first loadUrl.
        requireView().findViewById<WebView>(R.id.webView).settings.setSupportZoom(true)
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptCanOpenWindowsAutomatically = true
        requireView().findViewById<WebView>(R.id.webView).settings.allowFileAccess = true
        requireView().findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true

        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webView).webViewClient = webViewClient
    }

    /**
     * The object is built with the fragment, so it already exists when setupWebView assigns it; it
     * reaches the fragment through this@WebFragment.
     */
    private val webViewClient:WebViewClient = object :WebViewClient() {
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Hides the spinner on a failed request as well as on a finished page, so it does not
            // keep spinning. A callback that comes after the screen is left finds no view and does
            // nothing.
            if (this@WebFragment.view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility == View.VISIBLE){ requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The nullable view lookup makes a callback after the view is destroyed do nothing,
            // and only a VISIBLE spinner is switched to GONE.
            if (this@WebFragment.view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility == View.VISIBLE){ requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Live broadcast links open the native player instead of the page
            if (url.toLowerCase(Locale.getDefault()).contains("canli-yayin")) {
                goToPlayer()
            }else{
                view.loadUrl(url)
                // The spinner is shown only when it is GONE, so an INVISIBLE spinner is left as it
                // is.
                if (this@WebFragment.view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility == View.GONE){ requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE }
            }

            // Returning true in both branches cancels the WebView's own navigation, so a live link
            // loads no page at all.
            return true
        }
    }

    private fun goToPlayer() {
        val playerActivity = Intent(context, PlayerActivity::class.java)
        playerActivity.putExtra("hls",tvHls)
        startActivity(playerActivity)
    }

    // Back key walks the WebView history; when there is none it is left to the activity
    private fun backPressControl(){
        requireView().findViewById<WebView>(R.id.webView).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                return when {
                    // Case order matters: with no history, both the DOWN and UP events of Back
                    // return false, so the activity handles Back. With history, only UP steps
                    // back, so one press moves back exactly one page.
                    event.keyCode == KeyEvent.KEYCODE_BACK && !requireView().findViewById<WebView>(R.id.webView).canGoBack() -> {
                        false
                    }
                    event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP -> {
                        requireView().findViewById<WebView>(R.id.webView).goBack()
                        true
                    }
                    else -> {
                        // The ACTION_DOWN of Back is consumed; all other keys reach the WebView.
                        event.keyCode == KeyEvent.KEYCODE_BACK
                    }
                }
            }
        })
    }

}

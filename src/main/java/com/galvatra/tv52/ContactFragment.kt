/*
 * Shows the contact screen with the action bar visible and wires two text views. Tapping the
 * address copies its text to the system clipboard and shows a short toast. Tapping the mail text
 * opens a chooser to write an email to that address. onViewCreated fetches the clipboard manager
 * before it attaches the listeners, and the address listener relies on that order.
 */
package com.galvatra.tv52

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

class ContactFragment : Fragment() {

    /**
     * Assigned in initClipboardManager during onViewCreated, so the manager is set before any tap
     * can reach the address listener.
     */
    private lateinit var clipboardManager : ClipboardManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_contact, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showActionBar()
        initClipboardManager()
        clickListeners()
    }

    private fun initClipboardManager() {
        clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    private fun showActionBar() {
        val supportActionBar = (activity as AppCompatActivity?)?.supportActionBar
        supportActionBar?.show()
    }

    private fun clickListeners() {
        requireView().findViewById<TextView>(R.id.textViewAddressIstanbul).setOnClickListener {
            // The text is read from the view at click time, so the copy holds whatever the layout
            // shows then.
            val clipData = ClipData.newPlainText("text",requireView().findViewById<TextView>(R.id.textViewAddressIstanbul).text.toString())
            clipboardManager.setPrimaryClip(clipData)
            Toast.makeText(context,"Panoya kopyalandı.", Toast.LENGTH_SHORT).show()
            }
        requireView().findViewById<TextView>(R.id.textViewMailIzleyiciTemsilcisi).setOnClickListener {
            // Uri.fromParts with the mailto scheme makes the view's text the recipient, and
            // ACTION_SENDTO limits the chooser to apps that handle that scheme.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",requireView().findViewById<TextView>(R.id.textViewMailIzleyiciTemsilcisi).text.toString(),null))
            startActivity(Intent.createChooser(intent,"Mail gönder"))
        }
    }

}

/*
 * Runs the home screen: it hides the action bar and attaches listeners to ten views. Four buttons
 * open fixed web pages through ACTION_VIEW intents. The live-broadcast image starts PlayerActivity
 * with the TV stream address. The other five views navigate through MainFragmentDirections,
 * passing the radio stream, the website and TV stream, or the map location as arguments. The
 * listeners are property initializers, so they exist by the time onViewCreated attaches them.
 */
package com.galvatra.tv52

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation

class MainFragment : Fragment() {

    /**
     * Fixed addresses used only by the listeners below; tvHls goes both to PlayerActivity and to
     * the web destination.
     */
    private val twitterLink = "https://twitter.com/example_tv?s=11"
    private val facebookLink = "https://tr-tr.facebook.com/ExampleTV"
    private val instagramLink = "https://instagram.com/example.tv"
    private val youtubeLink = "https://youtube.com/user/exampletv"
    private val tvHls = "https://stream.example/exampletv/bant1/playlist.m3u8"
    private val radioHls = "https://radio.example:7009/"
    private val websiteLink = "http://www.tv.example"

    /**
     * Fixed coordinates for the map destination; being Serializable, Location can travel in the
     * arguments Bundle.
     */
    private val location = Location(40.985571,37.879543)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden here; ContactFragment and MapsFragment show the bar again in their own
        // onViewCreated.
        hideActionBar()
        requireView().findViewById<Button>(R.id.buttonTwitter).setOnClickListener(buttonTwitterClicked)
        requireView().findViewById<Button>(R.id.buttonIletisim).setOnClickListener(buttonIletisimClicked)
        requireView().findViewById<Button>(R.id.buttonInstagram).setOnClickListener(buttonInstagramClicked)
        requireView().findViewById<Button>(R.id.buttonFrekans).setOnClickListener(buttonFrekansClicked)
        requireView().findViewById<ImageView>(R.id.imageViewLiveBroadcast).setOnClickListener(liveBroadcastClicked)
        requireView().findViewById<ImageView>(R.id.imageViewRadio).setOnClickListener(radioClicked)
        requireView().findViewById<Button>(R.id.buttonFacebook).setOnClickListener(buttonFacebookClicked)
        requireView().findViewById<Button>(R.id.buttonYoutube).setOnClickListener(buttonYoutubeClicked)
        requireView().findViewById<Button>(R.id.buttonKurumsal).setOnClickListener(buttonKurumsalClicked)
        requireView().findViewById<Button>(R.id.buttonHarita).setOnClickListener(buttonHaritaClicked)
    }

    private fun hideActionBar() {
        val supportActionBar = (activity as AppCompatActivity?)?.supportActionBar
        supportActionBar?.hide()
    }

    /**
     * Each link listener builds an ACTION_VIEW intent with a parsed URI and leaves it to the
     * system to pick a browser or app for it.
     */
    private val buttonTwitterClicked =  View.OnClickListener {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(twitterLink)
        startActivity(intent)
    }

    private val buttonFacebookClicked = View.OnClickListener {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(facebookLink)
        startActivity(intent)
    }

    private val buttonYoutubeClicked = View.OnClickListener {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(youtubeLink)
        startActivity(intent)
    }

    private val buttonInstagramClicked = View.OnClickListener {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(instagramLink)
        startActivity(intent)
    }

    private val buttonIletisimClicked = View.OnClickListener {
        val action = MainFragmentDirections.actionMainFragmentToContactFragment()
        // `it` is the clicked view; findNavController searches upward from it to the host's
        // controller.
        Navigation.findNavController(it).navigate(action)
    }

    private val liveBroadcastClicked = View.OnClickListener {
        // Leaves the navigation graph and starts a separate activity, putting the stream address
        // in an extra under the key hls.
        val intent = Intent(context,PlayerActivity::class.java)
        intent.putExtra("hls",tvHls)
        startActivity(intent)
    }

    private val radioClicked = View.OnClickListener {
        // The radio stream address becomes the radioHls argument of the generated action.
        val action = MainFragmentDirections.actionMainFragmentToRadioFragment(radioHls)
        Navigation.findNavController(it).navigate(action)
    }

    private val buttonFrekansClicked = View.OnClickListener {
        val action = MainFragmentDirections.actionMainFragmentToFrekansFragment()
        Navigation.findNavController(it).navigate(action)
    }

    private val buttonKurumsalClicked = View.OnClickListener {
        // Two string arguments in this order: the site link, then the TV stream.
        val action = MainFragmentDirections.actionMainFragmentToWebFragment(websiteLink,tvHls)
        Navigation.findNavController(it).navigate(action)
    }

    private val buttonHaritaClicked = View.OnClickListener {
        val action = MainFragmentDirections.actionMainFragmentToMapsFragment(location)
        Navigation.findNavController(it).navigate(action)
    }

}

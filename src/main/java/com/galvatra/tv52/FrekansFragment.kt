/*
 * Supplies the frekans destination: onCreateView inflates its layout without attaching it to the
 * container, and onViewCreated then makes the host activity's support action bar visible, since
 * the home screen keeps that bar hidden.
 */
package com.galvatra.tv52

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Frequencies screen; shows the broadcast frequency information.
 */
class FrekansFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_frekans, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showActionBar()
    }

    private fun showActionBar() {
        // activity is null once the fragment is detached, so both safe calls then do nothing.
        val supportActionBar = (activity as AppCompatActivity?)?.supportActionBar
        supportActionBar?.show()
    }

}

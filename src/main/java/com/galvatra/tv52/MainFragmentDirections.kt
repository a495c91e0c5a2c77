/*
 * Builds the NavDirections objects that MainFragment passes to navigate. Each companion factory
 * returns an object that carries an action id from R.id. Three of those objects also build an
 * argument Bundle on demand in getArguments. The contact and frekans actions carry no arguments
 * and use ActionOnlyNavDirections. The private constructor leaves the companion factories as the
 * only entry point.
 */
package com.galvatra.tv52

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable

class MainFragmentDirections private constructor() {
    /**
     * Data class, so two directions with equal stream values compare equal; a null radioHls is
     * stored in the Bundle as-is.
     */
    private data class ActionMainFragmentToRadioFragment(val radioHls: String?) : NavDirections {
        override fun getActionId() = R.id.action_mainFragment_to_radioFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("radioHls", this.radioHls)
            return result
        }
    }

    private data class ActionMainFragmentToMapsFragment(val location: Location) : NavDirections {
        override fun getActionId() = R.id.action_mainFragment_to_mapsFragment

        /**
         * Silences the warning on the Parcelable cast, which runs only when the check below
         * passes.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The Bundle method is chosen by a runtime check of which interface Location
            // implements; Location is Serializable and not Parcelable, so the second branch runs.
            if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
                result.putParcelable("location", this.location as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
                result.putSerializable("location", this.location as Serializable)
            } else {
                throw UnsupportedOperationException(Location::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    private data class ActionMainFragmentToWebFragment(val link: String, val tvHls: String) :
            NavDirections {
        override fun getActionId() = R.id.action_mainFragment_to_webFragment

        /**
         * Both strings are non-null and stored under the keys link and tvHls.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("link", this.link)
            result.putString("tvHls", this.tvHls)
            return result
        }
    }

    companion object {
        fun actionMainFragmentToRadioFragment(radioHls: String?): NavDirections =
                ActionMainFragmentToRadioFragment(radioHls)

        fun actionMainFragmentToMapsFragment(location: Location): NavDirections =
                ActionMainFragmentToMapsFragment(location)

        fun actionMainFragmentToWebFragment(link: String, tvHls: String): NavDirections =
                ActionMainFragmentToWebFragment(link, tvHls)

        fun actionMainFragmentToContactFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_mainFragment_to_contactFragment)

        fun actionMainFragmentToFrekansFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_mainFragment_to_frekansFragment)
    }
}

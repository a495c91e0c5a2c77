/*
 * Carries one required, non-null location argument to and from a Bundle under the key "location".
 * toBundle and fromBundle mirror each other. Each checks the Location class by reflection, trying
 * Parcelable first and then Serializable, and stores or reads the value in the matching way. A
 * Bundle made by toBundle is therefore one that fromBundle accepts.
 */
package com.galvatra.tv52

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class MapsFragmentArgs(
    val location: Location
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable wins when Location implements both interfaces, and the cast cannot fail
        // because assignability was just checked.
        if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
            result.putParcelable("location", this.location as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(Location::class.java)) {
                throw UnsupportedOperationException(Location::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putSerializable("location", this.location as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MapsFragmentArgs {
            var location: Location?
            bundle.setClassLoader(MapsFragmentArgs::class.java.getClassLoader())
            if (bundle.containsKey("location")) {
                if (Parcelable::class.java.isAssignableFrom(Location::class.java) || Serializable::class.java.isAssignableFrom(Location::class.java)) {
                    // bundle.get returns null for a key that was stored with a null value, and the
                    // next check rejects that case.
                    location = bundle.get("location") as Location?
                    if (location == null) {
                        throw IllegalArgumentException("Argument \"location\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Location::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"location\" is missing and does not have an android:defaultValue")
            }
            return MapsFragmentArgs(location)
        }
    }
}

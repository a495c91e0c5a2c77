/*
 * Carries the radioHls argument through a Bundle. The key must be present, but its value may be
 * null, and fromBundle reads back what toBundle writes.
 */
package com.galvatra.tv52

import android.os.Bundle
import androidx.navigation.NavArgs

data class RadioFragmentArgs(
    val radioHls: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("radioHls", this.radioHls)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RadioFragmentArgs {
            var radioHls: String?
            bundle.setClassLoader(RadioFragmentArgs::class.java.getClassLoader())
            if (bundle.containsKey("radioHls")) {
                // getString gives null both for a stored null and for a non-String value under the
                // key.
                radioHls = bundle.getString("radioHls")
            } else {
                throw IllegalArgumentException("Required argument \"radioHls\" is missing and does not have an android:defaultValue")
            }
            return RadioFragmentArgs(radioHls)
        }
    }
}

/*
 * Typed holder for WebFragment's two string navigation arguments, converted to and from a Bundle
 * under the keys "link" and "tvHls". fromBundle requires both keys with non-null values and throws
 * IllegalArgumentException otherwise, so an instance never holds nulls. toBundle writes the same
 * keys, so fromBundle(args.toBundle()) rebuilds an equal object.
 */
package com.galvatra.tv52

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebFragmentArgs(
  val link: String,
  val tvHls: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("link", this.link)
    result.putString("tvHls", this.tvHls)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WebFragmentArgs {
      // The class loader is set before any read, so unparceling uses the app's classes.
      bundle.classLoader = WebFragmentArgs::class.java.classLoader
      val __link : String?
      if (bundle.containsKey("link")) {
        __link = bundle.getString("link")
        // A present key mapped to null is rejected too, e.g. a bundle holding "link" to null
        // throws here even though containsKey passed.
        if (__link == null) {
          throw IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"link\" is missing and does not have an android:defaultValue")
      }
      val __tvHls : String?
      if (bundle.containsKey("tvHls")) {
        __tvHls = bundle.getString("tvHls")
        if (__tvHls == null) {
          throw IllegalArgumentException("Argument \"tvHls\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tvHls\" is missing and does not have an android:defaultValue")
      }
      return WebFragmentArgs(__link, __tvHls)
    }
  }
}

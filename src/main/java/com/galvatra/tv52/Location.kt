package com.galvatra.tv52

import java.io.Serializable

/**
 * Serializable coordinate pair, so navigation can place it in a Bundle.
 */
class Location(
    val latitute : Double,
    val longitute : Double
) : Serializable

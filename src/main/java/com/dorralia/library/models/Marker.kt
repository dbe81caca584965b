package com.dorralia.library.models

/** A point on an image, in percent of the image's width and height. */
data class Marker(val x: Float, val y: Float)

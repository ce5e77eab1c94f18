package app.graphics

import androidx.core.graphics.ColorUtils

/** Mixes two colours: fraction 1 gives [color], fraction 0 gives [other]. */
fun blendColors(fraction: Float, color: Int, other: Int): Int = ColorUtils.blendARGB(other, color, fraction)

// Stands in for DivKit's font-weight to typeface mapping (DivTypefaceProvider's weight choice) under the name
// typeface.FontWeightMapper: it gives the numeric font weight for a FontWeight.
package typeface

import app.field.parse.FontWeight

object FontWeightMapper {
    @JvmStatic
    fun toTypefaceType(weight: FontWeight): Int = when (weight) {
        FontWeight.LIGHT -> 300
        FontWeight.REGULAR -> 400
        FontWeight.MEDIUM -> 500
        FontWeight.BOLD -> 700
    }
}

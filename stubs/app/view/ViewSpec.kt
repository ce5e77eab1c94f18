// Stands in for the (unidentified) SDK value that app.view.ViewSpecFactory builds: a view with two sizes and a flag.
package app.view

import android.view.View

data class ViewSpec(val view: View, val padding: Int, val offset: Int, val flag: Boolean)

// Stands in for DivKit's layout check (androidx.core.view.ViewCompat.isLaidOut wrapper) under app.layout.isLaidOut.
package app.layout

import android.view.View

fun isLaidOut(view: View): Boolean = view.isLaidOut

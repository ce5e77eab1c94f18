// Stands in for DivKit's text view that carries range backgrounds (DivLineHeightTextView) under the name
// widgets.SpanTextView.
package widgets

import android.content.Context
import android.widget.TextView

class SpanTextView(context: Context) : TextView(context)

/*
 * Once the tutorial steps finish, adds an unlock button to the tutorial layout's overlay. It
 * stores the button in buttonRef so the code that created this controller can reach it. Tablets
 * get larger padding, offset and text than phones.
 */
package app.ui.handlers

import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import app.pack.FontUtils
import app.tutorial.TutorialController
import com.calnebex.core.components.font.AppFontButton
import com.calnebex.jampad.R
import com.calnebex.jampad.activities.MainActivity
import com.calnebex.jampad.components.TutorialFrameLayout
import kotlin.jvm.internal.Ref

internal class TutorialButtonStep(
    layout: TutorialFrameLayout,
    list: ArrayList<app.tutorial.TutorialStep?>,
    private val activity: MainActivity,
    private val buttonRef: Ref.ObjectRef<AppFontButton>,
) : TutorialController(layout, list) {

    override fun onComplete() {
        val padding = activity.dpToPx(if (activity.isTablet) 25f else 10f).toInt()
        val offsetY = activity.dpToPx(if (activity.isTablet) 60f else 37f).toInt()

        val button = AppFontButton(activity, null, 0, R.style.headline)
        FontUtils.applyAppFont(button)
        buttonRef.element = button
        button.setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            if (activity.isTablet) 30f else 14f
        )
        button.setText(R.string.pack_unlock)
        button.setPadding(padding, 0, padding, 0)
        button.setOnClickListener(MainActivityClickListener(activity, 2))

        // -2 is WRAP_CONTENT for the width; the height is fixed at 32 dp and the button sits at
        // the top end.
        val layoutParams = FrameLayout.LayoutParams(
            -2,
            activity.dpToPx(32f).toInt(),
            Gravity.END or Gravity.TOP,
        )
        // The top margin adds the visible frame's top, so an offset of 111 px plus a top of 72 px
        // gives 183 px.
        layoutParams.setMargins(padding, offsetY + activity.getVisibleFrame().top, padding, 0)
        layout.overlay.addView(button, layoutParams)
    }
}

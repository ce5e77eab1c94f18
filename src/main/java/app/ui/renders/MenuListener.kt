package app.ui.renders

import android.content.Intent
import android.view.Gravity
import android.view.View
import app.dialog.AlertDialogWrapper
import com.calnebex.jampad.activities.MenuActivity

/** Shop entries of the menu: kind 0 opens the rating dialog, kind 1 the About screen. */
class MenuListener(private val activity: MenuActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            (activity.viewModelLazy.value as AlertDialogWrapper).show(activity.tutorialLayout, Gravity.CENTER)
        } else {
            activity.startActivity(Intent().setClassName(activity, "com.calnebex.jampad.activities.AboutActivity"))
        }
    }
}

/*
 * Settings screen that shows two AppFlags switches and a few optional buttons. Each switch is
 * loaded from its flag and then handed a toggle listener. Buttons are looked up as nullable, so
 * layouts without them still open. setTitle copies the title into the custom title text view.
 */
package com.calnebex.jampad.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import app.pack.sync.BasePackActivity
import com.calnebex.jampad.R
import consent.PrivacyOptionsStatus
import app.ui.handlers.MenuClickListener
import app.ui.handlers.SettingsClickListener
import app.ui.handlers.SettingsToggleListener
import app.billing.AppFlags
import app.billing.ConsentManager

class SettingsActivity : BasePackActivity(false) {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings)

        val backButton = findViewById<View>(R.id.uiteki_image_button)!!
        backButton.setOnClickListener(SettingsClickListener(this, 0))

        val screenLockSwitch = findViewById<Switch>(R.id.SETTINGS_SCREEN_LOCK_SWITCH)!!
        // The flag value is loaded before the listener is attached, so setting isChecked here does
        // not fire the listener.
        screenLockSwitch.isChecked = AppFlags.LOCK_SCREEN.get()
        screenLockSwitch.setOnCheckedChangeListener(SettingsToggleListener(0))

        val hideDefaultSwitch = findViewById<Switch>(R.id.SETTINGS_HIDE_DEFAULT_PACKS_SWITCH)!!
        hideDefaultSwitch.isChecked = AppFlags.HIDE_DEFAULT_PACKS.get()
        hideDefaultSwitch.setOnCheckedChangeListener(SettingsToggleListener(1))

        val resetPolicyButton = findViewById<Button?>(R.id.SETTINGS_RESET_POLICY_BUTTON)
        if (resetPolicyButton != null) {
            // A null debugSettings leaves the button hidden.
            val shouldShow = ConsentManager.debugSettings
                ?.getRequirementStatus() == PrivacyOptionsStatus.REQUIRED
            resetPolicyButton.visibility = if (shouldShow) View.VISIBLE else View.GONE
            resetPolicyButton.setOnClickListener(SettingsClickListener(this, 1))
        }

        val storeButton = findViewById<Button?>(R.id.SETTINGS_OPEN_STORE_BUTTON)
        if (storeButton != null) {
            // Always hidden, though its click listener is still attached.
            storeButton.visibility = View.GONE
            storeButton.setOnClickListener(MenuClickListener(0))
        }

        val debugLoggingButton = findViewById<Button?>(R.id.SETTINGS_DEBUG_LOGGING_BUTTON)
        if (debugLoggingButton != null) {
            debugLoggingButton.setOnClickListener(SettingsClickListener(this, 2))
        }
    }

    override fun setTitle(title: CharSequence) {

        super.setTitle(title)

        // Reads this.title after super.setTitle has stored it, so the custom title view matches
        // the activity title.
        val titleText = findViewById<View>(R.id.uiteki_title_text) as TextView
        titleText.text = this.title
    }

    companion object {
        // Read by the click and toggle listeners before they act; it holds no setting.
        const val defaultValue = 0
    }
}

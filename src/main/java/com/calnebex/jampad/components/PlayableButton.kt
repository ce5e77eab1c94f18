/*
 * An image button that works as a checkbox. Each click toggles the checked state, which swaps
 * between two drawables, runs playAction or stopAction, and starts the new drawable as an
 * Animatable. Images come from defaults, XML attributes or the setters.
 */
package com.calnebex.jampad.components

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.ImageButton
import com.calnebex.jampad.R

class PlayableButton(context: Context, attrs: AttributeSet?) :
    ImageButton(context, attrs),
    Checkable,
    View.OnClickListener
{
    var playAction: () -> Unit = {}
    var stopAction: () -> Unit = {}
    private var playImage = R.drawable.pause
    private var stopImage = R.drawable.play
    private var checked = false

    init {
        // Set before attributes are read, so a button created without attrs still shows an image.
        setImageResource(defaultState)

        setOnClickListener(this)

        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.PlayableButton, 0, 0)
            playImage = a.getResourceId(0, playImage);
            stopImage = a.getResourceId(2, stopImage);
            setImageResource(a.getResourceId(1, defaultState))
            a.recycle()
        }
    }

    // Changes state and image like setChecked but runs neither action. The drawable must be
    // Animatable, or the cast throws.
    fun animateCheck(value: Boolean) {
        if (checked != value) {
            checked = value
            setImageResource(if (value) playImage else stopImage)
            (drawable as Animatable).start()
        }
    }

    override fun isChecked() = checked

    override fun onClick(view: View) = toggle()

    // Setting the current value again does nothing, so the actions fire only on a real change.
    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked

            if (checked) {
                setImageResource(playImage)
                playAction()
            } else {
                setImageResource(stopImage)
                stopAction()
            }

            (drawable as Animatable).start()
        }
    }

    fun setPlayImage(image: Int) {
        playImage = image
        if (!checked) setImageResource(image)
    }

    fun setStopImage(image: Int) {
        stopImage = image
        if (checked) setImageResource(image)
    }

    override fun toggle() = setChecked(!checked)

    companion object {
        private const val defaultState = R.drawable.hashbutton
    }
}

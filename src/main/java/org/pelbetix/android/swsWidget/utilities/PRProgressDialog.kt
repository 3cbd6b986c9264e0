/*
 * Shows a transparent, cancelable dialog with a 200 by 200 pixel progress image centered on
 * screen, which spins while the dialog is shown.
 */
package org.pelbetix.android.swsWidget.utilities

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout

import org.pelbetix.android.swsWidget.R

class PRProgressDialog(context: Context) : Dialog(
    context, R.style.TransparentProgressDialog
) {
    private val iv: ImageView

    init {
        // Reads and writes back the window attributes so the dialog sits in the center of the
        // screen.
        val windowAttributes = window!!.attributes
        windowAttributes.gravity = Gravity.CENTER
        window!!.attributes = windowAttributes

        setTitle(null)
        setCancelable(true)
        setOnCancelListener(null)

        val layout = LinearLayout(this.context)
        val params =
            LinearLayout.LayoutParams(200, 200)
        params.gravity = Gravity.CENTER
        iv = ImageView(this.context)
        iv.setImageResource(R.drawable.progress)
        layout.addView(iv, params)
        setContentView(layout)
    }

    override fun show() {
        super.show()
        // Each show builds a new linear rotation about the image's center, one turn per 2000 ms,
        // repeating until the dialog is dismissed.
        val anim: RotateAnimation = RotateAnimation(
            0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        anim.interpolator = LinearInterpolator()
        anim.repeatCount = Animation.INFINITE
        anim.duration = 2000
        iv.animation = anim
        iv.startAnimation(anim)
    }
}

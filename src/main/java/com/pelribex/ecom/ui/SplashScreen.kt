/*
 * After a one-second delay, swings the root layout on a spring from 80 degrees of rotation back to
 * 0 around its top-left corner, then slides it down and to the right off screen. When that slide
 * ends, it opens the category screen if the stored "has_signed" flag is true, and the login screen
 * otherwise. Control passes through three nested callbacks in order: the delayed Handler post, the
 * spring's end listener, then the view animator's end callback.
 */
package com.pelribex.ecom.ui

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.pelribex.ecom.R
import com.pelribex.ecom.ui.catrgoryScreens.CatScreen
import com.pelribex.ecom.ui.signup.Login
import com.pelribex.ecom.utils.SharedPref
import kotlinx.android.synthetic.main.activity_splash_screen.*

class SplashScreen : AppCompatActivity() {
    // Assigned only inside the delayed callback, so reading it during the first second throws.
    lateinit var springForce: SpringForce
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        init()
    }

    fun init() {
        Handler().postDelayed({
            springForce = SpringForce(0F)
            // A top-left pivot makes the rotation hinge on that corner instead of the centre.
            relative_layout.pivotX = 0F
            relative_layout.pivotY = 0F
            var springAnimation =
                SpringAnimation(relative_layout, DynamicAnimation.ROTATION)
            // A damping ratio of 0.2 is far below 1, so the layout overshoots 0 and swings back
            // and forth before settling. The low stiffness makes each swing slow.
            springForce.dampingRatio = 0.2F
            springForce.stiffness = 50F
            springAnimation.spring = springForce
            springAnimation.setStartValue(80F)
            // Once the swing settles, slide the layout off screen and open the next screen
            springAnimation.addEndListener { animation, canceled, value, velocity ->
                var displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                var height = displayMetrics.heightPixels.toFloat()
                var width = displayMetrics.widthPixels
                // Moves the layout by half the width right and a full height down, which clears
                // the screen. For example, a 1080x1920 display gives 540 px right and 1920 px
                // down.
                relative_layout.animate().setStartDelay(1).translationXBy(width.toFloat() / 2)
                    .translationYBy(height).setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {

                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            var intent: Intent? = null
                            val hasSigned: Boolean = SharedPref.getDataSharedBool("has_signed")
                            if (hasSigned)
                                intent = Intent(applicationContext, CatScreen::class.java)
                            else
                                intent = Intent(applicationContext, Login::class.java)
                            // Finishing first removes the splash from the back stack. Turning off
                            // the transition leaves the slide as the only motion.
                            finish()
                            startActivity(intent)
                            this@SplashScreen.overridePendingTransition(0, 0);

                        }

                        override fun onAnimationCancel(animation: Animator?) {

                        }

                        override fun onAnimationStart(animation: Animator?) {

                        }
                    }).setInterpolator(DecelerateInterpolator(1.0F)).start()
            }
            springAnimation.start()
        }, 1000)
    }
}

/*
 * A thin bar whose child view's width shows a 0–100 progress value as a share of this layout's
 * measured width. The value from the progress XML attribute is clamped and applied in a post after
 * construction. setProgress clamps its input, updates the spoken description and resizes the
 * child. If this layout has not been measured yet, setProgress defers itself to the next global
 * layout pass, so callers may set progress before layout.
 */
package com.dortanex.mobile.apps.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import app.animation.DampedCosineInterpolator
import app.animation.WidthAnimation
import app.checkin.util.dpToPx
import app.checkin.util.startAnimationWithEnd
import app.config.RemoteStrings
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R

class HorizontalProgressView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {
    private val initialProgress: Int
    private val progressBar: View
    /**
     * Last value accepted by setProgress, always within 0..100.
     */
    var progress: Int = 0
        private set

    init {
        // An assertive live region makes accessibility services announce the contentDescription
        // changes made by setProgress.
        accessibilityLiveRegion = ACCESSIBILITY_LIVE_REGION_ASSERTIVE
        val typedArray = context.theme?.obtainStyledAttributes(
            attrs, R.styleable.HorizontalProgressView, 0, 0
        )
        val numberOrNull = try {
            typedArray?.getInt(R.styleable.HorizontalProgressView_progress, DEFAULT_PROGRESS)
        } finally {
            typedArray?.recycle()
        }
        // Out-of-range attribute values are clamped, e.g. 150 becomes 100 and -5 becomes 0; a
        // missing theme falls back to DEFAULT_PROGRESS.
        initialProgress = numberOrNull?.toInt()?.let {
            if (it.isValidProgress) it
            else if (it > 100) 100 else if (it < 0) 0 else it
        } ?: DEFAULT_PROGRESS
        progressBar = View(context)
        // Color.parseColor throws if the remote config value is not a parseable color.
        progressBar.setBackgroundColor(Color.parseColor(Firebase.remoteConfig.getString("primary")))
        addView(progressBar, ViewGroup.LayoutParams(dpToPx(width), dpToPx(6)))
        post {
            setProgress(initialProgress, true)
        }
    }

    fun setProgress(newProgress: Int, animated: Boolean) {
        if (measuredWidth == 0) { //layout hasn't been done yet, so call this method again after it's complete
            with(progressBar.viewTreeObserver) {
                // When the observer is no longer alive, the request is dropped with no retry.
                if (isAlive) {
                    addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            setProgress(newProgress, animated)
                            // The listener removes itself, so each deferred call retries only
                            // once.
                            progressBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    })
                }
            }
            return
        }

        val progressFromInput =
            if (newProgress > 100) 100 else if (newProgress < 0) 0 else newProgress
        // Because progress starts at 0, an initial value of 0 returns here without resizing the
        // bar or setting a description.
        if (progressFromInput == progress) return
        progress = progressFromInput
        contentDescription = buildString {
            append(RemoteStrings.getString(Firebase, "progress_accessibility", "getString(...)", "\\n", "\n"))
            append(" ")
            append(progress)
            append(" ")
            append(RemoteStrings.getString(Firebase, "percent_accessibility", "getString(...)", "\\n", "\n"))
        }
        val localMeasuredWith = measuredWidth
        // The target width is a percentage of this layout's width, e.g. 35 on a 400 px layout
        // gives 140 px.
        val animationNewWidth = localMeasuredWith * progressFromInput / 100
        val originalWidth = progressBar.measuredWidth
        if (animated) {
            // Shrinking, or growing from a bar 20 px wide or less, springs straight to the target.
            // Other growth first pulls the bar back 20 px over 100 ms, e.g. from 200 px to 180 px,
            // and then springs to the new width.
            if ((animationNewWidth <= originalWidth || originalWidth <= 20)) {
                animateWidth(this, animationNewWidth)
            } else {
                WidthAnimation(progressBar.measuredWidth - 20, progressBar).apply {
                    duration = 100L
                    progressBar.startAnimationWithEnd(this) {
                        animateWidth(this@HorizontalProgressView, animationNewWidth)
                    }
                }
            }
        } else {
            // The 1 ms duration sets the width with no visible motion.
            WidthAnimation(animationNewWidth, progressBar).apply {
                duration = 1L
                progressBar.startAnimation(this)
            }
        }
    }

    private val Int.isValidProgress: Boolean
        get() = this in (0..100)


    companion object {
        const val DEFAULT_PROGRESS = 0

        // Springs the bar to the given width over 300 ms using a damped cosine interpolator; both
        // animated branches of setProgress use it.
        internal fun animateWidth(
            horizontalProgressView: HorizontalProgressView,
            animationNewWidth: Int
        ) {
            horizontalProgressView.progressBar.startAnimation(
                WidthAnimation(
                    animationNewWidth, horizontalProgressView.progressBar
                ).apply {
                    interpolator = DampedCosineInterpolator().apply {
                        damping = 0.2
                        frequency = 10.0
                    }
                    duration = 300L
                })
        }
    }
}

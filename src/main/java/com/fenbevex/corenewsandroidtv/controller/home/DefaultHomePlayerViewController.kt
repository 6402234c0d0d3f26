/*
 * Switches the home screen's video preview box between an expanded and a compressed layout by
 * moving two ConstraintLayout guidelines, one set by percent for width and one by end offset for
 * height. expand and compress store the target in the expanded field, then either snap the
 * guidelines there or animate them from where they currently sit, and finally switch the title
 * font and size to match. Only one AnimatorSet runs at a time, because starting one cancels the
 * previous one. The Listener hears clicks on the player container, and onExpanded or onCompressed
 * when an animation finishes. setPlayingVideo fills in the title and the live badge.
 */
package com.fenbevex.corenewsandroidtv.controller.home

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.res.ResourcesCompat
import com.fenbevex.corenewsandroidtv.R
import com.fenbevex.corenewsandroidtv.model.videos.Video

class DefaultHomePlayerViewController(
    private val context: Context,
    baseHeight: Int,
    homePlayerView: View,
    private val widthGuideline: Guideline,
    private val heightGuideline: Guideline
) : HomePlayerViewController {

    private val videoTitleTextView: TextView = homePlayerView.findViewById(R.id.videoTitleTextView)
    private val liveIndicatorTextView: TextView = homePlayerView.findViewById(R.id.liveIndicatorTextView)
    private val videoPlayerContainer: View = homePlayerView.findViewById(R.id.homePlayer)
    private val expandedWidthPercent = 0.40f
    private val compressedWidthPercent = 0.25f
    /**
     * With a baseHeight of 400 px, the compressed guideline end is 500 and the expanded end is
     * 380; a larger end offset puts the height guideline further from the parent's bottom edge.
     */
    private val compressedHeight = (baseHeight * 1.25).toInt()
    private val expandedHeight = (baseHeight * 0.95).toInt()

    private var expanded = false
    private var video: Video? = null
    private var listener: HomePlayerViewController.Listener? = null
    /**
     * Held so that a later expand or compress can cancel an animation that is still running.
     */
    private var currentAnimator: AnimatorSet? = null

    init {
        // The listener is read at click time, so clicks before setListener are ignored.
        videoPlayerContainer.setOnClickListener {
            listener?.onPlayerViewClicked(it)
        }
    }

    override fun setListener(listener: HomePlayerViewController.Listener) {
        this.listener = listener
    }

    override fun setPlayingVideo(video: Video) {
        this.video = video
        liveIndicatorTextView.visibility = if (video.isLive) View.VISIBLE else View.GONE
        videoTitleTextView.text = video.title
    }

    override fun expand(animate: Boolean) {
        expanded = true

        // The snap path starts no AnimatorSet, so onExpanded is reported only when expand
        // animates.
        if(animate) {
            animateGuidelineChanges()
        } else {
            // A running compress animation would otherwise move the guidelines back.
            currentAnimator?.cancel()
            applyGuidelineChanges()
        }
        setVideoTitleTypeface(expanded)
    }

    override fun compress() {
        expanded = false

        // Always animated, so onCompressed is reported once the animation ends.
        animateGuidelineChanges()
        setVideoTitleTypeface(expanded)
    }

    private fun applyGuidelineChanges() {
        val heightToSet = if(expanded) expandedHeight else compressedHeight
        heightGuideline.setGuidelineEnd(heightToSet)

        val widthPercentageToSet = if(expanded) expandedWidthPercent else compressedWidthPercent
        widthGuideline.setGuidelinePercent(widthPercentageToSet)
    }

    private fun animateGuidelineChanges() {
        // A cancelled animation leaves the guidelines where they stopped, and the new animators
        // start from those positions.
        currentAnimator?.cancel()

        val changes = listOf(
            heightAnimator(),
            widthAnimator()
        )

        currentAnimator = AnimatorSet().apply {
            duration = 200
            interpolator = DecelerateInterpolator()
            playTogether(changes)
            addListener(
                PlayerAnimationListener {
                    // expanded is read when the set ends, so the callback follows the latest
                    // requested state.
                    if (expanded) {
                        listener?.onExpanded()
                    } else if (expanded.not()) {
                        listener?.onCompressed()
                    }
                }
            )
            start()
        }
    }

    private fun heightAnimator(): Animator {
        // Starting from the current guideEnd rather than a fixed value lets an interrupted
        // transition continue without a jump.
        val layoutParams = heightGuideline.layoutParams as ConstraintLayout.LayoutParams
        return ValueAnimator.ofInt(
            layoutParams.guideEnd,
            if(expanded) expandedHeight else compressedHeight
        ).apply {
            addUpdateListener {
                val guidelineEnd = it.animatedValue as Int
                heightGuideline.setGuidelineEnd(guidelineEnd)
            }
        }
    }

    private fun widthAnimator(): Animator {
        val layoutParams = widthGuideline.layoutParams as ConstraintLayout.LayoutParams
        return ValueAnimator.ofFloat(
            layoutParams.guidePercent,
            if(expanded) expandedWidthPercent else compressedWidthPercent
        ).apply {
            addUpdateListener {
                val guidePercent = it.animatedValue as Float
                widthGuideline.setGuidelinePercent(guidePercent)
            }
        }
    }

    private fun setVideoTitleTypeface(expanded: Boolean) {
        val typeFace = if(expanded) {
            ResourcesCompat.getFont(context, com.mobdub.channel.KSBY.R.font.proxima_nova_xbold)
        } else {
            ResourcesCompat.getFont(context, com.mobdub.channel.KSBY.R.font.proxima_nova_reg)
        }
        videoTitleTextView.typeface = typeFace

        // Sizes are in scale-independent pixels, so the title also follows the user's font scale.
        val size = if(expanded) 24f else 14f
        videoTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    private class PlayerAnimationListener(private val onEndListener: () -> Unit) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        /**
         * A cancelled set drops its listeners, including this wrapper around the end callback.
         */
        override fun onAnimationCancel(animation: Animator) {
            animation.removeAllListeners()
        }

        override fun onAnimationEnd(animation: Animator) {
            animation.removeAllListeners()
            onEndListener()
        }
    }

}

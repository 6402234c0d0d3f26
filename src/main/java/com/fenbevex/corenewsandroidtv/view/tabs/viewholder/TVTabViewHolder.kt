/*
 * Holds one tab view: it sets the title text and switches the title between a bold and a regular
 * font. On focus changes it animates a Guideline between 15% and 85% to move the selector bar. The
 * holder makes itself the item view's focus listener when built. It starts the animation first and
 * then forwards the event to the listener it was given, which is the adapter's selection hook. Its
 * animator callbacks are all empty.
 */
package com.fenbevex.corenewsandroidtv.view.tabs.viewholder

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.constraintlayout.widget.Guideline
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.mobdub.channel.KSBY.R
import com.fenbevex.corenewsandroidtv.R as CoreR
import com.fenbevex.corenewsandroidtv.tab.TVTab

class TVTabViewHolder(
    private val context: Context,
    itemView: View,
    private val focusChangeListener: View.OnFocusChangeListener
) : RecyclerView.ViewHolder(itemView), Animator.AnimatorListener,
    View.OnFocusChangeListener {

    /**
     * The layout must contain this Guideline; a missing view makes construction fail on the
     * non-null assignment.
     */
    private val focusGuideline: Guideline = itemView.findViewById(CoreR.id.focusGuideline)

    init {
        // The constructor's listener hears focus only through onFocusChange below. Setting another
        // focus listener on itemView would skip both the bar animation and tab selection.
        itemView.onFocusChangeListener = this
    }

    fun bind(tvTab: TVTab<out Fragment>) {
        // Set the tab title on the TextView.
        itemView.findViewById<TextView>(CoreR.id.tabTitleTextView).text = tvTab.text
    }

    /**
     * Both fonts are looked up on every call; the title's font is bold when selected and regular
     * otherwise.
     */
    fun setTypefaceSelected(isSelected: Boolean) {
        val tabTypeface = if (isSelected) {
            ResourcesCompat.getFont(context, R.font.proxima_nova_xbold)
        } else {
            ResourcesCompat.getFont(context, R.font.proxima_nova_reg)
        }
        itemView.findViewById<TextView>(CoreR.id.tabTitleTextView).typeface = tabTypeface
    }

    private fun showFocus() {
        // Focus moves the guideline from 0.15 to 0.85 of the parent; losing focus runs the same
        // path in reverse.
        animateSelectorBar(0.15F, 0.85F)
    }

    private fun hideFocus() {
        animateSelectorBar(0.85F, 0.15F)
    }

    private fun animateSelectorBar(start: Float, end: Float) {
        val animator = ValueAnimator.ofFloat(start, end)
        val animTime = 200L
        animator.duration = animTime
        animator.interpolator = DecelerateInterpolator()
        // Each frame writes the current fraction, easing out over 200 ms. requestLayout makes the
        // parent lay out again so the bar follows the guideline.
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            focusGuideline.setGuidelinePercent(value)
            focusGuideline.requestLayout()
        }
        animator.addListener(this)
        animator.start()
    }

    override fun onFocusChange(view: View?, focused: Boolean) {
        if (focused) {
            showFocus()
        } else {
            hideFocus()
        }
        // Forwarded after the animation starts; the adapter acts only when focused is true.
        focusChangeListener.onFocusChange(view, focused)
    }

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}

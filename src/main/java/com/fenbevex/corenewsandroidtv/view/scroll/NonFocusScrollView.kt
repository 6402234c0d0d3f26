/*
 * A ScrollView that keeps smooth scrolling switched off and only passes scrollBy through when its
 * scrollable flag is set, which starts false.
 */
package com.fenbevex.corenewsandroidtv.view.scroll

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class NonFocusScrollView@JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : ScrollView(context, attrs, defStyleAttr) {
    private var scrollable = false

    /**
     * The argument is ignored and the parent is always told false, so the init assignment and any
     * later call leave smooth scrolling off.
     */
    override fun setSmoothScrollingEnabled(smoothScrollingEnabled: Boolean) {
        super.setSmoothScrollingEnabled(false)
    }

    override fun isSmoothScrollingEnabled(): Boolean {
        return false
    }

    override fun scrollBy(dx: Int, dy: Int) {
        if (scrollable) {
            super.scrollBy(dx, dy)
        }
    }

    init {
        isSmoothScrollingEnabled = false
    }
}

/*
 * Subclasses leanback's VerticalGridView unchanged, exposing the two-argument constructor that
 * layout inflation calls.
 */
package com.fenbevex.corenewsandroidtv.view.base

import android.content.Context
import android.util.AttributeSet
import androidx.leanback.widget.VerticalGridView

class TVVerticalGridView(context: Context, attrs: AttributeSet?) : VerticalGridView(context, attrs)

/*
 * Gives each child of a horizontal RecyclerView fixed top and side offsets, using the adapter's
 * item count to find the last item. Each child gets verticalSpacing above it and horizontalSpacing
 * on both sides. The exceptions are the left offset at position 0, which is firstPositionSpacing,
 * and the right offset at the last position, which is lastPositionSpacing.
 */
package com.fenbevex.corenewsandroidtv.view.base

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Simple UI Helper class that applies the given spacing around the items of a horizontal list
 * */
class SimpleHorizontalSpacingItemDecoration(
    horizontalSpacing: Int,
    verticalSpacing: Int,
    firstPositionSpacing: Int,
    lastPositionSpacing: Int,
    adapter: RecyclerView.Adapter<*>
) : RecyclerView.ItemDecoration() {
    private val verticalSpacing: Int
    private val horizontalSpacing: Int
    private val firstPositionSpacing: Int
    private val lastPositionSpacing: Int
    private val adapter: RecyclerView.Adapter<*>

    init {
        this.horizontalSpacing = horizontalSpacing
        this.verticalSpacing = verticalSpacing
        this.firstPositionSpacing = firstPositionSpacing
        this.lastPositionSpacing = lastPositionSpacing
        this.adapter = adapter
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // A view being removed reports NO_POSITION (-1) here, so it gets the middle spacing unless
        // the adapter is empty.
        val position = parent.getChildAdapterPosition(view)
        outRect.top = verticalSpacing
        outRect.right = horizontalSpacing
        if (position == 0) outRect.left = firstPositionSpacing else outRect.left = horizontalSpacing
        // With a single item, position 0 is both first and last, so it takes both end spacings.
        if (position == adapter.getItemCount() - 1) outRect.right =
            lastPositionSpacing else outRect.right = horizontalSpacing
    }
}

package com.fenbevex.corenewsandroidtv.view.shelf;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Special LinearLayoutManager to override {@link #onRequestChildFocus(RecyclerView, RecyclerView.State, View, View)}
 * so that it always returns true. This tells the RecyclerView that the focus request has been
 * handled and prevents it from handling it itself.
 */
public class ShelfLinearLayoutManager extends LinearLayoutManager {

    /**
     * The Context argument is null; this constructor gives vertical orientation without reverse
     * layout.
     */
    protected ShelfLinearLayoutManager() {
        super(null);
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        // RecyclerView therefore never scrolls a newly focused child into view.
        return true;
    }
}

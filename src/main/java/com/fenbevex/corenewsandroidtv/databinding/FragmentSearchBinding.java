/*
 * Binds the search screen layout: a search container, the text input layout and its edit text, and
 * a results grid, plus the root. The caller inflates through inflate or binds an existing tree.
 * bind looks up each child in a fixed order and throws on the first one it cannot find, so a built
 * binding always holds all four children non-null.
 */
package com.fenbevex.corenewsandroidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobdub.channel.KSBY.R;
import com.fenbevex.corenewsandroidtv.view.base.TVVerticalGridView;

public final class FragmentSearchBinding {
    public final LinearLayoutCompat frameLayoutSearchContainer;
    public final TextInputEditText searchEditText;
    public final TextInputLayout searchInputLayout;
    public final TVVerticalGridView searchResultsGrid;
    private final ConstraintLayout rootView;

    private FragmentSearchBinding(ConstraintLayout constraintLayout, LinearLayoutCompat linearLayoutCompat, TextInputEditText textInputEditText, TextInputLayout textInputLayout, TVVerticalGridView tVVerticalGridView) {
        this.rootView = constraintLayout;
        this.frameLayoutSearchContainer = linearLayoutCompat;
        this.searchEditText = textInputEditText;
        this.searchInputLayout = textInputLayout;
        this.searchResultsGrid = tVVerticalGridView;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentSearchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating against the parent with attach set to false gives the root layout params from
        // the parent, and the manual addView then attaches it; with attachToParent true, viewGroup
        // must not be null.
        View inflate = layoutInflater.inflate(R.layout.fragment_search, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentSearchBinding bind(View view) {
        // Each lookup first stores its id in missingId, so the throw reports the id that returned
        // null; the message ends with the resource name, such as "id/searchEditText" when the edit
        // text is absent.
        int missingId = R.id.frame_layout_search_container;
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, missingId);
        if (linearLayoutCompat != null) {
            missingId = R.id.searchEditText;
            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, missingId);
            if (textInputEditText != null) {
                missingId = R.id.searchInputLayout;
                TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, missingId);
                if (textInputLayout != null) {
                    missingId = R.id.searchResultsGrid;
                    TVVerticalGridView tVVerticalGridView = (TVVerticalGridView) ViewBindings.findChildViewById(view, missingId);
                    if (tVVerticalGridView != null) {
                        // The root cast happens only after every child is found, and a found view
                        // of another type fails its cast with ClassCastException instead of the
                        // missing-view message.
                        return new FragmentSearchBinding((ConstraintLayout) view, linearLayoutCompat, textInputEditText, textInputLayout, tVVerticalGridView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}

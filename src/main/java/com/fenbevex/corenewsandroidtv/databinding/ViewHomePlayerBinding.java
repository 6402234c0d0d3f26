/*
 * Binds the embedded home-player block: an info container with live-indicator and title text
 * views, a player view and a guideline. Only bind is offered, so the block is bound from a view
 * that already exists, such as the one FragmentHomeBinding finds under its homePlayer id. Lookups
 * run in a fixed order and stop at the first missing child with an exception naming its id.
 */
package com.fenbevex.corenewsandroidtv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.mobdub.channel.KSBY.R;

public final class ViewHomePlayerBinding {
    public final LinearLayout currentVideoInfoContainer;
    public final TextView liveIndicatorTextView;
    /**
     * This holds the same object as rootView, because bind passes the cast root for both fields.
     */
    public final ConstraintLayout playerContainer;
    public final PlayerView playerView;
    public final Guideline separatorGuideline;
    private final ConstraintLayout rootView;
    public final TextView videoTitleTextView;

    private ViewHomePlayerBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, TextView textView, ConstraintLayout constraintLayout2, PlayerView playerView, Guideline guideline, TextView textView2) {
        this.rootView = constraintLayout;
        this.currentVideoInfoContainer = linearLayout;
        this.liveIndicatorTextView = textView;
        this.playerContainer = constraintLayout2;
        this.playerView = playerView;
        this.separatorGuideline = guideline;
        this.videoTitleTextView = textView2;
    }

    public static ViewHomePlayerBinding bind(View view) {
        // missingId is set before each lookup, so if only the title text view is missing, every
        // earlier lookup succeeds and the throw names videoTitleTextView's id.
        int missingId = R.id.currentVideoInfoContainer;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
        if (linearLayout != null) {
            missingId = R.id.liveIndicatorTextView;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textView != null) {
                // Casting the root here means a root of another type fails with ClassCastException
                // once the first two children are found, before the player lookup runs.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                missingId = R.id.playerView;
                PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(view, missingId);
                if (playerView != null) {
                    missingId = R.id.separatorGuideline;
                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, missingId);
                    if (guideline != null) {
                        missingId = R.id.videoTitleTextView;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, missingId);
                        if (textView2 != null) {
                            return new ViewHomePlayerBinding(constraintLayout, linearLayout, textView, constraintLayout, playerView, guideline, textView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}

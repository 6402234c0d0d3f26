/*
 * Holds typed references to the playback controls' child views, found once by ID so that callers
 * avoid repeated lookups. bind checks the thirteen required IDs in a fixed order under the given
 * root. If all are present, it passes them with the root to the private constructor; otherwise it
 * throws, naming the first ID it could not find. The root, a ConstraintLayout, is kept privately
 * and returned by getRoot.
 */
package com.fenbevex.corenewsandroidtv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBindings;

import com.mobdub.channel.KSBY.R;
import com.fenbevex.corenewsandroidtv.view.scroll.NonFocusScrollView;

/**
 * Built only by bind on the included view, which is how FragmentFullscreenVideoBinding creates it.
 */
public final class ViewPlaybackControlsBinding {
    /**
     * Each public field is final and set once in the constructor, and bind never passes null, so
     * callers can use them without null checks.
     */
    public final ImageButton closedCaptionButton;
    public final TextView durationTextView;
    public final ImageButton nextButton;
    public final ImageButton playPauseButton;
    public final NonFocusScrollView playbackControlsScrollview;
    public final FrameLayout playbackIndicatorContainer;
    public final TextView playbackIndicatorTextView;
    public final HorizontalGridView playlistGridView;
    public final TextView positionTextView;
    public final ImageButton previousButton;
    /**
     * Private, unlike the child views, and exposed only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final SeekBar seekbarPlayback;
    public final Guideline topGuideline;
    public final TextView videoTitleTextView;

    /**
     * Private, so instances come only from bind, which has already checked that no argument is
     * null.
     */
    private ViewPlaybackControlsBinding(ConstraintLayout rootView, ImageButton closedCaptionButton, TextView durationTextView, ImageButton nextButton, ImageButton playPauseButton, NonFocusScrollView playbackControlsScrollview, FrameLayout playbackIndicatorContainer, TextView playbackIndicatorTextView, HorizontalGridView playlistGridView, TextView positionTextView, ImageButton previousButton, SeekBar seekbarPlayback, Guideline topGuideline, TextView videoTitleTextView) {
        this.rootView = rootView;
        this.closedCaptionButton = closedCaptionButton;
        this.durationTextView = durationTextView;
        this.nextButton = nextButton;
        this.playPauseButton = playPauseButton;
        this.playbackControlsScrollview = playbackControlsScrollview;
        this.playbackIndicatorContainer = playbackIndicatorContainer;
        this.playbackIndicatorTextView = playbackIndicatorTextView;
        this.playlistGridView = playlistGridView;
        this.positionTextView = positionTextView;
        this.previousButton = previousButton;
        this.seekbarPlayback = seekbarPlayback;
        this.topGuideline = topGuideline;
        this.videoTitleTextView = videoTitleTextView;
    }

    /**
     * Returns the view that bind was given, cast to ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * ViewBindings.findChildViewById searches the children of view, not view itself, so the root's
     * own ID is never matched. Each result is cast implicitly to the declared type, so a view with
     * a matching ID but another class throws ClassCastException.
     */
    public static ViewPlaybackControlsBinding bind(View view) {
        // missingId is set before each lookup, so a failure reports the first absent view.
        int missingId;
        // A labelled block: break missing jumps past the return to the throw below, so one exit
        // handles every absent view.
        missing:
        {
            missingId = R.id.closedCaptionButton;
            ImageButton closedCaptionButton = ViewBindings.findChildViewById(view, missingId);
            if (closedCaptionButton == null) break missing;
            missingId = R.id.durationTextView;
            TextView durationTextView = ViewBindings.findChildViewById(view, missingId);
            if (durationTextView == null) break missing;
            missingId = R.id.nextButton;
            // Lookups run in this order, so if both nextButton and seekbarPlayback are absent,
            // only nextButton is reported.
            ImageButton nextButton = ViewBindings.findChildViewById(view, missingId);
            if (nextButton == null) break missing;
            missingId = R.id.playPauseButton;
            ImageButton playPauseButton = ViewBindings.findChildViewById(view, missingId);
            if (playPauseButton == null) break missing;
            missingId = R.id.playbackControlsScrollview;
            // NonFocusScrollView is this app's own view class, so the layout must use it for this
            // ID rather than a plain ScrollView.
            NonFocusScrollView playbackControlsScrollview = ViewBindings.findChildViewById(view, missingId);
            if (playbackControlsScrollview == null) break missing;
            missingId = R.id.playbackIndicatorContainer;
            FrameLayout playbackIndicatorContainer = ViewBindings.findChildViewById(view, missingId);
            if (playbackIndicatorContainer == null) break missing;
            missingId = R.id.playbackIndicatorTextView;
            TextView playbackIndicatorTextView = ViewBindings.findChildViewById(view, missingId);
            if (playbackIndicatorTextView == null) break missing;
            missingId = R.id.playlistGridView;
            HorizontalGridView playlistGridView = ViewBindings.findChildViewById(view, missingId);
            if (playlistGridView == null) break missing;
            missingId = R.id.positionTextView;
            TextView positionTextView = ViewBindings.findChildViewById(view, missingId);
            if (positionTextView == null) break missing;
            missingId = R.id.previousButton;
            ImageButton previousButton = ViewBindings.findChildViewById(view, missingId);
            if (previousButton == null) break missing;
            missingId = R.id.seekbarPlayback;
            SeekBar seekbarPlayback = ViewBindings.findChildViewById(view, missingId);
            if (seekbarPlayback == null) break missing;
            missingId = R.id.topGuideline;
            // A Guideline is a View too and must be present in the layout, even though it only
            // positions other views.
            Guideline topGuideline = ViewBindings.findChildViewById(view, missingId);
            if (topGuideline == null) break missing;
            missingId = R.id.videoTitleTextView;
            TextView videoTitleTextView = ViewBindings.findChildViewById(view, missingId);
            if (videoTitleTextView == null) break missing;
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ViewPlaybackControlsBinding((ConstraintLayout) view, closedCaptionButton, durationTextView, nextButton, playPauseButton, playbackControlsScrollview, playbackIndicatorContainer, playbackIndicatorTextView, playlistGridView, positionTextView, previousButton, seekbarPlayback, topGuideline, videoTitleTextView);
        }
        // getResourceName turns the int ID into its full name in the form package:type/entry;
        // view.getResources() is called only on this failure path.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}

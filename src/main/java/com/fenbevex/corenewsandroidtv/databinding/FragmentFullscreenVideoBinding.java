/*
 * Binds the fullscreen video layout's two required children, a player view and an embedded
 * playback-controls block, to typed fields so callers skip repeated id lookups. A caller either
 * inflates the layout, which then binds the result, or binds a view tree it already has. Both
 * paths end in bind, which fails fast with the id of the first child it cannot find.
 */
package com.fenbevex.corenewsandroidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.mobdub.channel.KSBY.R;

public final class FragmentFullscreenVideoBinding {
    public final PlayerView fullscreenPlayerView;
    private final ConstraintLayout rootView;
    public final ViewPlaybackControlsBinding viewPlaybackControls;

    private FragmentFullscreenVideoBinding(ConstraintLayout constraintLayout, PlayerView playerView, ViewPlaybackControlsBinding viewPlaybackControlsBinding) {
        this.rootView = constraintLayout;
        this.fullscreenPlayerView = playerView;
        this.viewPlaybackControls = viewPlaybackControlsBinding;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentFullscreenVideoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attach set to false sizes the root from the parent's layout
        // params while attachment stays under the caller's control; attachToParent true needs a
        // non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_fullscreen_video, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentFullscreenVideoBinding bind(View view) {
        int missingId = R.id.fullscreenPlayerView;
        PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(view, missingId);
        if (playerView != null) {
            int controlsId = R.id.view_playback_controls;
            View findChildViewById2 = ViewBindings.findChildViewById(view, controlsId);
            if (findChildViewById2 != null) {
                return new FragmentFullscreenVideoBinding((ConstraintLayout) view, playerView, ViewPlaybackControlsBinding.bind(findChildViewById2));
            }
            // missingId keeps the player id if the first lookup fails and changes only when the
            // controls lookup fails, so the message names whichever child was missing first.
            missingId = controlsId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}

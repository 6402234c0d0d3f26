/*
 * Binds the home screen layout: a content grid, a horizontal tab row, an embedded home-player
 * block, a player frame and a guideline, alongside the root. inflate and bind follow the same path
 * as the other bindings here, and the nested lookups stop at the first missing child. The
 * home-player block is bound by handing its found view to ViewHomePlayerBinding.bind, so its own
 * children are checked before this binding is built.
 */
package com.fenbevex.corenewsandroidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBindings;

import com.mobdub.channel.KSBY.R;
import com.fenbevex.corenewsandroidtv.view.base.TVVerticalGridView;

public final class FragmentHomeBinding {
    public final TVVerticalGridView contentGrid;
    public final HorizontalGridView gridViewShelfTabs;
    /**
     * This is the same object as rootView, because bind passes the cast root for both fields.
     */
    public final ConstraintLayout homeContainer;
    public final ViewHomePlayerBinding homePlayer;
    public final FrameLayout playerFrame;
    public final Guideline playerGridSeparator;
    private final ConstraintLayout rootView;

    private FragmentHomeBinding(ConstraintLayout constraintLayout, TVVerticalGridView tVVerticalGridView, HorizontalGridView horizontalGridView, ConstraintLayout constraintLayout2, ViewHomePlayerBinding viewHomePlayerBinding, FrameLayout frameLayout, Guideline guideline) {
        this.rootView = constraintLayout;
        this.contentGrid = tVVerticalGridView;
        this.gridViewShelfTabs = horizontalGridView;
        this.homeContainer = constraintLayout2;
        this.homePlayer = viewHomePlayerBinding;
        this.playerFrame = frameLayout;
        this.playerGridSeparator = guideline;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentHomeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentHomeBinding bind(View view) {
        // missingId is updated just before each lookup, so when any lookup returns null the throw
        // below reports that exact id; a missing player frame, for example, gives a message ending
        // in "id/playerFrame".
        int missingId = R.id.contentGrid;
        TVVerticalGridView tVVerticalGridView = (TVVerticalGridView) ViewBindings.findChildViewById(view, missingId);
        if (tVVerticalGridView != null) {
            missingId = R.id.grid_view_shelf_tabs;
            HorizontalGridView horizontalGridView = (HorizontalGridView) ViewBindings.findChildViewById(view, missingId);
            if (horizontalGridView != null) {
                // The root is cast here, after two children were found; a root that is not a
                // ConstraintLayout fails with ClassCastException rather than with the missing-view
                // message.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                missingId = R.id.homePlayer;
                View findChildViewById = ViewBindings.findChildViewById(view, missingId);
                if (findChildViewById != null) {
                    // A failure inside this nested bind throws its own exception, which names one
                    // of the home-player block's children rather than homePlayer.
                    ViewHomePlayerBinding bind = ViewHomePlayerBinding.bind(findChildViewById);
                    missingId = R.id.playerFrame;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, missingId);
                    if (frameLayout != null) {
                        missingId = R.id.playerGridSeparator;
                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, missingId);
                        if (guideline != null) {
                            return new FragmentHomeBinding(constraintLayout, tVVerticalGridView, horizontalGridView, constraintLayout, bind, frameLayout, guideline);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}

/*
 * Holds one static helper that returns the feed activity's introHelper field as it is, so callers
 * reach the feed's intro listener through this class.
 */
package com.tordenex.android.util;

import android.support.v7.widget.RecyclerView;

import com.tordenex.android.post.list.PostListActivity;

import unnamed.IntroListener;

public class CustomLinearLayoutManager {
    /** The feed's intro listener; the other arguments are not used. */
    public static IntroListener createIntroListener(PostListActivity activity, RecyclerView.Recycler recycler, RecyclerView.State state, int position, int offset) {
        return activity.introHelper;
    }
}

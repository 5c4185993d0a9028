/*
 * Looks up every view of a feed row once, in the constructor, and keeps them in public final
 * fields, so binding a recycled row needs no further findViewById.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordenex.android.R;

/** The views of one feed row (layout item_post). */
public class PostViewHolder extends RecyclerView.ViewHolder {
    /**
     * Typed as plain View, so only View methods such as click listeners are available on them
     * without a cast.
     */
    public final View postContent, editButton, shareButton, shareDialogButton, heartButton;
    /**
     * ImageView fields, so images can be set without a cast.
     */
    public final ImageView postImage, previewImage, profileImage, likeIcon;
    public final TextView likesText, usernameText, captionText, infoText, locationText, commentCountText;
    /**
     * One text view for each comment slot, matching Post's four commenter and comment pairs.
     */
    public final TextView firstCommentText, secondCommentText, thirdCommentText, fourthCommentText;

    public PostViewHolder(View view) {
        super(view);
        // findViewById returns null for an id absent from the row layout, so a missing view shows
        // up later as a null field, not here.
        postContent = view.findViewById(R.id.postContent);
        editButton = view.findViewById(R.id.editButton);
        shareButton = view.findViewById(R.id.shareButton);
        shareDialogButton = view.findViewById(R.id.shareDialogButton);
        heartButton = view.findViewById(R.id.heartButton);
        postImage = view.findViewById(R.id.postImage);
        previewImage = view.findViewById(R.id.previewImage);
        profileImage = view.findViewById(R.id.profileImage);
        likeIcon = view.findViewById(R.id.likeIcon);
        likesText = view.findViewById(R.id.likesText);
        usernameText = view.findViewById(R.id.usernameText);
        captionText = view.findViewById(R.id.captionText);
        infoText = view.findViewById(R.id.infoText);
        locationText = view.findViewById(R.id.locationText);
        commentCountText = view.findViewById(R.id.commentCountText);
        firstCommentText = view.findViewById(R.id.firstCommentText);
        secondCommentText = view.findViewById(R.id.secondCommentText);
        thirdCommentText = view.findViewById(R.id.thirdCommentText);
        fourthCommentText = view.findViewById(R.id.fourthCommentText);
    }
}

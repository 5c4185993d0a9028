/*
 * Reads every post-editor field into a Post and writes it through PostDao; the intent's postId
 * extra chooses between updating a stored row and inserting a new one. All checks run before the
 * write, so each failure returns with the database untouched.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.tordenex.android.R;
import com.tordenex.android.db.InstaDatabase;
import com.tordenex.android.db.PostDao;
import com.tordenex.android.post.create.PostCreateActivity;

import java.util.UUID;

/**
 * Saves the editor's fields as a post: an edited post is updated under its id, a new one is stored
 * under a new id; then the editor closes. Without a content image, or with a count that is
 * not a number, it shows a message and stores nothing.
 */
public class PostButtonClickListener implements View.OnClickListener {
    private final PostCreateActivity activity;

    public PostButtonClickListener(PostCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Uri contentImage = PostCreateActivity.getContentImageUri(activity);
        if (contentImage == null) {
            PostCreateActivity.showMessage(activity, R.string.no_image);
            return;
        }
        PostDao posts = InstaDatabase.getInstance(activity).postDao();
        // A non-null postId selects the edit path here and again at the final write.
        String id = activity.getIntent().getStringExtra("postId");
        Post post = id != null ? posts.findById(id) : new Post();
        try {
            // Long.valueOf takes only an optional sign and digits: "1200" gives 1200, while "",
            // "1.2k" or "1 200" throw and end with count_error.
            post.likeCount = Long.valueOf(text(activity.likeCountEt));
            // If only this count fails, the like count already sits on the Post object, but the
            // early return means nothing stores it.
            post.commentCount = Long.valueOf(text(activity.commentCountEt));
        } catch (NumberFormatException e) {
            PostCreateActivity.showMessage(activity, R.string.count_error);
            return;
        }
        Uri profileImage = PostCreateActivity.getProfileImageUri(activity);
        post.imageUrl = contentImage.toString();
        // Without a picked one, the placeholder that the editor shows is the profile image.
        post.profileImageUrl = profileImage != null ? profileImage.toString()
                : "android.resource://" + activity.getPackageName() + "/" + R.drawable.null_icon;
        post.username = text(activity.nameEt);
        post.caption = text(activity.contentEt);
        post.likedBy = text(activity.likedPersonEt);
        post.firstCommenter = text(activity.commentPersonEt);
        post.firstComment = text(activity.commentEt);
        post.secondCommenter = text(activity.commentPersonEt2);
        post.secondComment = text(activity.commentEt2);
        post.thirdCommenter = text(activity.commentPersonEt3);
        post.thirdComment = text(activity.commentEt3);
        post.fourthCommenter = text(activity.commentPersonEt4);
        post.fourthComment = text(activity.commentEt4);
        post.location = text(activity.locationEt);
        post.infoText = text(activity.timeEt);
        if (id != null) {
            posts.update(post);
        } else {
            // The id is created only on the insert path, so an edited post keeps the id its row
            // was found under.
            post.id = UUID.randomUUID().toString();
            posts.insert(post);
        }
        // Closing only after the write keeps the editor open on every early return, with the
        // user's input intact.
        activity.finish();
    }

    /** The text of an editor field. */
    static String text(EditText field) {
        // Shared with ProfileSaveClickListener through a static import; returns the field's
        // current text.
        return field.getText().toString();
    }
}

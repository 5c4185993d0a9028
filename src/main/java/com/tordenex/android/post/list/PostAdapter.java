/*
 * Binds each Post from a shared list into a recycled PostViewHolder row: the like, caption,
 * location, comment and image views are filled or hidden, and click listeners are attached to the
 * row. The edit button opens a dialog that either launches PostCreateActivity with the post id or
 * deletes the post from InstaDatabase and from the list, then notifies the RecyclerView. The share
 * button renders the row's postContent view to a PNG through saveImage and offers it to other apps
 * through a FileProvider URI. Listeners capture the post and position at bind time, so after a
 * delete the rows rely on the rebind the adapter requests to pick up their new positions.
 */
package com.tordenex.android.post.list;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.tordenex.android.R;
import com.tordenex.android.db.InstaDatabase;
import com.tordenex.android.post.create.PostCreateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import unnamed.Post;
import unnamed.PostViewHolder;

public class PostAdapter extends RecyclerView.Adapter<PostViewHolder> {

    public Context context;
    /**
     * Holds the caller's list by reference, not a copy; the delete action removes from it, so the
     * caller's list changes too and getItemCount follows it.
     */
    public List<Post> posts;

    public PostAdapter(Context context, List<Post> posts) {
        this.context = context;
        this.posts = posts;
    }

    @Override
    public void onBindViewHolder(final PostViewHolder holder, final int position) {
        // Every branch below sets visibility both ways because holders are recycled: a row reused
        // from a post with a caption must hide it again for a post without one.
        final Post post = posts.get(position);

        // fill views

        // like count
        if (post.getLikeCount() > 0) {
            holder.likesText.setVisibility(View.VISIBLE);

            // at least one username is available
            if (!post.getLikedBy().equals("")) {
                String numbere = String.format("%,d", Long.parseLong(post.getLikeCount().toString()));
                String txt = String.format(context.getString(R.string.post_like_with), post.getLikedBy(), numbere);
                holder.likesText.setText(Html.fromHtml(txt));
            } else {
                String numbere = String.format("%,d", Long.parseLong(post.getLikeCount().toString()));
                String txt = String.format(context.getString(R.string.post_like_single), numbere);
                holder.likesText.setText(Html.fromHtml(txt));
            }
        } else {
            holder.likesText.setVisibility(View.GONE);
        }

        // The same image URI is loaded twice, once into postImage and once into previewImage, each
        // with null_icon as the placeholder while it loads.
        RequestBuilder<Drawable> thumbnail = Glide
                .with(context)
                .load(Uri.parse(post.getImageUrl()));
        thumbnail
                .apply(new RequestOptions()
                        .placeholder(R.drawable.null_icon));
        thumbnail
                .into(holder.postImage);

        RequestBuilder<Drawable> thumbnail2 = Glide
                .with(context)
                .load(Uri.parse(post.getImageUrl()));
        thumbnail2
                .apply(new RequestOptions()
                        .placeholder(R.drawable.null_icon));
        thumbnail2
                .into(holder.previewImage);

        Glide.with(context)
                .load(Uri.parse(post.getProfileImageUrl()))
                .into(holder.profileImage);

        holder.usernameText.setText(post.getUsername());
        if (post.getCaption() != null && !post.getCaption().equals("")) {
            holder.captionText.setVisibility(View.VISIBLE);
            String txt = String.format(context.getString(R.string.post_content), post.getUsername(), post.getCaption());
            holder.captionText.setText(Html.fromHtml(txt));
        } else {
            holder.captionText.setVisibility(View.GONE);
        }
        if (post.getInfoText() != null && !post.getInfoText().equals("")) {
            holder.infoText.setVisibility(View.VISIBLE);
            holder.infoText.setText(post.getInfoText());
        } else {
            holder.infoText.setVisibility(View.GONE);
        }

        if (post.getLocation() != null && !post.getLocation().equals("")) {
            holder.locationText.setVisibility(View.VISIBLE);
            holder.locationText.setText(post.getLocation());
        } else {
            holder.locationText.setVisibility(View.GONE);
        }

        // comment count
        if (post.getCommentCount() == 0 || post.getCommentCount().equals("")) {
            holder.commentCountText.setVisibility(View.GONE);
        } else {
            holder.commentCountText.setVisibility(View.VISIBLE);
            String txt = String.format(context.getString(R.string.post_comment_show), post.getCommentCount());
            holder.commentCountText.setText(Html.fromHtml(txt));
        }

        // first comment
        if (post.getFirstComment() == null || post.getFirstComment().equals("")) {
            holder.firstCommentText.setVisibility(View.GONE);
        } else {
            holder.firstCommentText.setVisibility(View.VISIBLE);
            String txt = String.format(context.getString(R.string.post_comment), post.getFirstCommenter(), post.getFirstComment());
            holder.firstCommentText.setText(Html.fromHtml(txt));
        }

        // second comment
        if (post.getSecondComment() == null || post.getSecondComment().equals("")) {
            holder.secondCommentText.setVisibility(View.GONE);
        } else {
            holder.secondCommentText.setVisibility(View.VISIBLE);
            String txt = String.format(context.getString(R.string.post_comment), post.getSecondCommenter(), post.getSecondComment());
            holder.secondCommentText.setText(Html.fromHtml(txt));
        }

        // third comment
        if (post.getThirdComment() == null || post.getThirdComment().equals("")) {
            holder.thirdCommentText.setVisibility(View.GONE);
        } else {
            holder.thirdCommentText.setVisibility(View.VISIBLE);
            String txt = String.format(context.getString(R.string.post_comment), post.getThirdCommenter(), post.getThirdComment());
            holder.thirdCommentText.setText(Html.fromHtml(txt));
        }

        // fourth comment
        if (post.getFourthComment() == null || post.getFourthComment().equals("")) {
            holder.fourthCommentText.setVisibility(View.GONE);
        } else {
            holder.fourthCommentText.setVisibility(View.VISIBLE);
            String txt = String.format(context.getString(R.string.post_comment), post.getFourthCommenter(), post.getFourthComment());
            holder.fourthCommentText.setText(Html.fromHtml(txt));
        }

        // actions

        // edit 'dialog'
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the adapter position at bind time; the delete action in showPostMenu
                // uses it to index posts.
                showPostMenu(post, position);
            }
        });

        // share post
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sharePost captures what this holder's postContent currently shows on screen, not
                // the file at the post's image URL.
                sharePost(holder);
            }
        });

        // share dialog
        holder.shareDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog opens only when the liked flag is true; for null or false the
                // click does nothing.
                if (post.getLiked() != null && post.getLiked()) {
                    Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_share);

                    // show popup
                    dialog.show();
                }
            }
        });

        // heart button (animation)
        holder.heartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // avoidDoubleClicks blocks further clicks on the heart button for 900 ms but does
                // not stop this click, which goes on to the animation.
                PostListActivity.avoidDoubleClicks(holder.heartButton);
                // The scale animation starts only while the icon's scaleX property is exactly 1.
                if (holder.likeIcon.getScaleX() == 1) {
                    Animation animScale = AnimationUtils.loadAnimation(context, R.anim.heart_button);
                    holder.likeIcon.startAnimation(animScale);
                }
            }
        });

        // like icon
        try {
            // The resource drawables are cast to BitmapDrawable; if the lookup or the cast throws,
            // the empty catch leaves the icon with whatever image the recycled holder already had.
            if (post.getLiked() != null && post.getLiked() == true) {
                holder.likeIcon.setImageBitmap(((BitmapDrawable) context.getResources().getDrawable(R.drawable.direct_heart)).getBitmap());
            } else {
                holder.likeIcon.setImageBitmap(((BitmapDrawable) context.getResources().getDrawable(R.drawable.instagram_heart_outline_243)).getBitmap());
            }
        } catch (Exception e) {
        }

        // like click
        try {
            holder.likeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click shows previewImage and sets the icon opposite to the stored flag,
                    // but it does not change the post's liked flag, so repeated clicks show the
                    // same image until the row is bound again.
                    holder.previewImage.setVisibility(View.VISIBLE);
                    if (post.getLiked() == null || post.getLiked() == false) {
                        holder.likeIcon.setImageBitmap(((BitmapDrawable) context.getResources().getDrawable(R.drawable.direct_heart)).getBitmap());
                    } else {
                        holder.likeIcon.setImageBitmap(((BitmapDrawable) context.getResources().getDrawable(R.drawable.instagram_heart_outline_243)).getBitmap());
                    }
                }
            });

        } catch (Exception ex) {
        }
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // inflate view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post, parent, false);

        PostViewHolder pvh = new PostViewHolder(view);
        return pvh;
    }

    /**
     * Shows a full-width dialog with no title and with edit and delete entries; each entry
     * dismisses the dialog after it acts.
     */
    public final void showPostMenu(final Post post, final int position) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit);
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // edit post
        dialog.findViewById(R.id.dialogEditTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // edit post (open settings editor)
                Intent intent = new Intent(context, PostCreateActivity.class);

                // post details
                intent.putExtra("postId", post.getId());

                // The editor receives only the post id, under "postId".
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        // delete post
        dialog.findViewById(R.id.dialogDeleteTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post is looked up again by the captured position instead of using the
                // captured post, so that position must still match the list when the dialog is
                // used.
                Post deletedPost = posts.get(position);
                // The database row is deleted by id before the in-memory list is changed.
                InstaDatabase.getInstance(context).postDao().deleteById(deletedPost.getId());

                // remove from list and notify
                posts.remove(position);
                PostAdapter.this.notifyItemRemoved(position);
                // Rows from position onward are bound again so their listeners capture the shifted
                // positions; for example, after index 2 is removed, the row formerly at 3 binds as
                // 2.
                PostAdapter.this.notifyItemRangeChanged(position, posts.size());

                dialog.dismiss();
            }
        });

        // show popup
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    // share post
    public void sharePost(PostViewHolder holder) {
        try {
            // The type string serves as the public directory name, so the PNG is written to a
            // folder called .nomedia under external storage.
            File sharingFile = saveImage(holder, ".nomedia");
            // The authority is the package name plus .provider and must match a FileProvider
            // declared for the app; otherwise getUriForFile throws, the catch swallows the error
            // and nothing is shared.
            Uri shareUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", sharingFile);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
            // The chooser title comes from R.string.share, and any failure in saving or launching
            // ends silently in the empty catch.
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share)));
        } catch (Exception e) {
        }
    }

    /**
     * Renders holder.postContent into a new file under the public directory named by type,
     * creating the directory if missing. If writing fails, the error is thrown.
     */
    public File saveImage(PostViewHolder holder, String type) {

        String path = Environment.getExternalStoragePublicDirectory(type).getPath();
        File file = new File(path);
        if (!file.exists()) {
            // The result of mkdirs is not checked; a directory that could not be made shows up as
            // an IOException when the file is created below.
            file.mkdirs();
        }

        View v = holder.postContent;
        // The drawing cache must be enabled before getDrawingCache returns the view's rendered
        // bitmap; the finally block disables it, which releases that bitmap, so compress has to
        // finish first.
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = v.getDrawingCache();

        // The name uses the current time in milliseconds; a second save in the same millisecond
        // finds the existing file, and the stream then overwrites it.
        File newFile = new File(file, "ImageName" + System.currentTimeMillis() + ".png");

        try {
            if (!newFile.exists()) {
                newFile.createNewFile();
            }
            try (FileOutputStream stream = new FileOutputStream(newFile)) {
                // PNG is lossless, so the encoder ignores the quality value of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            v.invalidate();
        } catch (IOException e) {
            // A file that could not be written is not returned.
            throw new UncheckedIOException(e);
        } finally {
            v.setDrawingCacheEnabled(false);
        }
        return newFile;
    }

}

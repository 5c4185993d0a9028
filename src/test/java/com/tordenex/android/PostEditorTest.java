/*
 * Robolectric tests of PostCreateActivity, the editor reached from the feed's add button or from a
 * row's edit menu. Image fields are filled by faking the crop screen's result, and the user search
 * runs against a local UserSearchServer. The stored posts are read back from Room to check what
 * was saved.
 */
package com.tordenex.android;

import static com.tordenex.android.FeedTest.idle;
import static com.tordenex.android.FeedTest.next;
import static com.tordenex.android.FeedTest.openFeed;
import static com.tordenex.android.FeedTest.row;
import static com.tordenex.android.FeedTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.tordenex.android.db.InstaDatabase;
import com.tordenex.android.post.create.PostCreateActivity;
import com.tordenex.android.post.list.PostListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.CropHelper;
import unnamed.Post;
import unnamed.UserSearchServer;

@RunWith(RobolectricTestRunner.class)
public class PostEditorTest {
    /**
     * Starts the editor with the given intent and drains the main looper so that its startup work
     * has run.
     */
    private static PostCreateActivity open(Intent intent) {
        PostCreateActivity editor = Robolectric.buildActivity(PostCreateActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    /**
     * Opens the editor the way a user does, through the intent the feed's add button fires.
     */
    private static PostCreateActivity openFromFeed() {
        PostListActivity feed = openFeed();
        feed.findViewById(R.id.shareButtonLl).performClick();
        return open(next(feed));
    }

    /** Taps an image, lets the crop screen answer with the picked image. */
    static void pick(Activity editor, View image, String uri) {
        image.performClick();
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropHelper.class.getName(), crop.intent.getComponent().getClassName());
        // The editor must start CropHelper with request code 203; receiveResult then delivers the
        // picked URI under the uri extra to that request.
        assertEquals(203, crop.requestCode);
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("uri", Uri.parse(uri)));
    }

    /**
     * Picking an image requires these three permissions; without them the editor asks for them
     * instead.
     */
    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static List<Post> stored() {
        return InstaDatabase.getInstance(RuntimeEnvironment.getApplication()).postDao().getAll();
    }

    /**
     * A full new post: both images are picked and every field is filled, then Post finishes the
     * editor and stores the post.
     */
    @Test
    public void newPostIsStoredAndShownByTheFeed() {
        grantPermissions();
        PostCreateActivity editor = openFromFeed();
        pick(editor, editor.contentIv, "file:///photos/content.png");
        pick(editor, editor.profileIv, "file:///photos/me.png");
        editor.nameEt.setText("amy");
        editor.contentEt.setText("at sea");
        editor.likeCountEt.setText("12");
        editor.likedPersonEt.setText("bob");
        editor.commentCountEt.setText("1");
        editor.commentPersonEt.setText("cat");
        editor.commentEt.setText("wow");
        editor.timeEt.setText("NOW");
        editor.postBtn.performClick();

        assertTrue(editor.isFinishing());
        // Only this post exists, so index 0 is it; the feed then renders its likes line from the
        // liker and the count.
        Post post = stored().get(0);
        assertEquals("file:///photos/content.png", post.getImageUrl());
        assertEquals("file:///photos/me.png", post.getProfileImageUrl());
        assertEquals("NOW", post.getInfoText());
        assertEquals("wow", post.getFirstComment());
        assertEquals("Liked by bob and 12 others", row(openFeed(), 0).likesText.getText().toString());
    }

    /**
     * The edit menu of row 1 opens the editor for the older post p1, since the feed lists newest
     * first.
     */
    @Test
    public void editFillsTheFieldsAndUpdatesThatPostKeepingItsImages() {
        Post old = store("p1", "amy", 7, "bob", 2, "hi");
        store("p2", "zed", 0, "", 0);
        PostListActivity feed = openFeed();
        row(feed, 1).editButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogEditTv).performClick();
        PostCreateActivity editor = open(next(feed));

        // An intent with a post id switches the title and the button to Update and prefills the
        // fields from that post.
        assertEquals("Update", editor.titleTv.getText().toString());
        assertEquals("Update", editor.postBtn.getText().toString());
        assertEquals("amy", editor.nameEt.getText().toString());
        assertEquals("7", editor.likeCountEt.getText().toString());
        assertEquals("hi", editor.commentEt.getText().toString());
        editor.contentEt.setText("edited");
        editor.postBtn.performClick();

        // Still two posts: saving an edit updates p1 in place and keeps fields that were not
        // touched, such as the image and the liker.
        assertEquals(2, stored().size());
        Post post = stored().get(0);
        assertEquals("p1", post.getId());
        assertEquals("edited", post.getCaption());
        assertEquals(old.getImageUrl(), post.getImageUrl());
        assertEquals("bob", post.getLikedBy());
    }

    /**
     * The editor's search URL is pointed at the stub server, which answers from the users file.
     */
    @Test
    public void searchListsMatchingUsersAndPickingOneFillsNameAndPicture() throws Exception {
        UserSearchServer server = new UserSearchServer(0, new File("stubs/users.tsv"));
        try {
            PostCreateActivity editor = openFromFeed();
            editor.searchUrl = server.url();
            editor.searchIv.performClick();
            assertEquals(View.VISIBLE, editor.searchEt.getVisibility());
            assertEquals(View.GONE, editor.titleTv.getVisibility());

            // The second edit cancels the first search if it has not started yet; the expected two
            // results are for ann.
            editor.searchEt.setText("a");
            editor.searchEt.setText("ann");
            // The search runs on the timer thread, so the test polls up to 100 times at 50 ms,
            // draining the looper to run the posted list update.
            for (int i = 0; i < 100 && editor.adapter.getItemCount() == 0; i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals(2, editor.adapter.getItemCount());
            assertEquals(View.GONE, editor.listPb.getVisibility());
            // Measuring and laying out the results list creates its view holders, so that row 1
            // can be tapped.
            editor.listRv.measure(0, 0);
            editor.listRv.layout(0, 0, 480, 800);
            editor.listRv.findViewHolderForAdapterPosition(1).itemView.performClick();

            // Picking a user copies the name and picture URL into the post fields, then empties
            // and hides the result list.
            assertEquals("hannah.art", editor.nameEt.getText().toString());
            assertEquals("https://example.com/pics/hannah.jpg", editor.profileImageUri.toString());
            assertEquals(0, editor.adapter.getItemCount());
            assertEquals(View.GONE, editor.listRv.getVisibility());

            // Opening and closing search brings the title back and hides the search field.
            editor.searchIv.performClick();
            editor.closeSearchIv.performClick();
            assertEquals(View.VISIBLE, editor.titleTv.getVisibility());
            assertEquals(View.GONE, editor.searchEt.getVisibility());
        } finally {
            server.stop();
        }
    }

    /**
     * The info dialog appears on the first opening and its OK button sets the postCreate flag.
     * After the shadow's dialog record is reset, a second opening shows no dialog.
     */
    @Test
    public void infoDialogShowsUntilItsOkIsTapped() {
        PostCreateActivity editor = openFromFeed();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.findViewById(R.id.dialogInfoOk).performClick();
        assertFalse(info.isShowing());
        assertTrue(AppPrefs.get().getBoolean("postCreate", false));
        ShadowDialog.reset();
        openFromFeed();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * A bare intent opens the editor directly; that first opening sets adsCounterPost to 1 and
     * shows the story-viewer promotion.
     */
    @Test
    public void promotionsShowAtCounterOneAndOpenTheStore() {
        PostCreateActivity editor = open(new Intent());
        assertEquals(1, AppPrefs.get().getInt("adsCounterPost", 0));
        assertEquals(View.VISIBLE, editor.adsStoryViewerView.getVisibility());
        editor.adsStoryViewerView.performClick();
        assertEquals("market://details?id=com.repoststory.android", next(editor).getDataString());
        editor.findViewById(R.id.closeStoryViewer).performClick();
        assertEquals(View.GONE, editor.adsStoryViewerView.getVisibility());

        // With the promoted package installed and the counter reset, the story-viewer promotion is
        // hidden and the other one is shown.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.repoststory.android";
        shadowOf(editor.getPackageManager()).installPackage(installed);
        AppPrefs.get().edit().putInt("adsCounterPost", 0).apply();
        editor = open(new Intent());
        assertEquals(View.GONE, editor.adsStoryViewerView.getVisibility());
        assertEquals(View.VISIBLE, editor.adsInstaFakeView.getVisibility());
        editor.adsInstaFakeView.performClick();
        assertEquals("market://details?id=com.fakestory.android", next(editor).getDataString());
        editor.findViewById(R.id.closeInstaFake).performClick();
        assertEquals(View.GONE, editor.adsInstaFakeView.getVisibility());

        // The following opening shows adView.
        editor = open(new Intent());
        assertEquals(View.VISIBLE, editor.adView.getVisibility());
    }

    /**
     * Each mistake shows its message and stores nothing: posting without an image, tapping the
     * image before permissions are granted, and a non-numeric like count.
     */
    @Test
    public void errorsShowAMessageAndStoreNothing() {
        PostCreateActivity editor = openFromFeed();
        editor.postBtn.performClick();
        assertEquals(editor.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        editor.contentIv.performClick();
        assertEquals(editor.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        // Without the permissions, the tap starts the platform permission request rather than the
        // crop screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(editor).getNextStartedActivityForResult().intent.getAction());
        grantPermissions();
        pick(editor, editor.contentIv, "file:///photos/content.png");
        editor.likeCountEt.setText("many");
        editor.postBtn.performClick();
        assertEquals(editor.getString(R.string.count_error), ShadowToast.getTextOfLatestToast());
        assertTrue(stored().isEmpty());

        // An id with no stored post shows the error message and finishes the editor.
        editor = open(new Intent().putExtra("postId", "missing"));
        assertEquals(editor.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());

        editor = openFromFeed();
        // The toast record is cleared so that the error asserted next comes from fillFromPost with
        // a null intent, not from opening.
        ShadowToast.reset();
        editor.setIntent(null);
        editor.fillFromPost();
        assertEquals(editor.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }
}

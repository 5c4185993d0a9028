/*
 * Robolectric tests of the feed screen. Helpers insert posts straight into the Room database,
 * start PostListActivity, drain the main looper and lay the list out so that row view holders
 * exist. Taps on rows, menus, the drawer and the bottom bar are then checked through the holders'
 * views and through the intents the shadow activity records. Preferences under AppPrefs carry the
 * intro and interstitial counters between openings within a test.
 */
package com.tordenex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordenex.android.db.InstaDatabase;
import com.tordenex.android.post.create.PostCreateActivity;
import com.tordenex.android.post.list.NotificationActivity;
import com.tordenex.android.post.list.PostListActivity;
import com.tordenex.android.post.list.StoryActivity;
import com.tordenex.android.profile.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

import unnamed.AppPrefs;
import unnamed.Post;
import unnamed.PostViewHolder;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * Builds a post with the given counts and up to two comments, leaving missing ones empty,
     * inserts it and returns it so a test can change fields and update it.
     */
    static Post store(String id, String username, long likes, String likedBy, long comments, String... comment) {
        Post post = new Post();
        post.id = id;
        post.username = username;
        // A file URI built from the id, so every post has a distinct image URL.
        post.imageUrl = "file:///nothing/" + id + ".png";
        post.profileImageUrl = "";
        post.likeCount = likes;
        post.likedBy = likedBy;
        post.commentCount = comments;
        post.firstCommenter = "ann";
        post.firstComment = comment.length > 0 ? comment[0] : "";
        post.secondComment = comment.length > 1 ? comment[1] : "";
        InstaDatabase.getInstance(RuntimeEnvironment.getApplication()).postDao().insert(post);
        return post;
    }

    /**
     * Runs every task already due on the main looper, such as posted database results and adapter
     * updates; delayed tasks stay queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PostListActivity openFeed() {
        PostListActivity feed = Robolectric.buildActivity(PostListActivity.class).setup().get();
        idle();
        return feed;
    }

    /**
     * Lays the list out at 480 by 9000 pixels so every stored row is bound; without a layout,
     * findViewHolderForAdapterPosition returns null.
     */
    static PostViewHolder row(PostListActivity feed, int position) {
        idle();
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 9000);
        return (PostViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Pops the next intent the activity started, or null when none is left, so each call consumes
     * one.
     */
    static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads the centre pixel of the icon's bitmap, which is enough to tell the liked and unliked
     * images apart.
     */
    static int color(View icon) {
        Bitmap bitmap = ((BitmapDrawable) ((android.widget.ImageView) icon).getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Posts a, b and c are inserted in that order; the feed shows the last inserted first, so
     * position 0 is c and position 2 is a.
     */
    @Test
    public void listsStoredPostsNewestFirstWithEachRowFilled() {
        store("a", "amy", 0, "", 0);
        store("b", "bob", 5, "", 0);
        Post last = store("c", "cat", 1234, "dan", 3, "nice", "great");
        last.caption = "sunset";
        last.location = "Oslo";
        last.infoText = "2 HOURS AGO";
        InstaDatabase.getInstance(RuntimeEnvironment.getApplication()).postDao().update(last);
        PostListActivity feed = openFeed();

        PostViewHolder newest = row(feed, 0);
        assertEquals("cat", newest.usernameText.getText().toString());
        // A post with a liker shows the name plus the count grouped by thousands: 1234 becomes
        // 1,234.
        assertEquals("Liked by dan and 1,234 others", newest.likesText.getText().toString());
        assertEquals("cat sunset", newest.captionText.getText().toString());
        assertEquals("Oslo", newest.locationText.getText().toString());
        assertEquals("2 HOURS AGO", newest.infoText.getText().toString());
        assertEquals("View all 3 comments", newest.commentCountText.getText().toString());
        assertEquals("ann nice", newest.firstCommentText.getText().toString());
        assertEquals(View.VISIBLE, newest.secondCommentText.getVisibility());
        // With two comment texts the second comment line is visible while the third is hidden.
        assertEquals(View.GONE, newest.thirdCommentText.getVisibility());
        assertEquals("5 likes", row(feed, 1).likesText.getText().toString());
        PostViewHolder oldest = row(feed, 2);
        assertEquals("amy", oldest.usernameText.getText().toString());
        // A post with zero likes, no caption and zero comments hides those lines rather than
        // showing zeros or blanks.
        assertEquals(View.GONE, oldest.likesText.getVisibility());
        assertEquals(View.GONE, oldest.captionText.getVisibility());
        assertEquals(View.GONE, oldest.commentCountText.getVisibility());
        assertEquals(View.GONE, oldest.firstCommentText.getVisibility());
    }

    @Test
    public void addButtonOpensThePostEditor() {
        PostListActivity feed = openFeed();
        feed.findViewById(R.id.shareButtonLl).performClick();
        assertEquals(PostCreateActivity.class.getName(), next(feed).getComponent().getClassName());
    }

    /**
     * Edit sends the tapped row's id. Deleting row 0 twice checks that, after the first removal,
     * position 0 maps to the next post, b, and not a stale one.
     */
    @Test
    public void rowMenuEditsThatPostAndDeletesKeepLaterRowsRight() {
        store("a", "amy", 0, "", 0);
        store("b", "bob", 0, "", 0);
        store("c", "cat", 0, "", 0);
        PostListActivity feed = openFeed();

        row(feed, 1).editButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogEditTv).performClick();
        assertEquals("b", next(feed).getStringExtra("postId"));

        row(feed, 0).editButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogDeleteTv).performClick();
        assertNull(InstaDatabase.getInstance(feed).postDao().findById("c"));
        row(feed, 0).editButton.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.dialogDeleteTv).performClick();
        // Delete also closes the row menu.
        assertFalse(menu.isShowing());
        assertNull(InstaDatabase.getInstance(feed).postDao().findById("b"));
        assertEquals("amy", row(feed, 0).usernameText.getText().toString());
        assertEquals(1, ((RecyclerView) feed.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /**
     * External storage is redirected under the cache directory so that the saved image can be
     * found in its .nomedia folder.
     */
    @Test
    public void shareSavesTheRowAsAnImageAndOffersIt() {
        File storage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "storage");
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        store("a", "amy", 0, "", 0);
        PostListActivity feed = openFeed();
        row(feed, 0).shareButton.performClick();

        Intent chooser = next(feed);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared image goes out as a content URI with the app's provider authority, not as a
        // raw file path.
        assertEquals("com.tordenex.android.provider", image.getAuthority());
        File[] saved = new File(storage, ".nomedia").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    /**
     * Row 1 holds the post stored as liked and row 0 the plain one; their like icons must differ
     * in colour before any tap.
     */
    @Test
    public void heartAnimatesAndLikeIconShowsPreviewAndSwaps() {
        Post liked = store("a", "amy", 0, "", 0);
        liked.liked = true;
        InstaDatabase.getInstance(RuntimeEnvironment.getApplication()).postDao().update(liked);
        store("b", "bob", 0, "", 0);
        PostListActivity feed = openFeed();
        PostViewHolder likedRow = row(feed, 1);
        PostViewHolder plainRow = row(feed, 0);
        int red = color(likedRow.likeIcon);
        int dark = color(plainRow.likeIcon);
        assertTrue(red != dark);

        likedRow.heartButton.performClick();
        assertNotNull(likedRow.likeIcon.getAnimation());
        // The heart stays unclickable while its animation runs; after 900 ms of looper time it is
        // clickable again.
        assertFalse(likedRow.heartButton.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(likedRow.heartButton.isClickable());

        // Tapping the like icon shows the preview image and swaps the icon to the other colour, in
        // both directions.
        likedRow.likeIcon.performClick();
        assertEquals(View.VISIBLE, likedRow.previewImage.getVisibility());
        assertEquals(dark, color(likedRow.likeIcon));
        plainRow.likeIcon.performClick();
        assertEquals(red, color(plainRow.likeIcon));

        // Only the row whose post was stored as liked opens a share dialog; getLatestDialog stays
        // null until then.
        plainRow.shareDialogButton.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        likedRow.shareDialogButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The drawer closes with an animation, so 20 steps of 50 ms advance the looper and scroll to
     * let it finish.
     */
    @Test
    public void drawerRatesTheAppAndOffersTheFakeStoryApp() {
        PostListActivity feed = openFeed();
        DrawerLayout drawer = feed.findViewById(R.id.activityMainNavDrawer);
        drawer.openDrawer(GravityCompat.START, false);
        feed.findViewById(R.id.activityMainRateRl).performClick();
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Rating opens the market details page for the app's own package.
        assertEquals("market://details?id=com.tordenex.android", next(feed).getDataString());

        feed.findViewById(R.id.activityMainFakeRl).performClick();
        Dialog promotion = ShadowDialog.getLatestDialog();
        // In the promotion dialog the store button dismisses it and opens the same page; cancel
        // dismisses it and starts nothing.
        promotion.findViewById(R.id.dialoPlayStore).performClick();
        assertFalse(promotion.isShowing());
        assertEquals("market://details?id=com.tordenex.android", next(feed).getDataString());
        feed.findViewById(R.id.activityMainFakeRl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialoCancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(next(feed));
    }

    /**
     * Each bottom-bar button starts its screen; the story screen is then built from that intent,
     * and its back button finishes it.
     */
    @Test
    public void bottomBarOpensProfileNotificationsAndStories() {
        PostListActivity feed = openFeed();
        feed.findViewById(R.id.shareSettingsLl).performClick();
        assertEquals(ProfileActivity.class.getName(), next(feed).getComponent().getClassName());
        feed.findViewById(R.id.notificationButton).performClick();
        assertEquals(NotificationActivity.class.getName(), next(feed).getComponent().getClassName());
        feed.findViewById(R.id.storyRl).performClick();
        Intent story = next(feed);
        assertEquals(StoryActivity.class.getName(), story.getComponent().getClassName());

        StoryActivity stories = Robolectric.buildActivity(StoryActivity.class, story).setup().get();
        stories.findViewById(R.id.backIv).performClick();
        assertTrue(stories.isFinishing());
    }

    /**
     * Tapping the intro hint removes it from its parent and raises introCounter to 1. With the
     * counter at 10, the feed, shown in the stored language, starts the editor between 2100 and
     * 2200 ms after opening; at 11 nothing starts within 3000 ms.
     */
    @Test
    public void introHintCountsDismissalsAndPressesAddAtTheGivenCounts() {
        PostListActivity feed = openFeed();
        TextView hint = findText((ViewGroup) feed.getWindow().getDecorView(), feed.getString(R.string.add_new_post_intro));
        hint.performClick();
        assertNull(hint.getParent());
        assertEquals(1, AppPrefs.get().getInt("introCounter", 0));

        AppPrefs.get().edit().putInt("introCounter", 10).putString("lang", "tr").apply();
        feed = openFeed();
        assertEquals(new Locale("tr"), feed.getResources().getConfiguration().locale);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(next(feed));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(PostCreateActivity.class.getName(), next(feed).getComponent().getClassName());

        AppPrefs.get().edit().putInt("introCounter", 11).apply();
        feed = openFeed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(next(feed));
    }

    /**
     * Depth-first search of the view tree for the first TextView showing exactly the given text;
     * null when none does.
     */
    static TextView findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return (TextView) child;
            }
            TextView found = child instanceof ViewGroup ? findText((ViewGroup) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The counter is 1 after setup and rises by one on each resume, wrapping from 3 to 0, so it
     * cycles with period 4: 1, 2, 3, 0, 1.
     */
    @Test
    public void everyFourthResumeAsksForAnInterstitial() {
        ActivityController<PostListActivity> feed = Robolectric.buildActivity(PostListActivity.class).setup();
        int[] seen = new int[5];
        seen[0] = AppPrefs.get().getInt("adsCounterPost", -1);
        for (int i = 1; i < 5; i++) {
            feed.pause().resume();
            seen[i] = AppPrefs.get().getInt("adsCounterPost", -1);
        }
        assertEquals("[1, 2, 3, 0, 1]", java.util.Arrays.toString(seen));
    }
}

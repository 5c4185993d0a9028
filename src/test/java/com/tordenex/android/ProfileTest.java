/*
 * Robolectric tests of the profile screens: ProfileActivity is reached through the feed's settings
 * button and ProfileCreateActivity through its more buttons. What the editor saves is read back
 * from the single Room profile row. The tests check the counts' shortened display and the error
 * shown for bad or missing values, the follow button cycle, the photo tabs and the shared
 * interstitial counter.
 */
package com.tordenex.android;

import static com.tordenex.android.FeedTest.idle;
import static com.tordenex.android.FeedTest.next;
import static com.tordenex.android.FeedTest.openFeed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.tordenex.android.db.InstaDatabase;
import com.tordenex.android.post.create.PostCreateActivity;
import com.tordenex.android.post.list.NotificationActivity;
import com.tordenex.android.post.list.PostListActivity;
import com.tordenex.android.profile.ProfileActivity;
import com.tordenex.android.profile.create.ProfileCreateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppPrefs;
import unnamed.PhotoPicker;
import unnamed.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Opens the feed first, so the feed's opening also counts in the shared preferences, then
     * opens the profile from the intent the settings button fires.
     */
    private static ActivityController<ProfileActivity> openProfile() {
        PostListActivity feed = openFeed();
        feed.findViewById(R.id.shareSettingsLl).performClick();
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class, next(feed)).setup();
        idle();
        return profile;
    }

    private static UserProfile saved() {
        // The same fixed key that UserProfile gives every instance.
        return InstaDatabase.getInstance(RuntimeEnvironment.getApplication()).userProfileDao().getProfile("userProfile");
    }

    /**
     * Writes a profile directly, with counts that may be null, without going through the editor.
     */
    private static void save(Long posts, Long followers, Long following, boolean mine) {
        UserProfile profile = new UserProfile();
        profile.userName = "amy";
        profile.photoUrl = "";
        profile.postCount = posts;
        profile.followerCount = followers;
        profile.followingCount = following;
        profile.myProfile = mine;
        InstaDatabase.getInstance(RuntimeEnvironment.getApplication()).userProfileDao().save(profile);
    }

    @Test
    public void profileSavedFromTheEditorIsShownByTheProfile() {
        ActivityController<ProfileActivity> controller = openProfile();
        ProfileActivity profile = controller.get();
        // With no profile saved yet, the screen shows the own-profile toolbar.
        assertEquals(View.VISIBLE, profile.meTb.getVisibility());
        profile.meMoreIv.performClick();
        ProfileCreateActivity editor = Robolectric.buildActivity(ProfileCreateActivity.class, next(profile)).setup().get();

        // The editor picks its photo through the same crop flow as the post editor.
        PostEditorTest.pick(editor, editor.createIv, "file:///me.png");
        editor.userNameEt.setText("amy.sea");
        editor.nameSurnameEt.setText("Amy Sea");
        editor.postCountEt.setText("12");
        editor.followerCountEt.setText("15678");
        editor.followingCountEt.setText("2500000");
        editor.followedByEt.setText("bob");
        editor.verifiedSw.setChecked(true);
        editor.saveBtn.performClick();
        assertTrue(editor.isFinishing());
        assertEquals("file:///me.png", saved().getPhotoUrl());

        // Pausing and resuming makes the profile screen show the saved data, now with the
        // other-profile toolbar because the profile is not marked as the user's own.
        controller.pause().resume();
        assertEquals(View.VISIBLE, profile.otherTb.getVisibility());
        assertEquals(View.GONE, profile.meTb.getVisibility());
        assertEquals("amy.sea", profile.otherIdTv.getText().toString());
        assertEquals("Amy Sea", profile.nameTv.getText().toString());
        assertEquals("12", profile.postTv.getText().toString());
        // Large counts are cut, not rounded: 15678 shows as 15K and 2500000 as 2M.
        assertEquals("15K", profile.followerCountTv.getText().toString());
        assertEquals("2M", profile.followingCountTv.getText().toString());
        assertEquals("Followed by bob", profile.followedByTv.getText().toString());
        assertEquals(View.VISIBLE, profile.verifiedIv.getVisibility());

        profile.otherMoreIv.performClick();
        editor = Robolectric.buildActivity(ProfileCreateActivity.class, next(profile)).setup().get();
        // The editor shows stored counts in full.
        assertEquals("2500000", editor.followingCountEt.getText().toString());
        assertTrue(editor.verifiedSw.isChecked());
        assertFalse(editor.myProfileSw.isChecked());
        // A count with letters is rejected with the count error; the editor stays open and the
        // saved count keeps 12.
        editor.postCountEt.setText("12 posts");
        editor.saveBtn.performClick();
        assertEquals(editor.getString(R.string.count_error), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(Long.valueOf(12), saved().getPostCount());
    }

    /**
     * Counts below 10,000 show as they are, from 10,000 in thousands and from 1,000,000 in
     * millions; 999999 gives 999K.
     */
    @Test
    public void countsShortenAtTheirThresholdsAndAMissingCountWarns() {
        save(9999L, 10000L, 1000000L, true);
        ProfileActivity profile = openProfile().get();
        assertEquals("9999", profile.postTv.getText().toString());
        assertEquals("10K", profile.followerCountTv.getText().toString());
        assertEquals("1M", profile.followingCountTv.getText().toString());
        assertEquals(View.VISIBLE, profile.meTb.getVisibility());
        // For the user's own profile the follow button is hidden.
        assertEquals(View.GONE, profile.followRl.getVisibility());

        // A null follower count makes the screen show the count error.
        save(999999L, null, 5L, true);
        profile = openProfile().get();
        assertEquals("999K", profile.postTv.getText().toString());
        assertEquals(profile.getString(R.string.count_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * This is not the user's own profile, so the follow button shows. A tap moves to the followed
     * state, stored as 1; the next tap moves to follow-back; a tap on the parent returns to
     * follow, stored as 0.
     */
    @Test
    public void followCyclesThroughItsStatesAndIsKept() {
        save(1L, 1L, 1L, false);
        ActivityController<ProfileActivity> controller = openProfile();
        ProfileActivity profile = controller.get();
        assertEquals(View.VISIBLE, profile.followRl.getVisibility());
        profile.followRl.performClick();
        assertEquals(View.VISIBLE, profile.followedRl.getVisibility());
        assertEquals(View.GONE, profile.followRl.getVisibility());
        controller.pause().resume();
        assertEquals(1, saved().getFollowStatus());
        profile.followedRl.performClick();
        assertEquals(View.VISIBLE, profile.followBackRl.getVisibility());
        profile.followParentLl.performClick();
        assertEquals(View.VISIBLE, profile.followRl.getVisibility());
        assertEquals(0, saved().getFollowStatus());
    }

    /**
     * Each navigation button starts its screen. The list tab sets a one-column grid, the tag tab
     * hides the photos, and the grid tab restores them in three columns, moving the selected state
     * along.
     */
    @Test
    public void buttonsOpenTheirScreensAndTabsSwitchThePhotos() {
        save(1L, 1L, 1L, true);
        ProfileActivity profile = openProfile().get();
        profile.profileIv.performClick();
        assertEquals(ProfileCreateActivity.class.getName(), next(profile).getComponent().getClassName());
        profile.mainButtonLl.performClick();
        assertEquals(PostListActivity.class.getName(), next(profile).getComponent().getClassName());
        profile.shareButtonLl.performClick();
        assertEquals(PostCreateActivity.class.getName(), next(profile).getComponent().getClassName());
        profile.notificationSettings.performClick();
        assertEquals(NotificationActivity.class.getName(), next(profile).getComponent().getClassName());

        profile.list.performClick();
        assertEquals(1, ((GridLayoutManager) profile.listRv.getLayoutManager()).getSpanCount());
        assertTrue(profile.list.isSelected());
        profile.tag.performClick();
        assertEquals(View.GONE, profile.listRv.getVisibility());
        assertFalse(profile.list.isSelected());
        profile.grid.performClick();
        assertEquals(View.VISIBLE, profile.listRv.getVisibility());
        assertEquals(3, ((GridLayoutManager) profile.listRv.getLayoutManager()).getSpanCount());
        assertTrue(profile.grid.isSelected());
        assertFalse(profile.tag.isSelected());

        profile.backIv.performClick();
        assertTrue(profile.isFinishing());
    }

    /**
     * Two editor sessions each pick photos through PhotoPicker with request code 233; the second
     * pick lands after the first session's saved photos, so the order A, B, C survives reopening.
     */
    @Test
    public void pickedPhotosKeepTheirOrderWhenTheEditorIsReopenedAndAreShownByTheProfile() {
        for (String[] photos : new String[][] {{"A", "B"}, {"C"}}) {
            ProfileCreateActivity editor = Robolectric.buildActivity(ProfileCreateActivity.class).setup().get();
            editor.addIv.performClick();
            ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
            assertEquals(PhotoPicker.class.getName(), picker.intent.getComponent().getClassName());
            assertEquals(233, picker.requestCode);
            Intent result = new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photos)));
            shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, result);
            assertEquals(editor.userProfile.getPhotos().size(), editor.listRv.getAdapter().getItemCount());
            // Counts are filled with valid numbers so the count check does not refuse the save.
            editor.postCountEt.setText("3");
            editor.followerCountEt.setText("0");
            editor.followingCountEt.setText("0");
            editor.saveBtn.performClick();
        }

        ProfileActivity profile = openProfile().get();
        assertEquals(Arrays.asList("A", "B", "C"), saved().getPhotos());
        assertEquals(3, profile.listRv.getAdapter().getItemCount());
    }

    /**
     * Opening the profile goes through the feed, so the counter is already 2. The editor makes it
     * 3, and the profile's resume wraps it to 0, the same four-step cycle the feed uses.
     */
    @Test
    public void profileScreensShareTheInterstitialCounter() {
        ActivityController<ProfileActivity> profile = openProfile();
        assertEquals(2, AppPrefs.get().getInt("adsCounterPost", 0));
        Robolectric.buildActivity(ProfileCreateActivity.class).setup();
        assertEquals(3, AppPrefs.get().getInt("adsCounterPost", 0));
        profile.pause().resume();
        assertEquals(0, AppPrefs.get().getInt("adsCounterPost", 0));
    }
}

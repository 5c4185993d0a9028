/*
 * Shows one stored user profile and its photo grid, and can load an interstitial ad. onCreate
 * inflates the layout, binds the views, sets up a three-column grid and shows a one-time hint.
 * Each onResume then runs three steps in order. loadProfile reads the profile from InstaDatabase
 * and fills the header. showAdIfDue advances a shared ad counter. loadPosts fills the grid from
 * the same profile. The userProfile field is shared state between these steps, and the click
 * listeners each receive this activity.
 */
package com.tordenex.android.profile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.tordenex.android.R;
import com.tordenex.android.db.InstaDatabase;

import unnamed.AdRequest;
import unnamed.AppPrefs;
import unnamed.BaseActivity;
import unnamed.GridSpacingItemDecoration;
import unnamed.InterstitialAd;
import unnamed.InterstitialListener;
import unnamed.IntroFocus;
import unnamed.IntroGravity;
import unnamed.IntroShape;
import unnamed.IntroView;
import unnamed.PostAdapter;
import unnamed.ProfileBackClickListener;
import unnamed.ProfileFollowBackClickListener;
import unnamed.ProfileFollowClickListener;
import unnamed.ProfileFollowParentClickListener;
import unnamed.ProfileFollowedClickListener;
import unnamed.ProfileGridClickListener;
import unnamed.ProfileListClickListener;
import unnamed.ProfileMainButtonClickListener;
import unnamed.ProfileMeMoreClickListener;
import unnamed.ProfileNotificationClickListener;
import unnamed.ProfileOtherMoreClickListener;
import unnamed.ProfilePhotoClickListener;
import unnamed.ProfileShareClickListener;
import unnamed.ProfileTagClickListener;
import unnamed.UserProfile;

/**
 * Profil goruntuleme ekranidir
 */

public class ProfileActivity extends BaseActivity {
    /**
     * meTb and otherTb are alternative toolbars; loadProfile makes exactly one of them visible,
     * depending on whether the stored profile is the user's own.
     */
    public RelativeLayout meTb, otherTb;
    public ImageView backIv, meMoreIv, otherMoreIv;
    public TextView otherIdTv, meIdTv;
    public ImageView profileIv, addIv;
    public TextView postTv, followerCountTv, followingCountTv, editTv;
    /**
     * These are the three follow-state buttons. The own-profile layout hides all three; otherwise
     * updateFollowButtons shows at most one.
     */
    public RelativeLayout followBackRl, followRl, followedRl;
    public TextView nameTv, descTv, followedByTv;
    public RecyclerView listRv;
    public LinearLayout emailLl, sortLl, followParentLl, mainButtonLl,shareButtonLl;
    /**
     * Reloaded from the database on every onResume and null when nothing is stored; loadPosts and
     * updateFollowButtons both read it.
     */
    public UserProfile userProfile;
    public ImageView verifiedIv;
    public ImageView grid;
    public ImageView list;
    public ImageView tag;
    public ImageView notificationSettings;


    /**
     * Must run after setContentView, because every other method here uses these fields and
     * findViewById can only find views in the inflated activity_profile layout.
     */
    public final void bindViews() {
        otherTb = (RelativeLayout) findViewById(R.id.activityProfileOtherTb);
        meTb = (RelativeLayout) findViewById(R.id.activityProfileMeTb);
        backIv = (ImageView) findViewById(R.id.activityProfileBack);
        meMoreIv = (ImageView) findViewById(R.id.activityProfileMeMoreIv);
        otherMoreIv = (ImageView) findViewById(R.id.activityProfileOtherMoreIv);
        otherIdTv = (TextView) findViewById(R.id.activityProfileOtherIdTv);
        meIdTv = (TextView) findViewById(R.id.activityProfileMeIdTv);
        profileIv = (ImageView) findViewById(R.id.activityProfileIv);
        addIv = (ImageView) findViewById(R.id.activityProfileAddIv);
        postTv = (TextView) findViewById(R.id.activityProfilePostTv);
        followerCountTv = (TextView) findViewById(R.id.activityProfileFollowerTv);
        followingCountTv = (TextView) findViewById(R.id.activityProfileFollowingTv);
        editTv = (TextView) findViewById(R.id.activityProfileEditTv);
        followBackRl = (RelativeLayout) findViewById(R.id.activityProfileFollowBackRl);
        followRl = (RelativeLayout) findViewById(R.id.activityProfileFollowRl);
        followedRl = (RelativeLayout) findViewById(R.id.activityProfileFollowedRl);
        nameTv = (TextView) findViewById(R.id.activityProfileNameTv);
        descTv = (TextView) findViewById(R.id.activityProfileDescTv);
        followedByTv = (TextView) findViewById(R.id.activityProfileFollowedByTv);
        verifiedIv = (ImageView) findViewById(R.id.activityProfieVerifiedIv);
        listRv = (RecyclerView) findViewById(R.id.activityProfileListRv);
        emailLl = (LinearLayout) findViewById(R.id.activityProfilEmailLl);
        sortLl = (LinearLayout) findViewById(R.id.activityProfileStortLl);
        followParentLl = (LinearLayout) findViewById(R.id.followParent);
        mainButtonLl = (LinearLayout) findViewById(R.id.mainButtonLl);
        shareButtonLl = (LinearLayout) findViewById(R.id.shareButtonLl);
        notificationSettings = (ImageView) findViewById(R.id.notificationButton);
        grid = (ImageView) findViewById(R.id.activityProfileGrid);
        list = (ImageView) findViewById(R.id.activityProfileList);
        tag = (ImageView) findViewById(R.id.activityProfileTag);
    }

    /**
     * Because onResume calls this every time, changes stored while the screen was away appear on
     * return. With no stored profile only the own-profile layout is applied, and the text views
     * keep their layout defaults. Listeners are attached at the end in both branches.
     */
    public final void loadProfile() {
        //DB'den profili çekiyoruz
        userProfile = InstaDatabase.getInstance(this).userProfileDao().getProfile("userProfile");
        if (userProfile != null) {
            //Kendi profilimiz ise kendi layout'ımızı gösteriyoruz
            if (userProfile.isMyProfile()) {
                addIv.setVisibility(View.VISIBLE);
                otherTb.setVisibility(View.GONE);
                meTb.setVisibility(View.VISIBLE);
                editTv.setVisibility(View.VISIBLE);
                sortLl.setVisibility(View.VISIBLE);
                followBackRl.setVisibility(View.GONE);
                followRl.setVisibility(View.GONE);
                followedRl.setVisibility(View.GONE);
            } else {
                //Kendi profilimiz değilse başkasının layout'ını gösteriyoruz
                addIv.setVisibility(View.GONE);
                otherTb.setVisibility(View.VISIBLE);
                meTb.setVisibility(View.GONE);
                sortLl.setVisibility(View.GONE);
                editTv.setVisibility(View.GONE);
                // This runs only in the branch where userProfile is known to be non-null, which
                // updateFollowButtons requires.
                updateFollowButtons();
            }

            //Kullanıcı adı ve profil fotoğrafını set ediyoruz

            otherIdTv.setText(userProfile.getUserName());
            meIdTv.setText(userProfile.getUserName());
            // Glide loads the photo asynchronously, and null_icon stays in profileIv until the
            // image arrives.
            RequestBuilder<Drawable> glideBuilder = Glide.with(this).load(userProfile.getPhotoUrl());
            glideBuilder.apply(new RequestOptions().placeholder(R.drawable.null_icon));
            glideBuilder.into(profileIv);

            //Post sayısını ayarlıyoruz
            try {
                // Counts below 10000 are shown exactly. Counts from 10000 to 999999 are
                // integer-divided by 1000 and get the R.string.bin suffix; larger counts are
                // divided by 1000000 and get R.string.mln. For example, 25400 becomes 25 plus bin
                // and 3750000 becomes 3 plus mln, because the remainder is dropped rather than
                // rounded. A null count throws when unboxed for the comparison and ends in the
                // catch.
                if (userProfile.getPostCount() < 10000) {
                    postTv.setText(userProfile.getPostCount().toString());
                } else if (userProfile.getPostCount() < 1000000) {
                    long postCount;
                    postCount = userProfile.getPostCount() / 1000;
                    postTv.setText(postCount + getResources().getString(R.string.bin));
                } else {
                    long postCount;
                    postCount = userProfile.getPostCount() / 1000000;
                    postTv.setText(postCount + getResources().getString(R.string.mln));
                }
            } catch (Exception e) {
                // On failure postTv keeps its previous text. Each count has its own try, so the
                // following and follower blocks still run.
                Toast.makeText(this, getResources().getString(R.string.count_error), Toast.LENGTH_SHORT).show();
            }

            //following sayısını ayarlıyoruz
            try {
                // Same thresholds as the post count; for example, 999999 shows as 999 plus bin.
                if (userProfile.getFollowingCount() < 10000) {
                    followingCountTv.setText(userProfile.getFollowingCount().toString());
                } else if (userProfile.getFollowingCount() < 1000000) {
                    long followingCount;
                    followingCount = userProfile.getFollowingCount() / 1000;
                    followingCountTv.setText(followingCount + getResources().getString(R.string.bin));
                } else {
                    long followingCount;
                    followingCount = userProfile.getFollowingCount() / 1000000;
                    followingCountTv.setText(followingCount + getResources().getString(R.string.mln));
                }
            } catch (Exception e) {
                Toast.makeText(this, getResources().getString(R.string.count_error), Toast.LENGTH_SHORT).show();
            }

            //follower sayısını ayarlıyoruz
            try {
                // Same thresholds again; 9999 shows as 9999, while 10000 shows as 10 plus bin.
                if (userProfile.getFollowerCount() < 10000) {
                    followerCountTv.setText(userProfile.getFollowerCount().toString());
                } else if (userProfile.getFollowerCount() < 1000000) {
                    long followerCount;
                    followerCount = userProfile.getFollowerCount() / 1000;
                    followerCountTv.setText(followerCount + getResources().getString(R.string.bin));
                } else {
                    long followerCount;
                    followerCount = userProfile.getFollowerCount() / 1000000;
                    followerCountTv.setText(followerCount + getResources().getString(R.string.mln));
                }
            } catch (Exception e) {
                Toast.makeText(this, getResources().getString(R.string.count_error), Toast.LENGTH_SHORT).show();
            }

            //isim, description ve followed by gibi bilgiler
            nameTv.setText(userProfile.getNameSurname());
            descTv.setText(userProfile.getDescription());
            // The followed_by resource is used as a format string filled with the followedBy
            // value. The result is then parsed as HTML, so any markup in the resource becomes
            // styled text in followedByTv.
            Spanned desc = Html.fromHtml(String.format(getResources().getString(R.string.followed_by), userProfile.getFollowedBy()));
            followedByTv.setText(desc);

            if (userProfile.isVerified()) {
                verifiedIv.setVisibility(View.VISIBLE);
            } else {
                verifiedIv.setVisibility(View.GONE);
            }
        } else {
            //Profil yoksa kendi layout'ımızı gösteriyoruz
            addIv.setVisibility(View.VISIBLE);
            otherTb.setVisibility(View.GONE);
            meTb.setVisibility(View.VISIBLE);
            editTv.setVisibility(View.VISIBLE);
            sortLl.setVisibility(View.VISIBLE);
            followBackRl.setVisibility(View.GONE);
            followRl.setVisibility(View.GONE);
            followedRl.setVisibility(View.GONE);
        }

        //click listener'ları ayarlıyoruz
        backIv.setOnClickListener(new ProfileBackClickListener(this));
        meMoreIv.setOnClickListener(new ProfileMeMoreClickListener(this));
        otherMoreIv.setOnClickListener(new ProfileOtherMoreClickListener(this));
        profileIv.setOnClickListener(new ProfilePhotoClickListener(this));
        followBackRl.setOnClickListener(new ProfileFollowBackClickListener(this));
        followedRl.setOnClickListener(new ProfileFollowedClickListener(this));
        followRl.setOnClickListener(new ProfileFollowClickListener(this));
        mainButtonLl.setOnClickListener(new ProfileMainButtonClickListener(this));
        followParentLl.setOnClickListener(new ProfileFollowParentClickListener(this));
        shareButtonLl.setOnClickListener(new ProfileShareClickListener(this));
        notificationSettings.setOnClickListener(new ProfileNotificationClickListener(this));
        grid.setOnClickListener(new ProfileGridClickListener(this));
        list.setOnClickListener(new ProfileListClickListener(this));
        tag.setOnClickListener(new ProfileTagClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);
        bindViews();
        //Postları gösteren recycler view'i 3 sütünlu bir grid view olarak ayarlıyoruz
        listRv.setHasFixedSize(true);
        // The span count 3 here must match the 3 passed to GridSpacingItemDecoration below so the
        // spacing lines up with the columns.
        listRv.setLayoutManager(new GridLayoutManager(this, 3));

        //Grid view'deki postlar arasındaki boşlukları da bir item decorator ile ayarlıyoruz
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
        // The spacing is read from R.dimen.spacing already converted to pixels.
        listRv.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, true, 0));

        //Profil düzenleme için ipucu gösteriyoruz
        IntroView.Builder guideBuilder = new IntroView.Builder(ProfileActivity.this);
        guideBuilder.setAnimated(false);
        guideBuilder.setGravity(IntroGravity.CENTER);
        guideBuilder.setFocus(IntroFocus.MINIMUM);
        guideBuilder.setText(getString(R.string.edit_profile));
        guideBuilder.setShape(IntroShape.CIRCLE);
        guideBuilder.setFadeEnabled(true);
        guideBuilder.setTarget(otherMoreIv);
        guideBuilder.setId("10");
        guideBuilder.setDismissOnTouch(true);
        guideBuilder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadProfile must come before loadPosts, because loadPosts reads the userProfile that
        // loadProfile has just refreshed.
        loadProfile();
        showAdIfDue();
        loadPosts();
    }

    /**
     * A new adapter is set only when the profile has at least one photo; with none, the grid keeps
     * whatever adapter it already had. This screen passes false as the third argument, while
     * ProfileCreateActivity passes true.
     */
    public final void loadPosts() {
        //Profilin postlarını grid'de gösteriyoruz
        if (userProfile != null && userProfile.getPhotos() != null && userProfile.getPhotos().size() > 0) {
            PostAdapter adapter = new PostAdapter(this, userProfile.getPhotos(), false);
            listRv.setAdapter(adapter);
        }
    }

    /**
     * Requires userProfile to be non-null. Status 0 shows only followRl, 1 shows only followedRl,
     * and 2 shows only followBackRl; any other value leaves all three views as they were.
     */
    public final void updateFollowButtons() {
        //Takip durumuna göre butonları ayarlıyoruz
        switch (userProfile.getFollowStatus()) {
            case 0:
                followBackRl.setVisibility(View.GONE);
                followRl.setVisibility(View.VISIBLE);
                followedRl.setVisibility(View.GONE);
                break;
            case 1:
                followBackRl.setVisibility(View.GONE);
                followRl.setVisibility(View.GONE);
                followedRl.setVisibility(View.VISIBLE);
                break;
            case 2:
                //O bizi takip ediyor ama biz onu takip etmiyoruz

                followBackRl.setVisibility(View.VISIBLE);
                followRl.setVisibility(View.GONE);
                followedRl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    /**
     * Uses the same "adsCounterPost" key as ProfileCreateActivity. Starting from 0, the first
     * three calls store 1, 2 and 3; the fourth sees 3, resets it to 0 and loads an interstitial.
     * That gives one load per four calls, counted across both screens.
     */
    public final void showAdIfDue() {
        //Eğer reklam sayacı dolmuşsa reklam gösteriyoruz
        int counter = AppPrefs.get().getInt("adsCounterPost", 0);
        if (counter >= 3) {
            AppPrefs.get().edit().putInt("adsCounterPost", 0).apply();

            //Interstitial ad'imizi id'si ile yüklüyoruz
            InterstitialAd mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("YOUR_PROFILE_INTERSTITIAL_AD_UNIT_ID");

            Bundle bundle = new Bundle();
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
            mInterstitialAd.loadAd(adRequestBuilder.build());

            //Reklam listener'ını ayarlıyoruz
            mInterstitialAd.setAdListener(new InterstitialListener(this, mInterstitialAd));

        } else {
            //Eğer sayaç dolmamışsa 1 artırıyoruz
            counter++;
            AppPrefs.get().edit().putInt("adsCounterPost", counter).apply();
        }
    }
}

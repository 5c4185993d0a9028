/*
 * Screen for composing or editing a post. It gathers an author name, a profile image, a content
 * image, a caption, like and comment details, location text and time text, and leaves the post
 * button's action to its listener. onCreate binds the views, shows a placeholder avatar, wires the
 * listeners and, when the intent carries a postId, fills every field from the stored post. A crop
 * result goes to the content image or the profile image depending on pickingProfile. A user search
 * overlay replaces the toolbar and fills the name and avatar from the chosen result, and a
 * preference counter chooses between an interstitial, a promo view and a banner.
 */
package com.tordenex.android.post.create;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdView;
import com.tordenex.android.R;
import com.tordenex.android.db.InstaDatabase;
import com.tordenex.android.model.search.User;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.Timer;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import unnamed.AdBanner;
import unnamed.AdRequest;
import unnamed.AppPrefs;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.CloseInstaFakeClickListener;
import unnamed.CloseSearchClickListener;
import unnamed.CloseStoryViewerClickListener;
import unnamed.ContentImageClickListener;
import unnamed.CreatePermissionListener;
import unnamed.CropHelper;
import unnamed.DialogOkListener;
import unnamed.InstaFakeAdClickListener;
import unnamed.InterstitialAd;
import unnamed.InterstitialListener;
import unnamed.MessageRunnable;
import unnamed.Permissions;
import unnamed.PermissionRequest;
import unnamed.Post;
import unnamed.PostButtonClickListener;
import unnamed.ProfileImageClickListener;
import unnamed.ProfilePermissionListener;
import unnamed.SearchClickListener;
import unnamed.SearchTextWatcher;
import unnamed.StoryViewerAdClickListener;
import unnamed.UserSearchAdapter;
import unnamed.UserSelectListener;

public class PostCreateActivity extends BaseActivity implements UserSelectListener {

    public AppCompatImageView contentIv;
    public ImageView profileIv;
    public EditText nameEt, contentEt, likeCountEt, likedPersonEt, commentPersonEt2, commentPersonEt3, commentPersonEt4, commentCountEt, commentPersonEt, commentEt, commentEt2, commentEt3, commentEt4, locationEt, timeEt;
    /**
     * Holds a cropped local file URI, a URI parsed from a stored post's profile URL, or a selected
     * user's picture URL, depending on which path last set it.
     */
    public Uri profileImageUri;
    /**
     * Set from a crop result or parsed from a stored post's image URL, so an edited post keeps its
     * image when no new one is cropped.
     */
    public Uri contentImageUri;
    public Button postBtn;
    /**
     * Chooses the target of the next crop result in onActivityResult: true sends it to the avatar,
     * false to the content image.
     */
    public boolean pickingProfile = false;
    public TextView titleTv;

    public final long DEBOUNCE_DELAY = 500;
    /**
     * Prefix ending in an empty query parameter. Other classes read it through getSearchUrl.
     */
    public String searchUrl = "https://www.instagram.com/web/search/topsearch/?context=blended&query=";
    public Timer searchTimer = new Timer();

    /**
     * Static forwarders from here to showMessage expose this activity's actions and fields through
     * an explicit activity argument.
     */
    public static void requestProfilePermissions(PostCreateActivity activity) {
        activity.requestProfilePermissions();
    }

    public static void requestCreatePermissions(PostCreateActivity activity) {
        activity.requestCreatePermissions();
    }

    public static String getSearchUrl(PostCreateActivity activity) {
        return activity.searchUrl;
    }

    public static View getListPb(PostCreateActivity activity) {
        return activity.listPb;
    }

    public static Uri getContentImageUri(PostCreateActivity activity) {
        return activity.contentImageUri;
    }

    public static Uri getProfileImageUri(PostCreateActivity activity) {
        return activity.profileImageUri;
    }

    public static View getAdsInstaFakeView(PostCreateActivity activity) {
        return activity.adsInstaFakeView;
    }

    public static View getAdsStoryViewerView(PostCreateActivity activity) {
        return activity.adsStoryViewerView;
    }

    public static void showSearch(PostCreateActivity activity) {
        activity.showSearch();
    }

    public static void showDefaultLayout(PostCreateActivity activity) {
        activity.showDefaultLayout();
    }

    /**
     * Returns the value it was given, so a caller can set the flag and use the result in one
     * expression.
     */
    public static boolean setPickingProfile(PostCreateActivity activity, boolean pickingProfile) {
        activity.pickingProfile = pickingProfile;
        return pickingProfile;
    }

    public static void showMessage(PostCreateActivity activity, int messageResource) {
        activity.showMessage(messageResource);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result of the image crop screen
        if (requestCode == 203) {
            // The result is read before resultCode is checked because both the success branch and
            // the failure branch use it.
            CropImageView.CropResult result = CropHelper.getResult(data);
            if (resultCode == RESULT_OK) {
                // A single crop flow serves both images, so the flag set before cropping is the
                // only thing that tells them apart.
                if (!pickingProfile) {
                    contentImageUri = result.getUri();
                    contentIv.setImageURI(contentImageUri);
                } else {
                    profileImageUri = result.getUri();
                    // The avatar is loaded through Glide while the content image uses setImageURI
                    // directly.
                    RequestBuilder<Drawable> request = Glide.with(this).load(profileImageUri);
                    request.apply(new RequestOptions());
                    request.into(profileIv);
                }
            } else if (resultCode == 204) {
                // crop failed
                result.getError();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: bindViews must run first because every later step reads its fields. The
        // placeholder avatar loads before fillFromPostSafely so that a stored post's avatar
        // replaces it. bindSearchViews calls showDefaultLayout, which needs titleTv from
        // bindViews.
        setContentView(R.layout.activity_post_create);
        bindViews();
        loadPlaceholderProfile();
        bindClickListeners();
        fillFromPostSafely();
        bindSearchViews();
        // The info dialog appears only while the "postCreate" preference is false or absent.
        if (!AppPrefs.get().getBoolean("postCreate", false)) {
            showInfoDialog();
        }
        showInterstitialIfDue();

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after onCreate has advanced the ad counter, so it sees the updated value.
        showAdsIfNeeded();
    }

    /**
     * With no postId the screen stays in create mode and every field is left empty. With a postId
     * the title and button switch to the update text and all fields are copied from the stored
     * post.
     */
    public final void fillFromPost() {
        if (getIntent() != null) {
            if (getIntent().getStringExtra("postId") != null) {
                titleTv.setText(getResources().getString(R.string.update));
                postBtn.setText(getResources().getString(R.string.update));
                Post post = InstaDatabase.getInstance(this).postDao().findById(getIntent().getStringExtra("postId"));

                RequestBuilder<Drawable> request = Glide.with(this).load(post.getProfileImageUrl());
                request.apply(new RequestOptions().placeholder(R.drawable.null_icon));
                request.into(profileIv);
                Glide.with(this).load(post.getImageUrl()).into(contentIv);

                // The stored URL strings are turned back into URIs so that saving without
                // re-picking keeps the existing images.
                contentImageUri = Uri.parse(post.getImageUrl());
                profileImageUri = Uri.parse(post.getProfileImageUrl());

                nameEt.setText(post.getUsername());
                contentEt.setText(post.getCaption());
                // Calls toString on the stored counts, so a null count throws here;
                // fillFromPostSafely turns that into an error toast and finish.
                likeCountEt.setText(post.getLikeCount().toString());
                likedPersonEt.setText(post.getLikedBy());
                commentCountEt.setText(post.getCommentCount().toString());
                commentPersonEt.setText(post.getFirstCommenter());
                commentPersonEt2.setText(post.getSecondCommenter());
                commentPersonEt3.setText(post.getThirdCommenter());
                commentPersonEt4.setText(post.getFourthCommenter());
                commentEt.setText(post.getFirstComment());
                commentEt2.setText(post.getSecondComment());
                commentEt3.setText(post.getThirdComment());
                commentEt4.setText(post.getFourthComment());
                locationEt.setText(post.getLocation());
                timeEt.setText(post.getInfoText());
            }
        }else {
            Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Loads the drawable resource id through Glide into profileIv, so profileIv must already be
     * bound.
     */
    public final void loadPlaceholderProfile() {
        RequestBuilder<Drawable> request = Glide.with(this).load(Integer.valueOf(R.drawable.null_icon));
        request.apply(new RequestOptions());
        request.into(profileIv);
    }

    public final void loadAdBanner() {
        AdBanner mAdView = (AdView) findViewById(R.id.adView);
        Bundle extras = new Bundle();
        // A network extra that caps the content rating of served ads at "G". The interstitial
        // request uses the same extra.
        extras.putString("max_ad_content_rating", "G");
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        mAdView.loadAd(adRequest.build());
    }

    /**
     * Same as requestCreatePermissions except for the listener, which decides what happens after
     * the camera and storage permissions are granted or refused.
     */
    public final void requestProfilePermissions() {
        PermissionRequest request = Permissions.with(this);
        request.setListener(new ProfilePermissionListener(this));
        request.setRationale("Permission neccessary");
        request.setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((Permissions.Builder) request).request();
    }

    public final void requestCreatePermissions() {
        PermissionRequest request = Permissions.with(this);
        request.setListener(new CreatePermissionListener(this));
        request.setRationale("Permission neccessary");
        request.setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((Permissions.Builder) request).request();
    }

    /**
     * Any exception while loading the stored post or filling the fields ends the activity with an
     * error toast instead of leaving a half-filled form.
     */
    public final void fillFromPostSafely() {
        try {
            fillFromPost();
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Search fields stay null until bindSearchViews runs.
     */
    public LinearLayoutManager layoutManager;
    public View listPb;
    public EditText searchEt;
    public ImageView backIv, searchIv, closeSearchIv;
    public RecyclerView listRv;
    public UserSearchAdapter adapter;


    public final void bindClickListeners() {
        contentIv.setOnClickListener(new ContentImageClickListener(this));
        profileIv.setOnClickListener(new ProfileImageClickListener(this));
        // The back icon gets its listener here, before bindSearchViews stores the same view in
        // backIv.
        findViewById(R.id.userCreatBackIv).setOnClickListener(new BackClickListener(this));
        postBtn.setOnClickListener(new PostButtonClickListener(this));
    }

    public final void bindSearchViews() {
        listPb = findViewById(R.id.listPb);
        searchEt = (EditText) findViewById(R.id.userCreateSearchEt);
        searchIv = (ImageView) findViewById(R.id.userCreatSearchIv);
        closeSearchIv = (ImageView) findViewById(R.id.userCreateCloseIv);
        backIv = (ImageView) findViewById(R.id.userCreatBackIv);
        listRv = (RecyclerView) findViewById(R.id.listRv);
        // Starts with the search overlay hidden.
        showDefaultLayout();
        layoutManager = new LinearLayoutManager(this);
        listRv.setLayoutManager(layoutManager);
        // The adapter is created with a null list and gets this activity both as context and as
        // the UserSelectListener for picks.
        adapter = new UserSearchAdapter(null, this, this);
        listRv.setAdapter(adapter);

        searchIv.setOnClickListener(new SearchClickListener(this));
        closeSearchIv.setOnClickListener(new CloseSearchClickListener(this));
        searchEt.addTextChangedListener(new SearchTextWatcher(this));
    }


    public View adsInstaFakeView, adsStoryViewerView;
    public AdView adView;

    /**
     * Binds the form fields and the ad and promo views, starts the pulsator animation, and
     * attaches listeners to the promo views and their close buttons.
     */
    public final void bindViews() {
        contentIv = (AppCompatImageView) findViewById(R.id.postCreateContentIv);
        profileIv = (ImageView) findViewById(R.id.postCreateProfileIv);
        nameEt = (EditText) findViewById(R.id.postCreateNameEt);
        contentEt = (EditText) findViewById(R.id.postCreateContentEt);
        likeCountEt = (EditText) findViewById(R.id.postCreateLikeCountEt);
        likedPersonEt = (EditText) findViewById(R.id.postCreateLikedPersonEt);
        commentPersonEt2 = (EditText) findViewById(R.id.postCreateCommentPersonEt2);
        commentPersonEt3 = (EditText) findViewById(R.id.postCreateCommentPersonEt3);
        commentPersonEt4 = (EditText) findViewById(R.id.postCreateCommentPersonEt4);

        commentCountEt = (EditText) findViewById(R.id.postCreateCommentCoundEt);

        commentPersonEt = (EditText) findViewById(R.id.postCreateCommentPersonEt);
        commentEt = (EditText) findViewById(R.id.postCreateCommentEt);
        commentEt2 = (EditText) findViewById(R.id.postCreateCommentEt2);
        commentEt3 = (EditText) findViewById(R.id.postCreateCommentEt3);
        commentEt4 = (EditText) findViewById(R.id.postCreateCommentEt4);

        locationEt = (EditText) findViewById(R.id.postCreateLocationEt);
        timeEt = (EditText) findViewById(R.id.postCreateTimeEt);

        postBtn = (Button) findViewById(R.id.postCreateBtn);
        titleTv = (TextView) findViewById(R.id.postCreateTitle);

        PulsatorLayout pulsator = (PulsatorLayout) findViewById(R.id.pulsator);

        adsInstaFakeView = findViewById(R.id.adsInstaFake);
        adsStoryViewerView = findViewById(R.id.adsStoryViewer);
        adView = (AdView) findViewById(R.id.adView);

        View storyviewerBtn = findViewById(R.id.closeStoryViewer);
        View instaFakeBtn = findViewById(R.id.closeInstaFake);
        pulsator.start();

        instaFakeBtn.setOnClickListener(new CloseInstaFakeClickListener(this));
        storyviewerBtn.setOnClickListener(new CloseStoryViewerClickListener(this));

        adsInstaFakeView.setOnClickListener(new InstaFakeAdClickListener(this));
        adsStoryViewerView.setOnClickListener(new StoryViewerAdClickListener(this));

    }


    /**
     * Counter cycle, traced: a stored 0 becomes 1, then 2, then 3. On the next launch the 3 is
     * reset to 0 and an interstitial is loaded, so every fourth creation requests one. The
     * listener is attached after loadAd and receives the loaded ad instance.
     */
    public final void showInterstitialIfDue() {
        int adsCounter = AppPrefs.get().getInt("adsCounterPost", 0);
        if (adsCounter >= 3) {
            AppPrefs.get().edit().putInt("adsCounterPost", 0).apply();
            final InterstitialAd mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");
            AdRequest.Builder adRequest = new AdRequest.Builder();
            adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            mInterstitialAd.loadAd(adRequest.build());
            mInterstitialAd.setAdListener(new InterstitialListener(this, mInterstitialAd));
        } else {
            adsCounter += 1;
            AppPrefs.get().edit().putInt("adsCounterPost", adsCounter).apply();
        }
    }

    /**
     * Reads the counter after showInterstitialIfDue has run. Only a value of exactly 1 (the launch
     * after a reset, or the very first launch) tries the promo views. The first promo whose
     * package is missing is shown, and if both packages are installed the banner is used. Traced:
     * stored values 0,1,2,3 give counters 1,2,3,0, so one launch in four tries a promo and the
     * other three load the banner.
     */
    public final void showAdsIfNeeded() {
        int adsCounter = AppPrefs.get().getInt("adsCounterPost", 0);
        if (adsCounter == 1) {
            if (!isPackageInstalled("com.repoststory.android")) {
                adsStoryViewerView.setVisibility(View.VISIBLE);
            } else if (!isPackageInstalled("com.fakestory.android")) {
                adsInstaFakeView.setVisibility(View.VISIBLE);
            } else {
                loadAdBanner();
                adView.setVisibility(View.VISIBLE);
            }
        }else {
            loadAdBanner();
            adView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Setting cancelable to false means a back press or an outside touch will not dismiss the
     * dialog, so only the OK listener can close it.
     */
    public final void showInfoDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.findViewById(R.id.dialogInfoTv);
        View dialogOk = dialog.findViewById(R.id.dialogInfoOk);
        dialogOk.setOnClickListener(new DialogOkListener(this, dialog));
        dialog.show();
    }

    /**
     * Swaps the toolbar for the search field and results list, focuses the field and raises the
     * keyboard. showDefaultLayout reverses each visibility change.
     */
    public final void showSearch() {
        titleTv.setVisibility(View.GONE);
        backIv.setVisibility(View.GONE);
        searchIv.setVisibility(View.GONE);
        closeSearchIv.setVisibility(View.VISIBLE);
        searchEt.setVisibility(View.VISIBLE);
        listRv.setVisibility(View.VISIBLE);
        searchEt.setFocusableInTouchMode(true);
        searchEt.requestFocus();
        showKeyboard(this);
    }

    public final void showDefaultLayout() {
        titleTv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        searchIv.setVisibility(View.VISIBLE);
        closeSearchIv.setVisibility(View.GONE);
        searchEt.setVisibility(View.GONE);
        listRv.setVisibility(View.GONE);
    }

    /**
     * Posts the message to the UI thread, so this may be called from any thread.
     */
    public final void showMessage(int messageResource) {
        runOnUiThread(new MessageRunnable(this, messageResource));
    }

    /**
     * An unknown package throws NameNotFoundException, which is reported as not installed.
     */
    public final boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();

        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onUserSelected(User user) {
        showDefaultLayout();
        hideKeyboard(this);
        adapter.reset();
        searchEt.setText("");
        RequestBuilder<Drawable> request = Glide.with(this).load(user.getProfilePic());
        request.apply(new RequestOptions());
        request.into(profileIv);
        // Stores the remote picture URL as the profile URI, so it is saved the same way a stored
        // post's avatar URL is.
        profileImageUri = Uri.parse(user.getProfilePic());
        nameEt.setText(user.getUsername());
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flag 0 hides the keyboard even when it was raised with SHOW_FORCED by showKeyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is explicitly hidden, for example by
        // hideKeyboard.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

}

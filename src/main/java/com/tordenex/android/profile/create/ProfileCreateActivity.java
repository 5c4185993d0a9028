/*
 * Edits the stored profile, or starts a new one, through a form and a photo grid. onCreate reads
 * the profile stored under "userProfile", fills the fields and grid from it, and hands the save
 * and photo-picking actions to listeners that receive this activity. onActivityResult handles the
 * crop result, which replaces photoUri and the preview, and the picker result, which adds photos
 * to userProfile and redraws the grid. onResume loads a banner and advances the ad counter it
 * shares with ProfileActivity.
 */
package com.tordenex.android.profile.create;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.tordenex.android.R;
import com.tordenex.android.db.InstaDatabase;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AdBanner;
import unnamed.AdRequest;
import unnamed.AppPrefs;
import unnamed.BaseActivity;
import unnamed.CropHelper;
import unnamed.GridSpacingItemDecoration;
import unnamed.InterstitialAd;
import unnamed.InterstitialListener;
import unnamed.PostAdapter;
import unnamed.ProfileAddPhotosClickListener;
import unnamed.ProfileCreatePhotoClickListener;
import unnamed.ProfileSaveClickListener;
import unnamed.UserProfile;

/**
 * Profil ekleme ekranını barındıran activity'dir
 */

public class ProfileCreateActivity extends BaseActivity {
    /**
     * createIv previews the profile photo, and addIv starts adding post photos through
     * ProfileAddPhotosClickListener.
     */
    public ImageView addIv, createIv;
    public EditText userNameEt, nameSurnameEt, descEt, postCountEt, followerCountEt, followingCountEt, followedByEt;
    public Switch verifiedSw;
    public Switch myProfileSw;
    public Button saveBtn;
    public RecyclerView listRv;
    /**
     * Stays null until onCreate finds a stored profile or a picker result creates one.
     */
    public UserProfile userProfile;
    /**
     * Starts as the stored photo URL parsed into a Uri and is replaced only by a crop result with
     * RESULT_OK.
     */
    public Uri photoUri;
    /**
     * Set to true only when a picker result had to create a new UserProfile because none existed.
     */
    public boolean newProfileFromPhotos = false;

    public final void bindViews() {
        addIv = (ImageView) findViewById(R.id.activityProfileAddIv);
        createIv = (ImageView) findViewById(R.id.activityProfileCreateIv);
        userNameEt = (EditText) findViewById(R.id.activityProfileUserNameEt);
        nameSurnameEt = (EditText) findViewById(R.id.activityProfileNameSurnameEt);
        descEt = (EditText) findViewById(R.id.activityProfileDescEt);
        postCountEt = (EditText) findViewById(R.id.activityProfilePostCountEt);
        followerCountEt = (EditText) findViewById(R.id.activityProfileFollowerCountEt);
        followingCountEt = (EditText) findViewById(R.id.activityProfileFollowingCountEt);
        followedByEt = (EditText) findViewById(R.id.activityProfileFollowedByEt);
        myProfileSw = (Switch) findViewById(R.id.activityProfileMyProfileSw);
        verifiedSw = (Switch) findViewById(R.id.activityProfileVerifiedSw);
        saveBtn = (Button) findViewById(R.id.activityProfileSaveBtn);
        listRv = (RecyclerView) findViewById(R.id.activityProfileListRv);

    }

    //Eklenen fotoğrafları ters sırayla listeliyoruz
    public final void refreshPhotoAdapter() {
        // A reversed copy is shown, so userProfile keeps the photos in the order they were added.
        ArrayList<String> photos = new ArrayList<>(userProfile.getPhotos());
        // For example, stored photos [a, b, c] are displayed as c, b, a.
        Collections.reverse(photos);
        PostAdapter adapter = new PostAdapter(this, photos, true);
        listRv.setAdapter(adapter);
    }

    /**
     * requestCode 203 and 233 are checked separately, so a single result is handled by whichever
     * block matches its code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //Kırpma ekranından gelen profil resmi sonucu
        if (requestCode == 203) {
            CropImageView.CropResult result = CropHelper.getResult(data);
            if (resultCode == RESULT_OK) {
                // The cropped image's Uri becomes the new profile photo and is previewed in
                // createIv with default options.
                photoUri = result.getUri();
                RequestBuilder<Drawable> glideBuilder = Glide.with(this).load(photoUri);
                glideBuilder.apply(new RequestOptions());
                glideBuilder.into(createIv);
            } else if (resultCode == 204) {
                result.getError();
            }
        }

        //Fotoğraf seçiciden gelen post fotoğrafları sonucu
        if (resultCode == RESULT_OK && requestCode == 233 &&
                data != null) {
            //Eşleşiyorsa aldığımız datadan fotoğraf yollarını alıyoruz
            ArrayList<String> imageList = data.getStringArrayListExtra("SELECTED_PHOTOS");

            //Eğer profil yoksa sıfırdan oluşturup fotoğrafları ekliyoruz
            if (userProfile == null) {
                // The new profile has only its photos set; every other field keeps what the
                // UserProfile constructor gives it.
                userProfile = new UserProfile();
                userProfile.setPhotos(imageList);
                newProfileFromPhotos = true;
            } else { //Eğer profil varsa fotoğrafları ekliyoruz
                // For example, existing [a, b] plus picked [c, d] becomes [a, b, c, d], displayed
                // as d, c, b, a. Paths are not deduplicated, so picking the same photo twice adds
                // it twice.
                if (userProfile.getPhotos() != null) {
                    // New photos are appended to the end of the current list.
                    userProfile.getPhotos().addAll(imageList);
                } else {
                    userProfile.setPhotos(imageList);
                }
            }
            // The adapter is rebuilt from the updated list after every picker result.
            refreshPhotoAdapter();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_create);
        bindViews();

        // This is the same key ProfileActivity reads, so both screens work on one stored profile.
        userProfile = InstaDatabase.getInstance(this).userProfileDao().getProfile("userProfile");
        if (userProfile != null) {
            //Eğer profil varsa bilgileri alanlara dolduruyoruz
            RequestBuilder<Drawable> glideBuilder = Glide.with(this).load(userProfile.getPhotoUrl());
            glideBuilder.apply(new RequestOptions().placeholder(R.drawable.null_icon));
            glideBuilder.into(createIv);
            userNameEt.setText(userProfile.getUserName());
            nameSurnameEt.setText(userProfile.getNameSurname());
            descEt.setText(userProfile.getDescription());
            // The counts are converted with toString, so a stored profile must have non-null
            // counts here.
            postCountEt.setText(userProfile.getPostCount().toString());
            followerCountEt.setText(userProfile.getFollowerCount().toString());
            followingCountEt.setText(userProfile.getFollowingCount().toString());
            followedByEt.setText(userProfile.getFollowedBy());
            myProfileSw.setChecked(userProfile.isMyProfile());
            verifiedSw.setChecked(userProfile.isVerified());

            if (userProfile.getPhotos() != null && userProfile.getPhotos().size() > 0) {
                // Called only when photos exist, because refreshPhotoAdapter copies the list
                // without a null check.
                refreshPhotoAdapter();
            }
            photoUri = Uri.parse(userProfile.getPhotoUrl());
        }
        listRv.setNestedScrollingEnabled(false);

        //Save butonunun click listener'ını ayarlıyoruz
        saveBtn.setOnClickListener(new ProfileSaveClickListener(this));

        //Fotoğraf seçme click listener'larını ayarlıyoruz
        createIv.setOnClickListener(new ProfileCreatePhotoClickListener(this));
        addIv.setOnClickListener(new ProfileAddPhotosClickListener(this));

        //Postları gösteren recycler view'i 3 sütünlu bir grid view olarak ayarlıyoruz
        listRv.setHasFixedSize(true);
        listRv.setLayoutManager(new GridLayoutManager(this, 3));


        //Grid view'deki postlar arasındaki boşlukları da bir item decorator ile ayarlıyoruz
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
        listRv.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, true, 0));
    }

    @Override
    public void onResume() {
        super.onResume();
        showAdIfDue();
        // The banner is requested again on every resume, after the interstitial counter step.
        loadAd();
    }

    public final void loadAd() {
        AdBanner adView = (AdView) findViewById(R.id.adView);

        Bundle bundle = new Bundle();
        // The "max_ad_content_rating" value "G" is attached to the request as AdMobAdapter network
        // extras.
        bundle.putString("max_ad_content_rating", "G");
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);

        adView.loadAd(adRequestBuilder.build());
    }

    /**
     * Matches ProfileActivity.showAdIfDue except for the ad unit id. Both step the shared
     * "adsCounterPost" value, so a load happens on every fourth call counted over both screens.
     */
    public final void showAdIfDue() {
        //Eğer reklam sayacı dolmuşsa reklam gösteriyoruz
        int counter = AppPrefs.get().getInt("adsCounterPost", 0);
        if (counter >= 3) {
            AppPrefs.get().edit().putInt("adsCounterPost", 0).apply();

            //Interstitial ad'imizi id'si ile yüklüyoruz
            InterstitialAd mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("YOUR_PROFILE_CREATE_INTERSTITIAL_AD_UNIT_ID");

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

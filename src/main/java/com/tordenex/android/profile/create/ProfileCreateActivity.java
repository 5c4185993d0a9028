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

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.tordenex.android.R;
import com.tordenex.android.db.InstaDatabase;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.GridSpacingItemDecoration;
import unnamed.Iga;
import unnamed.PostAdapter;
import unnamed.PrefsManager;
import unnamed.ProfileAddPhotosClickListener;
import unnamed.ProfileCreateInterstitialAdListener;
import unnamed.ProfileCreatePhotoClickListener;
import unnamed.ProfileSaveClickListener;
import unnamed.Qn;
import unnamed.UserProfile;
import unnamed.Wn;
import unnamed.Xi;
import unnamed.qt;
import unnamed.rs;
import unnamed.st;
import unnamed.ut;

/**
 * Profil ekleme ekranını barındıran activity'dir
 */

public class ProfileCreateActivity extends Xi {
    public ImageView addIv, createIv;
    public EditText userNameEt, nameSurnameEt, descEt, postCountEt, followerCountEt, followingCountEt, followedByEt;
    public Switch verifiedSw;
    public Switch myProfileSw;
    public Button saveBtn;
    public RecyclerView listRv;
    public UserProfile userProfile;
    public Uri photoUri;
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
        // The list is reversed in place, so the order flips on every call and the flipped list is
        // what userProfile keeps. A stored [A, B] shows as [B, A] after onCreate. Picking C
        // appends it to give [B, A, C], and the next call shows [C, A, B].
        Collections.reverse(userProfile.getPhotos());
        PostAdapter adapter = new PostAdapter(this, userProfile.getPhotos(), true);
        listRv.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //Kırpma ekranından gelen profil resmi sonucu
        if (requestCode == 203) {
            CropImageView.CropResult result = Iga.a(data);
            if (resultCode == RESULT_OK) {
                photoUri = result.i();
                Wn<Drawable> glideBuilder = Qn.a(this).a(photoUri);
                glideBuilder.a(rs.h());
                glideBuilder.a(createIv);
            } else if (resultCode == 204) {
                result.e();
            }
        }

        //Fotoğraf seçiciden gelen post fotoğrafları sonucu
        if (resultCode == RESULT_OK && requestCode == 233 &&
                data != null) {
            //Eşleşiyorsa aldığımız datadan fotoğraf yollarını alıyoruz
            ArrayList<String> imageList = data.getStringArrayListExtra("SELECTED_PHOTOS");

            //Eğer profil yoksa sıfırdan oluşturup fotoğrafları ekliyoruz
            if (userProfile == null) {
                // With no stored profile, a new one holding only the picked photos is created, and
                // newProfileFromPhotos records that case.
                userProfile = new UserProfile();
                userProfile.setPhotos(imageList);
                newProfileFromPhotos = true;
            } else { //Eğer profil varsa fotoğrafları ekliyoruz
                if (userProfile.getPhotos() != null) {
                    // New photos are appended to the end of the current list, which may already be
                    // reversed.
                    userProfile.getPhotos().addAll(imageList);
                } else {
                    userProfile.setPhotos(imageList);
                }
            }
            refreshPhotoAdapter();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_create);
        bindViews();

        userProfile = InstaDatabase.getInstance(this).userProfileDao().getProfile("userProfile");
        if (userProfile != null) {
            //Eğer profil varsa bilgileri alanlara dolduruyoruz
            Wn<Drawable> glideBuilder = Qn.a(this).a(userProfile.getPhotoUrl());
            glideBuilder.a(rs.h().a(R.drawable.null_icon));
            glideBuilder.a(createIv);
            userNameEt.setText(userProfile.getUserName());
            nameSurnameEt.setText(userProfile.getNameSurname());
            descEt.setText(userProfile.getDescription());
            // The three counts are turned to text with toString and no catch, so a stored profile
            // must have them non-null or onCreate throws.
            postCountEt.setText(userProfile.getPostCount().toString());
            followerCountEt.setText(userProfile.getFollowerCount().toString());
            followingCountEt.setText(userProfile.getFollowingCount().toString());
            followedByEt.setText(userProfile.getFollowedBy());
            myProfileSw.setChecked(userProfile.isMyProfile());
            verifiedSw.setChecked(userProfile.isVerified());

            if (userProfile.getPhotos() != null && userProfile.getPhotos().size() > 0) {
                // Called only when photos exist, because refreshPhotoAdapter reverses the list
                // without a null check.
                refreshPhotoAdapter();
            }
            // photoUri starts as the stored photo URL and holds it until a crop result replaces it
            // in onActivityResult.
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
        // The column count 3 must match the span count given to the decoration below.
        listRv.setLayoutManager(new GridLayoutManager(this, 3));


        //Grid view'deki postlar arasındaki boşlukları da bir item decorator ile ayarlıyoruz
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
        listRv.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, true, 0));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both run on every resume, so the shared interstitial counter advances and a new banner
        // request is made each time.
        showAdIfDue();
        loadAd();
    }

    public final void loadAd() {
        st adView = (AdView) findViewById(R.id.adView);

        Bundle bundle;
        bundle = new Bundle();
        // This extra limits the banner's ads to content rated for general audiences.
        bundle.putString("max_ad_content_rating", "G");
        qt.Builder adRequestBuilder = new qt.Builder();
        adRequestBuilder.a(AdMobAdapter.class, bundle);

        adView.a(adRequestBuilder.a());
    }

    /**
     * Same counter key as ProfileActivity, so resumes on both screens add up toward one
     * interstitial every fourth resume. The counter is reset before the request.
     */
    public final void showAdIfDue() {
        //Eğer reklam sayacı dolmuşsa reklam gösteriyoruz
        int counter = PrefsManager.getPrefs().getInt("adsCounterPost", 0);
        if (counter >= 3) {
            PrefsManager.getPrefs().edit().putInt("adsCounterPost", 0).apply();

            //Interstitial ad'imizi id'si ile yüklüyoruz
            ut mInterstitialAd = new ut(this);
            mInterstitialAd.a("YOUR_PROFILE_CREATE_INTERSTITIAL_AD_UNIT_ID");

            Bundle bundle;
            bundle = new Bundle();
            qt.Builder adRequestBuilder = new qt.Builder();
            adRequestBuilder.a(AdMobAdapter.class, bundle);
            mInterstitialAd.a(adRequestBuilder.a());

            //Reklam listener'ını ayarlıyoruz
            mInterstitialAd.a(new ProfileCreateInterstitialAdListener(this, mInterstitialAd));
        } else {
            //Eğer sayaç dolmamışsa 1 artırıyoruz
            counter++;
            PrefsManager.getPrefs().edit().putInt("adsCounterPost", counter).apply();
        }
    }
}

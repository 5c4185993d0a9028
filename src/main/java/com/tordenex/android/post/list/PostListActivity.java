/*
 * Shows the post feed: on each resume the posts are reloaded from InstaDatabase in reversed order
 * into a new PostAdapter, and a prefs counter loads an interstitial ad on every fourth resume.
 * onCreate must inflate the layout and bind the views before the saved language, the intro overlay
 * and the extra listeners are applied, since all of these use the bound fields. The nav drawer
 * entries open the store listing or a promotional dialog, and the drawer closes shortly after. A
 * stored counter and an installed-package check decide whether the create-post screen opens by
 * itself after a delay, and the current day decides which listeners the settings and notification
 * buttons get.
 */
package com.tordenex.android.post.list;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.tordenex.android.R;
import com.tordenex.android.db.InstaDatabase;
import com.tordenex.android.post.create.PostCreateActivity;
import com.tordenex.android.profile.ProfileActivity;
import com.tordenex.android.util.CustomLinearLayoutManager;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AdRequest;
import unnamed.AppPrefs;
import unnamed.BaseActivity;
import unnamed.CanvasHelper;
import unnamed.InterstitialAd;
import unnamed.InterstitialListener;
import unnamed.IntroFocus;
import unnamed.IntroGravity;
import unnamed.IntroListener;
import unnamed.IntroShape;
import unnamed.IntroView;
import unnamed.Post;
import unnamed.PostListIntroListener;

public class PostListActivity extends BaseActivity {
    // ui
    public View storyLayout;
    public View shareButton;
    public View shareSettingsLayout;
    public View notificationButton;
    public View rateLayout;
    public View fakeStoryLayout;
    public DrawerLayout navDrawer;

    // guide / intro
    public IntroListener introHelper = new PostListIntroListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post);
        // bindViews must follow setContentView because findViewById finds nothing before the
        // layout is inflated, and it must run before the intro, which targets shareButton.
        bindViews();

        applySavedLanguage();

        IntroView.Builder builder = new IntroView.Builder(this);
        builder.setAnimated(false);
        builder.setGravity(IntroGravity.CENTER);
        builder.setFocus(IntroFocus.MINIMUM);
        builder.setText(getString(R.string.add_new_post_intro));
        builder.setShape(IntroShape.CIRCLE);
        builder.setFadeEnabled(true);
        builder.setTarget(shareButton);
        builder.setId("12");
        builder.setDismissOnTouch(true);
        builder.setListener(createIntroHelper());
        // The overlay is requested on every create and points at shareButton.
        builder.show();

        // show intro
        showIntroIfNeeded();
        setupIntroOrFakeStory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is built on each resume, so posts added or edited in other screens appear
        // when the user returns.
        loadPosts();
        countAdsAndShow();
    }

    public final void showIntroIfNeeded() {
        // The hint runs only when the stored counter equals one of the listed values and the named
        // package is not installed; any other value, including the default 0, skips it.
        int introCounter = AppPrefs.get().getInt("introCounter", 0);
        // show intro with delay + only if user hasn't fakestory installed
        if ((introCounter == 10 || introCounter == 15 || introCounter == 24 || introCounter == 38 || introCounter == 63 || introCounter == 123) && !isPackageInstalled("com.fakestory.android")) {
            // Together with the delay in showIntroHint, the click fires about 2.2 s after
            // onCreate: 2000 ms plus 200 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showIntroHint();
                }
            }, 2000);
        }
    }

    public final void showIntroHint() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The simulated click runs shareButton's listener, which opens PostCreateActivity.
                shareButton.performClick();
            }
        }, 200);
    }

    public final boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            // The flag only shapes the returned info; the result depends on whether the lookup
            // succeeds, and NameNotFoundException means the package is not installed.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void avoidDoubleClicks(final View view) {
        // Returning early while the view is already unclickable keeps a single pending re-enable
        // per 900 ms window instead of stacking several.
        if (!view.isClickable()) return;
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override public void run() {
                view.setClickable(true);
            }
        }, 900);
    }

    public final void loadPosts() {
        // get all posts
        List<Post> posts = InstaDatabase.getInstance(PostListActivity.this).postDao().getAll();
        // Reverses whatever order getAll returns; the adapter then holds this same list and
        // removes from it on delete.
        Collections.reverse(posts);

        // recycler view + adapter
        PostAdapter adapter = new PostAdapter(PostListActivity.this, posts);

        // create recycler view (nice list)
        RecyclerView recList = findViewById(R.id.recyclerView);
        // setHasFixedSize tells RecyclerView that changes to the adapter's content do not change
        // the size of the list view itself.
        recList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(PostListActivity.this);
        recList.setLayoutManager(llm);
        recList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public final void setLanguage(String s) {
        // update local storage
        AppPrefs.get().edit().putString("lang", s).apply();
        // update raw resources
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // For example, a stored "EN" becomes new Locale("en"); from API 17 setLocale is used, and
        // older versions assign the public locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(new Locale(s.toLowerCase()));
        } else {
            conf.locale = new Locale(s.toLowerCase());
        }
        // updateConfiguration changes this Resources object, so later getString calls return text
        // in the new language.
        res.updateConfiguration(conf, dm);
        // notify the activity about the new locale
        Configuration config = new Configuration();
        config.locale = new Locale(s.toLowerCase());
        onConfigurationChanged(config);
    }

    public final void bindViews() {
        storyLayout = findViewById(R.id.storyRl);
        shareButton = findViewById(R.id.shareButtonLl);
        shareSettingsLayout = findViewById(R.id.shareSettingsLl);
        notificationButton = findViewById(R.id.notificationButton);

        rateLayout = findViewById(R.id.activityMainRateRl);
        fakeStoryLayout = findViewById(R.id.activityMainFakeRl);
        navDrawer = (DrawerLayout) findViewById(R.id.activityMainNavDrawer);

        // nav drawer
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                closeNavDrawer(view);
                openPlayStore();
            }
        });
        fakeStoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                closeNavDrawer(view);
                showFakeStoryDialog();
            }
        });

        // set click listeners
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostListActivity.this, PostCreateActivity.class);
                startActivity(intent);
            }
        });
        storyLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(PostListActivity.this, StoryActivity.class);
                startActivity(intent);
            }
        });
    }

    public final void applySavedLanguage() {
        // A null value means no language was ever saved, and the current resources are left
        // unchanged.
        String lang = AppPrefs.get().getString("lang", null);

        if (lang != null) {
            setLanguage(lang);
        }
    }

    // ui actions
    public final void openPlayStore() {
        // The store app is tried first through its market scheme; if no activity handles it, the
        // same listing opens as a web page.
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public final void closeNavDrawerNow() {
        try {
            // Gravity.LEFT selects the drawer attached to the left edge.
            navDrawer.closeDrawer(Gravity.LEFT);
        } catch (Exception ex) {
        }
    }

    public void closeNavDrawer(View view) {
        // Runs closeNavDrawerNow 50 ms later; exceptions from the drawer call are swallowed there.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                closeNavDrawerNow();
            }
        }, 50);
        CanvasHelper.draw(new Canvas(), 1.0F, 1.0F, 1, 1.0F, 1, this);
    }

    public final IntroListener createIntroHelper() {
        return CustomLinearLayoutManager.createIntroListener(this, null, new RecyclerView.State(), 1, 32);
    }

    public final void countAdsAndShow() {
        // Traced from 0: the first three resumes write 1, 2 and 3; the fourth reads 3, resets the
        // counter to 0 and loads an ad, so there is one ad request per four resumes.
        int adsCounter = AppPrefs.get().getInt("adsCounterPost", 0);

        // every few resumes an ad is shown
        if (adsCounter >= 3) {
            AppPrefs.get().edit().putInt("adsCounterPost", 0).apply();
            // interstitial ad
            final InterstitialAd adInterstitial = new InterstitialAd(this);
            adInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            Bundle extras = new Bundle();
            // These extras limit ad content to rating G and are attached to the request for the
            // AdMob adapter.
            extras.putString("max_ad_content_rating", "G");
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            adInterstitial.loadAd(requestBuilder.build());
            // The listener receives both the activity and the ad and is set after loadAd has been
            // called.
            adInterstitial.setAdListener(new InterstitialListener(this, adInterstitial));
        } else {
            AppPrefs.get().edit().putInt("adsCounterPost", adsCounter + 1).apply();
        }
    }

    public final void setupIntroOrFakeStory() {
        Calendar calendar = Calendar.getInstance();
        // The month and day are read from this calendar in the GMT+3 zone, while the hour comes
        // from Date.getHours in the device's default zone.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+3"));

        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        Date date = new Date();
        int currentHour = date.getHours();
        // On one fixed day and month, before hour 21, only the settings button gets a listener,
        // and it opens the promotional dialog; on other days settings opens ProfileActivity and
        // notifications opens NotificationActivity.
        if (currentDayOfMonth == 9 && currentMonth == 1 && currentHour < 21) {
            bindShareSettingsOnly();
        } else {
            bindClickListeners();
        }
    }

    /**
     * On this path notificationButton gets no click listener.
     */
    public final void bindShareSettingsOnly() {
        shareSettingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFakeStoryDialog();
            }
        });
    }

    public final void bindClickListeners() {
        shareSettingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PostListActivity.this, ProfileActivity.class));
            }
        });
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PostListActivity.this, NotificationActivity.class));
            }
        });
    }

    public final void showFakeStoryDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fakestory_ads);
        // The width is set to full screen after setContentView; both buttons dismiss the dialog,
        // and the store button opens the listing first.
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        dialog.findViewById(R.id.dialoPlayStore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayStore();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialoCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}

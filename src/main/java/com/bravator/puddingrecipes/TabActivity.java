/*
 * Main screen with a collapsing header, a two-tab ViewPager and an adaptive banner ad. The header
 * shows the recipe count, and the tabs are the full list and the favourites, each with a custom
 * icon-and-label view. onCreate runs in this order: layout and toolbar, status bar colour, ad SDK
 * start, a deferred banner load, database preparation, pager and tab setup, and a bottom margin
 * kept for the ad when a network is present. The tab listener recolours the custom tab views, and
 * a click on the header image opens SettingActivity. The banner view is destroyed in onDestroy.
 */
package com.bravator.puddingrecipes;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.apppromoters.AppPromoters;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.bravator.puddingrecipes.helper.DataBaseHelper;
import com.bravator.puddingrecipes.utils.MobyiUtils;

import java.util.ArrayList;
import java.util.List;

public class TabActivity extends AppCompatActivity implements View.OnClickListener {
    ViewPager viewPager;
    TabLayout tabLayout;
    TextView collectrion_txt;
    DataBaseHelper helper;
    ViewPagerAdapter pageAdapter;
    ImageView imageview;

    RelativeLayout relad;
    private FrameLayout layoutAds;
    private TextView tvLoading;
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/9214589741";

    private AdView adview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        /** Animations for this activity */
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setContentView(R.layout.activity_tab);
        Toolbar toolbar = findViewById(R.id.htab_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        /** Hide actionbar title*/
        actionBar.setDisplayShowTitleEnabled(false);

        /** Set status bar color */
        setStatusBar("#E94C44");

        /** Call App Promoters Method */
        new AppPromoters(this, getPackageName(), 10);

        /** Admob Method */
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        layoutAds = findViewById(R.id.layout_ads);
        tvLoading = findViewById(R.id.tv_loading);

        // Posting delays loadBanner until after layout, so layoutAds has a measured width for
        // getAdSize.
        layoutAds.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });


        collectrion_txt = findViewById(R.id.textView3);
        imageview = findViewById(R.id.imageView3);
        tabLayout = findViewById(R.id.htab_tabs);
        viewPager = findViewById(R.id.htab_viewpager);
        helper = new DataBaseHelper(TabActivity.this);
        // createDatabase and openDatabase are called before setupViewPager, so they run before
        // either fragment queries its own helper.
        helper.createDatabase();
        helper.openDatabase();
        helper.close();
        int Count = helper.getCount();
        // Renders the label in white and the count in a red tone; with 45 rows the text reads
        // "Collections: 45 Recipes" followed by two line breaks.
        collectrion_txt.setText(Html.fromHtml("<font color='#FFFFFF'>Collections: </font>" + "<font color='#FF554B'>" + Count + " Recipes</font>" + "<br><br>"));
        setupViewPager(viewPager);

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_selecter_indicator));

        // Creates one tab per adapter page, so it must come after setupViewPager; the loop below
        // then replaces each tab's content with a custom view.
        tabLayout.setupWithViewPager(viewPager);

        imageview.setOnClickListener(this);

        try {
            // The cast assumes the pager sits directly in a CoordinatorLayout; a
            // ClassCastException is caught and printed below.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();

            // Keeps 110 raw pixels (not dp) under the pager for the banner only when a network
            // connection is reported.
            if (MobyiUtils.isNetworkConnection(this)) {
                params.bottomMargin = 110;
                params.setMargins(0, 0, 0, 110);
                viewPager.setLayoutParams(params);
            } else {

                params.bottomMargin = 0;
                params.setMargins(0, 0, 0, 0);
                viewPager.setLayoutParams(params);
            }
        } catch (Exception ex) {
            System.out.println("Error!!!!!" + ex.getMessage());
        }

        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.htab_collapse_toolbar);
        collapsingToolbar.setTitleEnabled(false);


        // Relies on pageAdapter having been set in setupViewPager; each custom view gets the title
        // and icon at the same index.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pageAdapter.getTabView(i));
        }

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            public void onTabSelected(TabLayout.Tab tab) {
                // on tab selected
                // show respected fragment view
                viewPager.setCurrentItem(tab.getPosition());

                // Gives the selected tab the selected icon tint and white text, matching what
                // getTabView gives position 0 at start-up.
                int colorFrom = ContextCompat.getColor(TabActivity.this, R.color.icon_colour_selected);
                ImageView img = tab.getCustomView().findViewById(R.id.imageView_icon);
                img.setColorFilter(colorFrom, PorterDuff.Mode.SRC_IN);

                TextView txt = tab.getCustomView().findViewById(R.id.textView_txt);
                txt.setTextColor(Color.parseColor("#ffffff"));

            }

            public void onTabUnselected(TabLayout.Tab tab) {

                // Reverts the tab that lost selection to the unselected colours for both icon and
                // text.
                int colorFrom = ContextCompat.getColor(TabActivity.this, R.color.icon_colour_unselected);
                ImageView img = tab.getCustomView().findViewById(R.id.imageView_icon);
                img.setColorFilter(colorFrom, PorterDuff.Mode.SRC_IN);

                TextView txt = tab.getCustomView().findViewById(R.id.textView_txt);
                txt.setTextColor(getResources().getColor(R.color.icon_colour_unselected));


            }

            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }


    // Add Fragments to Tabs
    private void setupViewPager(ViewPager viewPager) {

        // The order of addFrag calls sets the tab order, index 0 for the full list and 1 for
        // favourites, which must match the order of imageResId.
        pageAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pageAdapter.addFrag(new ListFragment(), "BROWSE ALL RECIPES");
        pageAdapter.addFrag(new FavouriteFragment(), "FAVOURITE RECIPES");
        viewPager.setAdapter(pageAdapter);
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {


        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        /**
         * Indexed by tab position, parallel to mFragmentTitleList.
         */
        private int[] imageResId = {
                R.drawable.tab_recipes_icon, R.drawable.tab_heart_icon
        };

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }


        @Override
        public int getCount() {
            // Fixed at 2 whatever the list size, so getItem and getTabView need exactly two
            // addFrag calls before the adapter is used.
            return 2;
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);


        }

        /**
         * Builds the custom view for one tab. Position 0 starts with the selected colours because
         * the pager opens on the first page, and every other position starts unselected.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(TabActivity.this).inflate(R.layout.layout_tab, null);
            TextView tv = v.findViewById(R.id.textView_txt);
            tv.setText(mFragmentTitleList.get(position));
            ImageView img = v.findViewById(R.id.imageView_icon);
            img.setImageResource(imageResId[position]);

            if (position == 0) {
                int colorFrom = ContextCompat.getColor(TabActivity.this, R.color.icon_colour_selected);
                img.setColorFilter(colorFrom, PorterDuff.Mode.SRC_IN);

                tv.setTextColor(Color.parseColor("#ffffff"));



            } else {
                int colorFrom = ContextCompat.getColor(TabActivity.this, R.color.icon_colour_unselected);
                img.setColorFilter(colorFrom, PorterDuff.Mode.SRC_IN);
                tv.setTextColor(getResources().getColor(R.color.icon_colour_unselected));
            }

            return v;
        }

    }

    void showToast(String name) {
        Toast.makeText(TabActivity.this, name, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        Intent i = new Intent(this, SettingActivity.class);
        startActivity(i);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        private String[] titles = {"aaa", "asdas"};
        final int PAGE_COUNT = 2;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {

            return null;
        }

    }

    /**
     * Builds a new AdView on each call; removeAllViews drops any earlier banner before the new one
     * is added, so only one is held in layoutAds.
     */
    private void loadBanner() {
        // Create an ad request. Check your logcat output for the hashed device ID to
        // get test ads on a physical device, e.g.,
        // "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads on this device."
        adview = new AdView(this);
        adview.setAdUnitId(AD_UNIT_ID);

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        layoutAds.removeAllViews();
        layoutAds.addView(adview);

        // Computed after the view is added, because getAdSize reads layoutAds' laid-out width.
        AdSize adSize = getAdSize();
        adview.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        adview.loadAd(adRequest);
    }

    // Determine the screen width (less decorations) to use for the ad width.
    // If the ad hasn't been laid out, default to the full screen width.
    private AdSize getAdSize() {

        // Turns the container width from pixels into dp for the adaptive banner. For example, 1080
        // px at density 2.75 gives 392.7, which the int cast truncates to 392.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = layoutAds.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    void setStatusBar(String colour) {
        // setStatusBarColor exists only from API 21; on older devices the status bar keeps its
        // theme colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The system-bar-background flag must be set and translucent status cleared, or the
            // colour passed to setStatusBarColor is not drawn.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(colour));
        }
    }

    @Override
    protected void onDestroy() {
        // adview is still null if the activity is destroyed before the posted loadBanner runs.
        if (adview != null) {
            adview.destroy();
        }
        super.onDestroy();
    }


}

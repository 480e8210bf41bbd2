/*
 * Tests the main TabActivity. It checks the header count and the tab titles with their colours,
 * and that a favourite set before the activity is destroyed is still there after a new start, with
 * the record count still 10. It also checks banner sizing and the pager's bottom margin, both
 * online and offline. start() is the shared entry for the other test classes.
 */
package com.bravator.puddingrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.bravator.puddingrecipes.helper.DataBaseHelper;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {

    static TabActivity start() {
        TabActivity activity = Robolectric.buildActivity(TabActivity.class).setup().get();
        // Idling finishes posted work, so callers see a settled screen and pager.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static TextView tabTitle(TabActivity activity, int position) {
        return activity.tabLayout.getTabAt(position).getCustomView().findViewById(R.id.textView_txt);
    }

    @Test
    public void startCopiesTheDatabaseOnceAndShowsHeaderAndTabs() {
        ActivityController<TabActivity> first = Robolectric.buildActivity(TabActivity.class).setup();
        TabActivity activity = first.get();
        // Trimmed, so only the words and the count of 10 are compared.
        assertEquals("Collections: 10 Recipes",
                ((TextView) activity.findViewById(R.id.textView3)).getText().toString().trim());
        assertEquals("BROWSE ALL RECIPES", tabTitle(activity, 0).getText().toString());
        assertEquals("FAVOURITE RECIPES", tabTitle(activity, 1).getText().toString());
        assertEquals(Color.WHITE, tabTitle(activity, 0).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.icon_colour_unselected),
                tabTitle(activity, 1).getCurrentTextColor());

        // A favourite set, then a full teardown and a new start. The flag surviving and the count
        // staying at 10 show the stored data was kept rather than replaced or added to.
        new DataBaseHelper(activity).updateFavourite("3", true);
        first.pause().stop().destroy();
        activity = start();
        assertTrue(new DataBaseHelper(activity).getRecordUsingid("3").isFavorite());
        assertEquals(10, new DataBaseHelper(activity).getCount());
    }

    @Test
    public void bannerFillsTheAdAreaAndThePagerLeavesRoomOnlyOnline() {
        TabActivity activity = start();
        FrameLayout ads = activity.findViewById(R.id.layout_ads);
        assertEquals(1, ads.getChildCount());
        AdView adView = (AdView) ads.getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        // The ad width is in dp: the ad area's pixel width divided by the density, truncated. For
        // example, 480 px at density 1.5 gives 320.
        assertEquals((int) (ads.getWidth() / density), adView.getAdSize().getWidth());
        assertEquals(110, ((CoordinatorLayout.LayoutParams) activity.viewPager.getLayoutParams()).bottomMargin);

        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the next start leaves the pager margin at 0, where online it was
        // 110.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = start();
        assertEquals(0, ((CoordinatorLayout.LayoutParams) activity.viewPager.getLayoutParams()).bottomMargin);
    }
}

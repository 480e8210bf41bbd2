/*
 * Tests the recipe detail screen by the route a user takes. Each test starts a fresh TabActivity,
 * taps a row in one of its tabs, and builds the ItemDetailActivity from the intent that tap
 * starts. Expected text comes from the same app's DataBaseHelper rather than fixed strings. The
 * cases cover the record shown, next and previous stepping with disabled ends, stepping within
 * favourites only, the heart toggle, the share text, and open connection counts.
 */
package com.bravator.puddingrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDebug;
import android.widget.TextView;

import com.bravator.puddingrecipes.helper.DataBaseHelper;
import com.bravator.puddingrecipes.interfaces.Extras;
import com.bravator.puddingrecipes.models.ItemDetails;
import com.bravator.puddingrecipes.utils.MobyiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailTest {

    TabActivity tabs;
    DataBaseHelper helper;

    @Before
    public void startApp() {
        // Reset the static count so nothing left by an earlier test in the same runtime carries
        // over.
        ItemDetailFragment.count = 0;
        tabs = TabActivityTest.start();
        helper = new DataBaseHelper(tabs);
    }

    /** Taps the row in the given tab and opens the detail screen that the tap starts. */
    ItemDetailActivity open(int page, int position) {
        RecipeTabsTest.row(tabs, page, position).itemView.performClick();
        // The started intent is read from the application's shadow, which records intents started
        // through the application context.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), started.getComponent().getClassName());
        // Building from the captured intent hands its extras to the new activity. setup() takes it
        // through create, start and resume so its views are filled.
        return Robolectric.buildActivity(ItemDetailActivity.class, started).setup().get();
    }

    static String title(ItemDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString();
    }

    static int background(ItemDetailActivity detail, int id) {
        // getCreatedFromResId gives the drawable resource a background was made from, so the
        // checks compare resource ids rather than pixels.
        return shadowOf(detail.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void rowTapShowsTheRecipe() {
        // Position 2 in the all-recipes tab is the record with id "3": positions count from 0 and
        // ids from "1" in list order. The other cases rely on the same mapping.
        ItemDetailActivity detail = open(0, 2);
        ItemDetails recipe = helper.getRecordUsingid("3");
        assertEquals(recipe.getTitle(), title(detail));
        assertEquals(recipe.getDescription(), ((TextView) detail.findViewById(R.id.tvDesc)).getText().toString());
        assertEquals(R.drawable.ic_action_list_unfavourite, background(detail, R.id.ivFavorite));
    }

    @Test
    public void nextAndPreviousStepThroughAllRecipesAndStopAtTheEnds() {
        ItemDetailActivity detail = open(0, 0);
        // On the first record the previous arrow shows its inactive icon and ignores taps.
        assertEquals(R.drawable.prev_icon, background(detail, R.id.ivPrev));
        assertFalse(detail.findViewById(R.id.ivPrev).isClickable());

        detail.findViewById(R.id.ivNext).performClick();
        assertEquals(helper.getRecordUsingid("2").getTitle(), title(detail));
        assertEquals(R.drawable.prev_icon_active, background(detail, R.id.ivPrev));
        detail.findViewById(R.id.ivPrev).performClick();
        assertEquals(helper.getRecordUsingid("1").getTitle(), title(detail));

        // Position 9 is the last of the ten rows, so there the next arrow is the inactive one.
        detail = open(0, 9);
        assertEquals(R.drawable.next_icon, background(detail, R.id.ivNext));
        assertFalse(detail.findViewById(R.id.ivNext).isClickable());
    }

    @Test
    public void theSixthStepLeavesTheArrowEnabled() {
        ItemDetailActivity detail = open(0, 0);
        for (int i = 0; i < 6; i++) {
            detail.findViewById(R.id.ivNext).performClick();
        }
        // Six steps from id "1" end on id "7". That is away from both ends, so the next arrow must
        // still be enabled.
        assertEquals(helper.getRecordUsingid("7").getTitle(), title(detail));
        assertTrue(detail.findViewById(R.id.ivNext).isEnabled());
    }

    @Test
    public void stepsAndListReloadsLeaveNoFurtherConnectionOpen() {
        ItemDetailActivity detail = open(0, 0);
        // Counts open SQLite connections once the detail screen is up. One step plus a round trip
        // of tab switches, which reloads both lists, must leave that count unchanged.
        int open = SQLiteDebug.getDatabaseInfo().dbStats.size();
        detail.findViewById(R.id.ivNext).performClick();
        tabs.tabLayout.getTabAt(1).select();
        tabs.tabLayout.getTabAt(0).select();
        assertEquals(open, SQLiteDebug.getDatabaseInfo().dbStats.size());
    }

    @Test
    public void fromFavouritesNextAndPreviousSkipOtherRecipes() {
        // Favourites become ids 2, 5 and 9. After the tab switch reloads that list, position 1 is
        // id "5". One step forward reaches "9", the last, where next is inactive. Two steps back
        // reach "2", the first, where previous is inactive.
        helper.updateFavourite("2", true);
        helper.updateFavourite("5", true);
        helper.updateFavourite("9", true);
        tabs.tabLayout.getTabAt(1).select();
        ItemDetailActivity detail = open(1, 1);
        // The value FavouriteFragment gives its adapter arrives under Extras.SELECTION. The
        // default of -1 would show that the extra was missing.
        assertEquals(Extras.FAVOURITE_LIST, detail.getIntent().getIntExtra(Extras.SELECTION, -1));

        detail.findViewById(R.id.ivNext).performClick();
        assertEquals(helper.getRecordUsingid("9").getTitle(), title(detail));
        assertEquals(R.drawable.next_icon, background(detail, R.id.ivNext));

        detail.findViewById(R.id.ivPrev).performClick();
        detail.findViewById(R.id.ivPrev).performClick();
        assertEquals(helper.getRecordUsingid("2").getTitle(), title(detail));
        assertEquals(R.drawable.prev_icon, background(detail, R.id.ivPrev));
    }

    @Test
    public void heartFlipsIconAndStoredValue() {
        // Position 4 is id "5", which starts unfavoured. The first tap stores true and shows the
        // filled heart, and the second tap restores both.
        ItemDetailActivity detail = open(0, 4);
        detail.findViewById(R.id.ivFavorite).performClick();
        assertEquals(R.drawable.ic_detail_favourite_icon, background(detail, R.id.ivFavorite));
        assertTrue(helper.getRecordUsingid("5").isFavorite());

        detail.findViewById(R.id.ivFavorite).performClick();
        assertEquals(R.drawable.ic_action_list_unfavourite, background(detail, R.id.ivFavorite));
        assertFalse(helper.getRecordUsingid("5").isFavorite());
    }

    @Test
    public void shareOffersTitleDescriptionAndTheAppLink() {
        ItemDetailActivity detail = open(0, 6);
        detail.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        ItemDetails recipe = helper.getRecordUsingid("7");
        // Title, description and app address are joined by " \n " (space, newline, space);
        // position 6 is id "7".
        assertEquals(recipe.getTitle() + " \n " + recipe.getDescription() + " \n " + MobyiUtils.APP_URL,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}

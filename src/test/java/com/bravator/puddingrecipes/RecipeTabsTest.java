/*
 * Tests the two tab lists: the all-recipes contents and divider, the heart on a row, how the
 * favourites tab follows changes after a tab switch, and which stored values count as favourite.
 * The row helper lays out a tab's RecyclerView by hand so that view holders exist to be clicked.
 * ItemDetailTest reuses it.
 */
package com.bravator.puddingrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bravator.puddingrecipes.helper.DataBaseHelper;
import com.bravator.puddingrecipes.models.ItemDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecipeTabsTest {

    static RecyclerView.ViewHolder row(TabActivity activity, int page, int position) {
        RecyclerView list = activity.pageAdapter.getItem(page).getView()
                .findViewById(R.id.dummyfrag_scrollableview);
        // Measuring and laying the list out in a 320 by 2000 box binds its rows. Without that,
        // findViewHolderForAdapterPosition returns null. A position outside the box would still
        // yield null.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    static int icon(ImageView image) {
        // Images are compared by the resource they were created from.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void browseAllListsEveryRecipeByDescriptionWithTheDivider() {
        TabActivity activity = TabActivityTest.start();
        ListFragment all = (ListFragment) activity.pageAdapter.getItem(0);
        // The database holds ten recipes. The row's tvTitle view shows the description, which is
        // what the check compares.
        assertEquals(10, all.recyclerView.getAdapter().getItemCount());
        assertEquals(1, all.recyclerView.getItemDecorationCount());
        TextView first = row(activity, 0, 0).itemView.findViewById(R.id.tvTitle);
        assertEquals(new DataBaseHelper(activity).getRecordUsingid("1").getDescription(), first.getText().toString());
    }

    @Test
    public void rowHeartFlipsIconAndStoredValue() {
        TabActivity activity = TabActivityTest.start();
        RecyclerView.ViewHolder row = row(activity, 0, 1);
        ImageView heart = row.itemView.findViewById(R.id.ivFavorite);
        assertEquals(R.drawable.ic_action_list_unfavourite, icon(heart));

        // llFavoriteClcik is the row's tap target for the heart. Each tap flips both the icon and
        // the stored flag of id "2", which sits at position 1.
        row.itemView.findViewById(R.id.llFavoriteClcik).performClick();
        assertEquals(R.drawable.ic_detail_favourite_icon, icon(heart));
        assertTrue(new DataBaseHelper(activity).getRecordUsingid("2").isFavorite());

        row.itemView.findViewById(R.id.llFavoriteClcik).performClick();
        assertEquals(R.drawable.ic_action_list_unfavourite, icon(heart));
        assertFalse(new DataBaseHelper(activity).getRecordUsingid("2").isFavorite());
    }

    @Test
    public void favouritesTabShowsOnlyFavouritesAfterTheTabSwitch() {
        TabActivity activity = TabActivityTest.start();
        FavouriteFragment favourites = (FavouriteFragment) activity.pageAdapter.getItem(1);
        // On a fresh database the favourites tab starts empty.
        assertEquals(0, favourites.recyclerView.getAdapter().getItemCount());

        row(activity, 0, 3).itemView.findViewById(R.id.llFavoriteClcik).performClick();
        activity.tabLayout.getTabAt(1).select();
        // Idling runs the work posted by the tab selection, so the pager is on page 1 before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(1, favourites.recyclerView.getAdapter().getItemCount());
        assertEquals("4", favourites.model.get(0).getId());
        // The selected tab's title turns white and the other takes the unselected colour.
        assertEquals(Color.WHITE, TabActivityTest.tabTitle(activity, 1).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.icon_colour_unselected),
                TabActivityTest.tabTitle(activity, 0).getCurrentTextColor());

        // Unfavouriting the only favourite from its own row, then leaving and returning to the
        // tab, reloads an empty list.
        row(activity, 1, 0).itemView.findViewById(R.id.llFavoriteClcik).performClick();
        activity.tabLayout.getTabAt(0).select();
        activity.tabLayout.getTabAt(1).select();
        assertEquals(0, favourites.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void favouritesMatchOnlyOneAndAnUnknownIdChangesNothing() {
        TabActivity activity = TabActivityTest.start();
        DataBaseHelper helper = new DataBaseHelper(activity);
        // Opens the database file directly to store isfavourite = 2 for id 5, bypassing the
        // helper.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(helper.DATABASE_PATH + DataBaseHelper.DATABASE_NAME,
                null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE valentine SET isfavourite = 2 WHERE valentineid = 5");
        db.close();
        helper.updateFavourite("6", true);
        // No row has id "99", so this update changes nothing.
        helper.updateFavourite("99", true);

        // Record 5 reads as favourite with the value 2, yet the list holds only id "6". The
        // single-record lookup and the list query therefore test the stored flag differently.
        assertTrue(helper.getRecordUsingid("5").isFavorite());
        ArrayList<ItemDetails> favourites = helper.getAllFavouritesRecords();
        assertEquals(1, favourites.size());
        assertEquals("6", favourites.get(0).getId());
    }
}

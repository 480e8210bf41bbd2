/*
 * Shows one recipe record from the database, picked by an id taken from the hosting activity's
 * intent. It lets the user step to neighbouring records within a selection, toggle the record's
 * favourite flag, and share it. onCreate reads the id and selection and creates the database
 * helper. onCreateView wires the four buttons and calls updateUI, and each navigation or favourite
 * action goes through mPosition and updateUI again. updateUI is the one place that reloads the
 * record and decides whether the arrows are active. The helper is closed in onDestroy.
 */
package com.bravator.puddingrecipes;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bravator.puddingrecipes.helper.DataBaseHelper;
import com.bravator.puddingrecipes.interfaces.Extras;
import com.bravator.puddingrecipes.models.ItemDetails;

public class ItemDetailFragment extends Fragment {
    /**
     * Null until the first updateUI call; the favourite click handler unboxes it, so it relies on
     * updateUI having run at the end of onCreateView.
     */
    private Boolean isFavourite;
    private TextView tvDesc, tvTitle;
    public ImageView next, previous, share_img;
    private DataBaseHelper db;
    /**
     * mPosition is a record id passed to the helper, not a list index; mCount is the row count,
     * which updateUI treats as the highest id; mSelection is passed to getNextItemId and
     * getPrevItemId.
     */
    private int mCount, mPosition,mSelection;
    /**
     * Static, so one counter is shared by every instance of this fragment and is kept when the
     * fragment is recreated.
     */
    public static int count = 0;
    private ScrollView svDetails;
    public ImageView favourite;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The id arrives as a string extra; Integer.parseInt throws NumberFormatException if the
        // extra is missing or not numeric.
        mPosition =  Integer.parseInt(getActivity().getIntent().getStringExtra(Extras.DATA));
        // Falls back to Extras.ALL_LIST when the intent carries no selection.
        mSelection = getActivity().getIntent().getIntExtra(Extras.SELECTION, Extras.ALL_LIST);
        db = new DataBaseHelper(getActivity());
        // Read once; later inserts or deletes are not reflected in the last-record check in
        // updateUI.
        mCount = db.getCount();

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(
                R.layout.fragment_detail, container, false);

        Toast.makeText(getActivity(),"test inside details fragment",Toast.LENGTH_LONG).show();

        tvDesc = v.findViewById(R.id.tvDesc);

        next = v.findViewById(R.id.ivNext);
        previous = v.findViewById(R.id.ivPrev);
        favourite = v.findViewById(R.id.ivFavorite);
        share_img = v.findViewById(R.id.ivShare);

        tvTitle = v.findViewById(R.id.tvTitle);

        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPosition = db.getNextItemId(mSelection, mPosition);
                // Next and previous clicks add to the same counter. The sixth click in either
                // direction disables the button clicked, and the counter starts again at 0.
                // updateUI re-enables the button while there is a record to move to.
                count++;
                if(count==6)
                {
                    next.setEnabled(false);
                    count=0;

                }
                updateUI();
            }
        });


        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPosition = db.getPrevItemId(mSelection, mPosition);
                count++;
                if(count==6)
                {
                    previous.setEnabled(false);
                    count=0;

                }
                updateUI();

            }
        });

        favourite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Flips the local flag and the icon directly and writes the new value to the
                // database, without reloading the record.
                if (isFavourite) {

                    isFavourite = false;
                    favourite.setBackgroundResource(R.drawable.ic_action_list_unfavourite);
                    db.updateFavourite(mPosition + "", false);

                } else {

                    isFavourite = true;
                    favourite.setBackgroundResource(R.drawable.ic_detail_favourite_icon);
                    db.updateFavourite(mPosition + "", true);

                }
            }
        });

        share_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fetches the current record again so the shared text matches what is on screen.
                ItemDetails item = db.getRecordUsingid(String.valueOf(mPosition));
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.bravator.puddingrecipes");
                i.putExtra(Intent.EXTRA_SUBJECT, "Check it out Home Made Pudding Recipes App! ");
                // Reads back the link set two lines above and appends it, so the shared text is
                // title, description and then the store link, each on its own line.
                i.putExtra(Intent.EXTRA_TEXT, item.getTitle() + " \n " + item.getDescription() + " \n " + i.getStringExtra(Intent.EXTRA_TEXT));
                startActivity(Intent.createChooser(i, "Share with.."));
            }
        });

        svDetails = v.findViewById(R.id.svDetails);
        updateUI();

        return v;

    }

    /**
     * Reloads the record for mPosition, fills title, description and favourite icon from it, then
     * asks the helper for the neighbouring ids to decide which arrows are active.
     */
    public void updateUI() {
        Log.e("My Data Selection = " + mSelection,"My Position=" + mPosition + " Count=" + mCount);
        ItemDetails temp = db.getRecordUsingid("" + mPosition);

        tvDesc.setText(temp.getDescription());
        tvTitle.setText(temp.getTitle());

        if (temp.isFavorite()) {
            favourite.setBackgroundResource(R.drawable.ic_detail_favourite_icon);
            isFavourite = true;
        } else {
            favourite.setBackgroundResource(R.drawable.ic_action_list_unfavourite);
            isFavourite = false;
        }

        int next_id = db.getNextItemId(mSelection, (mPosition));
        int prev_id = db.getPrevItemId(mSelection, (mPosition));
        Log.e("MyData ", "Current=" + mPosition + " Next=" + next_id + " Prev=" + prev_id);
        // Next is inactive when the current id is the last (for example mCount 20 and mPosition
        // 20), when the helper returns the current id, or when it returns 0. Only the active
        // branch calls setEnabled(true), which undoes the six-click disable.
        if ((mPosition == mCount) || (mPosition == next_id) || (next_id == 0)) {
            next.setBackgroundResource(R.drawable.next_icon);
            next.setClickable(false);
        } else {
            next.setBackgroundResource(R.drawable.next_icon_active);
            next.setClickable(true);
            next.setEnabled(true);
        }

        // Mirrors the next check, with id 1 taken as the first record.
        if ((mPosition == 1) || (mPosition == prev_id) || (prev_id == 0)) {
            previous.setBackgroundResource(R.drawable.prev_icon);
            previous.setClickable(false);
        } else {
            previous.setBackgroundResource(R.drawable.prev_icon_active);
            previous.setClickable(true);
            previous.setEnabled(true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper created in onCreate.
        db.close();

    }

}

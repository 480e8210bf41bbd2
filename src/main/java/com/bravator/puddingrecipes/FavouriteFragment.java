/*
 * Shows the favourite recipes in a vertical list and reloads them from the database each time the
 * fragment resumes, and also whenever it becomes the visible pager page once its view exists.
 * onCreateView only prepares the RecyclerView. loadFavourites is the one place data is read: it
 * runs a fresh query and installs a new adapter. The recyclerView field is null until onCreateView
 * runs, so the visibility path must check it before loading.
 */
package com.bravator.puddingrecipes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravator.puddingrecipes.adapter.ItemAdapter;
import com.bravator.puddingrecipes.helper.DataBaseHelper;
import com.bravator.puddingrecipes.interfaces.Extras;
import com.bravator.puddingrecipes.models.ItemDetails;
import com.bravator.puddingrecipes.utils.DividerItemDecoration;

import java.util.ArrayList;

/**
 * Second tab: lists the favourite records, reloaded as ListFragment is.
 */
public class FavouriteFragment extends Fragment {

    /**
     * Replaced on every load; it holds the list that the current adapter shows.
     */
    ArrayList<ItemDetails> model;
    RecyclerView recyclerView;
    ItemAdapter adapater;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(
                R.layout.fragment_list, container, false);

        // The tests reach the list in both tabs through this same view id.
        recyclerView = v.findViewById(R.id.dummyfrag_scrollableview);

        /** Set divider */
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),R.drawable.drawable));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));
        // The list's own size does not depend on how many favourites the adapter holds.
        recyclerView.setHasFixedSize(true);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up hearts changed on the detail screen or in the other
        // tab.
        loadFavourites();
    }

    /**
     * As in ListFragment, the pager can call this before onCreateView; onResume loads the list
     * then.
     */
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView the list is null, and loadFavourites would throw on setAdapter.
        if(isVisibleToUser && recyclerView != null){
            loadFavourites();
        }
    }

    private void loadFavourites() {
        // ItemDetailTest checks that these repeated reloads leave no extra database connections
        // open.
        model = new DataBaseHelper(getActivity()).getAllFavouritesRecords();
        // FAVOURITE_LIST reaches the detail screen as its Extras.SELECTION value, so next and
        // previous there step only through favourites.
        adapater = new ItemAdapter(getActivity().getApplicationContext(), model, Extras.FAVOURITE_LIST);
        recyclerView.setAdapter(adapater);
    }

}

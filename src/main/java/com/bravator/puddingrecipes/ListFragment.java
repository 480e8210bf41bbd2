/*
 * Lists every recipe record in a vertical RecyclerView with a divider. onCreateView only prepares
 * the view and layout manager. onResume and setUserVisibleHint each reload all records through a
 * new DataBaseHelper and install a fresh ItemAdapter built with Extras.ALL_LIST. Because of this,
 * changes made on other screens appear when the list is shown again.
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

public class ListFragment extends Fragment {

    private int SECTION_NUMBER = 0;
    public static final String ARG_SECTION_NUMBER = "section_number";
    ArrayList<ItemDetails> model;
    RecyclerView recyclerView;
    ItemAdapter adapater;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(
                R.layout.fragment_list, container, false);

        recyclerView = v.findViewById(R.id.dummyfrag_scrollableview);

        /** Set divider */
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),R.drawable.drawable));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getBaseContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // Allowed because changes in the adapter's content do not change the RecyclerView's own
        // size.
        recyclerView.setHasFixedSize(true);


        return v;
    }
    @Override
    public void onStart()
    {
        super.onStart();

    }

    @Override
    public void onResume() {

        super.onResume();

        // Reloaded on every resume so that favourites changed in the detail screen show up on
        // return.
        model = new DataBaseHelper(getActivity()).getAllRecords();
        adapater = new ItemAdapter(getActivity().getApplicationContext(), model, Extras.ALL_LIST);

        recyclerView.setAdapter(adapater);
        adapater.notifyDataSetChanged();


    }

    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        // If this runs before onCreateView or while detached, recyclerView or getActivity() is
        // null and the empty catch swallows the exception; onResume loads the list in that case.
        if(isVisibleToUser){
            try{
                model = new DataBaseHelper(getActivity()).getAllRecords();
                adapater = new ItemAdapter(getActivity().getApplicationContext(), model, Extras.ALL_LIST);

                recyclerView.setAdapter(adapater);
                adapater.notifyDataSetChanged();

            }catch(Exception e){

            }

        }
    }

}

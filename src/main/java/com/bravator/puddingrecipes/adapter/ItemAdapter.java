/*
 * Shows a list of ItemDetails as rows of adapter_item, each with the item's description and a
 * favourite icon. Tapping the favourite area flips the item's flag in memory, swaps the icon and
 * writes the new value through DataBaseHelper.updateFavourite. Tapping the row opens
 * ItemDetailActivity with the item id and the list selection code given at construction. The list
 * is kept as the same object the caller passed, so flag changes made here show in the caller's
 * list too.
 */
package com.bravator.puddingrecipes.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravator.puddingrecipes.ItemDetailActivity;
import com.bravator.puddingrecipes.R;
import com.bravator.puddingrecipes.helper.DataBaseHelper;
import com.bravator.puddingrecipes.interfaces.Extras;
import com.bravator.puddingrecipes.models.ItemDetails;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

    Context context;
    private final ArrayList<ItemDetails> items;
    private final OnItemClickListener listener = null;

    private int lastPosition = -1;
    /**
     * List selection code, compared elsewhere with Extras.ALL_LIST or Extras.FAVOURITE_LIST, sent
     * unchanged as the SELECTION extra on every row click.
     */
    private int mSelection;
    DisplayMetrics metrics = new DisplayMetrics();

    public ItemAdapter(Context act, ArrayList<ItemDetails> items, int mSelection) {
        this.context = act;
        this.items = items;
        this.mSelection = mSelection;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public interface OnItemClickListener {
        void onItemClick(ItemDetails item);
    }

    /**
     * Inner class, so it can read the adapter's context and mSelection fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView image;
        private LinearLayout ll_favourite;
        final DataBaseHelper db;

        public ViewHolder(View view) {
            super(view);

            // Every holder builds its own DataBaseHelper, but all of them share that class's
            // static database handle.
            db = new DataBaseHelper(context);

            name = view.findViewById(R.id.tvTitle);
            image = view.findViewById(R.id.ivFavorite);
            ll_favourite = view.findViewById(R.id.llFavoriteClcik);
        }

        public void bind(final ItemDetails item, final OnItemClickListener listener) {

            // The icon is set on every bind because a recycled holder still shows the image of the
            // item it held before.
            if (item.isFavorite()) {
                image.setImageResource(R.drawable.ic_detail_favourite_icon);
            } else {
                image.setImageResource(R.drawable.ic_action_list_unfavourite);
            }

            // The listener is replaced on each bind so that it acts on the item now bound to this
            // holder.
            ll_favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Icon, in-memory flag and database row are changed together so the list and
                    // the table stay in step.
                    if (item.isFavorite()) {
                        image.setImageResource(R.drawable.ic_action_list_unfavourite);
                        item.setFavorite(false);
                        db.updateFavourite(item.getId(), false);

                    } else {
                        image.setImageResource(R.drawable.ic_detail_favourite_icon);
                        item.setFavorite(true);
                        db.updateFavourite(item.getId(), true);

                    }
                }
            });
            name.setText(item.getDescription());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent d1 = new Intent(context, ItemDetailActivity.class);
                    // A new task flag is needed when the context is not an Activity, because
                    // starting an activity from such a context requires it.
                    d1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The id is sent as the String that getId returns, under the Extras.DATA key.
                    d1.putExtra(Extras.DATA, item.getId());
                    d1.putExtra(Extras.SELECTION, mSelection);
                    context.startActivity(d1);
                }
            });
        }
    }
}

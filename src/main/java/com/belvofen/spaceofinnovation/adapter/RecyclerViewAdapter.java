/*
 * Shows the Content items of one subcategory as RecyclerView rows and opens DetailActivity for the
 * tapped item. onCreateViewHolder picks the item layout from layoutMode, onBindViewHolder fills
 * the image, title and description, and each ItemRowHolder handles its own clicks. Binding,
 * counting and clicks all read the same contents list.
 */
package com.belvofen.spaceofinnovation.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belvofen.spaceofinnovation.R;
import com.belvofen.spaceofinnovation.activity.DetailActivity;
import com.belvofen.spaceofinnovation.model.Content;

import java.util.List;

/**
 * Binds the Content items of one subcategory. layoutMode picks the item layout.
 */
class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ItemRowHolder> {

    private List<Content> contents;
    private Context mCtx;
    private int layoutMode;

    private int count = 0;
    private String match = null;

    // Setting adapter constructor

    public RecyclerViewAdapter(Context context, List<Content> contents, int layoutMode) {
        this.contents = contents;
        this.mCtx = context;
        this.layoutMode = layoutMode;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = null;

        // Only modes 0 and 1 inflate a view; the two layouts must both hold image_view, text_view
        // and text_desc, since the holder looks them up by those ids.
        if (layoutMode == 0){

            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.custom_recycler_vertical_layout, null);

        }else if (layoutMode == 1){

            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.custom_recycler_horizontal_items, null);

        }

        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, int position) {


        // setting data in view

        if (layoutMode == 0){

            // Picasso fetches the image in the background and sets it on the ImageView when it
            // arrives.
            Picasso.with(mCtx).load(contents.get(position).getImage()).into(itemRowHolder.imageView);
            itemRowHolder.textView.setText(contents.get(position).getTitle());
            itemRowHolder.text_desc.setText(contents.get(position).getDescription());

        }else if (layoutMode == 1) {

            Picasso.with(mCtx).load(contents.get(position).getImage()).into(itemRowHolder.imageView);
            itemRowHolder.textView.setText(contents.get(position).getTitle());
            itemRowHolder.text_desc.setText(contents.get(position).getDescription());
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the list's size, so an empty contents list shows no rows.
        return contents.size();
    }



    // View Holder class of the recycler view adapter
    public class ItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        TextView textView;
        TextView text_desc;

        public ItemRowHolder(View view) {
            super(view);

            // Setting UI elements.
            imageView    = view.findViewById(R.id.image_view);
            textView     = view.findViewById(R.id.text_view);
            text_desc    = view.findViewById(R.id.text_desc);

            // Applying Listener on the view for select item.
            view.setOnClickListener(this);
        }

        // Performing On Click Action when user select item.
        @Override
        public void onClick(View v) {
            // The position is read at click time rather than saved at bind time, so it matches the
            // row the holder shows now.
            int position = getAdapterPosition();

            Intent iplayer = new Intent(v.getContext(), DetailActivity.class);
            // Only these four strings reach DetailActivity, under these exact keys.
            iplayer.putExtra("Image",contents.get(position).getImage());
            iplayer.putExtra("Title",contents.get(position).getTitle());
            iplayer.putExtra("Desc",contents.get(position).getDescription());
            iplayer.putExtra("Video_Url",contents.get(position).getVodUrl());
            // The context here can come from the application context that MainActivity hands to
            // ListViewAdapter, and starting an activity from a non-activity context needs
            // FLAG_ACTIVITY_NEW_TASK.
            iplayer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(iplayer);

        }
    }
}

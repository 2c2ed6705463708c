package com.belvofen.spaceofinnovation.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvofen.spaceofinnovation.R;
import com.belvofen.spaceofinnovation.model.Data;

import java.util.ArrayList;

/**
 * One row per subcategory. Each row shows the name and a nested RecyclerView of that subcategory's
 * contents.
 */
public class ListViewAdapter extends ArrayAdapter<Data> {


    // Adapter state
    private Context context;
    /**
     * 0 gives a vertical linear list and 1 gives a two-column staggered grid. Any other value
     * leaves the nested RecyclerView with no layout manager or adapter.
     */
    private int layoutMode;
    /**
     * The list MainActivity filled for this load. A reload fills a new list and a new adapter.
     */
    private ArrayList<Data> dataArrayList;

    // Constructor initialization with needed variables.
    public ListViewAdapter(ArrayList<Data> dataArrayList, Context context, int layoutMode){

        super(context, R.layout.custom_list_items, dataArrayList);

        this.dataArrayList    = dataArrayList;
        this.context          = context;
        this.layoutMode       = layoutMode;
    }

    // Set listview GUI and UX elements. Binding Data with the views.
    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        LayoutInflater inflater = LayoutInflater.from(context);

        // A fresh row is inflated on every call and convertView is not used, so every row gets its
        // own new RecyclerView and adapter.
        View listViewItem       = inflater.inflate(R.layout.custom_list_items, null, true);

        TextView textViewName          = listViewItem.findViewById(R.id.title);

        RecyclerView recycler_view= listViewItem.findViewById(R.id.recycler_view);

        // Getting the data for the listview items
        Data data = dataArrayList.get(position);

        textViewName.setText(data.getSubcategoryName());

        // Setting data for the list and grid view.

        if (layoutMode == 0){

            // Setting Recycler View adapter
            RecyclerViewAdapter contentsAdapter = new RecyclerViewAdapter(context, dataArrayList.get(position).getContents(), layoutMode);
            recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));

            recycler_view.setAdapter(contentsAdapter);

        }else if (layoutMode == 1){

            // Setting Recycler View adapter
            RecyclerViewAdapter contentsAdapter = new RecyclerViewAdapter(context, dataArrayList.get(position).getContents(), layoutMode);
            // Two columns placed side by side, with items going to whichever column is shorter.
            recycler_view.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));

            recycler_view.setAdapter(contentsAdapter);
        }

        return listViewItem;
    }

}

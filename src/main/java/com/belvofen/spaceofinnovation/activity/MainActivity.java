package com.belvofen.spaceofinnovation.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belvofen.spaceofinnovation.R;
import com.belvofen.spaceofinnovation.adapter.ListViewAdapter;
import com.belvofen.spaceofinnovation.model.Content;
import com.belvofen.spaceofinnovation.model.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity{

    /**
     * The response must be a JSON object whose "subcategory" array holds entries with Category_id,
     * subcategory_id, subcategory_name and a "contents" array of title, description, image and
     * vod_url.
     */
    public static final String GetBrowseURL = System.getProperty("browse.url", "https://www.media-host.example/demo/spaces_innovation/space_innovation.php");

    private Toolbar toolbar;
    private ProgressBar progress_bar;
    private MenuItem item_list;
    private MenuItem item_grid;
    private ListView list_view;

    private ListViewAdapter adapter;

    private RequestQueue requestQueue;

    private ArrayList<Data> dataArrayList = new ArrayList<>();

    /**
     * Layout mode passed to both adapters: 0 is a vertical list, 1 is a two-column grid. The menu
     * handler sets it before reloading.
     */
    private int layoutMode = 0;

    //Set View and Methods when App Activity is Created. Initialize GUI UI and UX And some Default Data.

    @Override
    protected void onCreate (Bundle savedInstanceState) {

        // Super class
        super.onCreate(savedInstanceState);

        // Layout set
        setContentView(R.layout.activity_main);

        // UI and UX Initialize
        toolbar     = findViewById(R.id.toolbar);

        progress_bar = findViewById(R.id.progress_bar);
        list_view    = findViewById(R.id.list_view);

        // Setting Toolbar
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(toolbar);

        // Hidden again only after a response parses, so it stays visible after a network error or
        // a parse failure.
        progress_bar.setVisibility(View.VISIBLE);

        // Loading data from server
        loadData();

    }

    // Load Data from the server, parse the JSON and display the content in GUI.

    private void loadData() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, GetBrowseURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try{

                            // A new list, so that a reload from the menu replaces the rows
                            // instead of appending a second copy, and a failed parse leaves the
                            // list the current adapter holds untouched.
                            dataArrayList = new ArrayList<>();

                            JSONObject responseObject = new JSONObject(response);
                            // Any missing key or wrong type throws JSONException and ends the
                            // parse. Rows added before that point stay in the new list, which
                            // no adapter shows.
                            JSONArray subcategoryArray = responseObject.getJSONArray("subcategory");


                            for (int i = 0; i < subcategoryArray.length(); i++) {
                                JSONObject subcategoryObject    = subcategoryArray.getJSONObject(i);

                                Data data = new Data();

                                data.setCategoryId(subcategoryObject.getString("Category_id"));
                                data.setSubcategoryId(subcategoryObject.getString("subcategory_id"));
                                data.setSubcategoryName(subcategoryObject.getString("subcategory_name"));

                                JSONArray jsonArray = subcategoryObject.getJSONArray("contents");

                                ArrayList<Content> contents_list = new ArrayList<>();

                                for (int p=0; p < jsonArray.length();p++){
                                    JSONObject jsonObject = jsonArray.getJSONObject(p);

                                    Content content = new Content();

                                    content.setTitle(jsonObject.getString("title"));
                                    content.setDescription(jsonObject.getString("description"));
                                    content.setImage(jsonObject.getString("image"));
                                    content.setVodUrl(jsonObject.getString("vod_url"));

                                    contents_list.add(content);
                                }

                                data.setContents(contents_list);

                                dataArrayList.add(data);


                            }

                            // A new adapter is built on every load because the adapter fixes
                            // layoutMode when it is constructed. Reusing the old one would keep
                            // the old layout.
                            if (layoutMode == 0){

                                adapter = new ListViewAdapter(dataArrayList, getApplicationContext(), layoutMode);

                            }else if (layoutMode == 1){

                                adapter = new ListViewAdapter(dataArrayList, getApplicationContext(), layoutMode);
                            }


                            progress_bar.setVisibility(View.GONE);
                            list_view.setAdapter(adapter);


                        }catch (JSONException e){

                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors only show a toast and the list keeps its previous contents.
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }


    // One queue serves every load; its threads stop with the activity.

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) requestQueue.stop();
    }


    /// Inflate menu and set menu items on the toolbar.

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_menu, menu);

        // Kept so the selection handler can show one item and hide the other. They are set here
        // before any selection can arrive.
        item_list = menu.findItem(R.id.vertical);
        item_grid = menu.findItem(R.id.horizontal);

        return true;
    }


    // Perform item selected listener operations.
    // Grid view and List view.

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The chosen item is hidden and the other is shown, so only the opposite mode is ever
        // offered. Each switch fetches again from the server instead of rebinding the current
        // list.
        if(id == R.id.vertical){

            item_list.setVisible(false);
            item_grid.setVisible(true);

            layoutMode = 0;

            progress_bar.setVisibility(View.VISIBLE);

            loadData();

        }else if (id == R.id.horizontal){

            item_grid.setVisible(false);
            item_list.setVisible(true);

            layoutMode = 1;

            progress_bar.setVisibility(View.VISIBLE);

            loadData();

        }


        // Every item counts as handled, including ones not matched above.
        return true;
    }
}

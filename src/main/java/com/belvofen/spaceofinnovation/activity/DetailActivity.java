/*
 * Fills the detail screen from four string extras of the intent that started it: Picasso loads the
 * image URL into the image view, title and description go to two text views, and the video URL is
 * parsed and played in the video view.
 */
package com.belvofen.spaceofinnovation.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.squareup.picasso.Picasso;
import com.belvofen.spaceofinnovation.R;

public class DetailActivity extends AppCompatActivity {

    // Shows the item RecyclerViewAdapter passes in its extras and plays its video.

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail);

        ImageView image_view = findViewById(R.id.image_view);
        TextView text_view   = findViewById(R.id.text_view);
        TextView text_desc   = findViewById(R.id.text_desc);
        VideoView video_view = findViewById(R.id.video_view);

        // The same extra keys RecyclerViewAdapter puts.
        Picasso.with(this).load(getIntent().getStringExtra("Image")).into(image_view);
        text_view.setText(getIntent().getStringExtra("Title"));
        text_desc.setText(getIntent().getStringExtra("Desc"));

        video_view.setVideoURI(Uri.parse(getIntent().getStringExtra("Video_Url")));
        // Called right after the URI is set, without waiting for preparation; VideoView begins
        // playback once the source is ready.
        video_view.start();
    }
}

/*
 * Runs the real app once and prints what its screen holds: toolbar title, visible menu items, the
 * latest toast, the spinner state, then each row title with the title and description of each of
 * its items. Nothing is asserted, so a run ends normally unless a view lookup or cast fails.
 */
package com.belvofen.spaceofinnovation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvofen.spaceofinnovation.activity.MainActivity;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: Robolectric stands in for the Android host. It launches MainActivity as
 * the launcher would, runs the main looper until the catalog shows and prints the screen. Run by
 * name with -Dbrowse.url pointing at the catalog server (README).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        View progress = activity.findViewById(R.id.progress_bar);
        // Volley answers on its own threads; Picasso batches its results on a delay.
        for (int i = 0; i < 100 && (progress.getVisibility() == View.VISIBLE || i < 10); i++) {
            // Real sleep lets network threads post their replies; idleFor then moves the main
            // looper's clock 100 ms forward and runs what is due.
            LockSupport.parkNanos(50_000_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Toolbar: " + toolbar.getTitle());
        // The menu holds both layout choices with one hidden, so only visible items are printed.
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            MenuItem item = toolbar.getMenu().getItem(i);
            if (item.isVisible()) System.out.println("Menu offers: " + item.getTitle());
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("Progress bar " + (progress.getVisibility() == View.VISIBLE ? "showing" : "hidden"));
        // getChildCount counts laid-out child views, not adapter items, so only rows and items
        // that have views get printed.
        for (int r = 0; r < list.getChildCount(); r++) {
            View row = list.getChildAt(r);
            System.out.println("Row: " + ((TextView) row.findViewById(R.id.title)).getText());
            RecyclerView items = row.findViewById(R.id.recycler_view);
            for (int c = 0; c < items.getChildCount(); c++) {
                View item = items.getChildAt(c);
                System.out.println("  " + ((TextView) item.findViewById(R.id.text_view)).getText()
                        + " - " + ((TextView) item.findViewById(R.id.text_desc)).getText());
            }
        }
    }
}

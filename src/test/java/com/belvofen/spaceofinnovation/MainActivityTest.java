/*
 * Runs MainActivity and DetailActivity under Robolectric against a local HTTP server that serves a
 * fixed two-subcategory catalog, then checks the rows and items, switching between list and grid
 * layouts, the detail intent and playback, and the handling of refused and unparsable replies.
 * serveCatalog starts a server before each test and stop shuts it after, while serve counts the
 * replies sent so a test can wait for the app's fetches. Because replies arrive on other threads,
 * the helpers alternate real sleeps with idling the main looper until a condition holds or a round
 * limit runs out.
 */
package com.belvofen.spaceofinnovation;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.belvofen.spaceofinnovation.activity.DetailActivity;
import com.belvofen.spaceofinnovation.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Written with single quotes and %1$s placeholders: serveCatalog puts the server base in every
     * placeholder and turns the quotes into double quotes to get JSON, so the first image becomes
     * base + "/a.png". The second subcategory has an empty contents array.
     */
    private static final String CATALOG = "{'subcategory': ["
            + "{'Category_id': '1', 'subcategory_id': '11', 'subcategory_name': 'Rockets', 'contents': ["
            + "{'title': 'Launch', 'description': 'Lift-off', 'image': '%1$s/a.png', 'vod_url': '%1$s/a.mp4'},"
            + "{'title': 'Landing', 'description': 'Touchdown', 'image': '%1$s/b.png', 'vod_url': '%1$s/b.mp4'}]},"
            + "{'Category_id': '1', 'subcategory_id': '12', 'subcategory_name': 'Empty', 'contents': []}]}";

    private HttpServer server;
    private String base;
    /**
     * Bumped from the server's thread, hence atomic; JUnit makes a new instance per test, so it
     * counts every reply of one test, across all its serve calls.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void serveCatalog() throws IOException {
        // GetBrowseURL is read once per JVM, so every test serves at the same URL.
        if (System.getProperty("browse.url") == null) {
            // Port 0 asks the system for a free port; the socket closes at the end of the try, so
            // the server can bind that port next.
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("browse.url", "http://127.0.0.1:" + free.getLocalPort() + "/catalog");
            }
        }
        // Dropping /catalog leaves the scheme, host and port that the catalog's image and video
        // URLs share.
        base = MainActivity.GetBrowseURL.replace("/catalog", "");
        serve(String.format(CATALOG, base).replace('\'', '"'));
    }

    private void serve(String body) throws IOException {
        URI url = URI.create(MainActivity.GetBrowseURL);
        // Binds the port and path taken from GetBrowseURL so the app's fetches reach this server;
        // backlog 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
        // Every request to this path gets the same body with status 200, whatever its method.
        server.createContext(url.getPath(), exchange -> {
            byte[] bytes = body.getBytes(UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            // The count rises only after the body is written and the exchange closed, so a count
            // of n means n replies went out.
            requests.incrementAndGet();
        });
        server.start();
    }

    @After
    public void stop() {
        // stop(0) closes at once without waiting for open exchanges, freeing the port for the next
        // server on it.
        server.stop(0);
    }

    // Volley answers on its own threads, so real time passes between turns of the main looper.
    private static void runUntil(BooleanSupplier done) {
        // At most 200 rounds, about 5 s of real sleep and 10 s of looper time; on timeout it
        // returns quietly, so callers assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(25_000_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static MainActivity launch() {
        // setup runs the activity through creation to resumed and visible; the tests then wait for
        // the catalog fetch it has started.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static MainActivity loaded(MainActivity activity) {
        View progress = activity.findViewById(R.id.progress_bar);
        // The spinner turning GONE is taken as the sign that the catalog arrived and was shown;
        // the assert fails the test if that did not happen within the round limit.
        runUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, progress.getVisibility());
        return activity;
    }

    private static RecyclerView items(MainActivity activity, int row) {
        ListView list = activity.findViewById(R.id.list_view);
        // Rows exist as child views only after the adapter is set and a layout pass runs, so this
        // waits for that row; if it never comes, getChildAt returns null.
        runUntil(() -> list.getChildCount() > row);
        return list.getChildAt(row).findViewById(R.id.recycler_view);
    }

    private static CharSequence text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText();
    }

    @Test
    public void showsOneRowPerSubcategoryWithItsItems() {
        MainActivity activity = loaded(launch());
        RecyclerView rockets = items(activity, 0);
        RecyclerView empty = items(activity, 1);

        assertEquals(2, ((ListView) activity.findViewById(R.id.list_view)).getCount());
        // Each item RecyclerView sits directly in its row view, so its parent holds the row's
        // title.
        assertEquals("Rockets", text((View) rockets.getParent(), R.id.title));
        assertEquals("Empty", text((View) empty.getParent(), R.id.title));
        assertEquals(2, rockets.getChildCount());
        assertEquals("Landing", text(rockets.getChildAt(1), R.id.text_view));
        assertEquals("Touchdown", text(rockets.getChildAt(1), R.id.text_desc));
        // An empty RecyclerView has no children to inspect, so its adapter's count is checked
        // instead.
        assertEquals(0, empty.getAdapter().getItemCount());
    }

    @Test
    public void menuSwitchesBetweenListAndGridAndReloads() throws IOException {
        MainActivity activity = loaded(launch());
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The list layout is in use at first, so only the choice to switch to the grid is offered.
        assertFalse(menu.findItem(R.id.vertical).isVisible());
        assertTrue(menu.findItem(R.id.horizontal).isVisible());

        menu.performIdentifierAction(R.id.horizontal, 0);
        // Switching shows the spinner again and swaps the visible menu choice at once, before the
        // reload finishes.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(menu.findItem(R.id.vertical).isVisible());
        assertFalse(menu.findItem(R.id.horizontal).isVisible());
        loaded(activity);
        // One request from the launch plus the reload the switch started.
        assertEquals(2, requests.get());
        // In horizontal mode each row's items sit in a two-span staggered grid.
        assertEquals(2, ((StaggeredGridLayoutManager) items(activity, 0).getLayoutManager()).getSpanCount());

        menu.performIdentifierAction(R.id.vertical, 0);
        loaded(activity);
        assertTrue(items(activity, 0).getLayoutManager() instanceof LinearLayoutManager);
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(2, list.getCount());

        // A reload that fails to parse leaves the rows shown and laid out as they were.
        server.stop(0);
        // subcategory is a string here, not an array, so the reply cannot be read as a catalog.
        serve("{\"subcategory\": \"none\"}");
        menu.performIdentifierAction(R.id.horizontal, 0);
        // A fourth reply means the app fetched from the new server: launch, two switches, then
        // this one.
        runUntil(() -> requests.get() == 4);
        int[] turns = {0};
        // A failed parse gives no signal to wait on, so twenty more rounds let a late reply be
        // handled.
        runUntil(() -> ++turns[0] > 20);
        // A fresh layout pass means the child count below reflects whatever adapter the list holds
        // now.
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void tappingAnItemOpensItsDetailAndPlaysIt() {
        // Clicks the second Rockets item, Landing.
        items(loaded(launch()), 0).getChildAt(1).performClick();

        // Robolectric records started activities instead of launching them, so the intent is taken
        // from there and the detail activity built from it by hand.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(base + "/b.png", detail.getStringExtra("Image"));

        DetailActivity shown = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        View screen = shown.getWindow().getDecorView();
        assertEquals("Landing", text(screen, R.id.text_view));
        assertEquals("Touchdown", text(screen, R.id.text_desc));
        ShadowVideoView video = shadowOf((VideoView) shown.findViewById(R.id.video_view));
        assertEquals(base + "/b.mp4", video.getVideoURIString());
        // START shows that start() was called on the video view.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void failuresKeepTheSpinnerAndShowNoRows() throws IOException {
        // With the server stopped before launch, the fetch is refused, and the error text is
        // expected in a toast.
        server.stop(0);
        MainActivity refused = launch();
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.progress_bar).getVisibility());

        // A new server on the same port answers with a body that cannot be parsed.
        serve("{\"subcategory\": \"none\"}");
        MainActivity unparsed = launch();
        runUntil(() -> requests.get() == 1);
        int[] turns = {0};
        runUntil(() -> ++turns[0] > 20);
        assertEquals(View.VISIBLE, unparsed.findViewById(R.id.progress_bar).getVisibility());
        // The list adapter stays unset, so the list has no rows at all.
        assertNull(((ListView) unparsed.findViewById(R.id.list_view)).getAdapter());
    }
}

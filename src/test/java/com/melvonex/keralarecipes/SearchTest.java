/*
 * Drives the search flow of MainActivity through its static SearchBox, as a user would: tap the
 * logo text to open it, type, then submit, tap a row or answer the microphone with a recognition
 * result. Each test starts from a database holding one stored search, sambar, and from a home list
 * that already has its adapter. The results fragment is found by its tag search and its
 * searchquery argument is checked. The video grid is laid out by hand so its view holders exist.
 * Server answers are checked through the database's stored responses, keyed by the exact video
 * search address.
 */
package com.melvonex.keralarecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    DatabaseHandler db;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.serverUp();
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Every test begins with this one stored search, so the counts below start at one.
        db.addsearches("sambar");
    }

    @After
    public void tearDown() {
        Host.serverDown();
    }

    void start() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Later steps run only once the home list has an adapter.
        Host.waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.list)).getAdapter() != null);
    }

    void open() {
        // Taps the logo text, which in SearchBox opens the search, shows the field and calls
        // onSearchOpened.
        Host.find(MainActivity.search, TextView.class, activity.getString(R.string.search_for_recipes)).performClick();
    }

    void type(String text) throws Exception {
        // SearchBox passes text changes to its listener only while it is open, so callers open it
        // first.
        Host.find(MainActivity.search, EditText.class, null).setText(text);
        Thread.sleep(300);
        Host.waitUntil(() -> true);
    }

    TextView row(String text) {
        // Gives null when the box shows no TextView with exactly this text, which the assertNull
        // checks rely on.
        return Host.find(MainActivity.search, TextView.class, text);
    }

    SearchResults results() throws Exception {
        Host.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("search") != null);
        return (SearchResults) activity.getSupportFragmentManager().findFragmentByTag("search");
    }

    @Test
    public void storedSearchesShowOnStartAndWhenOpened() throws Exception {
        start();
        open();
        assertNotNull(row("sambar"));
        // Added after the first opening; seeing it after reopening shows the list is read again
        // each time the search opens.
        db.addsearches("avial");
        MainActivity.search.closeSearch();
        open();
        assertNotNull(row("avial"));
    }

    @Test
    public void predictionsFollowTheHistoryAtExactlyThreeCharacters() throws Exception {
        start();
        open();
        db.addsearches("payasam");
        // At two characters the list is not rebuilt, so payasam, stored after opening, is still
        // absent.
        type("fi");
        assertNull(row("payasam"));
        // At three characters the rows become the stored searches, newest first, followed by the
        // server's predictions for fis: fish curry and fish fry.
        type("fis");
        Host.waitUntil(() -> row("fish fry") != null);
        // All rows share one parent, the box's results layout, so its children give their order.
        ViewGroup rows = (ViewGroup) row("sambar").getParent();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) texts.add(((TextView) rows.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("payasam", "sambar", "fish curry", "fish fry"), texts);
        db.addsearches("avial");
        // Four characters do not rebuild the list, so avial stays absent.
        type("fish");
        assertNull(row("avial"));
    }

    @Test
    public void submitStoresTheTermAndOpensResults() throws Exception {
        start();
        open();
        type("chicken stew");
        // The editor action hands the text to onSearch and then closes the box.
        Host.find(MainActivity.search, EditText.class, null).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("chicken stew", results().getArguments().getString("searchquery"));
        // Index 0 holds the newest stored search.
        assertEquals("chicken stew", db.getallsearches().get(0).getSearches());
    }

    @Test
    public void pickingASuggestionStoresItSetsTheTitleAndOpensResults() throws Exception {
        start();
        open();
        row("sambar").performClick();
        assertEquals("sambar", results().getArguments().getString("searchquery"));
        assertEquals("sambar", MainActivity.toolbar.getTitle().toString());
        // The setUp entry plus this click: picking a stored term stores it again as a second
        // entry.
        assertEquals(2, db.getallsearches().size());
    }

    @Test
    public void voiceSearchOpensResultsForTheBestMatch() throws Exception {
        start();
        // The Mic button, hidden until enableVoiceRecognition, starts recognition through the
        // fragment given there.
        Host.find(MainActivity.search, TextView.class, "Mic").performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // Two candidates; only the first, avial, becomes the query.
        Intent answer = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("avial", "a vial")));
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, answer);
        assertEquals("avial", results().getArguments().getString("searchquery"));
    }

    String videoUrl(String q) {
        // This is the exact address the app asks for and the key of its stored responses. The q
        // value comes plus-joined, and the app appends malayalam to the typed term, so fish curry
        // becomes fish+curry+malayalam.
        return Host.address() + "/youtube/v3/search?part=id,snippet&maxResults=50&q=" + q + "&safeSearch=strict&regionCode=IN&type=video&key=YOUR_YOUTUBE_API_KEY";
    }

    RecyclerView videos(Fragment results) throws Exception {
        RecyclerView grid = (RecyclerView) results.getView().findViewById(R.id.list);
        Host.waitUntil(() -> grid.getAdapter() != null);
        // A manual measure and layout at 1000 by 5000 gives the grid its children; without it
        // findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 5000);
        return grid;
    }

    String title(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.storytitle)).getText().toString();
    }

    @Test
    public void resultsListTheVideosStoreThemOpenOneAndBackRestoresHome() throws Exception {
        start();
        open();
        type("fish curry");
        Host.find(MainActivity.search, EditText.class, null).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResults results = results();
        RecyclerView grid = videos(results);
        // The server returns videos whose titles hold every word of q; two match fish, curry and
        // malayalam.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Fish curry Kerala style - Malayalam", title(grid, 0));
        ImageView thumbnail = (ImageView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image);
        // the thumbnail cross-fades in once the image server has answered
        Host.waitUntil(() -> thumbnail.getDrawable() instanceof TransitionDrawable);
        // There is one stored response for this address once the fetch has finished.
        Host.waitUntil(() -> db.getResponseCount(videoUrl("fish+curry+malayalam")) == 1);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The second video's id becomes a watch address, opened with ACTION_VIEW.
        assertEquals("https://www.youtube.com/watch?v=vid0002", view.getDataString());
        // Another screen replaces the content; Back rebuilds the views of home and the results.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new Fragment()).addToBackStack("other").commit();
        // Waits until the results view is torn down, so Back must build it again.
        Host.waitUntil(() -> results.getView() == null);
        activity.onBackPressed();
        assertEquals(2, videos(results).getAdapter().getItemCount());
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("home");
        assertEquals(7, ((RecyclerView) home.getView().findViewById(R.id.list)).getAdapter().getItemCount());
        activity.onBackPressed();
        // the results slide out first, then are destroyed
        Host.waitUntil(() -> activity.getString(R.string.toolbarname).equals(MainActivity.toolbar.getTitle().toString()));
        assertEquals(View.VISIBLE, MainActivity.search.getVisibility());
    }

    @Test
    public void laterVisitShowsTheStoredResultsAtOnceThenReplacesThem() throws Exception {
        // A response stored before start stands for an earlier visit.
        db.addoffline(new Contact(videoUrl("avial+malayalam"), "{\"items\":[{\"id\":{\"videoId\":\"old1\"},\"snippet\":{\"title\":\"Stored avial\"}}]}"));
        start();
        Host.find(MainActivity.search, TextView.class, "Mic").performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("avial"))));
        RecyclerView grid = videos(results());
        assertEquals("Stored avial", title(grid, 0));
        Host.waitUntil(() -> db.getResponse(videoUrl("avial+malayalam")).contains("vid0004"));
        // The fresh answer replaced the stored one rather than adding a second entry.
        assertEquals(1, db.getResponseCount(videoUrl("avial+malayalam")));
    }

    @Test
    public void resultsThatAreNotJsonLeaveAnEmptyGrid() throws Exception {
        start();
        // The stand-in answers this address with its placeholder image, a body that is not JSON.
        Host.pointAt(Host.address() + "/image.png?");
        open();
        row("sambar").performClick();
        RecyclerView grid = videos(results());
        // A body that is not JSON yields an empty grid and starts no activity, rather than
        // crashing.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

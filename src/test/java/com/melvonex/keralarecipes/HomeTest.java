/*
 * Starts MainActivity against a local HTTP server and checks how the home screen loads: a fresh
 * response fills the grid and is stored under the request url, a stored copy shows at once and is
 * then replaced, an unreadable copy is dropped, and a failed request with nothing stored raises a
 * dialog whose buttons retry, leave or open other screens. The tests read the app's database
 * through a second helper on the same application and wait through Host.waitUntil, because the
 * fetch finishes in the background.
 */
package com.melvonex.keralarecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    String url;
    DatabaseHandler db;

    @Before
    public void setUp() throws Exception {
        Host.serverUp();
        // url matches the key the app stores its response under, so the database checks below look
        // it up by the same string.
        url = Host.address() + "/~recipesapp/recipesvideos/keralarecipes.php";
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Host.serverDown();
    }

    static RecyclerView grid(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.list);
    }

    static String label(RecyclerView grid, int position) {
        // Measuring and laying out the grid makes it create holders; without this,
        // findViewHolderForAdapterPosition returns null for positions never laid out.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 5000);
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.gname)).getText().toString();
    }

    static AlertDialog offlineDialog() throws Exception {
        // Returns the newest dialog, so tests that start a second activity reset ShadowDialog
        // first.
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstStartShowsOneTilePerRecipeAndStoresTheResponse() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Host.waitUntil(() -> grid(activity).getAdapter() != null);
        // the header placeholder, then the six recipes of the stand-in's data
        assertEquals(7, grid(activity).getAdapter().getItemCount());
        // A label is the entry's lang upper-cased with "\nRecipes" appended, as the stored copy's
        // "Old dish" showing as "OLD DISH\nRecipes" also shows.
        assertEquals("FISH CURRY\nRecipes", label(grid(activity), 1));
        assertEquals(1, db.getResponseCount(url));
        assertTrue(db.getResponse(url).contains("\"qsource\":\"chicken stew\""));
    }

    @Test
    public void laterStartShowsTheStoredCopyAtOnceThenReplacesIt() throws Exception {
        db.addoffline(new Contact(url, "{\"data\":[{\"source\":\"x\",\"qsource\":\"old\",\"lang\":\"Old dish\"}],\"topdata\":[],\"personaldata\":[]}"));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Checked right after setup, before any waiting, so this count comes from the stored copy:
        // the placeholder plus its one data entry.
        assertEquals(2, grid(activity).getAdapter().getItemCount());
        assertEquals("OLD DISH\nRecipes", label(grid(activity), 1));
        Host.waitUntil(() -> db.getResponse(url).contains("chicken stew"));
        // Still one row, so the fresh response replaced the stored copy instead of being added
        // beside it.
        assertEquals(1, db.getResponseCount(url));
    }

    @Test
    public void storedCopyThatCannotBeRenderedIsDeletedAndTheFreshOneShown() throws Exception {
        db.addoffline(new Contact(url, "not json"));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Host.waitUntil(() -> grid(activity).getAdapter() != null);
        // The grid is filled from the fresh response, and the unreadable copy is no longer what
        // the url returns.
        assertEquals(7, grid(activity).getAdapter().getItemCount());
        assertFalse(db.getResponse(url).equals("not json"));
    }

    @Test
    public void responseThatIsNotJsonShowsNoTiles() throws Exception {
        // The stand-in answers this address with its placeholder image, a body that is not JSON.
        Host.pointAt(Host.address() + "/image.png?");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The progress bar going away marks the end of the attempt; only then can the absence of
        // an adapter, a dialog and a started activity be checked.
        Host.waitUntil(() -> activity.findViewById(R.id.progressBarCircularIndetermininatehome).getVisibility() == View.GONE);
        assertNull(grid(activity).getAdapter());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineWithNothingStoredOffersRetry() throws Exception {
        // Stopping the server before start leaves the settings pointing at a closed port, so the
        // request fails and, with nothing stored, the dialog appears.
        Host.serverDown();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = offlineDialog();
        Host.serverUp();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitUntil(() -> grid(activity).getAdapter() != null);
        assertEquals(7, grid(activity).getAdapter().getItemCount());
    }

    @Test
    public void offlineDialogExitAndCancelLeave() throws Exception {
        Host.serverDown();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        offlineDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitUntil(activity::isFinishing);
        // Clears the first activity's dialog so offlineDialog waits for the second one.
        ShadowDialog.reset();
        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        offlineDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Host.waitUntil(second::isFinishing);
    }

    @Test
    public void offlineDialogLinksOpenFavoritesAndTheShoppingList() throws Exception {
        Host.serverDown();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = offlineDialog();
        dialog.findViewById(R.id.item9).performClick();
        // A condition that is already true still idles the looper once, letting the pending
        // fragment transaction run.
        Host.waitUntil(() -> true);
        assertFalse(dialog.isShowing());
        assertTrue(top(activity) instanceof FindPeopleFragment);
        // Port 1 on the loopback address is expected to refuse, so the second start also fails and
        // shows its own dialog.
        Host.pointAt("http://127.0.0.1:1");
        ShadowDialog.reset();
        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog2 = offlineDialog();
        dialog2.findViewById(R.id.item10).performClick();
        Host.waitUntil(() -> true);
        assertFalse(dialog2.isShowing());
        assertTrue(top(second) instanceof ShoppinglistFragment);
    }

    static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void tappingATileOpensSearchResultsForTheRecipe() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Host.waitUntil(() -> grid(activity).getAdapter() != null);
        // Called for its layout side effect, so the holder at position 2 exists before it is
        // clicked.
        label(grid(activity), 2);
        grid(activity).findViewHolderForAdapterPosition(2).itemView.performClick();
        Host.waitUntil(() -> true);
        Fragment results = activity.getSupportFragmentManager().findFragmentByTag("gridpage");
        assertTrue(results instanceof SearchResults);
        // The tile at position 2 opens results for "chicken stew", the qsource value found in the
        // response, and the search box is hidden.
        assertEquals("chicken stew", results.getArguments().getString("searchquery"));
        assertEquals(View.GONE, MainActivity.search.getVisibility());
    }
}

/*
 * Drives the shopping-list screen of MainActivity: opening it from the drawer, adding through the
 * floating button's dialog, deleting single ingredients and whole lists, and each card's menu.
 * Ingredients are stored with addIng as Contacts of list id, list name and ingredient. Each id
 * becomes one card with an inner list of its ingredients. Dialogs and popups are read through
 * Robolectric's latest-dialog and latest-popup shadows, so each step opens its own before reading
 * it. RecyclerViews are measured and laid out by hand so view holders exist.
 */
package com.melvonex.keralarecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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
public class ShoppingTest {
    DatabaseHandler db;
    MainActivity activity;
    /**
     * Title of the personal list, id 1, where the add dialog puts new ingredients.
     */
    String personal;

    @Before
    public void setUp() throws Exception {
        Host.serverUp();
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        personal = RuntimeEnvironment.getApplication().getString(R.string.personal_shopping_list);
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void tearDown() {
        Host.serverDown();
    }

    void store() {
        // Three rows in two lists, ids 1 and 42, giving two cards: the personal one with salt, and
        // Fish Curry with fish and chilli.
        db.addIng(new Contact("1", personal, "salt"));
        db.addIng(new Contact("42", "Fish Curry", "fish"));
        db.addIng(new Contact("42", "Fish Curry", "chilli"));
    }

    /** Opens the shopping list from the drawer and lays its cards out. */
    RecyclerView open() throws Exception {
        // Drawer position 4 shows the shopping list; lists fails if the frame holds any other
        // fragment.
        MainActivity.result.setSelection(4, true);
        return lists();
    }

    RecyclerView lists() throws Exception {
        Host.waitUntil(() -> true);
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(page instanceof ShoppinglistFragment);
        RecyclerView lists = (RecyclerView) page.getView().findViewById(R.id.list);
        lists.measure(0, 0);
        lists.layout(0, 0, 1000, 5000);
        return lists;
    }

    View card(RecyclerView lists, int position) {
        return lists.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsOneCardPerListWithItsIngredientsOrTheEmptyHint() throws Exception {
        RecyclerView lists = open();
        // With no rows there are no cards, and the tv1 hint is visible.
        assertEquals(0, lists.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv1).getVisibility());
        assertEquals(4L, MainActivity.result.getCurrentSelection());
        activity.onBackPressed();
        store();
        lists = open();
        assertEquals(2, lists.getAdapter().getItemCount());
        assertEquals(personal, ((TextView) card(lists, 0).findViewById(R.id.gname)).getText().toString());
        assertEquals("Fish Curry", ((TextView) card(lists, 1).findViewById(R.id.gname)).getText().toString());
        assertEquals(2, ((RecyclerView) card(lists, 1).findViewById(R.id.innerlist)).getAdapter().getItemCount());
        // Once there are cards the hint is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.tv1).getVisibility());
    }

    AlertDialog addDialog(String text) throws Exception {
        // Reset first so getLatestDialog returns the dialog this click opens, not an earlier one.
        ShadowDialog.reset();
        activity.findViewById(R.id.buttonFloat).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ingrediant)).setText(text);
        // Here the negative button is the one that adds.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitUntil(() -> true);
        return dialog;
    }

    @Test
    public void addStoresTheIngredientInThePersonalListUnlessEmpty() throws Exception {
        open();
        addDialog("rice");
        // New ingredients go into list 1 under the personal list's name.
        assertEquals("rice", db.getAllIngs("1").get(0).getIng2());
        assertEquals(personal, db.getAllIngs("1").get(0).getName2());
        // The confirmation text is found as a TextView in the window.
        assertNotNull(Host.find(activity.getWindow().getDecorView(), TextView.class, activity.getString(R.string.added_to_shopping)));
        assertEquals(1, lists().getAdapter().getItemCount());
        // Empty text stores nothing, so list 1 keeps its single row.
        addDialog("");
        assertEquals(1, db.getAllIngs("1").size());
    }

    @Test
    public void tappingAnIngredientAsksThenDeletesItAndReloads() throws Exception {
        store();
        RecyclerView fish = (RecyclerView) card(open(), 1).findViewById(R.id.innerlist);
        fish.measure(0, 0);
        fish.layout(0, 0, 1000, 1000);
        fish.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitUntil(() -> true);
        assertEquals(2, db.getAllIngs("42").size());
        fish.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitUntil(() -> true);
        assertEquals("chilli", db.getAllIngs("42").get(0).getIng2());
        assertEquals(1, db.getAllIngs("42").size());
        // The card's inner list is reloaded and now shows one item.
        assertEquals(1, ((RecyclerView) card(lists(), 1).findViewById(R.id.innerlist)).getAdapter().getItemCount());
    }

    /** Picks item (0 View, 1 Share, 2 Delete) of the card's menu. */
    void menu(View card, int item) throws Exception {
        card.findViewById(R.id.popup).performClick();
        // The popup holds one ListView; the click passes the menu index as both position and id.
        ListView items = Host.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class, null);
        items.performItemClick(null, item, item);
        Host.waitUntil(() -> true);
    }

    @Test
    public void listMenuViewsSharesAndDeletes() throws Exception {
        store();
        RecyclerView lists = open();
        // View on the personal card stays on the shopping list.
        menu(card(lists, 0), 0);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ShoppinglistFragment);
        menu(card(lists, 1), 0);
        Fragment details = activity.getSupportFragmentManager().findFragmentByTag("detailpage");
        // View on Fish Curry opens the detailpage fragment, with the list id as ids.
        assertEquals("42", details.getArguments().getString("ids"));
        activity.onBackPressed();
        menu(card(lists, 1), 1);
        // Share starts a chooser whose EXTRA_INTENT carries the text.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The text is the list name, a line of equals signs, each ingredient followed by a blank
        // line, then the share message and the store address.
        assertEquals("Fish Curry\n==============\n\nfish\n\nchilli\n\n\n\n" + activity.getString(R.string.sharemsg)
                + "\nhttps://play.google.com/store/apps/details?id=com.melvonex.keralarecipes", shared.getStringExtra(Intent.EXTRA_TEXT));
        menu(card(lists, 1), 2);
        // Delete removes every ingredient of list 42, leaving one card.
        assertEquals(0, db.getAllIngs("42").size());
        assertEquals(1, lists().getAdapter().getItemCount());
    }
}

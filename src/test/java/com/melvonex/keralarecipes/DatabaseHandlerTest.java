/*
 * Exercises the ingredient table end to end with the real helper under Robolectric: grouping by
 * recipe id in first-insert order, listing one recipe's rows, and both kinds of delete, using text
 * with apostrophes to show that bound arguments keep quotes intact.
 */
package com.melvonex.keralarecipes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void ingredientsGroupPerRecipeAndDeleteByTextAndByIdWithQuotesKept() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addIng(new Contact("7", "Mother's stew", "cook's salt"));
        db.addIng(new Contact("1", "Mine", "rice"));
        db.addIng(new Contact("7", "Mother's stew", "onion"));
        db.addIng(new Contact("9", "Sambar", "onion"));

        assertEquals(3, db.getAllrecipes().size());
        // Recipe 7 was inserted first, so it leads even though recipe 1 came between its two rows.
        assertEquals("7", db.getAllrecipes().get(0).getID2());
        assertEquals("Mother's stew", db.getAllrecipes().get(0).getName2());
        assertEquals(2, db.getAllIngs("7").size());

        db.deleteIng("cook's salt");
        assertEquals("onion", db.getAllIngs("7").get(0).getIng2());
        assertEquals(1, db.getAllIngs("7").size());

        db.deleteIngs("7");
        assertEquals(0, db.getAllIngs("7").size());
        assertEquals(1, db.getAllIngs("9").size());
        assertEquals(2, db.getAllrecipes().size());
    }
}

/*
 * Starts MainActivity under Robolectric with the local server up, then checks that the newest
 * back-stack entry is named home and that the shared static search box is visible.
 */
package com.melvonex.keralarecipes;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsHomeWithTheSearchBox() throws Exception {
        Host.serverUp();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        FragmentManager fm = activity.getSupportFragmentManager();
        assertEquals("home", fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());
        assertEquals(View.VISIBLE, MainActivity.search.getVisibility());
        Host.serverDown();
    }
}

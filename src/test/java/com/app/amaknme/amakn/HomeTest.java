package com.app.amaknme.amakn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class HomeTest extends AppTest {

    Fragment section(ShowPlacemenue menu) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void drawerListsTheSixSectionsAndShowsHomeFirst() {
        ShowPlacemenue menu = start(ShowPlacemenue.class, new Intent());
        idle();
        assertTrue(section(menu) instanceof MainPreviewFragment);

        ListView drawer = (ListView) menu.findViewById(R.id.navigation_drawer);
        String[] rows = new String[drawer.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (String) drawer.getAdapter().getItem(i);
        }
        assertEquals("[home, profile, offers, search, about us, logout]", java.util.Arrays.toString(rows));

        Class<?>[] sections = {MainPreviewFragment.class, ProfileFragment.class, ShowOffersFragment.class,
                SearchFragment.class, AboutUs.class};
        for (int i = sections.length - 1; i >= 0; i--) {
            drawer.performItemClick(null, i, i);
            idle();
            assertEquals(sections[i], section(menu).getClass());
        }
        drawer.performItemClick(null, 4, 4);
        idle();
        assertEquals(menu.getString(R.string.about_us), ((TextView) section(menu).getView()).getText().toString());
    }

    /** Each host gives the category buttons of layout mainpreview its own ids. */
    @Test
    public void categoryButtonsOpenShowCategoryWithTheirHostsIds() {
        int[] buttons = {R.id.resturants, R.id.coffees, R.id.hotels, R.id.buty, R.id.shopping, R.id.travels,
                R.id.exhibition, R.id.concerts, R.id.Public};
        int[] menuIds = {3, 4, 6, 9, 8, 7, 11, 5, 10};
        int[] previewIds = {1, 2, 3, 4, 5, 6, 7, 8, 9};
        ShowPlacemenue menu = start(ShowPlacemenue.class, new Intent());
        idle();
        MainPreview preview = start(MainPreview.class, new Intent());
        for (int i = 0; i < buttons.length; i++) {
            assertOpensCategory(menu, buttons[i], menuIds[i]);
            assertOpensCategory(preview, buttons[i], previewIds[i]);
        }
        for (Activity host : new Activity[] {menu, preview}) {
            host.findViewById(R.id.offers).performClick();
            assertEquals(showoffers.class.getName(), next(host).getComponent().getClassName());
        }
    }

    private static void assertOpensCategory(Activity host, int button, int id) {
        host.findViewById(button).performClick();
        Intent intent = next(host);
        assertEquals(ShowCategory.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("id", -1));
    }
}

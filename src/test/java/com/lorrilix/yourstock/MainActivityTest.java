/*
 * Builds the launcher in Robolectric and clicks each of its three buttons. After each click it
 * reads the started Intent and checks the target class, and for search also the "page" extra of
 * "1".
 */
package com.lorrilix.yourstock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorrilix.yoursswissstock.R;
import com.lorrilix.yourstock.blog.BlogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.btnSearch).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each check sees only
        // the intent its own click started.
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(StockSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("1", search.getStringExtra("page"));

        main.findViewById(R.id.btnWebSites).performClick();
        assertEquals(StockWebSiteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.btnBlogs).performClick();
        assertEquals(BlogActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

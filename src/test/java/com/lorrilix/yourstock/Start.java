/*
 * Drives the app in Robolectric and prints what each screen shows instead of asserting. It points
 * AppConstants.searchUrl at a StandInServer and builds the launcher. For each button it starts the
 * screen named by the click's intent and prints its visible views. The print methods walk the view
 * tree recursively, leave out views that are not visible, and print each ListView row as its texts
 * joined.
 */
package com.lorrilix.yourstock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilix.yoursswissstock.R;
import com.lorrilix.yourstock.blog.BlogActivity;
import com.lorrilix.yourstock.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.settings.AppConstants;
import app.settings.PreferencesStore;
import standin.StandInServer;

/**
 * The start (README): runs the app in Robolectric against the stand-in servers of stubs/, prints
 * the launcher screen, then taps each of its buttons and prints the screen it opens, and there the
 * first web site and the first blog. With
 * -Dsearch=TERM the search screen searches for TERM and its first row is tapped; -Dpage=N opens it
 * on page N in place of the launcher's "1".
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(0);
        // AppConstants.searchUrl is static and is set before any search runs, so the change also
        // holds for later code in the same process.
        AppConstants.searchUrl = server.url(StandInServer.SEARCH_PATH + "?q=");
        System.out.println("Stand-in search service: " + AppConstants.searchUrl);
        System.out.println("Stand-in news feed: " + server.url(StandInServer.NEWS_PATH));

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(main);

        for (int id : new int[] { R.id.btnSearch, R.id.btnWebSites, R.id.btnBlogs }) {
            Button button = main.findViewById(id);
            System.out.println("\nTap \"" + button.getText() + "\"");
            button.performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The click's intent is replayed into a new activity of the class it names, so that
            // screen gets the same extras, such as "page", that the launcher set.
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            print(screen);
            if (screen instanceof StockWebSiteActivity) {
                screen.findViewById(R.id.btnWebSite1).performClick();
                // This button starts a browser intent rather than a screen of the app, so only the
                // intent's data address is printed.
                System.out.println("\nTap the first site: the browser opens " + shadowOf(screen).getNextStartedActivity().getDataString());
            }
            if (screen instanceof BlogActivity) {
                ((ListView) screen.findViewById(R.id.blogList)).performItemClick(null, 0, 0);
                System.out.println("\nTap the first blog");
                print(Robolectric.buildActivity(WebViewActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get());
            }
            // The empty default means no search runs unless -Dsearch is given.
            String term = System.getProperty("search", "");
            if (screen instanceof StockSearchActivity && !term.isEmpty()) {
                // -Dpage takes the place of the page the launcher put in the intent.
                String page = System.getProperty("page", intent.getStringExtra("page"));
                System.out.println("\nSearch for \"" + term + "\" on page " + page);
                // A separate search screen is built for the chosen page and replaces the one just
                // printed.
                screen = StockSearchActivityTest.search(page, term);
                print(screen);
                ListView list = screen.findViewById(R.id.stockList);
                // The first row is tapped only when the search returned rows; the toast and the
                // page's list print either way.
                if (list.getCount() > 0) {
                    list.performItemClick(null, 0, 0);
                }
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
                System.out.println("Page " + page + "'s list: " + new PreferencesStore(screen).getStock(page));
            }
        }
        server.stop();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.findViewById(android.R.id.content), "");
    }

    /** A row's texts, joined by " | ". */
    private static String texts(View view) {
        // A TextView ends the walk; groups are searched depth first and their non-empty texts are
        // joined.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder joined = new StringBuilder();
        // The ViewGroup check sits in the loop condition, so a view that is neither a TextView nor
        // a group yields an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                joined.append(joined.length() > 0 ? " | " : "").append(text);
            }
        }
        return joined.toString();
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is left out with its whole subtree, so a hidden button row
        // does not print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A ListView is printed from its adapter, one numbered line per data row, rather than from
        // its child views.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            System.out.println(indent + "[list, " + list.getCount() + " rows]");
            for (int i = 0; i < list.getCount(); i++) {
                System.out.println(indent + "  " + (i + 1) + ") " + texts(list.getAdapter().getView(i, null, list)));
            }
        } else if (view instanceof WebView) {
            System.out.println(indent + "[web page] " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof EditText) {
            System.out.println(indent + "[input] " + ((EditText) view).getHint());
        } else if (view instanceof TextView) {
            // Buttons are tagged with their lowercased simple class name, while other TextViews
            // print their text alone.
            String kind = view instanceof Button ? "[" + view.getClass().getSimpleName().toLowerCase() + "] " : "";
            System.out.println(indent + kind + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}

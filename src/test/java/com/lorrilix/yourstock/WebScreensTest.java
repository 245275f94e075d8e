/*
 * Checks the screens that show web content and the black theme. Each web-site button starts a
 * browser intent for its address string. A blog row starts WebViewActivity with its title and
 * address. With BLACK_THEME stored, the web-site, search and blog screens and a news row get black
 * backgrounds, and blog text turns white.
 */
package com.lorrilix.yourstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilix.yoursswissstock.R;
import com.lorrilix.yourstock.blog.BlogActivity;
import com.lorrilix.yourstock.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.news.StockNewsAdapter;
import app.settings.AppConstants;
import app.settings.PreferencesStore;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * The background is assumed to be a plain ColorDrawable; any other drawable would make the
     * cast throw.
     */
    private static int backgroundOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * The first child of android.R.id.content is the root of the layout that the activity set.
     */
    private static int rootBackground(Activity activity) {
        return backgroundOf(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void eachWebSiteButtonOpensItsAddressInTheBrowser() {
        StockWebSiteActivity activity = Robolectric.buildActivity(StockWebSiteActivity.class).setup().get();
        // buttons and addresses are paired by position, so both arrays must list the sites in the
        // same order.
        int[] buttons = { R.id.btnWebSite1, R.id.btnWebSite2, R.id.btnWebSite3, R.id.btnWebSite4, R.id.btnWebSite5, R.id.btnWebSite6, R.id.btnWebSite7 };
        int[] addresses = { R.string.str_website_address_1, R.string.str_website_address_2, R.string.str_website_address_3, R.string.str_website_address_4,
                R.string.str_website_address_5, R.string.str_website_address_6, R.string.str_website_address_7 };

        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The browser category sits on the intent's selector, not on the intent itself, so
            // getSelector is what the check reads.
            assertTrue(intent.getSelector().hasCategory(Intent.CATEGORY_APP_BROWSER));
            assertEquals(activity.getString(addresses[i]), intent.getDataString());
        }
    }

    @Test
    public void blogRowOpensItsPageInTheWebViewScreen() {
        BlogActivity blog = Robolectric.buildActivity(BlogActivity.class).setup().get();
        String[] titles = blog.getResources().getStringArray(R.array.blog_array);
        String[] addresses = blog.getResources().getStringArray(R.array.blog_address_array);

        ((ListView) blog.findViewById(R.id.blogList)).performItemClick(null, 2, 2);
        Intent intent = shadowOf(blog).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(addresses[2], intent.getStringExtra("url"));
        assertEquals(titles[2], intent.getStringExtra("company"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(addresses[2], shadowOf(webView).getLastLoadedUrl());
        // JavaScript is on only because the blog intent carries isJavaScript as true, which
        // WebViewActivity reads.
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(titles[2], ((TextView) page.findViewById(R.id.tvWebTitle)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.llWebButtons).getVisibility());

        // The same intent is reused with the flag turned off, which shows that this extra alone
        // hides the back and forward row.
        intent.putExtra("buttonLayoutVisibility", false);
        page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.llWebButtons).getVisibility());
    }

    @Test
    public void blackThemeShowsTheBlackVariants() {
        // The theme is stored in the application's preferences first, and each screen below is
        // built after it, so each one reads the black theme.
        new PreferencesStore(RuntimeEnvironment.getApplication()).setTheme(AppConstants.BLACK_THEME);

        assertEquals(Color.BLACK, rootBackground(Robolectric.buildActivity(StockWebSiteActivity.class).setup().get()));
        StockSearchActivity search = Robolectric.buildActivity(StockSearchActivity.class, new Intent().putExtra("page", "1")).setup().get();
        assertEquals(Color.BLACK, rootBackground(search));

        BlogActivity blog = Robolectric.buildActivity(BlogActivity.class).setup().get();
        assertEquals(Color.BLACK, backgroundOf(blog.findViewById(R.id.rLBlog)));
        assertEquals(blog.getColor(R.color.black_theme_title_background), backgroundOf(blog.findViewById(R.id.tvBlogTitle)));
        ListView blogList = blog.findViewById(R.id.blogList);
        // BlogListAdapter inherits StockListAdapter's colouring, so a non-default theme turns the
        // row text white; the row view is itself the TextView.
        assertEquals(Color.WHITE, ((TextView) blogList.getAdapter().getView(0, null, blogList)).getCurrentTextColor());

        ArrayList<Map<String, Object>> news = new ArrayList<>();
        news.add(new HashMap<>());
        // An empty map with empty from and to arrays builds one row with nothing bound, so only
        // the theme's background is left to check.
        View newsRow = new StockNewsAdapter(blog, news, R.layout.stock_news_list_item, new String[0], new int[0], AppConstants.BLACK_THEME).getView(0, null, blogList);
        assertEquals(Color.BLACK, backgroundOf(newsRow));
    }
}

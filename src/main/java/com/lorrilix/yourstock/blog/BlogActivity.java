/*
 * Lists blog titles from a string-array resource and opens the matching address when a row is
 * tapped. Titles and addresses come from two arrays read in onCreate and paired by position.
 * Depending on USE_WEBVIEW, the address opens either in the in-app WebViewActivity or in the
 * device's browser. The screen is recolored for the saved theme, and an optional ad follows the
 * activity's lifecycle.
 */
package com.lorrilix.yourstock.blog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilix.yoursswissstock.R;
import com.lorrilix.yourstock.webview.WebViewActivity;

import bloglist.BlogListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.settings.AppConstants;
import app.settings.PreferencesStore;
import ads.AdManager;

public class BlogActivity extends Activity
{
    private ListView blogList;
    private List<Map<String, Object>> blogItems;
    private BlogListAdapter blogAdapter;
    /**
     * blogTitles and blogAddresses are paired by index, so both arrays must have the same length
     * and order; a tap on row i uses entry i of each.
     */
    private String[] blogTitles;
    private String[] blogAddresses;
    private boolean adsEnabled = AppConstants.ADS_ENABLED;
    private AdManager adManager;// admob
    private PreferencesStore prefs;
    private int theme;
    
    /**
     * With USE_WEBVIEW, the page opens in WebViewActivity with ads off, JavaScript on, its button
     * bar shown and the title passed as company. Otherwise a browser selector intent is started,
     * and any failure is ignored.
     */
    private void openBlog(String url, String company)
    {
        if (AppConstants.USE_WEBVIEW)// using WebView
        {
            Intent i = new Intent();
            Bundle b = new Bundle();
            b.putString("url", url);
            b.putString("company", company);
            b.putBoolean("enableAdmob", false);
            b.putBoolean("isJavaScript", true);
            b.putBoolean("buttonLayoutVisibility", true);
            i.putExtras(b);
            i.setClass(this, WebViewActivity.class);
            this.startActivity(i);
        }
        else
        {
            try
            {
                Intent i = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
                i.setData(Uri.parse(url));
                
                this.startActivity(i);
            }
            catch (Exception e)
            {
            }
        }
    }
    
    private void populateList()
    {
        // Builds one row map per title under the key tvBlog, which the adapter binds to the tvBlog
        // view.
        blogItems = new ArrayList<Map<String, Object>>();
        
        for (String tvBlog : blogTitles)
        {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("tvBlog", tvBlog);
            blogItems.add(map);
        }
        
        blogAdapter = new BlogListAdapter(this, blogItems, R.layout.blog_list_item, new String[] { "tvBlog" }, new int[] { R.id.tvBlog }, theme);
        blogList.setAdapter(blogAdapter);
    }
    
    private void setupItemClick()
    {
        blogList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                BlogActivity.this.openBlog(blogAddresses[position], blogTitles[position]);
            }
        });
    }
    
    /**
     * Needs the content view set and blogList assigned, since it changes the list's selector and
     * divider. The default theme gets a white background with a fixed title color. Any other value
     * gets black colors and its own divider color. Both get a divider height of 2.
     */
    public void applyTheme(int theme)
    {
        LinearLayout rLBlog = (LinearLayout) this.findViewById(R.id.rLBlog);
        TextView tvBlogTitle = (TextView) this.findViewById(R.id.tvBlogTitle);
        LinearLayout llAdView = (LinearLayout) this.findViewById(R.id.llAdView);
        
        if (theme == AppConstants.DEFAULT_THEME)
        {
            rLBlog.setBackgroundColor(Color.WHITE);
            tvBlogTitle.setBackgroundColor(Color.parseColor("#FF1E90FF"));
            tvBlogTitle.setTextColor(Color.WHITE);
            llAdView.setBackgroundResource(R.color.white_theme_ad_background);
            
            this.blogList.setSelector(R.drawable.listview_highlight_white_theme);
        }
        else
        {
            rLBlog.setBackgroundColor(Color.BLACK);
            tvBlogTitle.setBackgroundResource(R.color.black_theme_title_background);
            tvBlogTitle.setTextColor(Color.WHITE);
            llAdView.setBackgroundResource(R.color.black_theme_ad_background);
            
            this.blogList.setSelector(R.drawable.listview_highlight_balck_theme);
            this.blogList.setDivider(new ColorDrawable(Color.parseColor("#FFC8C7CE")));
        }
        this.blogList.setDividerHeight(2);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // One layout serves both themes; applyTheme recolors it below.
        this.setContentView(R.layout.activity_blog);
        
        prefs = new PreferencesStore(this);
        theme = prefs.getTheme();
        blogList = (ListView) this.findViewById(R.id.blogList);
        
        blogTitles = this.getResources().getStringArray(R.array.blog_array);
        blogAddresses = this.getResources().getStringArray(R.array.blog_address_array);
        
        // Order matters: theme and blogList must be set before applyTheme, and both arrays must be
        // loaded before populateList and setupItemClick.
        this.applyTheme(this.theme);
        
        populateList();
        setupItemClick();
        
        // admob
        if (adsEnabled)
        {
            adManager = new AdManager(this);
            adManager.loadAd();
        }
    }
    
    @Override
    public void onDestroy()
    {
        // admob
        if (adsEnabled)
        {
            // The ad is destroyed before super.onDestroy, then the row maps are cleared.
            adManager.destroy();
        }
        super.onDestroy();
        
        if (blogItems != null)
        {
            blogItems.clear();
        }
    }
    
    @Override
    public void onPause()
    {
        // admob
        if (adsEnabled)
        {
            adManager.pause();
        }
        
        super.onPause();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        
        // admob
        if (adsEnabled)
        {
            adManager.resume();
        }
    }
}

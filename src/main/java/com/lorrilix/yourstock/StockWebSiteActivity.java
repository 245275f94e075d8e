/*
 * Shows buttons that each open a fixed web address from string resources in the device's browser,
 * and runs an optional ad through the activity's lifecycle. onClick maps the tapped button's id to
 * an address resource and hands the address to openUrl. When ads are enabled, AdManager is created
 * in onCreate, then paused, resumed and destroyed along with the activity.
 */
package com.lorrilix.yourstock;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorrilix.yoursswissstock.R;

import app.settings.AppConstants;
import app.settings.PreferencesStore;
import ads.AdManager;

public class StockWebSiteActivity extends Activity implements View.OnClickListener
{
    /**
     * Every AdManager call sits behind this flag, because adManager is only created when the flag
     * is true.
     */
    private boolean adsEnabled = AppConstants.ADS_ENABLED;
    private AdManager adManager;// admob
    private int theme;
    private PreferencesStore prefs;
    
    /**
     * Builds a selector intent for the browser category with the address as data; any failure,
     * such as no activity able to handle it, is ignored and nothing opens.
     */
    private void openUrl(String address)
    {
        try
        {
            Intent i = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
            i.setData(Uri.parse(address));
            
            startActivity(i);
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * Each of the seven buttons routes to this activity's onClick.
     */
    private void bindButtons()
    {
        Button btnWebSite1 = (Button)findViewById(R.id.btnWebSite1);
        btnWebSite1.setOnClickListener(this);
        
        Button btnWebSite2 = (Button)findViewById(R.id.btnWebSite2);
        btnWebSite2.setOnClickListener(this);
        
        Button btnWebSite3 = (Button)findViewById(R.id.btnWebSite3);
        btnWebSite3.setOnClickListener(this);
        
        Button btnWebSite4 = (Button)findViewById(R.id.btnWebSite4);
        btnWebSite4.setOnClickListener(this);
        
        Button btnWebSite5 = (Button)findViewById(R.id.btnWebSite5);
        btnWebSite5.setOnClickListener(this);
        
        Button btnWebSite6 = (Button)findViewById(R.id.btnWebSite6);
        btnWebSite6.setOnClickListener(this);
        
        Button btnWebSite7 = (Button)findViewById(R.id.btnWebSite7);
        btnWebSite7.setOnClickListener(this);
    }
    
    public String getStr(int resId)
    {
        return StockWebSiteActivity.this.getString(resId);
    }
    
    @Override
    public void onClick(View v)
    {
        String address = "";
        // Each button id selects one of seven address resources.
        if (v.getId() == R.id.btnWebSite1)
        {
            address = this.getStr(R.string.str_website_address_1);
        }
        else if (v.getId() == R.id.btnWebSite2)
        {
            address = this.getStr(R.string.str_website_address_2);
        }
        else if (v.getId() == R.id.btnWebSite3)
        {
            address = this.getStr(R.string.str_website_address_3);
        }
        else if (v.getId() == R.id.btnWebSite4)
        {
            address = this.getStr(R.string.str_website_address_4);
        }
        else if (v.getId() == R.id.btnWebSite5)
        {
            address = this.getStr(R.string.str_website_address_5);
        }
        else if (v.getId() == R.id.btnWebSite6)
        {
            address = this.getStr(R.string.str_website_address_6);
        }
        else if (v.getId() == R.id.btnWebSite7)
        {
            address = this.getStr(R.string.str_website_address_7);
        }
        
        this.openUrl(address);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        prefs = new PreferencesStore(this);
        
        theme = prefs.getTheme();
        
        // Any theme value other than the default gets the black layout.
        if(theme == AppConstants.DEFAULT_THEME)
        {
            this.setContentView(R.layout.activity_stock_web_site);
        }
        else
        {
            this.setContentView(R.layout.activity_stock_web_site_black);
        }
        
        this.bindButtons();
        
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
            adManager.destroy();
        }
        
        super.onDestroy();
    }
    
    @Override
    public void onPause()
    {
        // admob
        if (adsEnabled)
        {
            // The ad is paused before super.onPause and resumed after super.onResume, bracketing
            // the activity's own pause and resume.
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

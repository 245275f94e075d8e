/*
 * Launcher screen. onCreate inflates the layout and makes this activity the click listener of its
 * three buttons. Each tap then builds one explicit Intent and starts the screen that the tapped
 * view's id selects.
 */
package com.lorrilix.yourstock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrilix.yoursswissstock.R;
import com.lorrilix.yourstock.blog.BlogActivity;

/**
 * The launcher: opens the search screen on page "1", the web-sites screen and the blog screen.
 */
public class MainActivity extends Activity implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        Intent i = new Intent();
        
        if (v.getId() == R.id.btnSearch)
        {
            i.setClass(this, StockSearchActivity.class);
            // The search screen takes this extra as the page whose list it adds to, and the
            // launcher always opens page "1".
            i.putExtra("page", "1");
        }
        else if (v.getId() == R.id.btnWebSites)
        {
            i.setClass(this, StockWebSiteActivity.class);
        }
        else
        {
            // Any id other than the two above lands here, so a further view given this listener
            // would also open the blog screen.
            i.setClass(this, BlogActivity.class);
        }
        
        this.startActivity(i);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.activity_main);
        
        findViewById(R.id.btnSearch).setOnClickListener(this);
        findViewById(R.id.btnWebSites).setOnClickListener(this);
        findViewById(R.id.btnBlogs).setOnClickListener(this);
    }
}

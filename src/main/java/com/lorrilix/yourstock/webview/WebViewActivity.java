package com.lorrilix.yourstock.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorrilix.yoursswissstock.R;

import ads.AdManager;

/**
 * Shows the "company" extra as its title and loads the "url" extra in a WebView, with JavaScript
 * on when "isJavaScript" is true. "buttonLayoutVisibility" shows or hides the back and forward
 * buttons, and ads run only when "enableAdmob" is true.
 */
public class WebViewActivity extends Activity implements View.OnClickListener
{
    private WebView webView;
    /**
     * adManager exists only when adsEnabled is true, so every lifecycle method checks this flag
     * before touching it.
     */
    private boolean adsEnabled;
    private AdManager adManager;// admob
    
    @Override
    public void onClick(View v)
    {
        // At either end of the history the tap does nothing, because canGoBack or canGoForward is
        // false there.
        if (v.getId() == R.id.btnWebBack && webView.canGoBack())
        {
            webView.goBack();
        }
        else if (v.getId() == R.id.btnWebForward && webView.canGoForward())
        {
            webView.goForward();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.activity_web_view);
        
        // The starting intent must carry extras. A boolean extra that is absent reads as false,
        // which turns off JavaScript, the buttons and the ads.
        Bundle args = getIntent().getExtras();
        
        TextView tvWebTitle = (TextView)findViewById(R.id.tvWebTitle);
        tvWebTitle.setText(args.getString("company"));
        
        // The buttons stay visible only when this extra is true; if the extra is absent, they are
        // hidden.
        if (!args.getBoolean("buttonLayoutVisibility"))
        {
            findViewById(R.id.llWebButtons).setVisibility(View.GONE);
        }
        
        findViewById(R.id.btnWebBack).setOnClickListener(this);
        findViewById(R.id.btnWebForward).setOnClickListener(this);
        
        // Links open inside this WebView, so back and forward walk its history.
        webView = (WebView)findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(args.getBoolean("isJavaScript"));
        webView.loadUrl(args.getString("url"));
        
        // admob
        adsEnabled = args.getBoolean("enableAdmob");
        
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
            adManager.pause();
        }
        
        super.onPause();
    }
    
    @Override
    public void onResume()
    {
        // super.onResume runs before the ad resumes. This mirrors onPause, where the ad pauses
        // before super.onPause.
        super.onResume();
        
        // admob
        if (adsEnabled)
        {
            adManager.resume();
        }
    }
}

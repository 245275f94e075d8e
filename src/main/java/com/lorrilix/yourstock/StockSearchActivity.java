/*
 * Lets the user search stocks by a typed keyword and add one result to a saved list for the
 * current page. A search click shows a progress dialog and starts a StockFetchTask with the search
 * URL. The task reports back through SearchResultHandler, which runs on the main thread and calls
 * showResults or showError. showResults refills four parallel lists (codes, names, types,
 * exchanges) and the row maps shown by the adapter, all kept index-aligned so a tapped row
 * position picks the matching code. Tapping a row not already stored appends it to the preferences
 * text for pageName and closes the screen.
 */
package com.lorrilix.yourstock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lorrilix.yoursswissstock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.settings.AppConstants;
import app.settings.PreferencesStore;
import app.settings.StockNumberFormatter;

import stocklist.StockListAdapter;
import network.StockFetchTask;

public class StockSearchActivity extends Activity implements View.OnClickListener
{
    /**
     * Row maps bound to stockAdapter; this same list object is refilled in place, so the adapter
     * sees new rows after notifyDataSetChanged.
     */
    private List<Map<String, Object>> stockItems;
    private StockListAdapter stockAdapter;
    private Button searchButton;
    private ListView stockListView;
    /**
     * Entry i of stockCodes, stockNames, stockTypes and stockExchanges belongs to row i of
     * stockItems; every refill and clear touches all of them together to keep that alignment.
     */
    private ArrayList<String> stockCodes;
    private ArrayList<String> stockNames;
    private ArrayList<String> stockTypes;
    private ArrayList<String> stockExchanges;
    /**
     * Key from the launching intent's "page" extra, under which chosen stocks are read from and
     * written to prefs.
     */
    private String pageName;
    private PreferencesStore prefs;
    private ProgressDialog progressDialog = null;
    private EditText searchInput;
    private int theme;
    private SearchResultHandler resultHandler;
    
    
    /**
     * Appends one record ending in "@@" to the page's stored text; for example type S, code 123
     * and name Foo add "S;123;Foo;-;-@@". The index must be valid for the parallel lists, which
     * the item-click listener checks first.
     */
    private void addToList(int index)
    {
        String stockText = prefs.getStock(pageName);
        
        String code = stockCodes.get(index);
        String name = stockNames.get(index);
        String type = stockTypes.get(index);
        
        // type;code;name;-;-
        stockText += type + ";" + code + ";" + name + ";-;-" + "@@";
        
        prefs.setStock(pageName, stockText);
    }
    
    private void closeActivity()
    {
        this.finish();
    }
    
    /**
     * Bundle keys are the row index, an underscore and a column key, so row 2's code is read from
     * "2_" plus searchColumns[COLUMN_CODE][0]; StockSize gives the row count.
     */
    private void showResults(Bundle bundle)
    {
        int size = bundle.getInt("StockSize");
        
        // Everything is cleared before the loop so positions restart at 0 and match the rows added
        // below.
        stockCodes.clear();
        stockNames.clear();
        stockTypes.clear();
        stockExchanges.clear();
        
        stockItems.clear();
        
        for (int i = 0; i < size; i++)
        {
            Map<String, Object> map = new HashMap<String, Object>();
            
            String index = "" + i + "_";
            String code = bundle.getString(index + AppConstants.searchColumns[AppConstants.COLUMN_CODE][0]);
            String name = bundle.getString(index + AppConstants.searchColumns[AppConstants.COLUMN_NAME][0]);
            // Names are reduced from HTML to plain text; a missing name becomes an empty string,
            // so neither the row nor a stored record gets a null name.
            if(name != null)
            {
                name = Html.fromHtml(name).toString();
            }
            else
            {
                name = "";
            }
            
            String type = bundle.getString(index + AppConstants.searchColumns[AppConstants.COLUMN_TYPE][0]);
            
            String exchange = bundle.getString(index + AppConstants.searchColumns[AppConstants.COLUMN_EXCHANGE][0]);
            
            stockCodes.add(code);
            stockNames.add(name);
            stockTypes.add(type);
            stockExchanges.add(exchange);
            
            // The shown number is formatted from code and type, while stockCodes keeps the raw
            // code used for storage and duplicate checks.
            map.put("stock_number", StockNumberFormatter.format(code, type));
            map.put("stock_name", name);
            map.put("stock_type", type);
            map.put("stock_exch_disp", exchange);
            
            stockItems.add(map);
        }
        
        if(stockAdapter != null)
        {
            stockAdapter.notifyDataSetChanged();
        }
        
        // The dialog closes only after the list is refreshed, and an empty result also shows a
        // not-found message.
        dismissProgress();
        
        if(size == 0)
        {
            Toast.makeText(getApplicationContext(), getStr(R.string.str_no_stock_found), Toast.LENGTH_SHORT).show();
        }
    }
    
    private void bindInput()
    {
        searchInput = (EditText)findViewById(R.id.eTxtInput);
    }
    
    /**
     * Must run after onCreate has created the four parallel lists, since it clears them. The from
     * keys must match the keys put into each row map in showResults.
     */
    private void setupList()
    {
        stockItems = new ArrayList<Map<String, Object>>();
        
        stockCodes.clear();
        
        stockNames.clear();
        
        stockTypes.clear();
        
        stockExchanges.clear();
        
        String[] from = { "stock_number", "stock_name", "stock_type", "stock_exch_disp" };
        
        int[] to = { R.id.stock_number, R.id.stock_name, R.id.stock_type, R.id.stock_exch_disp };
        
        stockAdapter = new StockListAdapter(this, stockItems, R.layout.stock_list_item_main_activity, from, to, theme);
        
        stockListView.setAdapter(stockAdapter);
    }
    
    private void setupItemClick()
    {
        stockListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                int size = stockCodes.size();
                
                // Ignores positions outside the current results, such as a tap arriving after an
                // error has cleared the lists.
                if (position < 0 || position >= size)
                {
                    return;
                }
                
                String stockCode = stockCodes.get(position);
                String stockDisplayName = StockNumberFormatter.format(stockCode, stockTypes.get(position));
                // Duplicates are checked by raw code within pageName; a stock already stored is
                // only reported, and the screen stays open.
                if (prefs.containsStock(stockCode, pageName))
                {
                    Toast.makeText(getApplicationContext(), stockDisplayName + " " + getStr(R.string.str_has_existed_in_list), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    addToList(position);
                    
                    Toast.makeText(getApplicationContext(), stockDisplayName + " " + getStr(R.string.str_has_added_success), Toast.LENGTH_SHORT).show();
                    
                    closeActivity();
                }
            }
        });
    }
    
    /**
     * Keeps a single dialog: a second search while it is showing only updates its message.
     */
    private void showProgress(String message)
    {
        if (progressDialog == null)
        {
            progressDialog = ProgressDialog.show(this, null, message);
        }
        else
        {
            progressDialog.setMessage(message);
        }
    }
    
    private void dismissProgress()
    {
        try
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
                // Nulling the field makes the next showProgress create a fresh dialog; any
                // exception from dismissing is ignored.
                progressDialog = null;
            }
        }
        catch (Exception e)
        {
        }
    }
    
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btnSearchStock)
        {
            String input = searchInput.getText().toString().trim();
            
            // Input is trimmed first, so whitespace-only text counts as empty and no request is
            // made.
            if (input.length() <= 0)
            {
                Toast.makeText(getApplicationContext(), getStr(R.string.str_preferred_characters), Toast.LENGTH_SHORT).show();
            }
            else
            {
                boolean isLotie = false;
                
                showProgress(getStr(R.string.str_us_stock_searching));
                
                // URL-encoded as UTF-8, with spaces as %20: "ab c&d" becomes "ab%20c%26d".
                String encodedKey = Uri.encode(input);
                
                String url = AppConstants.searchUrl + encodedKey + AppConstants.searchQuerySuffix;
                
                // The task gets resultHandler, and its outcome arrives later as a message, so this
                // method returns with the dialog still showing.
                StockFetchTask fetchTask = new StockFetchTask(resultHandler, url, isLotie);
                
                fetchTask.start();
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        prefs = new PreferencesStore(this);
        
        theme = prefs.getTheme();
        
        if(theme == AppConstants.DEFAULT_THEME)
        {
            setContentView(R.layout.activity_search_stock);
        }
        else
        {
            setContentView(R.layout.activity_search_stock_black);
        }
        
        Bundle args = getIntent().getExtras();
        
        // The launching intent must carry extras with a "page" string.
        pageName = args.getString("page");
        
        prefs = new PreferencesStore(this);
        
        CheckBox chkAllsStock = (CheckBox)findViewById(R.id.chkAllsStock);
        // The checkbox mirrors the stored US-stock flag and writes it back on each click below.
        chkAllsStock.setChecked(prefs.isSupportedUsStock());
        
        LinearLayout layoutAllsStock = (LinearLayout)findViewById(R.id.layoutAllsStock);
        
        if(AppConstants.SHOW_ALL_STOCK_OPTION)
        {
            layoutAllsStock.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutAllsStock.setVisibility(View.GONE);
        }
        
        stockListView = (ListView)findViewById(R.id.stockList);
        
        // The parallel lists and the handler are created before setupList and setupItemClick,
        // which use them.
        stockCodes = new ArrayList<String>();
        
        stockNames = new ArrayList<String>();
        
        stockTypes = new ArrayList<String>();
        
        stockExchanges = new ArrayList<String>();
        
        resultHandler = new SearchResultHandler();
        
        searchButton = (Button)findViewById(R.id.btnSearchStock);
        searchButton.setOnClickListener(this);
        
        bindInput();
        
        setupList();
        
        setupItemClick();
        
        chkAllsStock.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CheckBox chkAllsStock = (CheckBox)v;
                prefs.setSupportedUsStock(chkAllsStock.isChecked());
            }
        });
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        
        dismissProgress();
        
        if (stockItems != null)
        {
            stockItems.clear();
        }
        
        if (stockCodes != null)
        {
            stockCodes.clear();
        }
        
        if (stockNames != null)
        {
            stockNames.clear();
        }
        
        if (stockTypes != null)
        {
            stockTypes.clear();
        }
        
        if (stockExchanges != null)
        {
            stockExchanges.clear();
        }
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
    }
    
    public String getStr(int id)
    {
        return StockSearchActivity.this.getString(id);
    }
    
    /**
     * Clears all rows, keeping the lists aligned, then shows a message for code 5 (connection) or
     * 8 (bad data) and refreshes the list.
     */
    public void showError(int errorCode)
    {
        dismissProgress();
        
        stockCodes.clear();
        
        stockNames.clear();
        
        stockTypes.clear();
        
        stockExchanges.clear();
        
        stockItems.clear();
        
        // Any other code clears the list without a message.
        if (errorCode == AppConstants.RESULT_ERROR)
        {
            Toast.makeText(this.getApplicationContext(), this.getStr(R.string.str_network_connection_error), Toast.LENGTH_SHORT).show();
        }
        else if (errorCode == 8)
        {
            Toast.makeText(this.getApplicationContext(), this.getStr(R.string.str_network_data_streaming_error), Toast.LENGTH_SHORT).show();
        }
        
        if (stockAdapter != null)
        {
            stockAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Bound to the main looper, so messages sent from another thread run handleMessage on the UI
     * thread, where the list and dialog may be changed.
     */
    public class SearchResultHandler extends Handler
    {
        public SearchResultHandler()
        {
            super(Looper.getMainLooper());
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            // A what of 1 carries the result bundle, while 5 and 8 lead to the two error messages;
            // any other value is ignored and leaves the dialog showing.
            switch (msg.what)
            {
            case 1:
            {
                Bundle data = msg.getData();
                showResults(data);
                break;
            }
            
            case 5:
            {
                showError(AppConstants.RESULT_ERROR);
                break;
            }
            
            case 8:
            {
                showError(8);
                break;
            }
            
            default:
            {
                break;
            }
            }
        }
    }
}

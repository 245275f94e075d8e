/*
 * Fetches a news feed in the background and shows it in a ListView. doInBackground reads the URL
 * in params[0] into one string, and parseNewsJson fills four parallel lists sorted by publish
 * time, which then become numbered row maps. onPostExecute runs on the UI thread, binds those rows
 * through a StockNewsAdapter and posts a Message whose what is 1 on success or RESULT_ERROR on a
 * read or parse failure. getLink and getPublisher look up an entry by its list position.
 */
package app.news;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.ListView;

import com.lorrilix.yoursswissstock.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.settings.AppConstants;

public class StockNewsTask extends AsyncTask<String, Void, List<Map<String, Object>>>{

	protected Context context;

    protected Handler handler;

	protected ListView listView;
	
	protected StockNewsAdapter adapter;

	protected int itemCount;

	/**
	 * The four lists are parallel: entry i of each belongs to the same news item, and
	 * parseNewsJson adds to all four together.
	 */
	protected ArrayList<String> descriptions = new ArrayList<String>();

	protected ArrayList<String> links = new ArrayList<String>();

    protected ArrayList<String> publishDates = new ArrayList<String>();

    protected ArrayList<String> publishers = new ArrayList<String>();

    protected List<Map<String, Object>> results;

    protected int successMessageWhat = 1;

    protected int theme;

    public StockNewsTask(ListView listView, Context context, Handler handler, int theme) {

        this.listView = listView;
        this.context = context;
        this.itemCount = 0;
        this.handler = handler;
        this.theme = theme;
    }
	
	@Override
	protected List<Map<String, Object>>  doInBackground(String... params)
	{
		this.results = new ArrayList<Map<String, Object>>();
        // Reset on every run; the parse result (1, or 5 on a feed it cannot read) replaces it, and an
        // IO failure gives 5.
        this.successMessageWhat = 1;

		try
		{
			URL url = new URL(params[0]);
			// Both timeouts are 30000 ms, so a stalled connect or read ends in an IOException and
			// the RESULT_ERROR code.
			URLConnection urlConn = url.openConnection();
			urlConn.setConnectTimeout(30000);
			urlConn.setReadTimeout(30000);
		
		    StringBuilder stringBuilder = new StringBuilder();

			try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConn.getInputStream())))
			{
			    String line;

			    while ((line = bufferedReader.readLine()) != null) {
			        stringBuilder.append(line);
			    }
			}
		    
		    String newsJson = stringBuilder.toString();
		    
		    this.successMessageWhat = parseNewsJson(newsJson);
		}
		catch(IOException e)
		{
			this.successMessageWhat = AppConstants.RESULT_ERROR;
		}

		// After a failure the lists stay empty, or as far as parsing got, so itemCount can be 0
		// and the adapter gets an empty list.
		this.itemCount = descriptions.size();

        results.clear();

        for(int i = 0; i < itemCount; i++)
        {
            Map<String, Object> row = new HashMap<>();

            // fromHtml turns markup and entities in the title into plain text; a null entry leaves
            // the row with only its number.
            String displayNews = "";
            if(descriptions.get(i) != null) {
                displayNews = Html.fromHtml(descriptions.get(i)).toString();
            }
            int currentIndex = i+1;
            row.put("tvNewDescription", currentIndex + ". " + displayNews);
            row.put("tvNewsPubDate", publishDates.get(i));

            results.add(row);
        }
	    
		return results;
	}

	/**
	 * The index is a list position. Positions at or past the end give an empty string instead of
	 * throwing.
	 */
	public String getLink(int index) {

		if(index >= links.size()) {

			return "";
		}

		return links.get(index);
	}

    public String getPublisher(int index) {

        if(index >= publishers.size()) {

            return "";
        }

        return publishers.get(index);
    }

	/**
	 * Returns 1 when the feed parses and RESULT_ERROR for any exception, such as a missing items
	 * or result key, a non-numeric published_at or a wrong cast. It expects items.result to be an
	 * array of objects with link, title, published_at in epoch seconds, and publisher.
	 */
	public int parseNewsJson(String jsonData)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(jsonData);

			SimpleDateFormat format = new SimpleDateFormat("EEE, MMM dd, yyyy, HH:mm", Locale.ENGLISH);

			JSONObject itemsObject = (JSONObject) jsonObject.get("items");

			JSONArray resultsJSONArray = (JSONArray) itemsObject.get("result");

			int resultCount = resultsJSONArray.length();

			// The lists are cleared only after items.result has been read, so a feed without them
			// leaves any earlier entries in place.
			descriptions.clear();
			links.clear();
            publishDates.clear();
            publishers.clear();

			int validatedCount = 0;

            List<String> sortedList = new ArrayList<String>();

            for(int i = 0; i < resultCount; i++)
            {
                JSONObject resultJSONObject = (JSONObject) resultsJSONArray.get(i);

                String link = resultJSONObject.getString("link");
                String title = resultJSONObject.getString("title");
                String pubdate = resultJSONObject.getString("published_at");
                String pubname = resultJSONObject.getString("publisher");

                // The publish time leads the joined string so that sorting orders the news by time
                String joinedStr = pubdate + "@1@2@3@" + title + "@1@2@3@" + link + "@1@2@3@" + pubname;
                sortedList.add(joinedStr);

                validatedCount++;
            }

            if(validatedCount > 0) {

                // Sorts in descending string order. Because each string starts with the
                // published_at digits, later times come first whenever the timestamps have the
                // same digit count, e.g. 1700000500 before 1700000100.
                Collections.sort(sortedList, Collections.<String>reverseOrder());

                for(int i = 0; i < sortedList.size(); i++) {

                    String joinedStr = sortedList.get(i);

                    // An item whose fields contain the separator splits into more than four parts
                    // and is left out of all four lists, which keeps them aligned.
                    String splitArray[] = joinedStr.split("@1@2@3@");

                    if(splitArray.length == 4) {

                        long publishedSeconds = Long.parseLong(splitArray[0]);

                        // published_at is in seconds and Date takes milliseconds, so 1700000000
                        // becomes 1700000000000. The text uses the device's default time zone and
                        // English names.
                        Date newDate = new Date(publishedSeconds*1000);

                        String pubDateStr = format.format(newDate);

                        publishDates.add(pubDateStr);
                        descriptions.add(splitArray[1]);
                        links.add(splitArray[2]);
                        publishers.add(splitArray[3]);
                    }
                }
            }

            sortedList.clear();

			return 1;
		}
		catch(Exception e)
		{
            return AppConstants.RESULT_ERROR;
		}
	}

    @Override
	protected void onPostExecute(List<Map<String,Object>> results)
	{
		// The layout id passed here is not the one shown; StockNewsAdapter.getView picks its own
		// layout from theme.
		adapter = new StockNewsAdapter(context,
									   results,
		                       		   R.layout.stock_news_list_item,
		                       	       new String[] {"tvNewDescription", "tvNewsPubDate"},
			                           new int[] {R.id.tvNewsDescription, R.id.tvNewsPubDate},
                                       theme);
		listView.setAdapter(adapter);

        Message msg = new Message();
        msg.what = successMessageWhat;
        handler.sendMessage(msg);
	}
}

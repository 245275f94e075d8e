package network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings.AppConstants;

/**
 * Reads the search service's answer at the url on its own thread and sends the handler one
 * Message: what 1 with a Bundle holding "StockSize" and, for each quote i, "i_" plus each code of
 * AppConstants.searchColumns; what 5 when the service cannot be reached or read; what 8 when its
 * answer is not the service's JSON.
 */
public class StockFetchTask extends Thread {

	private Handler handler;

	private String url;

	private boolean isLotie;

	public StockFetchTask(Handler handler, String url, boolean isLotie) {

		this.handler = handler;
		this.url = url;
		this.isLotie = isLotie;
	}

	@Override
	public void run() {

		// The message is obtained before the try, so the IOException and JSONException paths also
		// send it.
		Message msg = handler.obtainMessage();

		try
		{
			URLConnection urlConn = new URL(url).openConnection();
			// Connecting and reading may each take up to 30000 ms, 30 s. A timeout is an
			// IOException, so it ends as RESULT_ERROR.
			urlConn.setConnectTimeout(30000);
			urlConn.setReadTimeout(30000);

			StringBuilder stringBuilder = new StringBuilder();

			try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8")))
			{
				String line;

				// readLine drops the line breaks; the JSON parses without them.
				while ((line = bufferedReader.readLine()) != null) {
					stringBuilder.append(line);
				}
			}

			msg.setData(parseQuotes(stringBuilder.toString()));
			// what becomes 1 only after parsing succeeds, so a parse failure never sends a partial
			// bundle marked 1.
			msg.what = 1;
		}
		catch(IOException e)
		{
			msg.what = AppConstants.RESULT_ERROR;
		}
		catch(JSONException e)
		{
			msg.what = 8;
		}

		handler.sendMessage(msg);
	}

	/**
	 * quotes[] holds symbol, exchange, longname or else shortname, and exchDisp.
	 */
	private Bundle parseQuotes(String json) throws JSONException {

		// If the answer is not a JSON object, or has no quotes array, this throws JSONException,
		// which is sent as what 8.
		JSONArray quotes = new JSONObject(json).getJSONArray("quotes");

		String[][] columns = AppConstants.searchColumns;

		Bundle bundle = new Bundle();
		bundle.putInt("StockSize", quotes.length());

		for(int i = 0; i < quotes.length(); i++)
		{
			JSONObject quote = quotes.getJSONObject(i);

			// optString gives "" for a missing field, so an empty longname falls back to
			// shortname. That may be empty too.
			String name = quote.optString("longname");

			if(name.length() == 0)
			{
				name = quote.optString("shortname");
			}

			// Keys are the quote index, "_" and the column code; quote 2's symbol goes under "2_"
			// + columns[COLUMN_CODE][0].
			String index = "" + i + "_";
			// symbol is required. A single quote without it makes the whole answer fail with what
			// 8.
			bundle.putString(index + columns[AppConstants.COLUMN_CODE][0], quote.getString("symbol"));
			bundle.putString(index + columns[AppConstants.COLUMN_TYPE][0], quote.optString("exchange"));
			bundle.putString(index + columns[AppConstants.COLUMN_NAME][0], name);
			bundle.putString(index + columns[AppConstants.COLUMN_EXCHANGE][0], quote.optString("exchDisp"));
		}

		return bundle;
	}
}

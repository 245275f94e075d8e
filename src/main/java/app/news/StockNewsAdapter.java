/*
 * List adapter for news rows. It keeps its own reference to the row maps passed in and answers
 * count and items from them. getView fills two text views from each map, choosing a light or black
 * row layout by the theme given at construction.
 */
package app.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lorrilix.yoursswissstock.R;

import java.util.List;
import java.util.Map;

import app.settings.AppConstants;

public class StockNewsAdapter extends SimpleAdapter{

	private LayoutInflater inflater;
	private List<Map<String, Object>> items;

	private int theme;

	public StockNewsAdapter(Context context,
							List<Map<String,Object>> data,
							int resource,
							String[] from,
							int[] to, int theme)
	{
		super(context, data, resource, from, to);
		inflater = LayoutInflater.from(context);
		items = data;
		this.theme = theme;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Theme is checked only when a new view is inflated; a recycled convertView keeps the layout
	 * it was first inflated with.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		
		if (view == null) {

			if (theme == AppConstants.DEFAULT_THEME) {

				view = inflater.inflate(R.layout.stock_news_list_item, null);
			}
			else {
				
				view = inflater.inflate(R.layout.stock_news_list_item_black, null);
			}
		}

		Map<String, Object> row = items.get(position);

		// The key must match the one StockNewsTask puts in each row; an absent key gives null
		// text.
		String newsDescStr = (String)row.get("tvNewDescription");
		
		TextView tv1 = (TextView)view.findViewById(R.id.tvNewsDescription);
		tv1.setText(newsDescStr);

		String newsPubDateStr = (String)row.get("tvNewsPubDate");

		TextView tv2 = (TextView)view.findViewById(R.id.tvNewsPubDate);
		tv2.setText(newsPubDateStr);

		return view;
	}
}

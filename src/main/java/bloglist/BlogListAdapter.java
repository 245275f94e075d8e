package bloglist;

import android.content.Context;

import java.util.List;
import java.util.Map;

import stocklist.StockListAdapter;

/**
 * Adapter for the blog titles; rows take the theme's text colour as the stock rows do.
 */
public class BlogListAdapter extends StockListAdapter{

	public BlogListAdapter(Context context,
						   List<Map<String,Object>> data,
						   int resource,
						   String[] from,
						   int[] to, int theme)
	{
		// The theme goes to StockListAdapter, which colours every view named in to, so each of
		// those views must be a TextView.
		super(context, data, resource, from, to, theme);
	}
}

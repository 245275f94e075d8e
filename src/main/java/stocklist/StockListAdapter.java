package stocklist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import app.settings.AppConstants;

/**
 * Adapter for rows whose texts are bound from the data list by SimpleAdapter; the theme chooses
 * the row's text colour, dark on the default theme and white on the black one.
 */
public class StockListAdapter extends SimpleAdapter{

	private int[] to;

	private int theme;

	public StockListAdapter(Context context,
							List<Map<String,Object>> data,
							int resource,
							String[] from,
							int[] to, int theme)
	{
		super(context, data, resource, from, to);
		this.to = to;
		this.theme = theme;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// SimpleAdapter binds the texts first. Only the colour is set here, and it is set on
		// reused rows as well.
		View view = super.getView(position, convertView, parent);

		int textColor = Color.BLACK;

		// Any theme other than DEFAULT_THEME counts as dark and gets white text.
		if (theme != AppConstants.DEFAULT_THEME) {

			textColor = Color.WHITE;
		}

		// Each id in to must name a TextView in the row, or the cast fails.
		for (int id : to) {

			((TextView)view.findViewById(id)).setTextColor(textColor);
		}

		return view;
	}
}

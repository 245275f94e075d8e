/*
 * Reads the default display's width in pixels once, when constructed, so later size or rotation
 * changes are not reflected.
 */
package app.settings;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayInfo {
	
	public float width;

	public DisplayInfo(Context context) {

		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics metrics = new DisplayMetrics();

		wm.getDefaultDisplay().getMetrics(metrics);

		width = metrics.widthPixels;
	}
}

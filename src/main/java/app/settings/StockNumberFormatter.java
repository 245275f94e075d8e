package app.settings;

/**
 * The stock code as shown to the user: a code of a Swiss exchange type (exchangeCodes) loses its
 * exchange suffix (exchangeSuffixes), so NESN.SW of type EBS shows as NESN; any other code shows
 * unchanged. The stored entry keeps the full code.
 */
public class StockNumberFormatter {

	/**
	 * The first suffix in exchangeSuffixes that the code ends with is cut, so the order of that
	 * list decides what is shown.
	 */
	public static String format(String code, String type) {

		for(String[] exchangeCode : AppConstants.exchangeCodes) {

			if(exchangeCode[0].equals(type)) {

				for(String suffix : AppConstants.exchangeSuffixes) {

					if(code.endsWith(suffix)) {

						return code.substring(0, code.length() - suffix.length());
					}
				}
			}
		}

		return code;
	}
}

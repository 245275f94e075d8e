/*
 * Reads and writes the app's settings in the private SharedPreferences file named StockInfo. Each
 * setter opens an editor, puts one key (two in resetLaunchCount) and calls apply, which updates
 * the in-memory values at once and writes to disk in the background. Each getter supplies its own
 * default when the key is absent. Stock lists are kept as strings of entries ending in "@@" with
 * fields split by ";", and several methods count or search those entries.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class PreferencesStore {
	
	private Context context;
	
	SharedPreferences preferences;
	
	public PreferencesStore (Context context){
		this.context = context;
		
		this.preferences = context.getSharedPreferences("StockInfo", Context.MODE_PRIVATE);
	}
	
	public void setExchangeRateTime(String dateTime){
		
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("ErDateTime", dateTime);
		edit.apply();
	}
	
	public void setAlphabet(String alphabet){
		
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("Alphabet", alphabet);
		edit.apply();
	}
	
	public void setLastUpdateStockDate(String updateDate){
		
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("LastUpdateStockDate", updateDate);
		edit.apply();
	}
	
	public void setNumericFormat(int valueIndex){
		
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt("NumericFormat", valueIndex);
		edit.apply();
	}
	
	public void setPage(String pageNumber){
		
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("Page", pageNumber);
		edit.apply();
	}
	
	public void setRateDialogShown(boolean isShown){
		
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("NbRate", isShown);
		edit.apply();
	}
	
	/**
	 * Restarts the rate-prompt countdown with a threshold of 15 launches, in place of the default
	 * 10 from getMaxLaunchCount.
	 */
	public void resetLaunchCount(){
		
		SharedPreferences.Editor edit = preferences.edit();
		edit.putLong("NbLaunchCount", 0);
		edit.putLong("MaxLaunchCount", 15);
		edit.apply();
	}
	
	public void setRemainingNumber(int remainingNumber) {
		
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt("ReminingNumber", remainingNumber);
		edit.apply();
	}
	
	public void setStockDisplayMode(int mode) {
		
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt("StockDisplayMode", mode);
		edit.apply();
	}
	
	/**
	 * Stored under "Stock_" plus key, the same key that getStock, countStocks and containsStock
	 * read.
	 */
	public void setStock(String key, String value) {
		
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("Stock_" + key, value);
		edit.apply();
	}
	
	public void setStockIndex(String value) {
		
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("StockIndicex4", value);
		edit.apply();
	}
	
	public void setSupportedUsStock(boolean isSupport) {
		
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("isSupportedUsStock", isSupport);
		edit.apply();
	}
	
	public void setSyncDbDone(boolean isSyncDone) {
		
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("GetSyncDBDone", isSyncDone);
		edit.apply();
	}
	
	public void setTheme(int theme) {
		
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt("MyTheme", theme);
		edit.apply();
	}
	
	/**
	 * Counts a launch on every call unless the dialog was marked shown. It adds one to
	 * NbLaunchCount, saves it, and returns true once the count reaches the maximum. With the
	 * defaults the tenth call returns true (10 >= 10), and so does every later call until
	 * setRateDialogShown(true).
	 */
	public boolean shouldPromptRate() {
		
		if(isRateDialogShown())
        {
            return false;
        }

		long currentCount = preferences.getLong("NbLaunchCount", 0) + 1;
		
		long maxCount = getMaxLaunchCount();
		
		SharedPreferences.Editor edit = preferences.edit();
		edit.putLong("NbLaunchCount", currentCount);
		edit.apply();
		
		return currentCount >= maxCount;
	}
	
	public String getCurrency() {
		
		return preferences.getString("ErCurrency", "CHF");
	}
	
	public int getChartMode() {
		
		return preferences.getInt("ChartMode", 2);
	}
	
	/**
	 * Counts "@@" occurrences by cutting the string just past the first '@' of each match. The
	 * default list for key "1" has five entries ending in "@@", so it counts 5. The loop bound
	 * only caps the number of passes.
	 */
	public int countStocks(String key) {
		
		String str = getStock(key);
		
		int iCount = 0;
		int length = str.length();

		for(int i=0; i<length; i++)
        {
			int index = str.indexOf("@@");
			
			if(index < 0) {
				
				break;
			}
			else {
				
				iCount++;
				
				str = str.substring(index+1);
			}
		}
		
		return iCount;
	}
	
	public String[] getExchangeItems() {
		
		// The default is a comma-separated list of 19 currency codes. An empty stored value would
		// give a one-element array holding an empty string.
		String items = preferences.getString("ErItems", "CHF,USD,EUR,GBP,AUD,CAD,BRL,CNY,HKD,JPY,KRW,IDR,INR,MYR,NZD,RUB,SGD,THB,TWD");
		
		return items.split(",");
	}

	public String getExchangeData() {

		return preferences.getString("ErErData", "");
	}

	/**
	 * Maps the stored numeric format to a language-country tag. 0 uses the device locale; 1 to 4
	 * pick en-US, de-DE, fr-FR or it-IT; with no stored value (default 2) the result is de-DE;
	 * other values keep en-US. The tag is then normalised: an underscore form such as en_US
	 * becomes en-US and only the first two parts are kept. A tag with neither separator, or any
	 * exception, gives en-US.
	 */
	public String getLocaleTag() {

		String localeTag = AppConstants.DEFAULT_LOCALE;
		
		try
		{
			int localeIndex = getNumericFormat();

			if(localeIndex == 0)
			{
				localeTag = Locale.getDefault().toString();
			}
			else if(localeIndex == 1)
			{
				localeTag = AppConstants.DEFAULT_LOCALE;
			}
			else if(localeIndex == 2)
			{
				localeTag = AppConstants.LOCALE_DE;
			}
			else if(localeIndex == 3)
			{
				localeTag = AppConstants.LOCALE_FR;
			}
			else if(localeIndex == 4)
			{
				localeTag = AppConstants.LOCALE_IT;
			}

			if(localeTag.indexOf("_") > 0) {

				String localeArray[] = localeTag.split("_");

				localeTag = localeArray[0] + "-" + localeArray[1];
			}
			else if(localeTag.indexOf("-") > 0) {

				String localeArray[] = localeTag.split("-");

				localeTag = localeArray[0] + "-" + localeArray[1];
			}
			else {

				localeTag = AppConstants.DEFAULT_LOCALE;
			}
		}
		catch(Exception e)
		{
			localeTag = AppConstants.DEFAULT_LOCALE;
		}
		
		return localeTag;
	}
	
	public String getExchangeRateTimeValue() {
		
		return preferences.getString("ErDateTime", "");
	}
	
	public String getAlphabet() {
		
		return preferences.getString("Alphabet", "");
	}
	
	public String getLastUpdateStockDate() {
		
		return preferences.getString("LastUpdateStockDate", "");
	}
	
	public long getMaxLaunchCount() {
		
		return preferences.getLong("MaxLaunchCount", 10);
	}
	
	public int getNumericFormat() {
		
		return preferences.getInt("NumericFormat" , 2);
	}
	
	public String getPage(){
		
		return preferences.getString("Page", "1");
	}
	
	public int getRemainingNumber() {
		
		return preferences.getInt("ReminingNumber", 0);
	}
	
	public int getStockDisplayMode() {
		
		// The stored mode is read only when AppConstants.useDefaultDisplayMode is false, and that
		// flag starts as true.
		if(AppConstants.useDefaultDisplayMode) {
			
			return AppConstants.DEFAULT_DISPLAY_MODE;
		}
		else {
			
			return preferences.getInt("StockDisplayMode", AppConstants.DEFAULT_DISPLAY_MODE);
		}
	}
	
	public String getStock(String key) {
		
		String defaultValue = "";
		
		// Only key "1" has a built-in default, a preset list of five entries; other keys default
		// to an empty string.
		if(key.equals("1")) {
			
			defaultValue = "VTX;^SSMI;SMI PR;-;-@@EBS;NESN.SW;Nestle S.A.;-;-@@EBS;UBSG.SW;UBS Group AG;-;-@@EBS;NOVN.SW;Novartis AG;-;-@@EBS;ROG.SW;Roche Holding AG;-;-@@";
		}
		
		return preferences.getString("Stock_" + key, defaultValue);
	}
	
	/**
	 * A stored value is used only if it has the same number of "@@" entries as defaultValue; a
	 * saved list with a different entry count falls back to the default.
	 */
	public String getStockIndex(String defaultValue) {
		
		String value = preferences.getString("StockIndicex4", defaultValue);
		
		if(countItems(value) != countItems(defaultValue)) {
			
			return defaultValue;
		}
		
		return value;
	}
	
	/**
	 * Counts the entries of the value getStockIndex returns, using the same counting as
	 * countStocks.
	 */
	public int countStockIndexItems(String defaultValue) {
		
		String str = getStockIndex(defaultValue);
		
		int iCount = 0;
		int length = str.length();

		for(int i=0; i<length; i++)
        {
			int index = str.indexOf("@@");
			
			if(index < 0) {
				
				break;
			}
			else {
				
				iCount++;
				
				str = str.substring(index+1);
			}
		}
		
		return iCount;
	}
	
	public int countItems(String str) {
		
		int iCount = 0;
		int length = str.length();

		for(int i=0; i<length; i++)
        {
			int index = str.indexOf("@@");
			
			if(index < 0) {
				
				break;
			}
			else {
				
				iCount++;
				
				str = str.substring(index+1);
			}
			
		}
		
		return iCount;
	}
	
	public int getTheme() {
		
		return preferences.getInt("MyTheme", AppConstants.DEFAULT_THEME);
	}
	
	public boolean isRateDialogShown() {
		
		return preferences.getBoolean("NbRate", false);
	}
	
	/**
	 * Matches item against the second ';'-separated field of each "@@" entry, the symbol field in
	 * the default list. Entries with fewer than two fields are skipped, and an empty list returns
	 * false.
	 */
	public boolean containsStock(String item, String key) {
		
		String itemsConcat = getStock(key);
		
		if(itemsConcat.equals("")) {
			
			return false;
		}
		
		String[] itemsArray = itemsConcat.split("@@");

		for(String elem : itemsArray) {
			
			String[] elemArray = elem.split(";");
			
			if(elemArray.length > 1) {
			
				if(elemArray[1].equals(item)) {
					
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isSupportedUsStock() {
		
        return preferences.getBoolean("isSupportedUsStock", false);
	}
	
	public void setCurrency(String value) {
		
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("ErCurrency", value);
		edit.apply();
	}
	
	public void setChartMode(int mode) {
		
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt("ChartMode", mode);
		edit.apply();
	}
	
	public void setExchangeData(String exchangeData) {
		
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("ErErData", exchangeData);
		edit.apply();
	}
}

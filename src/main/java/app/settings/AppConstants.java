/*
 * Holds app-wide constants and shared flags as public static fields. Most are not final, so any
 * code can reassign them and every reader sees the new value. The column tables pair a short field
 * code with a display label, and the COLUMN_ indexes pick rows from them.
 */
package app.settings;

public class AppConstants {

	public static int REQUEST_QUOTES = 1;
    public static int REQUEST_CHART = 2;
    public static int REQUEST_NEWS = 3;
    public static int REQUEST_NONE = 0;
    public static int MSG_UPDATE = 2;
    public static int MSG_REFRESH = 3;
    public static int MSG_SEARCH = 4;
    public static int MSG_ERROR = 5;
    public static int MSG_TIMEOUT = 6;
	public static int SORT_NONE = 0;
	public static int SORT_ASCENDING = 1;
	public static int VIEW_LIST = 0;
	public static int VIEW_GRID = 1;
	public static int VIEW_DETAIL = 2;
	/**
	 * RESULT_ERROR and RESULT_TIMEOUT share their numbers, 5 and 6, with MSG_ERROR and
	 * MSG_TIMEOUT, so a Message posted with a result code compares equal to the matching MSG_
	 * value.
	 */
	public static int RESULT_ERROR = 5;
	public static int RESULT_TIMEOUT = 6;
    public static int DEFAULT_INTERVAL_SECONDS = 45;
    public static int DEFAULT_TIMEOUT_SECONDS = 45;
	public static int DEFAULT_PAGE_SIZE = 14;
	/**
	 * StockNewsAdapter treats any theme other than DEFAULT_THEME, not only BLACK_THEME, as the
	 * black layout.
	 */
	public static int DEFAULT_THEME = 0;
    public static int BLACK_THEME = 1;
    public static int DEFAULT_DISPLAY_MODE = 1;
	public static int ALTERNATE_DISPLAY_MODE = 2;
	/**
	 * Runtime state flags, changed by plain assignment and shared by every user of the class.
	 */
	public static boolean autoRefresh = true;
	public static boolean isLoading = false;
	public static boolean isSearching = false;
	public static boolean isEditing = false;
    public static boolean showPercent = true;
	/**
	 * COLUMN_SYMBOL through COLUMN_COMPANY (0 to 14) are row indexes into quoteColumns; for
	 * example, COLUMN_VOLUME 7 selects the vo row. They are interleaved with unrelated fields.
	 */
	public static int COLUMN_SYMBOL = 0;
	public static boolean showVolume = true;
	public static int COLUMN_LAST = 1;
	/**
	 * Locale tags use the language-country form that PreferencesStore.getLocaleTag returns.
	 */
	public static String DEFAULT_LOCALE = "en-US";
	public static int COLUMN_CHANGE = 2;
	public static String LOCALE_DE = "de-DE";
	public static int COLUMN_CHANGE_PERCENT = 3;
	public static String LOCALE_FR = "fr-FR";
	public static int COLUMN_HIGH = 4;
	public static String LOCALE_IT = "it-IT";
	public static int COLUMN_LOW = 5;
	public static String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static int COLUMN_DATE_TIME = 6;
	public static int COLUMN_VOLUME = 7;
	public static int COLUMN_OPEN = 8;
	public static int COLUMN_HIGH_52_WEEKS = 9;
	public static int COLUMN_LOW_52_WEEKS = 10;
	public static int COLUMN_PE_RATIO = 11;
	public static int COLUMN_EPS = 12;
	public static int COLUMN_SHARES = 13;
	public static int COLUMN_COMPANY = 14;
	/**
	 * Row indexes of searchColumns.
	 */
	public static int COLUMN_CODE = 0;
	public static int COLUMN_TYPE = 1;
	public static int COLUMN_NAME = 2;
	public static int COLUMN_EXCHANGE = 3;
	public static boolean SHOW_ALL_STOCK_OPTION = true;
	public static boolean ADS_ENABLED = true;
	public static boolean USE_WEBVIEW = true;
	/**
	 * While this is true, PreferencesStore.getStockDisplayMode ignores the stored mode and returns
	 * DEFAULT_DISPLAY_MODE.
	 */
	public static boolean useDefaultDisplayMode = true;
	public static boolean isTestMode = false;
	/**
	 * searchQuerySuffix begins with an ampersand, so it can follow the query value that completes
	 * the q parameter at the end of searchUrl.
	 */
	public static String searchUrl = "https://query1.finance.yahoo.com/v1/finance/search?q=";
	public static String searchQuerySuffix = "&quotesCount=6&newsCount=4&enableFuzzyQuery=false&quotesQueryId=tss_match_phrase_query&multiQuoteQueryId=multi_quote_single_token_query&newsQueryId=news_cie_vespa&enableCb=true&enableNavLinks=true&vespaNewsTimeoutMs=600";
	public static String chartUrl = "https://finance.yahoo.com/chart/";
	public static String quoteUrl = "https://finance.yahoo.com/quote/";
	public static int selectedIndex = 0;

	/**
	 * Each row is a field code and a display label; the row order must stay in step with the
	 * COLUMN_ indexes.
	 */
	public static final String[][] quoteColumns = {
			{"t","SYMBOL"},
			{"l","LAST"},
			{"c","CHANGE"},
			{"cp","CHANGE PERCENT"},
			{"hi","HIGH"},
			{"lo","LOW"},
			{"lt","DATE TIME"},
			{"vo","VOLUMN"},
			{"op","OPEN"},
			{"hi52","52WK HIGH"},
			{"lo52","52WK LOW"},
			{"pe","PE RATIO"},
			{"eps","EARNINGS PER SHARE"},
			{"shares","SHARES"},
			{"name","COMPANY"}
	};

	public static final String[][] tradeColumns = {
			{"t","SYMBOL"},
			{"e","TYPE"},
			{"l","LAST PRICE"},
			{"c","CHANGE"},
			{"cp","CHANGE PERCENT"},
			{"lt","DATE TIME"},
			{"vo","VOLUMN"}
	};

	public static final String[][] keyStatsColumns = {
			{"t","SYMBOL"},
			{"l","LAST PRICE"},
			{"c","CHANGE"},
			{"cp","CHANGE PERCENT"},
			{"lt","DATE TIME"},
			{"vo","VOLUMN"},
			{"op","OPEN"},
			{"hi","HIGH"},
			{"lo","LOW"},
			{"hi52","52WK HIGH"},
			{"lo52","52WK LOW"},
			{"pe","PE RATIO"},
			{"eps","EARNINGS PER SHARE"},
			{"marketCap","Market Cap"},
			{"beat","Beta"}
	};

	public static final String[][] searchColumns = {
			{"t","SYMBOL"},
			{"x","TYPE"},
			{"nq","COMPANY"},
			{"exchDisp","EXCHANGE NAME"}
	};

	public static final String[] fieldCodes = {
			"z","y","t","d","tv"
	};

	/**
	 * Maps an exchange code to a display name; several codes share the same name.
	 */
	public static final String[][] exchangeNames = {
			{"NAS","NASDAQ"},
			{"NGM","NASDAQ"},
			{"NMS","NASDAQ"},
			{"NIM","INDEXNASDAQ"}
	};

	/**
	 * The default stock list in PreferencesStore uses the .SW suffix and the VTX and EBS codes
	 * listed below.
	 */
	public static final String[] exchangeSuffixes = {
			".VX",
			".SW"
	};

	public static final String[][] exchangeCodes = {
			{"VTX","VTX"},
			{"EBS","EBS"}
	};
}

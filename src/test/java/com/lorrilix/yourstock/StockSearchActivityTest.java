/*
 * Exercises StockSearchActivity against a StandInServer on a free port, with
 * AppConstants.searchUrl pointed at it before each test. The search helper, which Start also uses,
 * builds the screen for a page, types the input, taps Search and pumps the main looper until the
 * progress dialog closes. The tests then read the rows, the stored list and the latest toast.
 */
package com.lorrilix.yourstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilix.yoursswissstock.R;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.settings.AppConstants;
import app.settings.PreferencesStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StockSearchActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0);
        AppConstants.searchUrl = server.url(StandInServer.SEARCH_PATH + "?q=");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the screen for the page, types the input and taps Search, then waits for the answer. */
    static StockSearchActivity search(String page, String input) throws InterruptedException {
        StockSearchActivity activity = Robolectric.buildActivity(StockSearchActivity.class, new Intent().putExtra("page", page)).setup().get();
        ((EditText) activity.findViewById(R.id.eTxtInput)).setText(input);
        activity.findViewById(R.id.btnSearchStock).performClick();
        // Polls every 10 ms for at most 1000 rounds, about ten seconds, while the latest dialog is
        // showing. The answer comes from another thread, so the main looper has to be idled for
        // the result to reach the screen.
        for (int i = 0; i < 1000 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void searchShowsRowsAndATapAddsTheStockToThePage() throws Exception {
        StockSearchActivity page2 = search("2", "roche");
        ListView list = page2.findViewById(R.id.stockList);
        assertEquals(2, list.getAdapter().getCount());
        // The row shows ROG because StockNumberFormatter drops the exchange suffix from codes of
        // type EBS, while the stored entry below keeps ROG.SW.
        assertEquals("ROG", rowText(list, 0, R.id.stock_number));
        assertEquals("Roche Holding AG", rowText(list, 0, R.id.stock_name));
        assertEquals("EBS", rowText(list, 0, R.id.stock_type));
        assertEquals("Swiss", rowText(list, 0, R.id.stock_exch_disp));

        list.performItemClick(null, 0, 0);
        // A stored entry is the type, full code, name and two "-" fields joined by ";" and ended
        // by "@@". The exact match shows page 2 held nothing before.
        assertEquals("EBS;ROG.SW;Roche Holding AG;-;-@@", new PreferencesStore(page2).getStock("2"));
        assertEquals("ROG has been added to the list.", ShadowToast.getTextOfLatestToast());
        // A successful add closes the screen.
        assertTrue(page2.isFinishing());

        // Page 1's starter list holds NESN.SW already; a US code shows unchanged.
        StockSearchActivity page1 = search("1", "nestle");
        ListView list1 = page1.findViewById(R.id.stockList);
        // The code in row 1 is not shortened and shows as the service returned it.
        assertEquals("NSRGY", rowText(list1, 1, R.id.stock_number));
        String before = new PreferencesStore(page1).getStock("1");
        list1.performItemClick(null, 0, 0);
        // A duplicate is reported by its shortened code. The stored list stays as it was and the
        // screen stays open.
        assertEquals("NESN is already in the list.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, new PreferencesStore(page1).getStock("1"));
        assertFalse(page1.isFinishing());
    }

    @Test
    public void emptyInputOnlyHintsAndFailedAnswersShowTheirError() throws Exception {
        // Input of spaces only is turned away before any request: a toast hints and no progress
        // dialog is created.
        StockSearchActivity activity = search("2", "   ");
        assertEquals("Please enter a stock code or a company name.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // The news feed's JSON is not the search service's answer.
        AppConstants.searchUrl = server.url(StandInServer.NEWS_PATH + "?q=");
        activity = search("2", "roche");
        // JSON without the search answer's shape is reported with the data-streaming error string.
        assertEquals(activity.getString(R.string.str_network_data_streaming_error), ShadowToast.getTextOfLatestToast());

        // Binding port 0 and closing the socket gives a port where, very likely, nothing listens,
        // so the connection is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AppConstants.searchUrl = "http://127.0.0.1:" + closedPort + "/?q=";
        activity = search("2", "roche");
        assertEquals(activity.getString(R.string.str_network_connection_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) activity.findViewById(R.id.stockList)).getAdapter().getCount());
    }
}

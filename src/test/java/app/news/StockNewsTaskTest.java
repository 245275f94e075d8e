/*
 * Runs StockNewsTask against a StandInServer on a free port and checks both outcomes. A readable
 * feed fills the ListView with numbered rows, newest first, and sends what 1. A body that is not a
 * feed, or a port with nothing listening, leaves the list empty and sends
 * AppConstants.RESULT_ERROR. The handler adds each what code to messages, so the lists asserted
 * are in order of arrival.
 */
package app.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilix.yoursswissstock.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.AppConstants;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StockNewsTaskTest {

    private StandInServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private final ListView listView = new ListView(context);
    private final List<Integer> messages = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0);
        // The default zone is pinned to UTC so that the formatted publication times in the rows
        // don't depend on the machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the task as its caller does and waits until the handler has its message. */
    private StockNewsTask run(String url) throws Exception {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        StockNewsTask task = new StockNewsTask(listView, context, handler, AppConstants.DEFAULT_THEME);
        // get() blocks until the task's background work is done. Idling the main looper then runs
        // its pending work and delivers the handler's message before the assertions read messages.
        task.execute(url).get();
        shadowOf(Looper.getMainLooper()).idle();
        return task;
    }

    private String rowText(int position, int id) {
        return ((TextView) listView.getAdapter().getView(position, null, listView).findViewById(id)).getText().toString();
    }

    @Test
    public void feedItemsBecomeNumberedRowsNewestFirst() throws Exception {
        StockNewsTask task = run(server.url(StandInServer.NEWS_PATH));

        assertEquals(3, listView.getAdapter().getCount());
        // Rows are numbered from 1 in the adapter's order, so the newest item gets "1." and the
        // oldest "3.".
        assertEquals("1. SMI closes at a record high", rowText(0, R.id.tvNewsDescription));
        assertEquals("Thu, Dec 11, 2025, 08:00", rowText(0, R.id.tvNewsPubDate));
        assertEquals("2. Nestle & Roche lift Swiss stocks", rowText(1, R.id.tvNewsDescription));
        assertEquals("3. SNB holds its policy rate at 0%", rowText(2, R.id.tvNewsDescription));
        assertEquals("Mon, Dec 08, 2025, 08:00", rowText(2, R.id.tvNewsPubDate));
        // getLink and getPublisher take the same row positions as the list.
        assertEquals("https://news.example.org/smi-record", task.getLink(0));
        assertEquals("Swiss Market Wire", task.getPublisher(2));
        assertEquals(List.of(1), messages);
    }

    @Test
    public void unreadableOrUnreachableFeedGivesFiveAndAnEmptyList() throws Exception {
        // The search service's JSON is not a feed.
        StockNewsTask task = run(server.url(StandInServer.SEARCH_PATH + "?q=nestle"));

        assertEquals(0, listView.getAdapter().getCount());
        assertEquals(List.of(AppConstants.RESULT_ERROR), messages);
        // After a failed read there is no row 0, and getLink answers with an empty string rather
        // than throwing.
        assertEquals("", task.getLink(0));

        // Nothing listens on the port once the server has stopped.
        server.stop();
        // The second run goes to the stopped server's port, so the connection itself fails and a
        // second RESULT_ERROR is appended.
        run(server.url(StandInServer.NEWS_PATH));

        assertEquals(0, listView.getAdapter().getCount());
        assertEquals(List.of(AppConstants.RESULT_ERROR, AppConstants.RESULT_ERROR), messages);
    }
}

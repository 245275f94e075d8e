/*
 * Checks MeasurementWrapper in one pass on a launcher activity built by Robolectric. Once created
 * with its ids, the wrapper returns them, stamps a logged event with the current time, and keeps
 * user properties for an origin until they are cleared. It also records the screen name it is
 * given and the activity's simple class name.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.lorrilix.yourstock.MainActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasurementWrapperTest {

    @Test
    public void wrapperLogsEventsAndKeepsPropertiesAndScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeasurementWrapper wrapper = MeasurementWrapper.create(activity, "com.lorrilix.yoursswissstock", "app-1", "gmp-1", new Bundle());
        assertEquals("app-1", wrapper.getAppId());
        assertEquals("gmp-1", wrapper.getGmpAppId());

        // The time is taken before logEvent, so the stamp can only be equal or later; an exact
        // value would race the clock.
        long before = System.currentTimeMillis();
        wrapper.logEvent("search", "app", new Bundle());
        assertTrue(wrapper.getLastEventTime() >= before);

        wrapper.setUserProperty("app", "theme", "black");
        List<Bundle> properties = wrapper.getUserProperties("app", "theme");
        assertEquals(1, properties.size());
        assertEquals("black", properties.get(0).getString("value"));
        assertEquals(Map.of("theme", "black"), wrapper.getUserPropertyValues("app", null, false));
        // The property is cleared by name alone, and afterwards the "app" origin holds no property
        // at all.
        wrapper.clearUserProperty("theme");
        assertTrue(wrapper.getUserProperties("app", null).isEmpty());

        wrapper.setCurrentScreen(activity, "Launcher", null);
        assertEquals("Launcher", wrapper.getCurrentScreenName());
        assertEquals("MainActivity", wrapper.getCurrentScreenClass());
    }
}

/*
 * Checks PreferencesStore on the Robolectric application's storage. It covers the rate-prompt
 * counter, the locale tag chosen by the numeric-format index, the item-count check on a stored
 * stock index, and symbol matching in a page's stored list.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesStoreTest {

    private final PreferencesStore prefs = new PreferencesStore(RuntimeEnvironment.getApplication());

    /**
     * Counts the calls to shouldPromptRate up to and including the first that returns true. This
     * only ends because each call moves the store's launch count on.
     */
    private int callsUntilPrompt() {
        int calls = 1;
        while (!prefs.shouldPromptRate()) {
            calls++;
        }
        return calls;
    }

    @Test
    public void ratePromptComesAtTheTenthLaunchAndAtTheFifteenthAfterAReset() {
        assertEquals(10, callsUntilPrompt());
        assertTrue(prefs.shouldPromptRate());

        prefs.setRateDialogShown(true);
        assertFalse(prefs.shouldPromptRate());

        // Both steps come before counting again: the flag is cleared and the count restarts, and
        // after that the threshold asserted is 15, not 10.
        prefs.setRateDialogShown(false);
        prefs.resetLaunchCount();
        assertEquals(15, callsUntilPrompt());
    }

    @Test
    public void localeTagFollowsTheNumericFormatIndex() {
        assertEquals("de-DE", prefs.getLocaleTag());
        prefs.setNumericFormat(1);
        assertEquals("en-US", prefs.getLocaleTag());
        prefs.setNumericFormat(3);
        assertEquals("fr-FR", prefs.getLocaleTag());
        prefs.setNumericFormat(4);
        assertEquals("it-IT", prefs.getLocaleTag());
        prefs.setNumericFormat(7);
        assertEquals("en-US", prefs.getLocaleTag());

        // With index 0 the tag follows the default Locale.
        Locale.setDefault(new Locale("de", "CH"));
        prefs.setNumericFormat(0);
        assertEquals("de-CH", prefs.getLocaleTag());
    }

    @Test
    public void storedStockIndexWithAnotherItemCountIsIgnored() {
        // "A@@B@@" holds two items ended by "@@". A default with one item gets the default back,
        // while a default with two items gets the stored value.
        prefs.setStockIndex("A@@B@@");
        assertEquals("X@@", prefs.getStockIndex("X@@"));
        assertEquals("A@@B@@", prefs.getStockIndex("X@@Y@@"));
    }

    @Test
    public void containsStockMatchesTheSymbolField() {
        // Page "1"'s starter list holds NESN.SW. Only its symbol field matches, not the name or
        // type stored beside it, and page "2" does not hold it.
        assertTrue(prefs.containsStock("NESN.SW", "1"));
        assertFalse(prefs.containsStock("Nestle S.A.", "1"));
        assertFalse(prefs.containsStock("EBS", "1"));
        assertFalse(prefs.containsStock("NESN.SW", "2"));
    }
}

/*
 * Tests CountryListUtils under Robolectric: the country code taken from the SIM, then from the
 * network, then null; fixed-size chunking of a string; and scaling of design pixel sizes to the
 * configured screen.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CountryListUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void countryCodeFromSimElseNetwork() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimCountryIso("US");
        // The SIM country is used first and comes back in lower case.
        assertEquals("us", CountryListUtils.getCountryCode(app));
        shadowOf(tm).setSimCountryIso("");
        shadowOf(tm).setNetworkCountryIso("GB");
        // With an empty SIM country, the network country is used instead.
        assertEquals("gb", CountryListUtils.getCountryCode(app));
        shadowOf(tm).setNetworkCountryIso("");
        // When both are empty, the result is null, not an empty string.
        assertNull(CountryListUtils.getCountryCode(app));
    }

    @Test
    public void splitStringInChunks() {
        // Ten characters in chunks of 2 give five pairs, in order.
        assertEquals(Arrays.asList("in", "il", "ae", "za", "sa"), CountryListUtils.splitString("inilaezasa", 2));
        // Seven characters in chunks of 3 give "abc", "def" and a shorter last chunk, "g".
        assertEquals(Arrays.asList("abc", "def", "g"), CountryListUtils.splitString("abcdefg", 3));
        // An empty string gives an empty list.
        assertEquals(Collections.emptyList(), CountryListUtils.splitString("", 2));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void scalesDesignSizesToTheScreen() {
        // Must run before the scale calls, which rely on the screen size it records.
        CountryListUtils.initScreenSize(app);
        // The width ratio works out to two thirds: 1080 becomes 720.
        assertEquals(720, CountryListUtils.scaleWidth(1080));
        // Height also scales by two thirds: 960 becomes 640.
        assertEquals(640, CountryListUtils.scaleHeight(960));
        View view = new View(app);
        view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        CountryListUtils.setViewSizeScaled(view, 540, 270, true);
        // setViewSizeScaled writes into the view's existing layout params: 540 by 270 becomes 360
        // by 180, both two thirds.
        assertEquals(360, view.getLayoutParams().width);
        assertEquals(180, view.getLayoutParams().height);
    }
}

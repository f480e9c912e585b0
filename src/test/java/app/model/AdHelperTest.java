/*
 * Uses Robolectric to test AdHelper's ad placement: where ad slots are inserted into a list and
 * which positions are flagged. A second test checks that a banner row built with the disabled id
 * adds no ad view.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.databinding.AppItemBinding;
import syvitix.bkm.appupdatechecker.R;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    @Test
    public void insertAdsPutsASlotBeforeEveryNthItemOnlyWhenOnline() {
        Application app = RuntimeEnvironment.getApplication();
        // With these arguments, an empty-string slot follows every two items.
        AdHelper helper = new AdHelper(app, 2, 2, null, "11", "banner-unit");
        ArrayList<String> apps = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E"));
        // Five items give two slots, after B and after D; no slot follows E, because only a full
        // pair of items earns one.
        assertEquals(Arrays.asList("A", "B", "", "C", "D", "", "E"), helper.insertAds(apps));
        // adFlags runs parallel to the returned list, and true marks each inserted slot.
        assertEquals(Arrays.asList(false, false, true, false, false, true, false), helper.adFlags);
        // An empty input gives an empty result.
        assertEquals(0, helper.insertAds(new ArrayList<String>()).size());

        // With no active network, insertAds returns the very same list object, unchanged.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertSame(apps, helper.insertAds(apps));
    }

    @Test
    public void bannerRowSkipsTheDisabledIdAsReadFromTheConfig() {
        Application app = RuntimeEnvironment.getApplication();
        // The split takes the part after "$", so the banner id equals the disabled id "11" passed
        // just before it.
        AdHelper helper = new AdHelper(app, 2, 2, null, "11", "banner$11".split("\\$")[1]);
        AdHelper.BannerViewHolder row = helper.new BannerViewHolder(AppItemBinding.inflate(LayoutInflater.from(app), null, false));
        // With the id disabled, the ad container in the inflated row has no children.
        assertEquals(0, ((ViewGroup) row.itemView.findViewById(R.id.ad_view_container)).getChildCount());
    }
}

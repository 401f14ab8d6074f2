/*
 * Builds carousel blocks through the shared block helper, each with an instance id and JSON
 * options. It checks which fragment class each style yields, that slides come from the test
 * server, and that a tap opens the article detail page with that slide's link. Further tests cover
 * a block with no options, a config sent again before updateData, and the getViewByPosition route,
 * whose options carry the other-position flag. route returns a list of results, and the update
 * tests expect that list to be empty.
 */
package com.pelnetro.bigapp.component.accomponentitemcarousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.melverio.component.accomponentitemcarousel.R;
import com.melverio.router.RouterCallback;
import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accomponentitemcarousel.view.BannerView2Frament;
import com.pelnetro.bigapp.component.accomponentitemcarousel.view.BannerView5Frament;
import com.pelnetro.bigapp.component.accomponentitemcarousel.view.BannerViewFrament;
import com.pelnetro.common.detail.ArticleDetailActivity;
import com.pelnetro.common.moudlemanage.ModuleManager;

import org.junit.Test;

import java.util.List;

/** The banner block as the service screens add it: config by instance id, then getView through the router. */
public class CarouselTest extends TestApp {
    /**
     * Position whose server entries the style test expects to reduce to two shown slides.
     */
    private static final String POSITION = "c20ded514f194759ba8dab5ea4776171";

    /**
     * Adds the carousel block to host() under the given instance id. options may be null, which
     * the bare-block test relies on.
     */
    private Fragment getView(String instanceId, String options) {
        return block(host(), "ACComponentItemCarousel", instanceId, options);
    }

    /**
     * The banner's first child is taken as the RecyclerView of pages, and the tests read slide
     * counts from its adapter.
     */
    private static RecyclerView pages(Fragment fragment) {
        return (RecyclerView) ((ConvenientBanner) fragment.getView().findViewById(R.id.home_banner)).getChildAt(0);
    }

    @Test
    public void eachStyleDrawsItsSlidesFromTheServerAndATapOpensTheLink() throws Exception {
        // Styles 0, 1, 4 and 5 match the classes at the same index, so styles 1 and 4 both give
        // BannerView2Frament.
        Class<?>[] expected = {BannerViewFrament.class, BannerView2Frament.class, BannerView2Frament.class, BannerView5Frament.class};
        int[] styles = {0, 1, 4, 5};
        for (int i = 0; i < styles.length; i++) {
            Fragment fragment = getView("banner" + i, "{\"positionId\":\"" + POSITION + "\",\"style\":\"" + styles[i] + "\",\"hwRatio\":\"0.5\",\"interval\":3}");
            assertSame(expected[i], fragment.getClass());
            FragmentActivity activity = fragment.getActivity();
            RecyclerView pages = pages(fragment);
            // of 4 entries: one is offline, one (between the two shown) has no picture
            assertTrue(waitFor(() -> pages.getAdapter().getItemCount() == 2));
            String[] links = {"https://www.example.org/gov", "https://www.example.org/social"};
            for (int page = 0; page < links.length; page++) {
                // The list is scrolled, measured and laid out at 1080 by 540, which matches
                // hwRatio 0.5, so a view holder exists for that position before it is clicked.
                pages.scrollToPosition(page);
                pages.measure(0, 0);
                pages.layout(0, 0, 1080, 540);
                pages.findViewHolderForAdapterPosition(page).itemView.performClick();
                Intent opened = shadowOf(activity).getNextStartedActivity();
                assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals(links[page], opened.getStringExtra(ArticleDetailActivity.KEY_LINK));
            }
        }
    }

    @Test
    public void aBlockWithoutOptionsStillShowsAndUpdates() throws Exception {
        // With null options the default BannerViewFrament is used and its adapter starts empty.
        // updateData for that instance still yields no results rather than failing.
        Fragment fragment = getView("bare", null);
        assertSame(BannerViewFrament.class, fragment.getClass());
        assertEquals(0, pages(fragment).getAdapter().getItemCount());
        assertTrue(route(app, "ACComponentItemCarousel://method/updateData?instanceId=bare").isEmpty());
    }

    @Test
    public void updateDataRefreshesTheFragmentOfTheInstancesStyle() throws Exception {
        Fragment fragment = getView("v5", "{\"positionId\":\"" + POSITION + "\",\"style\":5}");
        assertTrue(waitFor(() -> pages(fragment).getAdapter().getItemCount() == 2));
        // the same config again, as a navigation bar sends it
        route(app, "ACComponentItemCarousel://method/onReceiveConfigData?componentConfig=" + ModuleManager.getConfigStr("v5"));
        // After the config is received again, updateData yields no results. The module registered
        // for v5 must still be the fragment already shown, not a replacement.
        assertTrue(route(app, "ACComponentItemCarousel://method/updateData?instanceId=v5").isEmpty());
        assertSame(fragment, ModuleManager.getModule("v5", Fragment.class));
    }

    @Test
    public void getViewByPositionShowsThatPositionsBanners() throws Exception {
        // The position id is passed in the route itself rather than in options. The returned
        // fragment has the other-position flag set and, once shown, loads one slide.
        List<RouterCallback.Result<Fragment>> results = route(app,
                "ACComponentItemCarousel://method/getViewByPosition?instanceId=pos&positionId=c20ded514f194759ba8dab5ea4776162");
        assertEquals(1, results.size());
        BannerViewFrament fragment = (BannerViewFrament) results.get(0).getData();
        assertTrue(fragment.getConfigDto().getOptions().isOtherPosition());
        show(host(), fragment);
        assertTrue(waitFor(() -> pages(fragment).getAdapter().getItemCount() == 1));
    }
}

/*
 * Pages through the four first-run guide pages and checks that each one shows its title. It then
 * taps the last page's button, which opens phone login, stores the guide flag and finishes the
 * guide. shows() walks the view tree to find a shown text view with the given text.
 */
package com.welberix.food_knowledge_c.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberix.common.util.CustomViewPager;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.AppTestBase;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.adapter.MainPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The first-run guide pages. */
public class GuideActivityTest extends AppTestBase {

    @Test
    public void theGuidePagesThroughAndTheLastButtonOpensPhoneLogin() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        CustomViewPager pager = guide.findViewById(R.id.custom_view_pager);
        MainPagerAdapter adapter = (MainPagerAdapter) pager.getAdapter();
        // The titles are listed in page order, and the pager's page count must equal their number,
        // 4.
        int[] titles = {R.string.guide_title_1, R.string.guide_title_2, R.string.guide_title_3, R.string.guide_title_4};
        assertEquals(titles.length, adapter.getCount());
        for (int i = 0; i < titles.length; i++) {
            // Jumping with smoothScroll set to false skips the scroll animation, so settle is
            // enough before the page is checked.
            pager.setCurrentItem(i, false);
            settle();
            assertTrue(shows(adapter.getFragmentList().get(i).getView(), guide.getString(titles[i])));
            shot(guide.getWindow().getDecorView(), "guide-" + (i + 1));
        }

        // Page index 3 is the last one. The tap helper from the phone login test clicks and then
        // idles the main looper.
        LoginPhoneActivityTest.tap(adapter.getFragmentList().get(3).getView().findViewById(R.id.btn));
        assertEquals(LoginPhoneActivity.class.getName(), LoginPhoneActivityTest.nextScreen(guide).getComponent().getClassName());
        // The guide stores SPLASH_ACTIVITY as true before leaving.
        assertTrue(SPUtils.getBoolean(guide, "SPLASH_ACTIVITY"));
        assertTrue(guide.isFinishing());
    }

    /** True when a text view under root shows the text. */
    static boolean shows(View root, String text) {
        // isShown is true only when the view and all its ancestors are visible and it is attached
        // to a window, so a title on a hidden page does not match.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        // The search is depth-first and returns at the first match. A leaf that is not a matching
        // TextView gives false.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

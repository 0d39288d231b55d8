/*
 * Robolectric tests of the launch screen's two paths. On a first run it shows a privacy dialog
 * whose linked phrases open agreement pages and whose buttons either continue to the guide or
 * close the app. On a later run it shows the default layout or a cached advert, then routes to
 * phone login or the main screen depending on login. Each test builds SplashActivity fresh.
 * tapPhrase is shared by the link checks. It finds the single ClickableSpan under a phrase of the
 * dialog text and clicks it.
 */
package com.welberix.food_knowledge_c.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.AppTestBase;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMainActivity;
import com.welberix.food_knowledge_c.web.CommonWebActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Launch, privacy consent and agreement pages. */
public class SplashActivityTest extends AppTestBase {

    /**
     * With no stored flag the launch opens the consent dialog. The test follows one link to its
     * web page, then agrees.
     */
    @Test
    public void firstRunShowsThePrivacyDialog() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        shot(dialog.getWindow().getDecorView(), "splash-first-run");

        // tapping "User Agreement" opens it in CommonWebActivity, from the H5 site
        tapPhrase((TextView) dialog.findViewById(R.id.tv_register_privacy), "User Agreement");
        // getNextStartedActivity takes the intent the span's click started. Building
        // CommonWebActivity from that intent checks that its extras alone yield the heading and
        // the URL.
        Intent link = shadowOf(splash).getNextStartedActivity();
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, link).setup().get();
        assertEquals("User Agreement", ((TextView) page.findViewById(R.id.tv_heading)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // In the Chinese test the url extra holds only the file name and a trailing question mark.
        // So the backend base, the h5 folder and language=en seen here are added when
        // CommonWebActivity loads the page.
        assertEquals(backend.baseUrl() + "h5/registerProtocol.html?language=en", url);
        // A real HTTP call checks that the loaded address is served by the test backend and
        // returns the agreement text. The try-with-resources block closes the response body.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(response.body().string().contains("Registration agreement"));
        }

        // agreeing opens the guide and closes the launch screen
        dialog.findViewById(R.id.btn_agree).performClick();
        assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * After a refusal the activity finishes without starting any other screen. The SPLASH_ACTIVITY
     * preference reads false afterwards.
     */
    @Test
    public void refusingThePrivacyPolicyClosesTheApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(SPUtils.getBoolean(splash, "SPLASH_ACTIVITY"));
    }

    @Test
    public void inChineseBothAgreementPhrasesOfThePolicyAreLinks() throws Exception {
        // The language is stored before the activity is built, because the dialog text is produced
        // during setup.
        LanguageUtils.putString(RuntimeEnvironment.getApplication(), "language", "zh-rCN");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_register_privacy);
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "splash-first-run-zh");
        tapPhrase(text, "《隐私政策》");
        Intent link = shadowOf(splash).getNextStartedActivity();
        // The title extra is the tapped phrase itself, brackets included. The url extra differs
        // for each of the two phrases.
        assertEquals("privacyProtocol.html?", link.getStringExtra("url"));
        assertEquals("《隐私政策》", link.getStringExtra("title"));
        tapPhrase(text, "《用户协议》");
        assertEquals("registerProtocol.html?", shadowOf(splash).getNextStartedActivity().getStringExtra("url"));
    }

    /**
     * Setting SPLASH_ACTIVITY to true, the flag the refusal test shows left false, makes these
     * launches later runs. The first launch caches the advert and the second one shows it.
     */
    @Test
    public void laterRunShowsTheCachedAdAndTheCountdownOrSkipRoutesByLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.putBoolean(app, "SPLASH_ACTIVITY", true);
        // nothing cached yet: the default layout; this launch caches the ad the server holds
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        // Exactly one advert request on a launch with an empty cache shows the advert is fetched
        // in the background, not displayed at once.
        assertEquals(1, backend.requests("openAd/getAdsPicture").size());
        assertEquals(View.VISIBLE, first.findViewById(R.id.layout_base).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.ll_next).getVisibility());
        // the countdown's end opens phone login when nobody is logged in
        waitFor(first::isFinishing);
        assertEquals(LoginPhoneActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // next launch: the cached ad with the skip control, which opens the main screen once logged in
        loginAs("13800000001");
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        // The advert view is visible, the default layout is gone and the skip control is shown.
        // Only the first launch's fetch could have supplied this picture.
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_guanggao).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.layout_base).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_next).getVisibility());
        // Glide loads the picture once the view is about to be drawn
        second.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        ImageView ad = second.findViewById(R.id.iv_guanggao);
        waitFor(() -> ad.getDrawable() != null);
        // A single request for the image file shows the drawable was loaded from the backend, not
        // from a resource.
        assertEquals(1, backend.requests("files/ad-1.png").size());
        shot(second.getWindow().getDecorView(), "splash-later-run");
        // Clicking the skip control, instead of waiting for the countdown, opens the main screen
        // because a user is now logged in.
        second.findViewById(R.id.ll_next).performClick();
        assertEquals(RefactorMainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    /** Taps the link span that covers the phrase in the text view. */
    static void tapPhrase(TextView view, String phrase) {
        // The cast requires the view to hold styled text. A plain String here would throw
        // ClassCastException.
        Spanned text = (Spanned) view.getText();
        int start = text.toString().indexOf(phrase);
        assertTrue("phrase shown: " + phrase, start >= 0);
        // The spans are collected over the phrase's own range. For example, with the phrase found
        // at index 9 and 14 characters long, the range is 9 to 23. Exactly one span must overlap
        // it, so a missing link or two overlapping links fail the test.
        ClickableSpan[] spans = text.getSpans(start, start + phrase.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(view);
    }
}

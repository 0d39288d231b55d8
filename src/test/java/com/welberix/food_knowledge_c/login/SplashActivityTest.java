package com.welberix.food_knowledge_c.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.AppTestBase;
import com.welberix.food_knowledge_c.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void firstRunShowsThePrivacyDialog() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.btn_agree) != null);
        shot(dialog.getWindow().getDecorView(), "splash-first-run");
    }

    @Test
    public void laterRunShowsTheSkipControl() throws Exception {
        SPUtils.putBoolean(RuntimeEnvironment.getApplication(), "SPLASH_ACTIVITY", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        View skip = splash.findViewById(R.id.tv_next);
        assertEquals(View.VISIBLE, skip.getVisibility());
        shot(splash.getWindow().getDecorView(), "splash-later-run");
    }
}

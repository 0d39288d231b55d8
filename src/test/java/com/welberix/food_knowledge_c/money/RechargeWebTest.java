package com.welberix.food_knowledge_c.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.refactor.ui.RefactorTKActivity;
import com.welberix.food_knowledge_c.web.RechargeWebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Recharge page: the H5 page with the card's data, its menu and its bridge handlers. */
public class RechargeWebTest extends MoneyTestBase {

    /**
     * Percent-encoded redirect_url value; once WeChat takes the pay link, the main web view loads
     * it decoded, %3A%2F%2F becoming :// and %3F and %3D becoming ? and =, with language=en
     * appended.
     */
    private static final String REDIRECT = "http%3A%2F%2F127.0.0.1%3A8089%2Fh5%2Fpay%2Fh5.html%3ForderId%3DCZ1";

    /** The teacher's recharge as her home tile opens it (NewChildFragment). */
    private RechargeWebActivity openForTeacher() throws Exception {
        // wxPayFlag and applyTerminal are given here, while the photo and English school name are
        // left out; the second test supplies those.
        loginAs("13800000002");
        Bundle extras = new Bundle();
        extras.putString("id", "401");
        extras.putString("schoolId", "101");
        extras.putString("userType", "2");
        extras.putString("schoolChname", "晨光实验小学");
        extras.putString("wxPayFlag", "Y");
        extras.putString("applyTerminal", "2");
        return open(RechargeWebActivity.class, extras);
    }

    @Test
    public void opensThePayPageWithTheCardAndItsMenu() throws Exception {
        RechargeWebActivity page = openForTeacher();
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The query must start with schoolId right after the configured base URL, and the
        // ampersand checks also fix userId before token and userType before device.
        assertTrue(url, url.startsWith(page.getString(R.string.h5_pay_url) + "?schoolId=101&"));
        assertTrue(url, url.contains("&userId=401&token=") && url.contains("&userType=2&device=android"));
        // The right-hand menu is shown for this teacher; its refund entry must lead to the refund
        // card list.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_right).getVisibility());
        shot(page.getWindow().getDecorView(), "money-recharge-web");

        tap(page, R.id.layout_right);
        tap(latestPopup().findViewById(R.id.tv_refund));
        follow(page, RefactorTKActivity.class);
    }

    @Test
    public void schoolNamesAndPhotoReachThePayPageWhole() throws Exception {
        loginAs("13800000002");
        Bundle extras = new Bundle();
        extras.putString("id", "401");
        extras.putString("schoolId", "101");
        extras.putString("userType", "2");
        extras.putString("photo", "http://127.0.0.1:8089/files/401.jpg?w=80&h=80");
        extras.putString("schoolChname", "晨光实验小学");
        // The extra is read under schoolEhname but comes back in the URL as schoolEnname.
        extras.putString("schoolEhname", "Sun & Moon Primary School");
        RechargeWebActivity page = open(RechargeWebActivity.class, extras);
        // The ampersand in the English name and the photo URL's own query string would split the
        // outer query unless each value is encoded; reading them back whole with getQueryParameter
        // proves they are.
        Uri url = Uri.parse(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("Sun & Moon Primary School", url.getQueryParameter("schoolEnname"));
        assertEquals("http://127.0.0.1:8089/files/401.jpg?w=80&h=80", url.getQueryParameter("photo"));
        assertEquals("晨光实验小学", url.getQueryParameter("schoolChname"));
        assertEquals("401", url.getQueryParameter("userId"));
    }

    @Test
    public void bridgeLoadsOnlyWeChatPayUrlsAndClosesOnWinBack() throws Exception {
        RechargeWebActivity page = openForTeacher();
        WebView webview = page.findViewById(R.id.web_view);
        WebView payView = page.findViewById(R.id.web_view1);

        // A mwebUrl outside WeChat Pay's host is not loaded: the pay web view keeps no loaded URL.
        call(webview, "Biz_GoUrl", "{\"mwebUrl\":\"http://127.0.0.1:8089/h5/pay/wxpay?prepay_id=wx1&redirect_url=" + REDIRECT + "\"}");
        assertNull(shadowOf(payView).getLastLoadedUrl());
        String tenpay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=wx1&redirect_url=" + REDIRECT;
        call(webview, "Biz_GoUrl", "{\"mwebUrl\":\"" + tenpay + "\"}");
        assertEquals(tenpay, shadowOf(payView).getLastLoadedUrl());
        // The pay view must be loaded with a Referer header; only its presence is checked, not its
        // value.
        assertTrue(shadowOf(payView).getLastAdditionalHttpHeaders().containsKey("Referer"));

        // WeChat absent: the user is told and sent to WeChat's download page
        shadowOf(payView).getWebViewClient().shouldInterceptRequest(payView, "weixin://wap/pay?prepayid=wx1");
        settle();
        assertEquals(page.getString(R.string.wx_scort), toast());
        assertEquals("weixin.qq.com", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getHost());

        // WeChat present: it takes the link and the page goes on to the decoded redirect
        Intent wechat = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://wap/pay?prepayid=wx1"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.tencent.mm";
        info.activityInfo.name = "WeChatPay";
        // Registering a ResolveInfo for that exact intent makes the shadow package manager report
        // an app that handles it, which sends the client down the other branch.
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(wechat, info);
        shadowOf(payView).getWebViewClient().shouldInterceptRequest(payView, "weixin://wap/pay?prepayid=wx1");
        settle();
        // The redirect is taken from the pay URL's redirect_url, decoded, and loaded into the main
        // web view with the language added.
        assertEquals("http://127.0.0.1:8089/h5/pay/h5.html?orderId=CZ1&language=en", shadowOf(webview).getLastLoadedUrl());

        // Win_Back with empty data closes the page.
        call(webview, "Win_Back", "");
        assertTrue(page.isFinishing());
    }

    /** What the page's WebViewJavascriptBridge.callHandler(name, data) makes the web view load. */
    private static void call(WebView view, String handler, String data) throws Exception {
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "yy://call/0/" + handler + "?" + Uri.encode(data));
        settle();
    }
}

package com.welberix.food_knowledge_c.stock;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.AppTestBase;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Signs in as a vendor account and enters its vendor identity the way the home screen does before
 * it opens the stock tiles: enterBinding (roleType 3) stored with LoginUtils.setLoginInfo, then
 * getVendorInfo's venderType stored as VENDORTYPE.
 */
abstract class StockTestBase extends AppTestBase {

    /** The canteen vendor 晨光餐饮 (801) and its account 601. */
    static final String CANTEEN = "13800000003";
    /** The supermarket vendor 晨光校园超市 (3801) and its account 3601. */
    static final String SUPERMARKET = "13800000035";

    static LoginModel enterVendor(String phone) throws Exception {
        LoginUtils.clearUserInfo();
        String token = loginAs(phone).getToken();
        String account = CANTEEN.equals(phone) ? "601" : "3601";
        JsonObject reply = post("sysVUser/enterBinding", "token", token, "bindId", account, "phone", phone,
                "schoolId", "101", "roleType", "3", "language", "en");
        LoginModel model = new Gson().fromJson(reply.get("data"), LoginModel.class);
        LoginUtils.setLoginInfo(model);
        JsonObject info = post("business/getVendorInfo", "token", token, "providerAccountId", account, "language", "en");
        SPUtils.putInt(RuntimeEnvironment.getApplication(), "VENDORTYPE",
                info.getAsJsonObject("data").get("venderType").getAsInt());
        return model;
    }

    /**
     * Taps a view and lets the main thread run what the tap posted (ButterKnife's click listeners
     * take the next tap only after that).
     */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the next frames run (layout of views changed since), as the screen would draw them. */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}

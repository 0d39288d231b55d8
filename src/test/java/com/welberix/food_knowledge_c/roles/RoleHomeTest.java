/*
 * Opens the parent home and the vendor home through Roles and checks what they show. Taps are then
 * followed into the questionnaire web page, the card manager, the nutrition form and the settings
 * photo picker. Each step reads the intent the screen started or the requests the backend
 * recorded, since Robolectric records these rather than running the next screen. Screens started
 * via Roles are destroyed after each test.
 */
package com.welberix.food_knowledge_c.roles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.AppTestBase;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.bean.QuestionnaireModel;
import com.welberix.food_knowledge_c.bean.UserInfoModel;
import com.welberix.food_knowledge_c.index.ui.IndexFragment;
import com.welberix.food_knowledge_c.main.ui.BCMainActivity;
import com.welberix.food_knowledge_c.main.ui.VendorPersonActivity;
import com.welberix.food_knowledge_c.meals.Screens;
import com.welberix.food_knowledge_c.mine.InputNutritionActivity;
import com.welberix.food_knowledge_c.mine.MineSettingActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorCardManagerActivity;
import com.welberix.food_knowledge_c.web.QuestionNaireWebActivity;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RoleHomeTest extends AppTestBase {

    @After
    public void close() {
        Roles.closeAll();
    }

    @Test
    public void parentSeesTheChildTileAndOpensAQuestionnaire() throws Exception {
        // Binds child 301 at school 101 and opens BCMainActivity at index model 1.
        BCMainActivity home = Roles.openParentHome();
        IndexFragment index = (IndexFragment) home.getSupportFragmentManager().getFragments().get(0);
        View page = index.getView();
        ViewPager pager = page.findViewById(R.id.custom_view_pager);
        assertEquals(2, pager.getAdapter().getCount()); // the child and the add-child page
        // Position 0 is the child's tile; the add page follows it.
        View tile = Roles.page(pager, 0);
        assertEquals("李小明", Roles.text(tile, R.id.tv_nick_name));
        assertEquals("128.50", Roles.text(tile, R.id.tv_balance));
        assertEquals("Chenguang Experimental Primary School", Roles.text(tile, R.id.tv_school_name));
        assertEquals("Peanut, Milk", Roles.text(tile, R.id.tv_taboo_rz));
        assertEquals("Hello，李华-PTA", Roles.text(page, R.id.tv_title));
        shot(home.getWindow().getDecorView(), "roles-parent-home");

        Roles.click(page.findViewById(R.id.btn_question));
        // Lets the questionnaire list load so the dialog holds its rows before it is read.
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // Two questionnaires are offered for this child.
        assertEquals(2, list.getAdapter().getItemCount());
        shot(dialog.getWindow().getDecorView(), "roles-questionnaires");
        Roles.click(list.getChildAt(0).findViewById(R.id.itemview));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(QuestionNaireWebActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row passes its questionnaire as a serializable "model" extra, here id 9001.
        assertEquals(9001, ((QuestionnaireModel) next.getSerializableExtra("model")).getId());
        QuestionNaireWebActivity web = Roles.start(QuestionNaireWebActivity.class, next);
        assertEquals("Canteen satisfaction survey (spring term)", Roles.text(web.getWindow().getDecorView(), R.id.tv_heading));
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page URL carries the questionnaire id and the parent's phone. The URL is also the
        // failure message.
        assertTrue(url, url.startsWith("http://127.0.0.1:8089/h5/questionnaire.html?id=9001&phone=13800000001"));
    }

    @Test
    public void vendorHomeShowsTheAccountAndOpensItsCard() throws Exception {
        Roles.signInVendor();
        // Started with an empty intent, so the name, balance and times checked below belong to the
        // vendor bound by signInVendor.
        VendorPersonActivity vendor = Roles.start(VendorPersonActivity.class, new Intent());
        View root = vendor.getWindow().getDecorView();
        assertEquals("Zhang Jianguo", Roles.text(root, R.id.tv_nick_name));
        assertEquals("300.00", Roles.text(root, R.id.tv_balance));
        assertEquals("10", Roles.text(root, R.id.tv_times));
        // Opening the vendor home stores vendor type 1 in shared preferences.
        assertEquals(1, SPUtils.getInt(vendor, "VENDORTYPE"));
        shot(root, "roles-vendor-home");
        Roles.click(vendor.findViewById(R.id.iv_right));
        Intent card = shadowOf(vendor).getNextStartedActivity();
        assertEquals(RefactorCardManagerActivity.class.getName(), card.getComponent().getClassName());
    }

    @Test
    public void aVendorWithoutAWalletTapsItsExpensesRecordAndNutritionWithoutACrash() throws Exception {
        // Binds a second vendor, 3601, the same way signInVendor does, for an account the test
        // treats as having no wallet.
        String token = loginAs("13800000035").getToken();
        JsonObject reply = post("sysVUser/enterBinding", "token", token, "bindId", "3601",
                "phone", "13800000035", "schoolId", "101", "roleType", "3");
        LoginUtils.setLoginInfo(new Gson().fromJson(reply.get("data"), LoginModel.class));
        VendorPersonActivity vendor = Roles.start(VendorPersonActivity.class, new Intent());
        assertEquals("Chen Xiaomei", Roles.text(vendor.getWindow().getDecorView(), R.id.tv_nick_name));
        Roles.click(vendor.findViewById(R.id.cl_my_expenses_record));
        // The expenses row starts nothing for this vendor rather than failing.
        assertNull(shadowOf(vendor).getNextStartedActivity());

        // its nutrition starts with the body-data form, which has no wallet to save to
        Roles.click(vendor.findViewById(R.id.cl_my_nutrition));
        InputNutritionActivity input = Roles.start(InputNutritionActivity.class, shadowOf(vendor).getNextStartedActivity());
        Roles.click(input.findViewById(R.id.ll_birthday));
        Screens.pick(2000, 1, 10);
        Roles.click(input.findViewById(R.id.btn_confirm));
        // Confirming the body-data form sends no saveInformation request.
        assertTrue(backend.requests("sysVUser/saveInformation").isEmpty());
    }

    @Test
    public void vendorChangesThePhotoInSettingsAndTheHomeShowsIt() throws Exception {
        Roles.signInVendor();
        VendorPersonActivity vendor = Roles.start(VendorPersonActivity.class, new Intent());
        Roles.click(vendor.findViewById(R.id.iv_child_avatar));
        MineSettingActivity settings = Roles.start(MineSettingActivity.class, shadowOf(vendor).getNextStartedActivity());
        // Storage permissions are granted before the head row is tapped, so the tap reaches the
        // picker dialog.
        shadowOf(vendor.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Roles.click(settings.findViewById(R.id.cl_head));
        Roles.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic_from_phone));
        // A 40 by 30 PNG in the cache directory serves as the photo picked from the phone.
        File photo = new File(vendor.getCacheDir(), "vendor.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent gallery = shadowOf(settings).getNextStartedActivityForResult().intent;
        // Answers the gallery request with RESULT_OK and the file's URI, as the system would.
        shadowOf(settings).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        // The avatar value the backend received is compared with what the home passes on next.
        String saved = backend.requests("protector/saveAvatar").get(0).field("avatar");
        // the home reloads on the saved photo; its avatar opens the settings with it
        Roles.click(vendor.findViewById(R.id.iv_child_avatar));
        // After the save, the home's avatar tap sends a userInfo extra whose avatar matches the
        // saved one.
        assertEquals(saved, ((UserInfoModel) shadowOf(vendor).getNextStartedActivity().getSerializableExtra("userInfo")).getAvatar());
    }
}

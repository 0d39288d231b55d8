/*
 * Robolectric tests of the daily menu screens. They cover the month list, a menu's day pages and
 * dish detail, set meals, the parents' committee approval list and the menu's web page bridge.
 * dailyLoad builds the intent for DailyLoadActivity, where isSP selects the month list (0) or the
 * waiting-for-approval list (1). visiblePage finds the day page the pager is showing, so dishes
 * are looked up in the page the user would see. The approval tests check the recorded agreeProcess
 * request and the list reloaded after it.
 */
package com.welberix.food_knowledge_c.meals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.AppTestBase;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.HomeModelShowModel;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.NutririonModel;
import com.welberix.common.util.CommonUtil;
import com.welberix.food_knowledge_c.menu.DailyLoadActivity;
import com.welberix.food_knowledge_c.menu.DailyMenuListActivity;
import com.welberix.food_knowledge_c.menu.FoodDetailActivity;
import com.welberix.food_knowledge_c.menu.SetMealActivity;
import com.welberix.food_knowledge_c.web.DailyMenuWebActivity;

import static com.welberix.food_knowledge_c.meals.Screens.list;
import static com.welberix.food_knowledge_c.meals.Screens.next;
import static com.welberix.food_knowledge_c.meals.Screens.tap;
import static com.welberix.food_knowledge_c.meals.Screens.text;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Daily menus (month list, a menu's days, a dish) and their approval by the parents' committee. */
public class DailyMenuTest extends AppTestBase {

    /** The child tile the home screen hands over (NewChildFragment, RefactorHomeFragment). */
    private static Intent dailyLoad(int isSP) {
        // The tile carries school 101, student 301 and itemCSwitch 1. The same student id is also
        // passed as a separate extra beside the tile.
        IndexModel child = new IndexModel();
        child.setSchoolId("101");
        child.setStuId("301");
        child.setItemCSwitch("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyLoadActivity.class);
        intent.putExtra("stuId", "301");
        intent.putExtra("student", child);
        intent.putExtra("isSP", isSP);
        return intent;
    }

    @Test
    public void monthListOpensADayAndADish() throws Exception {
        loginAs("13800000001");
        HomeModelShowModel show = new HomeModelShowModel();
        show.setShowNutrition(1);
        // The home display settings are stored before the activity is built, with nutrition
        // display set to 1. The detail screen later shows nutrition text and a see-details link.
        CommonUtil.setHomeModelShow(show);
        DailyLoadActivity month = Robolectric.buildActivity(DailyLoadActivity.class, dailyLoad(0)).setup().get();
        settle();
        shot(month.getWindow().getDecorView(), "meals-daily-month");
        View menu = list(month.getWindow().getDecorView(), R.id.recycler_view).getChildAt(0);
        assertEquals("This week's menu", text(menu, R.id.tv_menu_name));
        tap(menu.findViewById(R.id.ll_menu_info));

        DailyMenuListActivity days = next(month, DailyMenuListActivity.class);
        shot(days.getWindow().getDecorView(), "meals-daily-days");
        // The day pager keeps several day fragments. Dishes are searched only in the visible one,
        // because other pages hold their own lists.
        View page = visiblePage(days);
        View dish = list(page, R.id.recycler_view).getChildAt(0);
        assertEquals("Pork bun", text(dish, R.id.tv_food_name));
        tap(dish.findViewById(R.id.cl_daily_menu));

        FoodDetailActivity detail = next(days, FoodDetailActivity.class);
        shot(detail.getWindow().getDecorView(), "meals-food-detail");
        assertEquals("鲜肉包", text(detail.getWindow().getDecorView(), R.id.et_cn_name));
        // Ingredient and nutrition texts end in a space, so each entry is joined as a name and
        // amount followed by one space.
        assertEquals("Flour 60g Pork 30g ", text(detail.getWindow().getDecorView(), R.id.et_ingredients_en_name));
        assertEquals("Energy 230K Protein 9.1g Fat 8.6g ", text(detail.getWindow().getDecorView(), R.id.et_nutrition_en_name));
        tap(detail.findViewById(R.id.ll_see_details));
        Intent nutrients = shadowOf(detail).getNextStartedActivity();
        // The nutrition model is passed as a serializable extra. Its carbohydrates are compared
        // within a tolerance of 0.001, as doubles need.
        assertEquals(30.2, ((NutririonModel) nutrients.getSerializableExtra("nutrition")).getCarbohydrates(), 0.001);
    }

    /** The page of the day the pager shows. */
    private static View visiblePage(FragmentActivity activity) {
        // The first fragment, in the manager's order, that is marked visible and has a view is
        // taken. A fragment with no view is skipped. If none qualifies the test fails with an
        // AssertionError.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no day page shown");
    }

    @Test
    public void aSetMealOpensItsDishes() throws Exception {
        loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyMenuListActivity.class);
        intent.putExtra("mid", "51");
        intent.putExtra("schoolId", "101");
        intent.putExtra("itemCSwitch", "1");
        DailyMenuListActivity days = Robolectric.buildActivity(DailyMenuListActivity.class, intent).setup().get();
        settle();
        View page = visiblePage(days);
        ExpandableListView meals = page.findViewById(R.id.ev_menu);
        // Clicking the child at flat position 2 selects the third meal of the day. This needs the
        // expandable list already laid out so that getChildAt(2) is not null.
        meals.performItemClick(meals.getChildAt(2), 2, meals.getItemIdAtPosition(2));
        View set = list(page, R.id.recycler_view).getChildAt(0);
        // A set meal is one row whose name lists its dishes one per line. The four lines match the
        // four items of SetMealActivity.
        assertEquals("Braised chicken leg rice\nStir-fried broccoli\nTomato and egg soup\nApple", text(set, R.id.tv_food_name));
        tap(set.findViewById(R.id.cl_daily_menu));
        SetMealActivity dishes = next(days, SetMealActivity.class);
        shot(dishes.getWindow().getDecorView(), "meals-set-meal");
        assertEquals(4, list(dishes.getWindow().getDecorView(), R.id.recycler_view).getAdapter().getItemCount());
    }

    /**
     * Confirming an approval sends agreeProcess with apporvalType 1 and reloads the waiting list,
     * which drops from 2 menus to 1.
     */
    @Test
    public void approvingMovesAMenuOutOfTheWaitingList() throws Exception {
        loginAs("13800000001");
        DailyLoadActivity waiting = Robolectric.buildActivity(DailyLoadActivity.class, dailyLoad(1)).setup().get();
        settle();
        RecyclerView rv = list(waiting.getWindow().getDecorView(), R.id.recycler_view);
        assertEquals(2, rv.getAdapter().getItemCount());
        shot(waiting.getWindow().getDecorView(), "meals-approval-list");
        assertEquals("Next week's menu", text(rv.getChildAt(0), R.id.tv_menu_name));
        tap(rv.getChildAt(0).findViewById(R.id.btn_approve));
        Dialog confirm = ShadowDialog.getLatestDialog();
        shot(confirm.getWindow().getDecorView(), "meals-approve-confirm");
        tap(confirm.findViewById(R.id.tv_confirm));
        // The second queryList request is the reload after the approval. The list and toast are
        // checked only once it has been recorded.
        waitFor(() -> backend.requests("auditTaskModel/queryList").size() == 2);
        settle();

        assertEquals("1", backend.requests("auditTaskModel/agreeProcess").get(0).field("apporvalType"));
        rv = list(waiting.getWindow().getDecorView(), R.id.recycler_view);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Menu in two weeks", text(rv.getChildAt(0), R.id.tv_menu_name));
        assertEquals("Approved", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Pressing the refuse button with an empty reason shows a prompt, keeps the dialog open and
     * sends nothing. With a reason it sends apporvalType 2 and the opinion text.
     */
    @Test
    public void refusingNeedsAReason() throws Exception {
        loginAs("13800000001");
        DailyLoadActivity waiting = Robolectric.buildActivity(DailyLoadActivity.class, dailyLoad(1)).setup().get();
        settle();
        RecyclerView rv = list(waiting.getWindow().getDecorView(), R.id.recycler_view);
        tap(rv.getChildAt(0).findViewById(R.id.btn_refuse));
        Dialog reason = ShadowDialog.getLatestDialog();
        shot(reason.getWindow().getDecorView(), "meals-refuse-dialog");
        tap(reason.findViewById(R.id.btn_pass));
        settle();
        assertEquals("Please enter reason for refusal", ShadowToast.getTextOfLatestToast());
        assertTrue(reason.isShowing());
        assertEquals(0, backend.requests("auditTaskModel/agreeProcess").size());

        ((EditText) reason.findViewById(R.id.et_evaluate)).setText("Too much fried food");
        tap(reason.findViewById(R.id.btn_pass));
        waitFor(() -> backend.requests("auditTaskModel/queryList").size() == 2);
        settle();
        assertEquals("2", backend.requests("auditTaskModel/agreeProcess").get(0).field("apporvalType"));
        assertEquals("Too much fried food", backend.requests("auditTaskModel/agreeProcess").get(0).field("opinions"));
        assertEquals(1, list(waiting.getWindow().getDecorView(), R.id.recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void menuPageAnswersTheBridge() throws Exception {
        loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyMenuListActivity.class);
        intent.putExtra("mid", "51");
        intent.putExtra("schoolId", "101");
        intent.putExtra("itemCSwitch", "1");
        DailyMenuListActivity days = Robolectric.buildActivity(DailyMenuListActivity.class, intent).setup().get();
        settle();
        tap(days.findViewById(R.id.iv_share));
        DailyMenuWebActivity web = next(days, DailyMenuWebActivity.class);
        android.webkit.WebView view = web.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(view);
        // The assertion message is the loaded URL. Only the prefix up to the menu id and school id
        // is checked, so further parameters may follow.
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith("http://127.0.0.1:8089/h5/dailyMenu.html?mid=51&schoolId=101"));
        assertEquals(200, new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(shadow.getLastLoadedUrl()).build()).execute().code());

        // The bridge call is handed to the page's WebViewClient as a navigation, the way the page
        // would issue it. The reply is read from the last JavaScript the WebView evaluated.
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, "yy://call/1/Biz_userInfo?");
        String answer = shadow.getLastEvaluatedJavascript();
        // The escaped quotes show the user data is JSON embedded once inside a JavaScript string.
        // It carries the menu id 51 and a Token key.
        assertTrue(answer, answer.contains("\\\"mid\\\":\\\"51\\\"") && answer.contains("Token"));
        // A second bridge call of the back kind finishes the web activity.
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, "yy://call/0/Win_Back?");
        assertTrue(web.isFinishing());
    }
}

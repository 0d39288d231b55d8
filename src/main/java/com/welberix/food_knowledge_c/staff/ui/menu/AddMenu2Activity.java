/*
 * Builds and edits one menu on the server: a left list of first-level categories, each optionally
 * holding second-level children; a right list of the dishes in the selected category; and, for
 * type 2 or for model other than 1, a horizontal strip of dates. Loading runs as a chain:
 * queryMenuDateList picks the date, queryMenuCategoryList reselects a category from
 * mSelectFristPosition and mSelectSecondPosition, and queryMenuCategoryItemList fills the dish
 * list for menuCategoryId. Dishes the user ticks are kept in addItems, and sum() compares their
 * nutrients with reference intakes taken from saved crowd info, from the crowd-setting screen or
 * from a server default, drawing the result on four wave balls. Adding, deleting, sorting and
 * pricing go to the server one request at a time. EventBus messages from the add screens trigger
 * reloads, and submitting clears this menu's local database rows and closes the screen.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bluefire.widget.WaveProgressView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.dialog.CommonBaseDialog;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.DatesBean;
import com.welberix.food_knowledge_c.bean.HomeModelShowModel;
import com.welberix.food_knowledge_c.bean.MainNutritionModel;
import com.welberix.food_knowledge_c.bean.MenuCategoryBean;
import com.welberix.food_knowledge_c.bean.MenuCategoryChildrenBean;
import com.welberix.food_knowledge_c.bean.MenuCategoryItemBean;
import com.welberix.food_knowledge_c.bean.MenuCategoryListBean;
import com.welberix.food_knowledge_c.bean.NutririonModel;
import com.welberix.food_knowledge_c.greendao.DaoMaster;
import com.welberix.food_knowledge_c.greendao.DaoSession;
import com.welberix.food_knowledge_c.greendao.MenuCategoryBeanDao;
import com.welberix.food_knowledge_c.staff.adapter.AddMenuLeftAdapter;
import com.welberix.food_knowledge_c.staff.adapter.AddMenuRight2Adapter;
import com.welberix.food_knowledge_c.staff.adapter.TimeTittleAdapter;
import com.welberix.food_knowledge_c.staff.adapter.TimeTittleLabelAdapter;
import com.welberix.food_knowledge_c.staff.ui.shop.CrowdSettingActivity;
import com.welberix.food_knowledge_c.web.DineKonwWebActivity;
import com.welberix.food_knowledge_c.widget.listener.CommomConfirmAndCancel;
import com.welberix.common.util.AndroidBug5497Workaround;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.welberix.food_knowledge_c.widget.util.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 模板二
 * 菜单管理
 */
public class AddMenu2Activity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, AddMenuLeftAdapter.onClickInAdapterListener, AddMenuRight2Adapter.OnEidtPricListener {

    @BindView(R.id.txt_right)
    TextView mTxtRight;
    @BindView(R.id.rv_left)
    RecyclerView mRvLeftRecyclerView;
    @BindView(R.id.rv_time)
    RecyclerView mRvTime;
    @BindView(R.id.rv_right)
    RecyclerView mRvRightRecyclerView;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.bt_sure_eidt)
    MediumBoldTextView mBtSureEidt;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    /**
     * Energy ball: sum() sets its progress and colour, addCart flies the dish image towards it,
     * and tapping it shows or hides the llBall detail row.
     */
    @BindView(R.id.wv_view)
     WaveProgressView wvView;
    /**
     * Protein ball; its progress comes from prSum compared with the protein reference pr.
     */
    @BindView(R.id.wv_view_pr)
    WaveProgressView wvViewPr;
    /**
     * Fat ball; its progress comes from fatSum compared with the fat reference fat.
     */
    @BindView(R.id.wv_view_fat)
    WaveProgressView wvViewFat;
    /**
     * Carbohydrate ball; its progress comes from carbohydratesSum compared with the carbohydrates
     * reference.
     */
    @BindView(R.id.wv_view_cho)
    WaveProgressView wvViewCho;
    /**
     * Container of the balls; onInit hides it when the home display model's showNutCal is not 1.
     */
    @BindView(R.id.wv_ball)
    RelativeLayout wvBall;
    /**
     * Detail row of the protein, fat and carbohydrate balls, toggled through ballIsShow when the
     * energy ball is tapped.
     */
    @BindView(R.id.ll_ball)
    LinearLayout llBall;
    @BindView(R.id.iv_human_set)
    RoundedImageView ivHumanSet;
    /**
     * Overlay that hosts the temporary flying image that addCart adds for each ticked dish and
     * removes when its animation ends.
     */
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    //选中的范例菜单
    ArrayList<MenuCategoryItemBean> addItems;
    List<MenuCategoryItemBean> oldMenuCategoryItems;
    /**
     * Dates returned by queryMenuDateList; mSelectTimePosition indexes into this list after each
     * reload.
     */
    private List<DatesBean> mDatesBeans;
    //标记是否在二级标题中，默认为false
    private boolean isAddSecond = true;
    //模板二的二级标题
    private View mLeftFooterView;
    /**
     * The category tree from the last queryMenuCategoryList response, with the selection flags set
     * on it before it is handed to the left adapter.
     */
    private List<MenuCategoryListBean> mMenuCategoryListBeans;
    private AddMenuLeftAdapter mAddMenuLeftAdapter;
    private AddMenuRight2Adapter mAddMenuRightAdapter;
    /**
     * The price field last reported by onClearFocus; the keyboard listener clears or requests
     * focus on it and sends its pending price when the keyboard closes.
     */
    protected EditText mClearEditText;
    /**
     * Running nutrient totals over addItems; sum() resets and rebuilds them only when addItems is
     * not empty.
     */
    double prSum;
    double fatSum;
    double enegrySum;
    double carbohydratesSum;
    /**
     * Reference intakes that the totals are measured against; for fat a range such as "20～30"
     * keeps only its upper bound, 30.
     */
    double fat;
    double pr;
    double enegey;
    double carbohydrates;
    /**
     * Full reference-intake list, read from preferences, from the crowd-setting result or from
     * getReferenceIntake; it is saved back to preferences as JSON under CROWDINFO.
     */
    ArrayList<NutririonModel> nutririonModels;
    /**
     * The subset of nutririonModels holding only the four tracked elements (fat, protein, energy
     * and carbohydrate), rebuilt on each new reference list.
     */
    ArrayList<NutririonModel> mainNutritionModels;
    List<NutririonModel> sumNutritionModels;
    private CommonBaseDialog commonBaseDialog;
    private TimeTittleAdapter mTimeAdapter;
    private View view;
    /**
     * 标记是否点击了二级标题
     */
    private boolean isClickAddSecond = false;

    /**
     * Index of the selected first-level category; it survives reloads so queryMenuCategoryList can
     * reselect the same row, and it returns to 0 when the date changes or the selected row is
     * deleted.
     */
    private int mSelectFristPosition = 0;
    /**
     * Index of the selected child inside the selected first-level category; it is used only when
     * that category has children.
     */
    private int mSelectSecondPosition = 0;
    /**
     * Index of the selected date; queryMenuDateList marks this entry selected again after every
     * reload.
     */
    private int mSelectTimePosition = 0;
    /**
     * Date string of the selected entry; it is sent with the category query and passed to
     * AddMenuCategoryActivity so that new categories land on the same date.
     */
    private String mFristData;

    /**
     * Shared handler for the two footers: the left footer's add-first-level-category entry and the
     * right footer's add-dish entry.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //添加一级菜单目录
                case R.id.ll_add_frist_menu:
                    Bundle bundle = new Bundle();
                    // queryType 1 with no parentId asks AddMenuCategoryActivity for a first-level
                    // category; the child path in onItemChildClick sends queryType 2 with a
                    // parentId instead.
                    bundle.putInt("queryType", 1);
                    bundle.putInt("menuId", menuId);
                    bundle.putInt("model", model);
                    bundle.putString("data", mFristData);
                    bundle.putInt("type", 1);
                    startActivity(AddMenuCategoryActivity.class, bundle);
                    break;
                //添加菜品
                case R.id.ll_add_menu:
                    // Closing the keyboard changes the visible frame, so the layout listener in
                    // addSoftInputListener sees the hidden state, which is where a pending price
                    // edit is sent.
                    CommonUtil.closeKeyboard(AddMenu2Activity.this);
                    Bundle bundle2 = new Bundle();
                    // The new dish is attached to whichever category is selected now, a
                    // first-level row or a child.
                    bundle2.putInt("menuCategoryId", menuCategoryId);
                    startActivity(SingleAndPackageProductActivity.class, bundle2);
                    break;
            }
        }
    };
    /**
     * Edit mode of the left category list, switched by tv_edit and reset to false on a date
     * change; it is copied into the static LoginUtils.isEdit, and while it is true the left drag
     * callback refuses moves.
     */
    private boolean isEdit = false;
    private MenuCategoryBeanDao mMenuCategoryBeanDao;


    /**
     * Watches every global layout pass to tell whether the soft keyboard is up; while it is up the
     * submit and edit buttons are hidden, and when it closes a changed price is sent.
     */
    private void addSoftInputListener() {
        final View decorView = getWindow().getDecorView();

        // 观察View树的变化来监听键盘的弹起和隐藏
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 用于获取一个Activity窗口中显示的应用程序区域。
                Rect r = new Rect();
                // decorView.getWindowVisibleDisplayFrame(r) 获取的是需要显示的层的窗口区域大小
                decorView.getWindowVisibleDisplayFrame(r);
                // The visible frame is compared with two thirds of the decor height; integer
                // division runs first, so a 1800 px decor gives 1800 / 3 * 2 = 1200, a visible
                // height of 1700 counts as keyboard hidden and 1000 counts as keyboard shown.
                if (r.bottom - r.top > decorView.getHeight() / 3 * 2) {
                    // 可见区域大于2/3，说明键盘隐藏
                    mBtSureEidt.setVisibility(View.VISIBLE);
                    // Type 2 menus never show the edit-category button, here or in onInit.
                    if (type != 2) {
                        mTvEdit.setVisibility(View.VISIBLE);
                    } else {
                        mTvEdit.setVisibility(View.GONE);
                    }
                    if (mClearEditText != null) {
                        mClearEditText.clearFocus();
                        // Global layout fires many times while the keyboard stays hidden, so
                        // oldprice is moved to the sent value first; without that, every later
                        // pass would send the same price again.
                        if ((!CommonUtil.isEmpty(price) && !price.equals(oldprice))) {
                            oldprice = price;
                            sendPrice(menuItemId, price);
                        }
                    }
                } else {
                    // While the keyboard is up, focus is held on the price field being edited so
                    // that the input keeps going to it.
                    if (mClearEditText != null) {
                        mClearEditText.requestFocus();
                    }
                    // 键盘弹起
                    mBtSureEidt.setVisibility(View.GONE);
                    mTvEdit.setVisibility(View.GONE);
                }
            }
        });
    }



    @Override
    protected void onInit() {
        super.onInit();
        EventBus.getDefault().register(this);
        mTvHeading.setText(CommonUtil.getString(this, R.string.select_shop));
        mTxtRight.setVisibility(View.VISIBLE);
        mTxtRight.setText(getString(R.string.preview_caidan));
        showModel = CommonUtil.getHomeModelShowModel();
        if (showModel.getShowNutCal() != 1) {
            wvBall.setVisibility(View.GONE);
        }
        oldMenuCategoryItems = new ArrayList<>();
        // When earlier crowd info is saved, its targets are parsed here and getReferenceIntake is
        // skipped further down.
        isSaveCrowd = SPUtils.getBoolean(this, "ISSAVE_CROWDINFO");
        if (isSaveCrowd) {
            Gson gson = new Gson();
            nutririonModels = gson.fromJson(SPUtils.getString("CROWDINFO"), new TypeToken<ArrayList<NutririonModel>>() {
            }.getType());
            // Matches elements by their Chinese names for fat, protein, energy and carbohydrate;
            // only fat accepts a "low～high" range, and other names are ignored.
            for (NutririonModel bean : nutririonModels) {
                if (bean.getElementCname().equals("脂肪")) {
                    if (bean.getValue().contains("～")) {
                        String[] split = bean.getValue().split("～");
                        fat = Double.parseDouble(split[1]);
                    } else {
                        fat = Double.parseDouble(bean.getValue());
                    }
                } else if (bean.getElementCname().equals("蛋白质")) {
                    pr = Double.parseDouble(bean.getValue());
                } else if (bean.getElementCname().equals("能量")) {
                    enegey = Double.parseDouble(bean.getValue());
                } else if (bean.getElementCname().equals("碳水化合物")) {
                    carbohydrates = Double.parseDouble(bean.getValue());
                }
            }
        }
        // Without extras, menuId, model and type keep their default of 0, which selects the
        // non-date layout unless model differs from 1.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            menuId = bundle.getInt("menuId");
            model = bundle.getInt("model");
            type = bundle.getInt("type");
        }
        // The date strip is shown for type 2 and for any model except 1; only a non-type-2 menu
        // with model 1 shows the tips line instead.
        if (type == 2) {
            mTvTips.setVisibility(View.GONE);
            mRvTime.setVisibility(View.VISIBLE);
        } else {
            if (model == 1) {
                mTvTips.setVisibility(View.VISIBLE);
                mRvTime.setVisibility(View.GONE);
            } else {
                mTvTips.setVisibility(View.GONE);
                mRvTime.setVisibility(View.VISIBLE);
            }
        }
        // Keeps the static flag in step with isEdit, which starts as false.
        LoginUtils.isEdit = false;
        mTvEdit.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
        mTvEdit.setText(CommonUtil.getString(this, isEdit ? R.string.complete : R.string.edit_category));
        mTvEdit.setTextColor(CommonUtil.getColor(this, isEdit ? R.color.colorAmount : R.color.text_color));
        initLeftRv();
        // The ItemTouchHelper is attached to the RecyclerView, not to the adapter, so it keeps
        // working after initLeftRv swaps in a new adapter.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(mRvLeftRecyclerView);
        // initRv must run before queryMenuDateList because its callbacks use mTimeLabelAdapter and
        // mAddMenuRightAdapter, which are created there.
        initRv();
        queryMenuDateList();
        AndroidBug5497Workaround.assistActivity(this);
        addSoftInputListener();
        // Asks the server for default targets only when none are saved; that request then saves
        // them, so later launches skip it.
        if(!isSaveCrowd){
            getReferenceIntake();
        }
        // Tracks the left list's scroll offset so it can be restored after the adapter is rebuilt:
        // mDy adds up the dy values since the last reset, and when scrolling stops the total is
        // copied to mPerDy. For example, scrolls of 300 and 100 give mDy = 400 and then mPerDy =
        // 400; a rebuild then sets mDy to 0 and calls scrollBy(0, 400), which adds 400 back to
        // mDy.
        mRvLeftRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mPerDy = mDy;
                    Log.e("test", mPerDy + "=mPerDy11");
                } else {
                    Log.e("test", mDy + "mDy11");
                    Log.e("test", mPerDy + "=mPerDy11");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mDy += dy;
                Log.e("test", mDy + "mDy00");
                Log.e("test", mPerDy + "=mPerDy00");
            }
        });
        // addItems must exist before any callback that calls sum() or compares dishes against the
        // ticked list.
        addItems = new ArrayList<>();
        wvView.setBottomText("0");
        wvViewPr.setBottomText("0");
        wvViewFat.setBottomText("0");
        wvViewCho.setBottomText("0");
    }

    /**
     * First link of the loading chain: it loads the menu's dates and, when any exist, reloads the
     * categories for the selected date.
     */
    private void queryMenuDateList() {
        Map<String, Object> map = new HashMap<>();
        map.put("menuId", menuId);
        // Each request in this class sends "cn" or "en" according to the current app language.
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // bindUntilEvent ties each subscription to this activity, so a response that arrives after
        // DESTROY is not delivered.
        ApiService.createUserService().queryMenuDateList(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        mDatesBeans = new Gson().fromJson(o.toString(), new TypeToken<List<DatesBean>>() {
                        }.getType());
                        // The label adapter is given the list even when it is empty, so old dates
                        // disappear.
                        mTimeLabelAdapter.setNewDate(mDatesBeans);
                        if (!CommonUtil.isEmpty(mDatesBeans)) {
                            // Reuses the kept time index, which must still fit the new list; with
                            // no dates the category query is never issued.
                            mDatesBeans.get(mSelectTimePosition).isSelect = true;
                            mFristData = mDatesBeans.get(mSelectTimePosition).date;
                            queryMenuCategoryList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 查询商品模板一级分类（含二级）
     */
    private void queryMenuCategoryList() {
        // Sends the selected date with menuId; the response is the whole tree of first-level
        // categories with their children.
        Map<String, Object> map = new HashMap<>();
        map.put("menuId", menuId);
        map.put("date", mFristData);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        Log.e("test","111111=="+mFristData);
        ApiService.createUserService().queryMenuCategoryList(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver(this) {
                    @Override
                    public void onNext(Object o) {

                        mMenuCategoryListBeans = new Gson().fromJson(o.toString(), new TypeToken<List<MenuCategoryListBean>>() {
                        }.getType());
                        if (!CommonUtil.isEmpty(mMenuCategoryListBeans)) {
                            // Reselects by stored index. For example, with mSelectFristPosition =
                            // 1, mSelectSecondPosition = 2 and row 1 holding children [a, b, c],
                            // child c gets isSelect and its id becomes menuCategoryId.
                            MenuCategoryListBean menuCategoryListBean = mMenuCategoryListBeans.get(mSelectFristPosition);
                            List<MenuCategoryChildrenBean> children = menuCategoryListBean.children;
                            if (!CommonUtil.isEmpty(children)) {
                                // A row with children is never selected itself; the selection
                                // moves to the child at mSelectSecondPosition.
                                menuCategoryListBean.isSelect = false;
                                for (int i = 0; i < children.size(); i++) {
                                    if (i == mSelectSecondPosition) {
                                        children.get(i).isSelect = true;
                                        menuCategoryId = children.get(i).id;
                                        isAddSecond = true;
                                    } else {
                                        children.get(i).isSelect = false;
                                    }
                                }
                            } else {
                                // A row without children is selected directly, and isAddSecond =
                                // false tells onEventMainThread to reload the whole category list
                                // rather than only the dishes.
                                menuCategoryListBean.isSelect = true;
                                isAddSecond = false;
                                menuCategoryId = mMenuCategoryListBeans.get(mSelectFristPosition).id;
                            }
                            // The add-dish footer appears only once at least one category exists
                            // to add dishes to.
                            mAddMenuRightAdapter.getFooterLayout().setVisibility(View.VISIBLE);
                            queryMenuCategoryItemList();
                        } else {
                            // With no categories, the dish list is emptied and the empty view is
                            // shown, because no dish query will run.
                            mAddMenuRightAdapter.getFooterLayout().setVisibility(View.GONE);
                            mAddMenuRightAdapter.getData().clear();
                            mAddMenuRightAdapter.notifyDataSetChanged();
                            setRightEmpty();
                        }
                        // The left list is refreshed by building a new adapter, loading the data
                        // into it and scrolling back to the last offset saved in mPerDy.
                        initLeftRv();
                        mAddMenuLeftAdapter.setNewData(mMenuCategoryListBeans);
                        mDy =0;
                        mRvLeftRecyclerView.scrollBy(0,mPerDy);
                        // The add-category entry inside the footer is visible only in edit mode,
                        // as set in initLeftRv; its container is hidden here only when the list is
                        // empty and edit mode is off.
                        if (mAddMenuLeftAdapter.getData().size() > 0) {
                            mAddMenuLeftAdapter.getFooterLayout().setVisibility(View.VISIBLE);
                        } else {
                            if (isEdit) {
                                mAddMenuLeftAdapter.getFooterLayout().setVisibility(View.VISIBLE);
                            } else {
                                mAddMenuLeftAdapter.getFooterLayout().setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 查询商品模板二级分类的菜品列表
     */
    private void queryMenuCategoryItemList() {
        // Loads the dishes of menuCategoryId, so callers must set it before calling.
        Map<String, Object> map = new HashMap<>();
        map.put("menuCategoryId", menuCategoryId);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().queryMenuCategoryItemList(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        CommonUtil.log(o.toString());
                        // DialogObserver shows a progress dialog, which is closed as soon as the
                        // data arrives.
                        dismiss();
                        List<MenuCategoryItemBean> menuCategoryItemBeans = new Gson().fromJson(o.toString(), new TypeToken<List<MenuCategoryItemBean>>() {
                        }.getType());
                        // Each dish gets the display flag, and its ingDetail and mainNut JSON
                        // strings are parsed into lists; sum() reads only mainNutList.
                        for (MenuCategoryItemBean bean : menuCategoryItemBeans) {
                            bean.showNutCal = showModel.getShowNutCal();
                            bean.ingDetailList = new Gson().fromJson(bean.ingDetail, new TypeToken<List<MainNutritionModel>>() {
                            }.getType());
                            bean.mainNutList = new Gson().fromJson(bean.mainNut, new TypeToken<List<MainNutritionModel>>() {
                            }.getType());
                        }
                        // Freshly parsed dishes get their tick state copied from addItems by
                        // matching menuItemId, so ticks survive a reload; addItems keeps its own
                        // older bean objects.
                        for (int i = 0; i < addItems.size(); i++) {
                            for (int j = 0; j < menuCategoryItemBeans.size(); j++) {
                                if (addItems.get(i).menuItemId==menuCategoryItemBeans.get(j).menuItemId) {
                                    menuCategoryItemBeans.get(j).isSelect = addItems.get(i).isSelect;
                                }
                            }
                        }
                        mAddMenuRightAdapter.setNewData(menuCategoryItemBeans);
                        setRightEmpty();
                        setSubmitStatus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Sets up the horizontal date strip, the right dish list with its add-dish footer, and drag
     * sorting for the dish list.
     */
    private void initRv() {
        mRvTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTimeLabelAdapter = new TimeTittleLabelAdapter(this);
        mRvTime.setAdapter(mTimeLabelAdapter);
        mTimeLabelAdapter.setOnLabelClickListener(new TimeTittleLabelAdapter.OnLabelClickListener() {
            @Override
            public void onClick(DatesBean mHomeTitleItem, int position) {
                Log.e("e", "label position = " + position);
                // A date tap clears every date flag, marks the tapped one, resets both category
                // indices to 0 and leaves edit mode before reloading the categories.
                for (DatesBean itemDataBean : mTimeLabelAdapter.getList()) {
                    itemDataBean.isSelect = false;
                }
                DatesBean itemDataBean = mTimeLabelAdapter.getItem(position);
                mSelectFristPosition = 0;
                mSelectSecondPosition = 0;
                mSelectTimePosition=position;
                mFristData = itemDataBean.date;
                itemDataBean.isSelect = true;
                isEdit = false;
                LoginUtils.isEdit = isEdit;
                mTvEdit.setText(CommonUtil.getString(AddMenu2Activity.this, isEdit ? R.string.complete : R.string.edit_category));
                mTvEdit.setTextColor(CommonUtil.getColor(AddMenu2Activity.this, isEdit ? R.color.colorAmount : R.color.text_color));
                mTimeLabelAdapter.notifyDataSetChanged();
                queryMenuCategoryList();
                // The ticked list belongs to one date, so it is emptied and sum() falls into its
                // empty branch, resetting all four balls to 0.
                addItems.clear();
                sum();
            }
        });

        mRvRightRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAddMenuRightAdapter = new AddMenuRight2Adapter();
        mRvRightRecyclerView.setAdapter(mAddMenuRightAdapter);

        // A view inflated with a null parent has no layout params until addFooterView attaches it,
        // so the width is changed only after that call.
        View view = View.inflate(this, R.layout.rv_bottom_item, null);
        mAddMenuRightAdapter.addFooterView(view);
        // Stays hidden until queryMenuCategoryList finds at least one category.
        mAddMenuRightAdapter.getFooterLayout().setVisibility(View.GONE);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(lp);
        view.findViewById(R.id.ll_add_menu).setOnClickListener(mClickListener);
        mAddMenuRightAdapter.setOnItemChildClickListener(this);
        mAddMenuRightAdapter.setOnEidtPricListener(this);
        mAddMenuRightAdapter.setOnItemClickListener(this);
        //拖拽使用
        ItemTouchHelper itemTouchHelper1 = new ItemTouchHelper(mRightRvsimpleCallback);
        itemTouchHelper1.attachToRecyclerView(mRvRightRecyclerView);
    }

    /**
     * Rebuilds the left list's adapter and footer from scratch and registers the listeners again;
     * the new adapter starts empty, so every caller follows it with setNewData and a scroll
     * restore.
     */
    private void initLeftRv() {
        mRvLeftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAddMenuLeftAdapter = new AddMenuLeftAdapter();
        mLeftFooterView = View.inflate(this, R.layout.rv_left_footer_item, null);
        mLeftFooterView.findViewById(R.id.ll_add_frist_menu).setOnClickListener(mClickListener);
        // The add-first-level-category footer shows only in edit mode.
        mLeftFooterView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mAddMenuLeftAdapter.addFooterView(mLeftFooterView);
        mRvLeftRecyclerView.setAdapter(mAddMenuLeftAdapter);
        mAddMenuLeftAdapter.setOnItemChildClickListener(this);
        mAddMenuLeftAdapter.setOnItemClickListener(this);
        mAddMenuLeftAdapter.setOnClickInAdapterListener(this);
    }

    @OnClick({R.id.bt_sure_eidt,R.id.iv_back, R.id.iv_human_set, R.id.ll_more, R.id.tv_edit,R.id.layout_right, R.id.wv_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_sure_eidt:
                CommonUtil.closeKeyboard(AddMenu2Activity.this);
                // Submitting sends only menuId; everything else has already been saved by the
                // earlier requests.
                submitMenu();
                break;
            case R.id.layout_right:
            case R.id.ll_more:
                Bundle bundle = new Bundle();
                // The preview page receives the menu id as a string under "mid", plus a colour
                // option.
                bundle.putString("mid", "" + menuId);
                bundle.putInt("color", 2);
                startActivity(DineKonwWebActivity.class, bundle);
                break;
            case R.id.iv_human_set:
                Intent intent = new Intent(this, CrowdSettingActivity.class);
                // Request code 100 is the one checked in onActivityResult for the chosen crowd
                // targets.
                startActivityForResult(intent, 100);
                break;
            case R.id.iv_back:
                CommonUtil.closeKeyboard(AddMenu2Activity.this);
                finish();
                break;
            case R.id.tv_edit:
                // Toggling edit mode writes the flag into every category and child, expands every
                // row, then rebuilds the list from the same data and restores the scroll.
                isEdit = !isEdit;
                LoginUtils.isEdit = isEdit;
                mTvEdit.setText(CommonUtil.getString(this, isEdit ? R.string.complete : R.string.edit_category));
                mTvEdit.setTextColor(CommonUtil.getColor(this, isEdit ? R.color.colorAmount : R.color.text_color));
                List<MenuCategoryListBean> list = setEditItemStatus();
                initLeftRv();
                mAddMenuLeftAdapter.setNewData(list);
                mDy = 0;
                mRvLeftRecyclerView.scrollBy(0, mPerDy);
                break;
            case R.id.wv_view:
                // Tapping the energy ball shows or hides the row of the other three balls.
                ballIsShow=!ballIsShow;
                llBall.setVisibility(ballIsShow ? View.VISIBLE:View.GONE);
                break;

        }
    }

    /**
     * 设置编辑状态
     */
    private List<MenuCategoryListBean> setEditItemStatus() {
        // Works on the adapter's own list, setting isEdit on every row and child and isShowRv =
        // true on every row, so edit mode opens all rows; the same list object is returned.
        mLeftFooterView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        List<MenuCategoryListBean> data = mAddMenuLeftAdapter.getData();
        for (MenuCategoryListBean bean : data) {
            bean.isEdit = isEdit;
            bean.isShowRv = true;
            if (!CommonUtil.isEmpty(bean.children)) {
                for (MenuCategoryChildrenBean mMenuCategoryChildrenBean : bean.children) {
                    mMenuCategoryChildrenBean.isEdit = isEdit;
                }
            }
        }
        return data;
    }

    private void setEditStatus() {
        if (isEdit) {
            mLeftFooterView.setVisibility(View.VISIBLE);
        } else {
            mLeftFooterView.setVisibility(View.GONE);
        }
        List<MenuCategoryListBean> data = mAddMenuLeftAdapter.getData();
        for (MenuCategoryListBean mMenuCategoryListBean : data) {
            mMenuCategoryListBean.isEdit = isEdit;
            if (!CommonUtil.isEmpty(mMenuCategoryListBean.children)) {
                for (MenuCategoryChildrenBean mMenuCategoryChildrenBean : mMenuCategoryListBean.children) {
                    mMenuCategoryChildrenBean.isEdit = isEdit;
                }
            }
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 条目监听
        if (adapter instanceof TimeTittleAdapter) {
            TimeTittleAdapter mTimeTitleAdapter = (TimeTittleAdapter) adapter;
            for (DatesBean itemDataBean : mTimeTitleAdapter.getData()) {
                itemDataBean.isSelect = false;
            }
            DatesBean itemDataBean = mTimeTitleAdapter.getItem(position);
            mSelectFristPosition = 0;
            mSelectSecondPosition = 0;
            mSelectTimePosition=position;
            mFristData = itemDataBean.date;
            itemDataBean.isSelect = true;
            isEdit = false;
            LoginUtils.isEdit = isEdit;
            mTvEdit.setText(CommonUtil.getString(this, isEdit ? R.string.complete : R.string.edit_category));
            mTvEdit.setTextColor(CommonUtil.getColor(this, isEdit ? R.color.colorAmount : R.color.text_color));
            adapter.notifyDataSetChanged();
            queryMenuCategoryList();
            addItems.clear();
            sum();
        } else if (adapter instanceof AddMenuLeftAdapter) { //左标题
            List<MenuCategoryListBean> data = mAddMenuLeftAdapter.getData();
            //选中的一级标题
            MenuCategoryListBean mBean = data.get(position);
            // A tap on a first-level row toggles whether its children are shown; only a row
            // without children also becomes the selection and loads its dishes, while a row with
            // children just opens or closes.
            mBean.isShowRv = !mBean.isShowRv;
            if (CommonUtil.isEmpty(mBean.children)) { //没有二级标题
                mSelectFristPosition = position;
                mSelectSecondPosition = 0;
                // Every flag is cleared before this row is marked, so only one category is
                // selected at a time.
                setInItemClickStatus();
                isAddSecond = false;
                mBean.isSelect = true;
                menuCategoryId = mBean.id;
                queryMenuCategoryItemList();
            }
            try {

                // Rebuilding the adapter redraws the toggled expansion and selection.
                initLeftRv();
                mAddMenuLeftAdapter.setNewData(data);
                mDy=0;
                mRvLeftRecyclerView.scrollBy(0,mPerDy);
            } catch (Exception mE) {

            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //按钮点击监听
        if (adapter instanceof AddMenuLeftAdapter) { //左标题
            AddMenuLeftAdapter mAddMenuLeftAdapter = (AddMenuLeftAdapter) adapter;
            List<MenuCategoryListBean> data = mAddMenuLeftAdapter.getData();
            //选中的一级标题
            MenuCategoryListBean mBean = data.get(position);
            if (view.getId() == R.id.tv_add_menu) {
                //进入添加二级标题界面
                Bundle bundle = new Bundle();
                // queryType 2 with the row's id as parentId makes the new category a child of this
                // row, on the same date and model.
                bundle.putInt("queryType", 2);
                bundle.putInt("menuId", menuId);
                bundle.putInt("parentId", mBean.id);
                bundle.putString("data", mFristData);
                bundle.putInt("model", model);
                bundle.putInt("type", 1);
                startActivity(AddMenuCategoryActivity.class, bundle);
            } else if (view.getId() == R.id.iv_delte) {
                //删除菜单分类
                CommonUtil.showConfigDialog(AddMenu2Activity.this, CommonUtil.getString(AddMenu2Activity.this, R.string.sure),
                        CommonUtil.getString(AddMenu2Activity.this, R.string.cancel),
                        CommonUtil.getString(AddMenu2Activity.this, R.string.delete_tips2),
                        null, new CommomConfirmAndCancel() {
                            @Override
                            public void onConfirmClick(View view) {
                                // inPosition -1 tells deleteMenuCategory that a first-level row is
                                // being deleted.
                                ArrayList<Integer> list = new ArrayList<>();
                                list.add(mBean.id);
                                deleteMenuCategory(list, position, -1);
                                // The ticked list and balls are cleared at confirm time, before
                                // the server answers.
                                addItems.clear();
                                sum();
                            }
                        });
            }
        } else if (adapter instanceof AddMenuRight2Adapter) {
            // The dish buttons respond only when CommonUtil.isFastClick returns false.
            if (!CommonUtil.isFastClick()) {
                AddMenuRight2Adapter rightAdapter = (AddMenuRight2Adapter) adapter;
                int id = view.getId();
                //按钮点击
                if (id == R.id.btn_delete) {
                    // The row is not removed locally here; the reload after a successful delete
                    // replaces the list, so position still points at this dish while the matching
                    // entry, by menuItemId, is dropped from addItems.
                    deleteMenuItem(rightAdapter.getData().get(position).menuItemId, position);
                    for (MenuCategoryItemBean bean : addItems) {
                        if (bean.menuItemId==(mAddMenuRightAdapter.getData().get(position).menuItemId)) {
                            addItems.remove(bean);
                            break;
                        }
                    }
                    sum();

                } else if (id == R.id.item_right) {
                    MenuCategoryItemBean menuCategoryItemBean = rightAdapter.getData().get(position);
                    int baseItemId = menuCategoryItemBean.id;
                    // setmeal 2 opens the single-dish page and setmeal 1 the set-meal page, both
                    // keyed by the dish's id; any other setmeal value opens nothing.
                    if (menuCategoryItemBean.setmeal == 2) { //单品
                        Bundle bundle = new Bundle();
                        bundle.putInt("baseItemId", baseItemId);
                        startActivity(ProductInfosActivity.class, bundle);
                    } else if (menuCategoryItemBean.setmeal == 1) { //新模板商品套餐
                        Bundle bundle = new Bundle();
                        bundle.putInt("baseItemId", baseItemId);
                        startActivity(PackageInformationActivity.class, bundle);
                    }

                }else if(id==R.id.iv_scan){
                   if(view instanceof ImageView){
                       // A tick toggles isSelect on the row. Unticking removes the first addItems
                       // entry with the same menuItemId; ticking plays the fly animation from the
                       // tapped icon and appends the row's bean, then sum() redraws the balls.
                       boolean isSelect = !mAddMenuRightAdapter.getData().get(position).isSelect;
                       mAddMenuRightAdapter.getData().get(position).isSelect=isSelect;
                       mAddMenuRightAdapter.notifyDataSetChanged();
                       if(!isSelect){
                       for (MenuCategoryItemBean bean : addItems) {
                           if (bean.menuItemId==(mAddMenuRightAdapter.getData().get(position).menuItemId)) {
                               addItems.remove(bean);
                               break;
                           }
                       }
                       }else {
                       addCart((ImageView) view);
                       addItems.add(mAddMenuRightAdapter.getData().get(position));
                       }
                       CommonUtil.log(mAddMenuRightAdapter.getData().get(position).mainNutList.toString());
                       sum();
                   }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if ("refresh_shop".equals(event.getMessage())) {
            menuCategoryId = event.getMenuCategoryId();
            //当模板类型为时间型时
            if (type == 2) {
                queryMenuDateList();
            } else {
                //是否在二级标题中
                if (isAddSecond) {
                    queryMenuCategoryItemList();
                } else {
                    queryMenuCategoryList();
                }
            }
        }
        if ("REFRESH_MENU_ADD".equals(event.getMessage())) {
            queryMenuCategoryList();
        }
    }


    /**
     * 模板二的观察者:二级标题点击
     *
     * @param goupPosition
     * @param childPosition
     */
    @Override
    public void onInItemClickListener(int goupPosition, int childPosition) {
        // Clears every selection flag, marks the tapped child, rebuilds the left list at its saved
        // offset, then loads that child's dishes; isAddSecond = true makes later refresh_shop
        // events reload only the dishes.
        MenuCategoryChildrenBean menuCategoryChildrenBean =
                mAddMenuLeftAdapter.getData().get(goupPosition).children.get(childPosition);
        mSelectFristPosition = goupPosition;
        mSelectSecondPosition = childPosition;
        setInItemClickStatus();
        menuCategoryChildrenBean.isSelect = true;
        List<MenuCategoryListBean> mData = mAddMenuLeftAdapter.getData();
        initLeftRv();
        mAddMenuLeftAdapter.setNewData(mData);
        mDy =0;
        mRvLeftRecyclerView.scrollBy(0,mPerDy);

        isAddSecond = true;
        menuCategoryId = menuCategoryChildrenBean.id;
        queryMenuCategoryItemList();
    }

    /**
     * 点击二级标题删除二级标题
     *
     * @param outPosition
     * @param inPosition
     */
    @Override
    public void onClickDeleteListener(int outPosition, int inPosition) {
        //删除二级标题
        CommonUtil.showConfigDialog(AddMenu2Activity.this, CommonUtil.getString(AddMenu2Activity.this, R.string.sure),
                CommonUtil.getString(AddMenu2Activity.this, R.string.cancel),
                CommonUtil.getString(AddMenu2Activity.this, R.string.delete_tips2),
                null, new CommomConfirmAndCancel() {
                    @Override
                    public void onConfirmClick(View view) {
                        // Positions are resolved when the user confirms, so the child removed is
                        // the one at those indices at that moment.
                        List<MenuCategoryChildrenBean> children = mAddMenuLeftAdapter.getData().get(outPosition).children;
                        MenuCategoryChildrenBean menuCategoryChildrenBean = children.get(inPosition);
                        ArrayList<Integer> list = new ArrayList<>();
                        list.add(menuCategoryChildrenBean.id);
                        deleteMenuCategory(list, outPosition, inPosition);
                        addItems.clear();
                        sum();
                    }
                });
    }

    /**
     * 模板二专用设置选中状态
     */
    public void setInItemClickStatus() {
        // Clears isSelect on every first-level row and every child so that the caller can mark
        // exactly one.
        List<MenuCategoryListBean> data = mAddMenuLeftAdapter.getData();
        if (!CommonUtil.isEmpty(data)) {
            for (MenuCategoryListBean bean : data) {
                bean.isSelect = false;
                List<MenuCategoryChildrenBean> children = bean.children;
                if (!CommonUtil.isEmpty(children)) {
                    for (MenuCategoryChildrenBean mChild : children) {
                        mChild.isSelect = false;
                    }
                }
            }
        }
    }

    /**
     * 删除分类
     *
     * @param menuCategoryArray
     */
    private void deleteMenuCategory(ArrayList<Integer> menuCategoryArray, int outPosition, int inPosition) {
        // The ids go to the server as a JSON array; the positions are used only after the server
        // confirms success, with inPosition -1 meaning a first-level row.
        Map<String, Object> map = new HashMap<>();
        map.put("menuCategoryArray", new Gson().toJson(menuCategoryArray));
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().deleteMenuCategory(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        if (inPosition != -1) { //二级分类
                            MenuCategoryListBean menuCategoryListBean = mAddMenuLeftAdapter.getData().get(outPosition);
                            // The child is removed locally first so the selection can be repaired
                            // against the shortened list.
                            menuCategoryListBean.children.remove(inPosition);
                            if (outPosition == mSelectFristPosition && inPosition == mSelectSecondPosition) { //删除选中分类
                                // When the selected child was the last one, its parent row becomes
                                // the selection. Otherwise the selection moves to the previous
                                // child: deleting selected index 2 from [a, b, c] leaves [a, b]
                                // with index 1 (b); deleting selected index 0 gives -1, which is
                                // clamped to 0, the new first child.
                                if(CommonUtil.isEmpty(menuCategoryListBean.children)){
                                    mSelectFristPosition = outPosition;
                                    mSelectSecondPosition = 0;
                                    isAddSecond = false;
                                    menuCategoryListBean.isSelect = true;
                                    menuCategoryId = menuCategoryListBean.id;
                                }else {
                                    mSelectFristPosition = outPosition;
                                    mSelectSecondPosition = inPosition - 1;
                                    if (mSelectSecondPosition < 0) {
                                        mSelectSecondPosition = 0;
                                    }
                                    menuCategoryId = menuCategoryListBean.children.get(mSelectSecondPosition).id;
                                    menuCategoryListBean.children.get(mSelectSecondPosition).isSelect = true;
                                }
                                // The reload reapplies the selection from the repaired indices.
                                queryMenuCategoryList();
                            } else {
                                // A child deleted above the selected one in the same parent
                                // moves the selection up with it.
                                if (outPosition == mSelectFristPosition && inPosition < mSelectSecondPosition) {
                                    mSelectSecondPosition--;
                                }
                                // A delete that does not touch the selection only needs the left
                                // list redrawn.
                                List<MenuCategoryListBean> data = mAddMenuLeftAdapter.getData();
                                initLeftRv();
                                mAddMenuLeftAdapter.setNewData(data);
                                mDy =0;
                                mRvLeftRecyclerView.scrollBy(0,mPerDy);
                            }
                        } else { //一级分类
                            // Deleting the selected first-level row empties the dish list and
                            // reselects row 0 through a reload. Deleting a row above it shifts the
                            // index down: with row 3 selected, deleting row 1 leaves the selection
                            // on index 2.
                            mAddMenuLeftAdapter.getData().remove(outPosition);
                            if (outPosition == mSelectFristPosition) { //删除选中分类
                                mAddMenuRightAdapter.getData().clear();
                                mAddMenuRightAdapter.notifyDataSetChanged();
                                setRightEmpty();
                                mSelectFristPosition = 0;
                                mSelectSecondPosition = 0;
                                queryMenuCategoryList();
                                // With no rows left, the add-dish footer is hidden because no
                                // category remains to receive dishes.
                                if(mAddMenuLeftAdapter.getData().size()<1){
                                    mAddMenuRightAdapter.getFooterLayout().setVisibility(View.GONE);
                                }
                            } else if (outPosition < mSelectFristPosition) {
                                mSelectFristPosition--;
                            }
                            List<MenuCategoryListBean> data = mAddMenuLeftAdapter.getData();
                            initLeftRv();
                            mAddMenuLeftAdapter.setNewData(data);
                            mDy =0;
                            mRvLeftRecyclerView.scrollBy(0,mPerDy);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * 删除菜品
     *
     * @param menuItemId
     */
    private void deleteMenuItem(int menuItemId, int position) {
        // On success the whole chain reloads — from the dates for type 2, otherwise from the
        // categories, which also reloads the dishes.
        Map<String, Object> map = new HashMap<>();
        map.put("menuItemId", menuItemId);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().deleteMenuItem(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        // This runs before the reload, so it still sees the dish list as it was
                        // before the delete.
                        setRightEmpty();
                        if (type == 2) {
                            queryMenuDateList();
                        } else {
                            queryMenuCategoryList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 确认提交
     */
    private void submitMenu() {
        // 提交的菜单id
        Map<String, Object> map = new HashMap<>();
        // On success, this menu's local category rows are deleted, menu management is told to
        // refresh, the menu editor is told to close, and this screen finishes.
        map.put("menuId", menuId);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().submitMenu(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        //清除数据库数据
                        deleteMenuDb();
                        EventBus.getDefault().post(new MessageEvent("refresh_menu_management"));
                        EventBus.getDefault().post(new MessageEvent("close_menu_edit"));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    //==============【分割线：数据库】================================================================================

    /**
     * initDbHelp(数据库)
     */
    private void initDbHelp() {

        // Each call opens the "foodknowledge-db" database anew and keeps only the category DAO;
        // deleteMenuDb closes the database when it is done.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "foodknowledge-db", null);

        SQLiteDatabase db = helper.getWritableDatabase();

        DaoMaster mDaoMaster = new DaoMaster(db);

        DaoSession mDaoSession = mDaoMaster.newSession();

        mMenuCategoryBeanDao = mDaoSession.getMenuCategoryBeanDao();

    }

    /**
     * 清除数据库
     */
    private void deleteMenuDb() {
        // Loads every cached category row and deletes those whose menuId matches this menu,
        // leaving other menus' rows in place.
        initDbHelp();
        List<MenuCategoryBean> mMenuCategoryBeans = mMenuCategoryBeanDao.loadAll();
        if (!CommonUtil.isEmpty(mMenuCategoryBeans)) {
            for (MenuCategoryBean mMenuCategoryBean : mMenuCategoryBeans) {
                if (mMenuCategoryBean.menuId == menuId) {
                    mMenuCategoryBeanDao.delete(mMenuCategoryBean);
                }
            }
        }
        mMenuCategoryBeanDao.getDatabase().close();
    }

    @Override
    public void onInItemClickListener(int uniqueId, String updatePric, EditText mClearEditText) {
        CommonUtil.closeKeyboard(AddMenu2Activity.this,mClearEditText);
        sendPrice(uniqueId, updatePric);

    }

    /**
     * Sends a price that parses as a number above zero; any other text sends nothing.
     */
    private void sendPrice(int itemId, String price) {
        try {
            // "12.5" sends 12.5; "0" and "-3" send nothing; "abc" throws NumberFormatException,
            // which is caught and logged.
            if (Double.valueOf(price) > 0) {
                updateMenuItemPrice(itemId, Double.valueOf(price));
            }
        } catch (NumberFormatException e) {
            Log.e("test", "price not a number: " + price);
        }
    }

    /**
     * Latest price text, dish id and last-sent price, written by onClearFocus and read by the
     * keyboard listener.
     */
    private String price;
    private String oldprice;
    private int menuItemId;

    @Override
    public void onClearFocus(int menuItemId, EditText obj, String price, String oldprice) {
        this.mClearEditText = obj;
        this.price = price;
        this.menuItemId = menuItemId;
        this.oldprice = oldprice;
    }

    /**
     * 修改菜品价格
     *
     * @param menuItemId
     * @param price
     */
    private void updateMenuItemPrice(int menuItemId, double price) {
        // Sends the new price for the dish; only a type 2 menu reloads afterwards, from the date
        // list.
        Map<String, Object> map = new HashMap<>();
        map.put("id", menuItemId);
        map.put("price", price);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().updateMenuItemPrice(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        if (type == 2) {
                            queryMenuDateList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 商品排序
     *
     * @param fromMenuItemId
     * @param toMenuItemId
     */
    private void menuItemSort(int fromMenuItemId, int toMenuItemId) {
        // The dish list has already been reordered locally by the drag, so success needs no
        // reload.
        Map<String, Object> map = new HashMap<>();
        map.put("fromMenuItemId", fromMenuItemId);
        map.put("toMenuItemId", toMenuItemId);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().menuItemSort(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(this) {
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 分类排序
     *
     * @param topCatId
     * @param rearCatId
     */
    private void menuCategorySort(int topCatId, int rearCatId) {
        // Same as the dish sort, for categories; the left list is already reordered locally.
        Map<String, Object> map = new HashMap<>();
        map.put("fromMenuCatId", topCatId);
        map.put("toMenuCatId", rearCatId);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().menuCategorySort(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(this) {
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 分类排序
     *
     * @param topCatId
     * @param rearCatId
     */
    @Override
    public void onMenuItemSortListener(int topCatId, int rearCatId) {
        // Called by the left adapter with the two category ids to sort, and forwarded to the
        // server unchanged.
        menuCategorySort(topCatId, rearCatId);
    }

    @Override
    public void onItemSortListener(boolean isItemDrag) {
        Log.e("test", "00000111");
        // Marks that the running drag happens inside the left adapter's rows, which makes the left
        // clearView skip its rebuild once.
        this.misInItem = isItemDrag;
    }

    private void setRightEmpty() {
        // Only real dish rows count; footer views are not part of getData.
        boolean hasDishes = mAddMenuRightAdapter.getData().size() > 0;
        mEmptyView.setVisibility(hasDishes ? View.GONE : View.VISIBLE);
    }

    int cartAnimEndCount = 0;

    /**
     * Animates a 100 x 100 px copy of the tapped icon along a quadratic curve from the icon's
     * centre to the energy ball, then removes it. Positions are converted into frameLayout's space
     * by subtracting its window position. For example, with the frame at (0, 200), a 60 px icon at
     * (600, 900) and a 200 px-wide ball at (40, 1500), the start is (630, 730), the end is (80,
     * 1300) and the control point is (355, 730).
     */
    private void addCart(ImageView view) {
        final ImageView goods = new ImageView(this);
        Drawable drawable = view.getDrawable();
        goods.setImageDrawable(drawable);
        //第一步 ，把这个ImageView添加入frameLayout内
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(100, 100);
        frameLayout.addView(goods, lp);
        //第二步：frameLayout的位置
        int[] parentLocation = new int[2];
        frameLayout.getLocationInWindow(parentLocation);
        //第三步：商品显示的位置
        int startLoc[] = new int[2];
        view.getLocationInWindow(startLoc);
        //第四步：购物车的位置
        int endLoc[] = new int[2];
        wvView.getLocationInWindow(endLoc);

        //第一个点
        float startX = startLoc[0] - parentLocation[0] + view.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + view.getHeight() / 2;
        //第三个点
        float toX = endLoc[0] - parentLocation[0] + wvView.getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1];
        //第二个点
        float controllX = (startX + toX) / 2;
        // Putting the control point at the start height makes the image leave sideways before it
        // drops towards the ball.
        float controllY = startY;
        //开始绘制贝塞尔曲线
        Path path = new Path();
        //移动到起始点（贝塞尔曲线的起点）
        path.moveTo(startX, startY);
        //使用二阶贝塞尔曲线：注意第一个起始坐标越大，贝塞尔曲线的横向距离就会越大
        path.quadTo(controllX, controllY, toX, toY);
        //mPathMeasure用来计算贝塞尔曲线的曲线长度和贝塞尔曲线中间插值的坐标，
        //如果是true，path会形成一个闭环
        mPathMeasure = new PathMeasure(path, false);
        //★★★属性动画实现（从0到贝塞尔曲线的长度之间进行插值计算，获取中间过程的距离值）
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        // Animates the distance along the path from 0 to its full length over 500 ms at constant
        // speed.
        valueAnimator.setDuration(500);
        // 匀速线性插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 当插值计算进行时，获取中间的每个值，
                // 这里这个值是中间过程中的曲线长度（下面根据这个值来得出中间点的坐标值）
                float value = (Float) animation.getAnimatedValue();
                // ★★★★★获取当前点坐标封装到mCurrentPosition
                // boolean getPosTan(float distance, float[] pos, float[] tan) ：
                // 传入一个距离distance(0<=distance<=getLength)，然后会计算当前距离的坐标点和切线，pos会自动填充上坐标，这个方法很重要。
                // mCurrentPosition此时就是中间距离点的坐标值
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // 移动的商品图片（动画图片）的坐标设置为该中间点的坐标
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        // 开始执行动画
        valueAnimator.start();

        // 动画结束后的处理
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                cartAnimEndCount++;
                // Each flying image removes itself, so several quick ticks can overlap without
                // leaving views behind.
                frameLayout.removeView(goods);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    // 贝塞尔曲线中间过程的点的坐标
    private float[] mCurrentPosition = new float[2];
    // 路径测量
    PathMeasure mPathMeasure;
    /**
     * Whether llBall is shown; it starts hidden and is toggled by tapping the energy ball.
     */
    boolean ballIsShow = false;


    @Override
    protected int getContentLayout() {
        // BaseActivity inflates this layout for the screen.
        return R.layout.activity_menu_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views after super.onCreate so the layout is already in place.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the crowd-setting screen counts; a cancelled return keeps
        // the current targets.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            nutririonModels = (ArrayList<NutririonModel>) data.getSerializableExtra("resultKey");
            if (!CommonUtil.isEmpty(nutririonModels)) {
                mainNutritionModels = new ArrayList<>();
                mainNutritionModels.clear();
                // Same parsing as onInit, with the four tracked elements also kept in
                // mainNutritionModels; the new list is saved as CROWDINFO so the next launch
                // reuses it, then sum() redraws with the new targets.
                for (NutririonModel bean : nutririonModels) {
                    if (bean.getElementCname().equals("脂肪")) {
                        mainNutritionModels.add(bean);
                        if (bean.getValue().contains("～")) {
                            String[] split = bean.getValue().split("～");
                            fat = Double.parseDouble(split[1]);
                        } else {
                            fat = Double.parseDouble(bean.getValue());
                        }
                    } else if (bean.getElementCname().equals("蛋白质")) {
                        mainNutritionModels.add(bean);
                        pr = Double.parseDouble(bean.getValue());
                    } else if (bean.getElementCname().equals("能量")) {
                        mainNutritionModels.add(bean);
                        enegey = Double.parseDouble(bean.getValue());
                    } else if (bean.getElementCname().equals("碳水化合物")) {
                        mainNutritionModels.add(bean);
                        carbohydrates = Double.parseDouble(bean.getValue());
                    }
                }
                SPUtils.putString("CROWDINFO", new Gson().toJson(nutririonModels));
                SPUtils.putBoolean(this, "ISSAVE_CROWDINFO", true);
                isSaveCrowd=true;
                sum();
            }
        }
    }

    private void sum() {
        // Each ball shows percent = total / (reference × 2) × 100. For example, energy 900 against
        // a reference of 2000 gives 22.5, shown as 22 and coloured yellow; fat 70 against a
        // "50～70" reference (70) gives 50, coloured green.
        if (!CommonUtil.isEmpty(addItems)) {
            enegrySum = 0;
            fatSum = 0;
            prSum = 0;
            carbohydratesSum = 0;
            for (MenuCategoryItemBean bean : addItems) {
                // A null entry, or an entry with no nutrient list, is skipped and adds nothing to
                // the sums; the remaining entries still count.
                if (bean==null) continue;
                if (CommonUtil.isEmpty(bean.mainNutList)) continue;
                for (MainNutritionModel model : bean.mainNutList) {
                    // An empty content is overwritten with "0" in the bean itself, so it parses
                    // and adds nothing.
                    if(TextUtils.isEmpty(model.content)){
                        model.content="0";
                    }
                    // Nutrients are matched by their Chinese names, as with the reference list;
                    // any other name adds to no total.
                    if (model.cnname.equals("脂肪")) {
                        fatSum += Double
                                .parseDouble(model.content);
                    } else if (model.cnname.equals(
                            "蛋白质")) {
                        prSum += Double
                                .parseDouble(model.content);
                    } else if (model.cnname.equals(
                            "能量")) {
                        enegrySum += Double
                                .parseDouble(model.content);
                    } else if (model.cnname.equals(
                            "碳水化合物")) {
                        carbohydratesSum += Double
                                .parseDouble(model.content);
                    }
                }
            }
            double enegrySumPr = enegrySum / (enegey * 2) * 100;//能量
            double fatSumPr = fatSum / (fat * 2) * 100;//脂肪
            double prSumPr = prSum / (pr * 2) * 100;//蛋白
            double carbohydratesSumPr = carbohydratesSum / (carbohydrates * 2) * 100;//碳水化合物
            wvView.setProgress((int) enegrySumPr);
            wvViewCho.setProgress((int) carbohydratesSumPr);
            wvViewFat.setProgress((int) fatSumPr);
            wvViewPr.setProgress((int) prSumPr);
            // The totals are rounded half-up to whole numbers for the labels: 12.5 shows as 13 and
            // 12.49 as 12, while the progress bars truncate instead.
            BigDecimal b1 = new BigDecimal(enegrySum);
            BigDecimal b2 = new BigDecimal(fatSum);
            BigDecimal b3 = new BigDecimal(prSum);
            BigDecimal b4 = new BigDecimal(carbohydratesSum);
            BigDecimal v1 = b1.setScale(0, BigDecimal.ROUND_HALF_UP);
            BigDecimal v2 = b2.setScale(0, BigDecimal.ROUND_HALF_UP);
            BigDecimal v3 = b3.setScale(0, BigDecimal.ROUND_HALF_UP);
            BigDecimal v4 = b4.setScale(0, BigDecimal.ROUND_HALF_UP);
            wvView.setBottomText((int) v1.doubleValue()+"");
            wvViewCho.setBottomText((int) v4.doubleValue()+"");
            wvViewFat.setBottomText((int) v2.doubleValue()+"");
            wvViewPr.setBottomText((int) v3.doubleValue()+"");
            // Colour bands: below 45 is yellow, 45 to 55 inclusive is green, and above 55 is
            // colorAmount.
            if (enegrySumPr < 45) {
                wvView.setWaveColor(getResources().getColor(R.color.yellow));
            } else if (enegrySumPr >= 45 && enegrySumPr <= 55) {
                wvView.setWaveColor(getResources().getColor(R.color.green));
            } else if (enegrySumPr > 55) {
                wvView.setWaveColor(getResources().getColor(R.color.colorAmount));
            }
            if (carbohydratesSumPr < 45) {
                wvViewCho.setWaveColor(getResources().getColor(R.color.yellow));
            } else if (carbohydratesSumPr >= 45 && carbohydratesSumPr <= 55) {
                wvViewCho.setWaveColor(getResources().getColor(R.color.green));
            } else if (carbohydratesSumPr > 55) {
                wvViewCho.setWaveColor(getResources().getColor(R.color.colorAmount));
            }
            if (fatSumPr < 45) {
                wvViewFat.setWaveColor(getResources().getColor(R.color.yellow));
            } else if (fatSumPr >= 45 && fatSumPr <= 55) {
                wvViewFat.setWaveColor(getResources().getColor(R.color.green));
            } else if (fatSumPr > 55) {
                wvViewFat.setWaveColor(getResources().getColor(R.color.colorAmount));
            }
            if (prSumPr < 45) {
                wvViewPr.setWaveColor(getResources().getColor(R.color.yellow));
            } else if (prSumPr >= 45 && prSumPr <= 55) {
                wvViewPr.setWaveColor(getResources().getColor(R.color.green));
            } else if (prSumPr > 55) {
                wvViewPr.setWaveColor(getResources().getColor(R.color.colorAmount));
            }
        }else {


            // With nothing ticked, the balls read 0 while the total fields keep their old values
            // until the next non-empty sum.
            wvView.setProgress(0);
            wvViewCho.setProgress(0);
            wvViewFat.setProgress(0);
            wvViewPr.setProgress(0);
            wvView.setBottomText("0");
            wvViewCho.setBottomText("0");
            wvViewFat.setBottomText("0");
            wvViewPr.setBottomText("0");
        }

    }

    /**
     * Label adapter of the date strip, created in initRv.
     */
    private TimeTittleLabelAdapter mTimeLabelAdapter;
    /**
     * Menu id, model and template type from the launch extras; type 2 means the menu is organised
     * by dates.
     */
    private int menuId;
    private int model;
    private int type;
    /**
     * Category whose dishes fill the right list; it is also where a new dish is added.
     */
    private int menuCategoryId;
    /**
     * Display model read in onInit; its showNutCal decides whether the balls are shown and is
     * copied into each dish.
     */
    HomeModelShowModel showModel;
    boolean isSaveCrowd=false;
    /**
     * Ids of the two categories in the latest left-list drag step, sent to menuCategorySort.
     */
    private int mFromMenuItemId;
    private int mToMenuItemId;
    private int onItemDragStart, onItemDragEnd;
    /**
     * Left-list scroll offset: mDy is the running total and mPerDy the value saved when scrolling
     * last stopped.
     */
    private int mDy = 0;
    private int mPerDy = 0;
    int onRightRvItemDragStart, onRightRvItemDragEnd;
    /**
     * Ids of the two dishes in the latest right-list drag step, sent to menuItemSort.
     */
    private int mRightRvFromMenuItemId;
    private int mRightRvToMenuItemId;
    /**
     * RecyclerView的ItemTouchHelper.Callback：
     * <p>
     * public boolean onMove()：当用户拖拽条目的时候，就会调用这个方法。该方法中有两个参数需要我们重点关注下：
     * viewHolder
     * ：被拖拽的条目。target：拖拽时覆盖的目标条目(即拖拽的条目放到哪个条目上，就会得到该条目)。
     * 我们可以通 过onMove()的调用条件，来判断当前拖拽的条目和目标条目的ViewType是否相同。如果不同则返回false，条目将不执行后面的拖拽代码。
     */

    private ItemTouchHelper.SimpleCallback mRightRvsimpleCallback = new ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {

        // The dish list can be dragged in any direction and never swiped; a move is refused when
        // the two rows differ in view type, as a dish row and the footer do.
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // 不同Type之间禁止拖拽
            if (viewHolder.getItemViewType() != target.getItemViewType()) {
                return false;
            }
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // 拖拽完成后，重置View
            super.clearView(recyclerView, viewHolder);
            Log.d("test", "onRightRvItemDragEnd" + viewHolder.getAdapterPosition());


        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);

            // ItemTouchHelper calls onMoved for every accepted step, so one long drag sends one
            // sort request per step; the ids are read from the list after move() has run.
            List<MenuCategoryItemBean> data = mAddMenuRightAdapter.getData();
            int originPosition = viewHolder.getAdapterPosition();
            int targetPistion = target.getAdapterPosition();
            mAddMenuRightAdapter.move(originPosition, targetPistion);
            mRightRvFromMenuItemId = data.get(originPosition).menuItemId;
            mRightRvToMenuItemId = data.get(targetPistion).menuItemId;
            menuItemSort(mRightRvFromMenuItemId, mRightRvToMenuItemId);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    };
    /**
     * The category list drags only vertically; onMove refuses every move while edit mode is on.
     */
    private ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // 不同Type之间禁止拖拽，编辑状态下也禁止拖拽
            if (viewHolder.getItemViewType() != target.getItemViewType() || isEdit) {
                return false;
            }
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // 拖拽完成后，重置View
            super.clearView(recyclerView, viewHolder);
            Log.d("test", "onItemDragEnd" + viewHolder.getAdapterPosition());
            // A finished drag of whole rows rebuilds the left list at its saved offset; a drag
            // inside a row, flagged by onItemSortListener, skips the rebuild, and the flag is
            // reset for the next drag.
            if (!misInItem) {
                List<MenuCategoryListBean> data = mAddMenuLeftAdapter.getData();
                initLeftRv();
                mAddMenuLeftAdapter.setNewData(data);
                mDy =0;
                mRvLeftRecyclerView.scrollBy(0,mPerDy);
            }
            misInItem = false;
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
            // Moves the row in the adapter, then sends the ids now at the origin and target
            // positions as one sort step.
            int originPosition = viewHolder.getAdapterPosition();
            int targetPistion = target.getAdapterPosition();
            mAddMenuLeftAdapter.move(originPosition, targetPistion);
            Log.d("test", "originPosition=" + originPosition);
            Log.d("test", "targetPistion=" + targetPistion);
            mFromMenuItemId = mAddMenuLeftAdapter.getData().get(originPosition).id;
            mToMenuItemId = mAddMenuLeftAdapter.getData().get(targetPistion).id;
            menuCategorySort(mFromMenuItemId, mToMenuItemId);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    };
    /**
     * Set by onItemSortListener and cleared at the end of every left-list drag.
     */
    private boolean misInItem = false;

    public void setSubmitStatus(){

    }



    /**
     * 获取膳食营养素摄入参考
     */
    private void getReferenceIntake() {
        // Fixed defaults of age 11, sex 1 and isPregnant 2; on success the matching crowd fields
        // are stored in preferences along with CROWDINFO, so later launches read the saved targets
        // instead of asking again.
        Map<String, Object> map = new HashMap<>();
        map.put("age", "11");//年龄
        map.put("sex", "1");//性别
        map.put("isPregnant", "2");//是否怀孕
        // Like the others here, this request is bound until the activity is destroyed.
        ApiService.createUserService()
                .getReferenceIntake(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        CommonUtil.log(o.toString());
                        nutririonModels = new Gson().fromJson(o.toString(), new TypeToken<ArrayList<NutririonModel>>() {
                        }.getType());
                        if (!CommonUtil.isEmpty(nutririonModels)) {
                            mainNutritionModels = new ArrayList<>();
                            mainNutritionModels.clear();
                            for (NutririonModel bean : nutririonModels) {
                                // Same element matching as onInit: fat may be a range whose upper
                                // bound is kept, and the other three values are parsed whole.
                                if (bean.getElementCname().equals("脂肪")) {
                                    mainNutritionModels.add(bean);
                                    if (bean.getValue().contains("～")) {
                                        String[] split = bean.getValue().split("～");
                                        fat = Double.parseDouble(split[1]);
                                    } else {
                                        fat = Double.parseDouble(bean.getValue());
                                    }
                                } else if (bean.getElementCname().equals("蛋白质")) {
                                    mainNutritionModels.add(bean);
                                    pr = Double.parseDouble(bean.getValue());
                                } else if (bean.getElementCname().equals("能量")) {
                                    mainNutritionModels.add(bean);
                                    enegey = Double.parseDouble(bean.getValue());
                                } else if (bean.getElementCname().equals("碳水化合物")) {
                                    mainNutritionModels.add(bean);
                                    carbohydrates = Double.parseDouble(bean.getValue());
                                }
                            }
                            SPUtils.putString("crowd_age", "11");
                            SPUtils.putString("crowd_birthdat", LanguageUtils.getLanguageCnEn(AddMenu2Activity.this)==0?"11-14岁" :"11-14 years old" );
                            SPUtils.putBoolean(AddMenu2Activity.this, "crowd_isMan", true);
                            SPUtils.putBoolean(AddMenu2Activity.this, "crowdisYunqi", false);
                            SPUtils.putInt(AddMenu2Activity.this, "crowd_pregnancy", 1);
                            SPUtils.putString("CROWDINFO", new Gson().toJson(nutririonModels));
                            SPUtils.putBoolean(AddMenu2Activity.this, "ISSAVE_CROWDINFO", true);
                            isSaveCrowd=true;
                            sum();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void translateAnimation() {
        Animation transAnim;
        int screenWidth = ScreenUtils.getScreenWidth(this);
        transAnim = new TranslateAnimation(0,screenWidth-50, 0, 0);
        transAnim.setDuration(250);
        transAnim.setFillEnabled(true);// 设置使控件停留在动画结束位置
        transAnim.setFillAfter(true);
        transAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        wvView.setAnimation(transAnim);
        transAnim.startNow();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onInit so that no more events reach this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

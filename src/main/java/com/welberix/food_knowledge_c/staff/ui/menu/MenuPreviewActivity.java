/*
 * Shows a menu preview: it loads the menu's dates into a horizontal strip, the chosen date's
 * categories into a left list, and the chosen category's dishes into a right list. Each response
 * starts the next request, from dates to categories to items, and a new date clears the dish
 * selection. Tapping a dish icon adds the dish to `addItems`, animates a copy of the icon toward
 * the energy ball, and `sum()` compares the nutrients of the selected dishes with reference
 * values. Those reference values come from saved preferences, from the crowd settings screen, or
 * from a default request when none are saved.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bluefire.widget.WaveProgressView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.SortClass2;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.adapter.LabelAdapter2;
import com.welberix.food_knowledge_c.bean.DatesBean;
import com.welberix.food_knowledge_c.bean.FilterBean;
import com.welberix.food_knowledge_c.bean.HomeModelShowModel;
import com.welberix.food_knowledge_c.bean.MainNutritionModel;
import com.welberix.food_knowledge_c.bean.MenuCategoryChildrenBean;
import com.welberix.food_knowledge_c.bean.MenuCategoryItemBean;
import com.welberix.food_knowledge_c.bean.MenuCategoryListBean;
import com.welberix.food_knowledge_c.bean.NutririonModel;
import com.welberix.food_knowledge_c.staff.adapter.PreviewMenuLeftAdapter;
import com.welberix.food_knowledge_c.staff.adapter.PreviewMenuRight2Adapter;
import com.welberix.food_knowledge_c.staff.adapter.PreviewTimeTittleAdapter;
import com.welberix.food_knowledge_c.staff.ui.shop.CrowdSettingActivity;
import com.welberix.food_knowledge_c.web.DineKonwWebActivity;
import com.welberix.food_knowledge_c.widget.other.CenterLayoutManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: 菜单预览
 */
public class MenuPreviewActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, PreviewMenuLeftAdapter.onClickInAdapterListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.iv_human_set)
    RoundedImageView ivHumanSet;
    @BindView(R.id.wv_view)
    WaveProgressView wvView;
    @BindView(R.id.wv_view_pr)
    WaveProgressView wvViewPr;
    @BindView(R.id.wv_view_fat)
    WaveProgressView wvViewFat;
    @BindView(R.id.wv_view_cho)
    WaveProgressView wvViewCho;
    @BindView(R.id.rv_left)
    RecyclerView mRvLeftRecyclerView;
    @BindView(R.id.rv_right)
    RecyclerView mRvRightRecyclerView;
    @BindView(R.id.rv_time)
    RecyclerView mRvTime;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_ball)
    LinearLayout llBall;
    @BindView(R.id.wv_ball)
    RelativeLayout wvBall;
    /**
     * Left list of category groups. A group either has children, which are tapped through
     * `onInInItemClickListener`, or acts as a leaf itself.
     */
    private PreviewMenuLeftAdapter mPreviewMenuLeftAdapter;
    private PreviewMenuRight2Adapter mPreviewMenuRightAdapter;
    private PreviewTimeTittleAdapter mPreviewTimeTittleAdapter;
    /**
     * Sent with the date, category and date-list requests, and passed as a string to the web page
     * opened from the title-bar button.
     */
    private int menuId;
    private int menuCategoryId;
    private int venderId;
    private int model;
    private List<MenuCategoryListBean> mMenuCategoryListBeans;
    /**
     * Passed on to the web page. It is overwritten from the "color" extra, which also falls back
     * to 2.
     */
    private int color = 2;

    /*数据*/
    private List<DatesBean> mDatesBeans;
    /**
     * Date of the selected label, in yyyyMMdd form. `queryMenuCategoryList` sends it as the "date"
     * parameter.
     */
    private String mFristdata;
    /*餐饮比例设置*/
    ArrayList<NutririonModel> nutririonModels; //当前人群的营养
    ArrayList<NutririonModel> mainNutritionModels;//当前人群的三大营养
    /**
     * The four reference values below are the denominators in `sum()`. They are filled from saved
     * preferences, the crowd settings result or the default reference request.
     */
    double fat;
    double pr;
    double enegey;
    double carbohydrates;
    boolean isSaveCrowd;//是否设置过人群
    HomeModelShowModel showModel;
    LabelAdapter2 adapter;
    /**
     * One label per date in the strip. It holds the server dates plus generated labels for the
     * gaps between them, and it is built only once because `queryMenuDateList` runs once from
     * `onInit`.
     */
    ArrayList<FilterBean> beans = new ArrayList<>();
    CenterLayoutManager centerLayoutManager;
    /**
     * Toggled by tapping the energy ball. It decides whether the panel with the other three balls
     * is shown.
     */
    boolean ballIsShow = false;

    @Override
    protected int getContentLayout() {

        return R.layout.activity_menu_preview;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Decides below whether reference values are parsed from preferences or requested from the
        // server.
        isSaveCrowd = SPUtils.getBoolean(this, "ISSAVE_CROWDINFO");
        showModel = CommonUtil.getHomeModelShowModel();
        // The ball area is hidden unless the shared display model asks for nutrition to be shown
        // (value 1). The same value is copied onto every dish in `queryMenuCategoryItemList`.
        if (showModel.getShowNutCal() != 1) {
            wvBall.setVisibility(View.GONE);
        }
        if (isSaveCrowd) {
            String nutris = SPUtils.getString("CROWDINFO");
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<NutririonModel>>() {
            }.getType();
            nutririonModels = gson.fromJson(nutris, type);
            // Only four entries are used, matched by their Chinese names. A fat value written as a
            // range split by "～" keeps its upper bound, so "20～30" gives fat 30.
            for (NutririonModel model : nutririonModels) {
                if (model.getElementCname().equals("脂肪")) {
                    if (model.getValue().contains("～")) {
                        String[] strings = model.getValue().split("～");
                        fat = Double.parseDouble(strings[1]);
                    } else {
                        fat = Double.parseDouble(model.getValue());
                    }
                } else if (model.getElementCname().equals("蛋白质")) {
                    pr = Double.parseDouble(model.getValue());
                } else if (model.getElementCname().equals("能量")) {
                    enegey = Double.parseDouble(model.getValue());
                } else if (model.getElementCname().equals("碳水化合物")) {
                    carbohydrates = Double.parseDouble(model.getValue());
                }
            }
        }
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText(getString(R.string.preview_caidan));
        llShare.setVisibility(View.GONE);
        mTvHeading.setText(CommonUtil.getString(this, R.string.examination_menu));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            menuId = extras.getInt("menuId");
            model = extras.getInt("model");
            venderId = extras.getInt("venderId");
            color = extras.getInt("color", 2);

        }
        //获取时间
        initRv();
        queryMenuDateList();
        // `getReferenceIntake` runs only when nothing is saved yet. On success it saves its
        // values, so later launches take the preference branch above instead.
        if (!isSaveCrowd)//未保存人群时获取默认营养参考量
            getReferenceIntake();//获取默认营养成分设置
        // Holds the selected dishes. The item callback, the click handlers and `sum()` all read
        // it, so it has to exist before any of them runs.
        addItems = new ArrayList<>();
        // Matches what `sum()` shows when nothing is selected.
        wvView.setBottomText("0");
        wvViewPr.setBottomText("0");
        wvViewFat.setBottomText("0");
        wvViewCho.setBottomText("0");

    }

    private void initRv() {
        mRvLeftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPreviewMenuLeftAdapter = new PreviewMenuLeftAdapter();
        mRvLeftRecyclerView.setAdapter(mPreviewMenuLeftAdapter);

        mRvRightRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPreviewMenuRightAdapter = new PreviewMenuRight2Adapter();
        mRvRightRecyclerView.setAdapter(mPreviewMenuRightAdapter);

        View view = View.inflate(this, R.layout.empty_view, null);
        // The empty view is attached but switched off. It is turned on only when a category or
        // item response comes back empty.
        mPreviewMenuRightAdapter.setEmptyView(view);
        mPreviewMenuRightAdapter.isUseEmpty(false);
        // `setOnClickInAdapterListener` sends child-category taps to `onInItemClickListener`,
        // while plain item clicks on a group row go to `onItemClick`.
        mPreviewMenuLeftAdapter.setOnClickInAdapterListener(this);
        mPreviewMenuRightAdapter.setOnItemChildClickListener(this);
        mPreviewMenuLeftAdapter.setOnItemClickListener(this);


    }

    /**
     * 菜单日期
     */
    private void queryMenuDateList() {
        final Map<String, Object> map = new HashMap<>();
        map.put("menuId", menuId);
        // Language code 0 sends "cn"; any other code sends "en". The other requests use the same
        // rule.
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().queryMenuDateList(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        mDatesBeans = new Gson().fromJson(result.toString(), new TypeToken<List<DatesBean>>() {
                        }.getType());


                        for (int i = 0; i < mDatesBeans.size(); i++) {
                            FilterBean filterBean = new FilterBean();
                            // Dates come as yyyyMMdd, so characters 4 to 8 are MMdd. The label
                            // reads the weekday, a newline, then MM-dd.
                            String mmdd = mDatesBeans.get(i).date.substring(4, 8);
                            String mm = mmdd.substring(0, 2);
                            String dd = mmdd.substring(2, 4);
                            filterBean.setDate(mDatesBeans.get(i).date);
                            filterBean.setName(CommonUtil.dateToWeek(mDatesBeans.get(i).date, MenuPreviewActivity.this) + "\n" + mm + "-" + dd);
                            // The first server date starts selected, which matches
                            // `lastLabelIndex` starting at 0.
                            if (i == 0) {
                                filterBean.setSelected(true);
                            }
                            beans.add(filterBean);
                        }
                        if (!CommonUtil.isEmpty(beans)) {
                            String date1 = beans.get(0).getDate();
                            String date2 = beans.get(beans.size() - 1).getDate();
                            Log.e("E", "date1 ==== " + date1 + "   date2 === " + date2);
                            // Every day from the first label's date to the last one's, inclusive.
                            List<String> datas = getDays(date1, date2);//首位日期之间的所有日期
                            List<String> contrastArr = new ArrayList<>();//首尾之间缺少的日期
                            // A linear scan of the labels for each day in the range. Days with no
                            // label go into `contrastArr`.
                            for (String date : datas) {
                                boolean equals = false;
                                for (int i = 0; i < beans.size(); i++) {
                                    equals = beans.get(i).getDate().equals(date);
                                    if (equals) {
                                        break;
                                    }
                                }
                                if (!equals) {
                                    contrastArr.add(date);
                                }
                            }
                            for (int i = 0; i < contrastArr.size(); i++) {
                                FilterBean filterBeanChild = new FilterBean();
                                //创建新对象添加到原标签列表
                                String mmdd = contrastArr.get(i).substring(4, 8);
                                String mm = mmdd.substring(0, 2);
                                String dd = mmdd.substring(2, 4);
                                filterBeanChild.setDate(contrastArr.get(i));
                                filterBeanChild.setName(CommonUtil.dateToWeek(contrastArr.get(i), MenuPreviewActivity.this) + "\n" + mm + "-" + dd);
                                // The generated label is flagged as added, which tells
                                // `LabelAdapter2` it is a filler date, not one returned by the
                                // server.
                                filterBeanChild.setAdd(true);
                                beans.add(filterBeanChild);
                            }
                            // Server and filler labels are reordered together by `SortClass2`, so
                            // positions in `beans` only make sense after this sort.
                            Collections.sort(beans, new SortClass2());//排序
                        }
                        adapter = new LabelAdapter2(beans, MenuPreviewActivity.this);
                        // `CenterLayoutManager` is kept in a field because the label click
                        // listener scrolls the tapped label through it.
                        centerLayoutManager = new CenterLayoutManager(MenuPreviewActivity.this, CenterLayoutManager.HORIZONTAL, false);
                        mRvTime.setLayoutManager(centerLayoutManager);
                        mRvTime.setAdapter(adapter);
                        adapter.setOnLabelClickListener(new LabelAdapter2.OnLabelClickListener() {
                            @Override
                            public void onClick(FilterBean label, int position) {
                                // The date is taken before the position check, so tapping the
                                // already-selected label keeps the same date. That tap leaves
                                // the selection as it is.
                                mFristdata = label.getDate();
                                if (position != lastLabelIndex) {
                                    // 标签点击,已选择的标签非当前标签;
                                    // 将以前选择的标签设为没选中;
                                    beans.get(lastLabelIndex).setSelected(false);
                                    // Only the old label's selected state is refreshed here, using
                                    // the `UPDATE_STATE` payload. The full refresh after the new
                                    // selection redraws the rest.
                                    adapter.notifyItemChanged(lastLabelIndex, LabelAdapter2.UPDATE_STATE);
                                    // 变更选择的标签至最新;
                                    centerLayoutManager.smoothScrollToPosition(mRvTime, new RecyclerView.State(), position);
                                    label.setSelected(true);
                                    // 更新标签数据;
                                    adapter.notifyDataSetChanged();
                                    queryMenuCategoryList();
                                    // Any change of date drops every selected dish and zeroes
                                    // the balls.
                                    addItems.clear();
                                    sum();
                                }
                                lastLabelIndex = position;
                            }
                        });
                        // The first load uses the first server date directly. Later loads use the
                        // date of the tapped label.
                        if (!CommonUtil.isEmpty(mDatesBeans)) {
                            mDatesBeans.get(0).isSelect = true;
                            mFristdata = mDatesBeans.get(0).date;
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
     * 根据起止日期获取该日期段所有的日期
     *
     * @param begin 开始日期
     * @param end   结束日期
     * @return 该段所有日期
     */
    public static List<String> getDays(String begin, String end) {
        List<String> d = new ArrayList<>();
        // The pattern matches the yyyyMMdd strings used for menu dates.
        DateFormat f = new SimpleDateFormat("yyyyMMdd");
        try {
            Date start = f.parse(begin);
            Date endDate = f.parse(end);
            Calendar scal = Calendar.getInstance();
            scal.setTime(start);
            Calendar ecal = Calendar.getInstance();
            ecal.setTime(endDate);
            // The end is moved forward one day so that the `before` loop also includes the end
            // day. When begin equals end, the list holds exactly one date.
            ecal.add(Calendar.DAY_OF_MONTH, 1);
            while (scal.before(ecal)) {
                d.add(f.format(scal.getTime()));
                scal.add(Calendar.DAY_OF_YEAR, 1);
            }
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        return d;
    }


    /**
     * Position in `beans` of the selected label. The click listener uses it to clear the old
     * selection and then saves the new position.
     */
    private int lastLabelIndex;

    /**
     * 数据
     */
    private void queryMenuCategoryList() {
        Map<String, Object> map = new HashMap<>();
        map.put("vendorId", venderId);
        map.put("menuId", menuId);
        map.put("date", mFristdata);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().getMenuCategoryList(map)
                .compose(MenuPreviewActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        // The reply is parsed from its `toString()` as a JSON array of category
                        // groups.
                        mMenuCategoryListBeans = new Gson().fromJson(result.toString(),
                                new TypeToken<List<MenuCategoryListBean>>() {
                                }.getType());
                        if (!CommonUtil.isEmpty(mMenuCategoryListBeans)) {
                            // The default category is chosen this way: if the first group has
                            // children, its first child is selected and the group is not; if not,
                            // the group itself is selected. Either way the chosen id is stored in
                            // `menuCategoryId` before the items are requested.
                            List<MenuCategoryChildrenBean> children = mMenuCategoryListBeans.get(0).children;
                            if (!CommonUtil.isEmpty(children)) {
                                mMenuCategoryListBeans.get(0).isSelect = false;
                                children.get(0).isSelect = true;
                                menuCategoryId = children.get(0).id;
                            } else {
                                mMenuCategoryListBeans.get(0).isSelect = true;
                                menuCategoryId = mMenuCategoryListBeans.get(0).id;
                            }
                            queryMenuCategoryItemList();
                        } else {
                            // No categories for this date, so the dishes from the previous date
                            // are cleared and the empty view is shown.
                            mPreviewMenuRightAdapter.getData().clear();
                            mPreviewMenuRightAdapter.isUseEmpty(true);
                            mPreviewMenuRightAdapter.notifyDataSetChanged();
                        }
                        // This runs in both branches, so the left list always shows the new reply,
                        // even an empty one.
                        mPreviewMenuLeftAdapter.setNewData(mMenuCategoryListBeans);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 获取左边点击的数据
     */

    private void queryMenuCategoryItemList() {
        Map<String, Object> map = new HashMap<>();
        map.put("menuCategoryId", menuCategoryId);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().queryMenuCategoryItemList(map)
                .compose(MenuPreviewActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        // Each dish carries its ingredient and main-nutrient lists as embedded
                        // JSON strings. They are parsed here into `ingDetailList` and
                        // `mainNutList`, and `sum()` reads `mainNutList`.
                        List<MenuCategoryItemBean> menuCategoryItemBeans = new Gson().fromJson(result.toString(),
                                new TypeToken<List<MenuCategoryItemBean>>() {
                                }.getType());
                        boolean empty = CommonUtil.isEmpty(menuCategoryItemBeans);
                        for (MenuCategoryItemBean menuCategoryItemBean : menuCategoryItemBeans) {
                            menuCategoryItemBean.showNutCal = showModel.getShowNutCal();
                            menuCategoryItemBean.ingDetailList = new Gson().fromJson(menuCategoryItemBean.ingDetail, new TypeToken<List<MainNutritionModel>>() {
                            }.getType());
                            menuCategoryItemBean.mainNutList = new Gson().fromJson(menuCategoryItemBean.mainNut, new TypeToken<List<MainNutritionModel>>() {
                            }.getType());
                        }
                        // Dishes picked in another category of the same date are found again by
                        // `menuItemId`, so their selected state survives a switch of category.
                        for (int i = 0; i < addItems.size(); i++) {
                            for (int j = 0; j < menuCategoryItemBeans.size(); j++) {
                                if (addItems.get(i).menuItemId == menuCategoryItemBeans.get(j).menuItemId) {
                                    menuCategoryItemBeans.get(j).isSelect = addItems.get(i).isSelect;
                                }
                            }
                        }
                        // The empty view is only switched on here, never off, so it stays enabled
                        // for later non-empty lists.
                        if (empty) {
                            mPreviewMenuRightAdapter.isUseEmpty(true);
                        }
                        mPreviewMenuRightAdapter.setNewData(menuCategoryItemBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * `txt_right` and `layout_right` share one case. `iv_human_set` opens crowd settings with
     * request code 100, and `onActivityResult` handles that code.
     */
    @OnClick({R.id.iv_back, R.id.iv_human_set, R.id.layout_right,R.id.wv_view, R.id.txt_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.txt_right:
            case R.id.layout_right:
                Bundle bundle = new Bundle();
                bundle.putString("mid", menuId + "");
                bundle.putInt("color", color);
                startActivity(DineKonwWebActivity.class, bundle);
                break;
            case R.id.iv_human_set:
                //符合人群一键化设置
                startActivityForResult(new Intent(this, CrowdSettingActivity.class), 100);
                break;
            case R.id.wv_view:
                // Tapping the energy ball shows or hides the panel holding the other three balls.
                ballIsShow = !ballIsShow;
                llBall.setVisibility(ballIsShow ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /*右边Item及日期点击*/
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Right-list child clicks: the row opens a detail screen, and the icon toggles the dish
        // into or out of the selection.
        if (adapter instanceof PreviewMenuRight2Adapter) {
            PreviewMenuRight2Adapter adapter1 = (PreviewMenuRight2Adapter) adapter;
            MenuCategoryItemBean menuCategoryItemBean = adapter1.getData().get(position);
            int id = menuCategoryItemBean.id;
            if (view.getId() == R.id.item_right) {
                //按套餐类型跳转详情
                if (menuCategoryItemBean.setmeal == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("baseItemId", id);
                    startActivity(ProductInfosActivity.class, bundle);
                } else if (menuCategoryItemBean.setmeal == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("baseItemId", id);
                    startActivity(PackageInformationActivity.class, bundle);
                }
            } else if (view.getId() == R.id.iv_icon && view instanceof ImageView) {
                // Flips the dish's selected flag. The new value decides whether the dish is added
                // to or removed from `addItems`.
                boolean selectVisible = !mPreviewMenuRightAdapter.getData().get(position).isSelect;
                mPreviewMenuRightAdapter.getData().get(position).isSelect = selectVisible;
                mPreviewMenuRightAdapter.notifyDataSetChanged();
                if (!selectVisible) {
                    // Removes the first selected dish with the same `menuItemId`. The loop breaks
                    // right after the removal because going on with a for-each loop after `remove`
                    // would throw `ConcurrentModificationException`.
                    for (MenuCategoryItemBean temp : addItems) {
                        if (temp.menuItemId == mPreviewMenuRightAdapter.getData().get(position).menuItemId) {
                            addItems.remove(temp);
                            break;
                        }
                    }


                } else {
                    // The fly animation runs only when a dish is added, not when it is removed.
                    addCart((ImageView) view);
                    addItems.add(mPreviewMenuRightAdapter.getData().get(position));

                }
                // Totals are worked out again after every toggle, so the balls always match
                // `addItems`.
                sum();

            }

        } else if (adapter instanceof PreviewTimeTittleAdapter) {
            //日期切换
            //重新
            for (DatesBean temp : mPreviewTimeTittleAdapter.getData()) {
                temp.isSelect = false;
            }
            DatesBean datesBean = mPreviewTimeTittleAdapter.getItem(position);
            mFristdata = datesBean.date;

            datesBean.isSelect = true;
            adapter.notifyDataSetChanged();
            queryMenuCategoryList();
            addItems.clear();
            sum();
        }
    }


    //外层点击的回调
    @Override
    public void onInItemClickListener(int groupPosition, int childPostion) {
        // `groupPosition` picks the group in the left list and `childPostion` picks the child
        // inside it.
        MenuCategoryListBean menuCategoryListBean = mPreviewMenuLeftAdapter.getData().get(groupPosition);
        MenuCategoryChildrenBean menuCategoryChildrenBean = menuCategoryListBean.children.get(childPostion);
        //二级菜单点击左边和右边变化
        setInItemClickStatus();

        menuCategoryChildrenBean.isSelect = true;
        mPreviewMenuLeftAdapter.notifyDataSetChanged();
        menuCategoryId = menuCategoryChildrenBean.id;
        queryMenuCategoryItemList();

    }

    //重置所有分类的选中状态
    public void setInItemClickStatus() {
        List<MenuCategoryListBean> mMenuCategoryListBeans = mPreviewMenuLeftAdapter.getData();
        if (!CommonUtil.isEmpty(mMenuCategoryListBeans)) {
            for (MenuCategoryListBean temp : mMenuCategoryListBeans) {
                temp.isSelect = false;
                List<MenuCategoryChildrenBean> children = temp.children;
                if (!CommonUtil.isEmpty(children)) {
                    for (MenuCategoryChildrenBean children1 : children) {
                        children1.isSelect = false;
                    }
                }
            }
        }

    }

    //外层item展开
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof PreviewMenuLeftAdapter) {
            MenuCategoryListBean menuCategoryListBean = ((PreviewMenuLeftAdapter) adapter).getData().get(position);
            // Each tap flips the group's expanded state, whether or not it has children.
            menuCategoryListBean.isShowRv = !menuCategoryListBean.isShowRv;
            // A group without children acts as a leaf: it becomes the only selection and its own
            // dishes are loaded. A group with children only expands or collapses.
            if (CommonUtil.isEmpty(menuCategoryListBean.children)) {
                setInItemClickStatus();

                menuCategoryId = menuCategoryListBean.id;
                menuCategoryListBean.isSelect = true;
                queryMenuCategoryItemList();
            }
            mPreviewMenuLeftAdapter.notifyDataSetChanged();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 matches the crowd settings launch. A cancelled result keeps the current
        // reference values.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            nutririonModels = (ArrayList<NutririonModel>) data.getSerializableExtra("resultKey");
            if (!CommonUtil.isEmpty(nutririonModels)) {
                mainNutritionModels = new ArrayList<>();
                mainNutritionModels.clear();
                // Uses the same matching as `onInit`, and also collects the four matched entries
                // into `mainNutritionModels`.
                for (NutririonModel model : nutririonModels) {
                    if (model.getElementCname().equals("脂肪")) {
                        mainNutritionModels.add(model);
                        if (model.getValue().contains("～")) {
                            String[] strings = model.getValue().split("～");
                            fat = Double.parseDouble(strings[1]);
                        } else {
                            fat = Double.parseDouble(model.getValue());
                        }
                    } else if (model.getElementCname().equals("蛋白质")) {
                        mainNutritionModels.add(model);
                        pr = Double.parseDouble(model.getValue());
                    } else if (model.getElementCname().equals("能量")) {
                        mainNutritionModels.add(model);
                        enegey = Double.parseDouble(model.getValue());
                    } else if (model.getElementCname().equals("碳水化合物")) {
                        mainNutritionModels.add(model);
                        carbohydrates = Double.parseDouble(model.getValue());
                    }
                }
                // Stores the result under the keys `onInit` reads, so the next visit uses this
                // crowd without a request.
                SPUtils.putString("CROWDINFO", new Gson().toJson(nutririonModels));
                SPUtils.putBoolean(this, "ISSAVE_CROWDINFO", true);
                isSaveCrowd = true;
                // The dish selection stays as it is, and only the ratios are recomputed against
                // the new reference values.
                sum();

            }
        }
    }

    /**
     * `addItems` holds the dishes selected for the current date. The four totals below are rebuilt
     * from it on every call to `sum()`.
     */
    ArrayList<MenuCategoryItemBean> addItems;
    double fatSum;
    double prSum;
    double carbohydratesSum;
    double enegrySum;

    private void sum() {
        // An empty selection skips all division and sets every ball to zero.
        if (!CommonUtil.isEmpty(addItems)) {
            enegrySum = 0;
            fatSum = 0;
            prSum = 0;
            carbohydratesSum = 0;
            for (MenuCategoryItemBean bean : addItems) {
                if (bean != null && !CommonUtil.isEmpty(bean.mainNutList)) {
                    for (MainNutritionModel model : bean.mainNutList) {
                        // A dish nutrient with empty content is written back as "0", so
                        // `parseDouble` gets a number and the stored model keeps that value.
                        if (TextUtils.isEmpty(model.content))model.content="0";
                        if (model.cnname.equals("脂肪")) {
                            fatSum += Double.parseDouble(model.content);
                        } else if (model.cnname.equals("蛋白质")) {
                            prSum += Double.parseDouble(model.content);
                        } else if (model.cnname.equals("能量")) {
                            enegrySum += Double.parseDouble(model.content);
                        } else if (model.cnname.equals("碳水化合物")) {
                            carbohydratesSum += Double.parseDouble(model.content);
                        }
                    }
                }
            }
            // Each ratio is the total divided by twice the reference value, times 100. With an
            // energy reference of 2000, a total of 1000 gives 25, 2000 gives 50, and 2400 gives
            // 60.
            double b1 = enegrySum / (enegey * 2) * 100;
            double b2 = fatSum / (fat * 2) * 100;
            double b3 = prSum / (pr * 2) * 100;
            double b4 = carbohydratesSum / (carbohydrates * 2) * 100;
            // The `(int)` cast cuts off the fraction, so 49.9 is shown as progress 49.
            wvView.setProgress((int) b1);
            wvViewCho.setProgress((int) b4);
            wvViewFat.setProgress((int) b2);
            wvViewPr.setProgress((int) b3);
            wvView.setBottomText("" + (int) (enegrySum));
            wvViewCho.setBottomText("" + (int) (carbohydratesSum));
            wvViewFat.setBottomText("" + (int) (fatSum));
            wvViewPr.setBottomText("" + (int) (prSum));
            // 45 to 55 inclusive is green, which means 90% to 110% of the reference value. Below
            // that is yellow and above is `colorAmount`. With a reference of 2000, totals of 1800
            // to 2200 are green.
            if (b1 < 45) {
                wvView.setWaveColor(getResources().getColor(R.color.yellow));
            } else if (b1 >= 45 && b1 <= 55) {
                wvView.setWaveColor(getResources().getColor(R.color.green));
            } else if (b1 > 55) {
                wvView.setWaveColor(getResources().getColor(R.color.colorAmount));
            }
            if (b4 < 45) {
                wvViewCho.setWaveColor(getResources().getColor(R.color.yellow));
            } else if (b4 >= 45 && b4 <= 55) {
                wvViewCho.setWaveColor(getResources().getColor(R.color.green));
            } else if (b4 > 55) {
                wvViewCho.setWaveColor(getResources().getColor(R.color.colorAmount));
            }
            if (b2 < 45) {
                wvViewFat.setWaveColor(getResources().getColor(R.color.yellow));
            } else if (b2 >= 45 && b2 <= 55) {
                wvViewFat.setWaveColor(getResources().getColor(R.color.green));
            } else if (b2 > 55) {
                wvViewFat.setWaveColor(getResources().getColor(R.color.colorAmount));
            }
            if (b3 < 45) {
                wvViewPr.setWaveColor(getResources().getColor(R.color.yellow));
            } else if (b3 >= 45 && b3 <= 55) {
                wvViewPr.setWaveColor(getResources().getColor(R.color.green));
            } else if (b3 > 55) {
                wvViewPr.setWaveColor(getResources().getColor(R.color.colorAmount));
            }
        } else {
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
     * The path of the current fly animation. Each call to `addCart` replaces it, and the update
     * listener reads it on every frame.
     */
    PathMeasure mPathMeasure;
    //贝塞尔曲线中间过程的点的坐标
    private float[] mCurrentPosition = new float[2];

    private void addCart(final ImageView view) {
        //小球动画
        final ImageView goods = new ImageView(this);
        goods.setImageDrawable(view.getDrawable());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100);
        frameLayout.addView(goods, params);

        //父布局在窗口中的坐标
        int[] parentLocation = new int[2];
        frameLayout.getLocationInWindow(parentLocation);
        //点击图片在窗口中的坐标
        int[] startLoc = new int[2];
        view.getLocationInWindow(startLoc);

        int[] endLoc = new int[2];
        wvView.getLocationInWindow(endLoc);
        //开始掉落的商品
        float startX = startLoc[0] - parentLocation[0] + view.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + view.getHeight() / 2;
        //商品掉落后的终点坐标：营养球控件的位置
        float toX = endLoc[0] - parentLocation[0] + wvView.getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1];
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits halfway across at the start height, so the copy first moves
        // sideways and then curves toward the ball.
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        //根据贝塞尔曲线获取测量工具出来
        mPathMeasure = new PathMeasure(path, false);
        // The animation runs from 0 to the path length, so each animated value is a distance along
        // the curve.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override

            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float df = (float) valueAnimator.getAnimatedValue();
                //计算当前点的坐标
                mPathMeasure.getPosTan(df, mCurrentPosition, null);
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The copy is removed once it arrives, so repeated taps do not leave icons behind
                // in the frame.
                frameLayout.removeView(goods);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * 根据传入的性别和年龄等相关参数获取该人群的每天营养摄取参考量
     */
    private void getReferenceIntake() {
        final Map<String, Object> map = new HashMap<>();
        // Fixed request parameters. The same defaults are written into the crowd preferences
        // below, so the crowd settings screen starts from them.
        map.put("age", "11");
        map.put("sex", "1");
        map.put("isPregnant", "2");
        ApiService.createUserService().getReferenceIntake(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        CommonUtil.log(result.toString());
                        nutririonModels = new Gson().fromJson(result.toString(), new TypeToken<ArrayList<NutririonModel>>() {
                        }.getType());
                        if (!CommonUtil.isEmpty(nutririonModels)) {
                            mainNutritionModels = new ArrayList<>();
                            mainNutritionModels.clear();
                            // Uses the same name matching and fat-range rule as
                            // `onActivityResult`.
                            for (NutririonModel model : nutririonModels) {
                                if (model.getElementCname().equals("脂肪")) {
                                    mainNutritionModels.add(model);
                                    if (model.getValue().contains("～")) {
                                        String[] strings = model.getValue().split("～");
                                        fat = Double.parseDouble(strings[1]);
                                    } else {
                                        fat = Double.parseDouble(model.getValue());
                                    }
                                } else if (model.getElementCname().equals("蛋白质")) {
                                    mainNutritionModels.add(model);
                                    pr = Double.parseDouble(model.getValue());
                                } else if (model.getElementCname().equals("能量")) {
                                    mainNutritionModels.add(model);
                                    enegey = Double.parseDouble(model.getValue());
                                } else if (model.getElementCname().equals("碳水化合物")) {
                                    mainNutritionModels.add(model);
                                    carbohydrates = Double.parseDouble(model.getValue());
                                }
                            }
                            //默认插入数据
                            SPUtils.putString("crowd_age", "11");
                            SPUtils.putString("crowd_birthdat", LanguageUtils.getLanguageCnEn(MenuPreviewActivity.this) == 0 ? "11-14岁" : "11-14 years old");
                            SPUtils.putBoolean(MenuPreviewActivity.this, "crowd_isMan", true);
                            SPUtils.putBoolean(MenuPreviewActivity.this, "crowdisYunqi", false);
                            SPUtils.putInt(MenuPreviewActivity.this, "crowd_pregnancy", 1);

                            // Saving the values and the flag means this request is not made again
                            // on the next launch.
                            SPUtils.putString("CROWDINFO", new Gson().toJson(nutririonModels));
                            SPUtils.putBoolean(MenuPreviewActivity.this, "ISSAVE_CROWDINFO", true);
                            isSaveCrowd = true;
                            // Refreshes the balls in case dishes were already selected when the
                            // reply arrived.
                            sum();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


}

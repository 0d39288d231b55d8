/*
 * Shows a menu's day-by-day details as a strip of day labels above a swipeable pager, with one
 * page per day. onInit reads the menu and school ids from the intent and requests the menu. The
 * response is flattened, de-duplicated and padded with empty days so that every calendar day
 * between the first and last is present. It is then sorted and handed to setData, which builds the
 * fragments, labels and adapters. Label taps and page swipes keep each other in step through
 * lastLabelIndex, the label adapter's position and the pager's current item.
 */
package com.welberix.food_knowledge_c.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.CustomViewPager;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SortClass;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.adapter.LabelAdapter;
import com.welberix.food_knowledge_c.adapter.MainPagerAdapter;
import com.welberix.food_knowledge_c.bean.DailyMenuListModel;
import com.welberix.food_knowledge_c.bean.DailyMenuParentModel;
import com.welberix.food_knowledge_c.bean.FilterBean;
import com.welberix.food_knowledge_c.web.DailyMenuWebActivity;
import com.welberix.food_knowledge_c.widget.other.CenterLayoutManager;
import com.viewpagerindicator.TabPageIndicator;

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
 * 菜单详情界面
 */
public class DailyMenuListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.indicator)
    TabPageIndicator indicator;
    @BindView(R.id.pager)
    CustomViewPager pager;
    /**
     * One DailyMenuListFragment per day, built in setData in the same order as the labels and
     * pager pages.
     */
    ArrayList<Fragment> fragments;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_list)
    RelativeLayout rlList;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    LabelAdapter adapter;
    CenterLayoutManager centerLayoutManager;
    /**
     * Read from the "venderId" extra and forwarded under that same key when sharing; stays 0 when
     * the extras are missing.
     */
    int verderId;
    /**
     * Null until the menu response arrives; the share button does nothing while it is null.
     */
    DailyMenuParentModel mDailyMenuParentModel;
    /**
     * Passed unchanged to every day fragment.
     */
    String itemCSwitch;

    private String mid;
    String schoolId;
    /**
     * Also updated from onPageSelected, so a label tap is compared against the page currently
     * shown.
     */
    private int lastLabelIndex;//上一次被选中的label

    @Override
    protected int getContentLayout() {
        return R.layout.activity_daily_menu_list;
    }


    @Override
    protected void onInit() {
        tvHeading.setText(getResources().getString(R.string.menu_details_details));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            itemCSwitch = bundle.getString("itemCSwitch");
            mid = bundle.getString("mid");
            schoolId = bundle.getString("schoolId");
            // Normalizes a numeric id such as "12.0" to "12" by parsing it as a float and
            // truncating; a missing or non-numeric extra throws here.
            schoolId = (int) Float.parseFloat(schoolId) + "";
            verderId = bundle.getInt("venderId");
            Log.e("e", "venderId == " + verderId);
        }
        pager.addOnPageChangeListener(this);

        // All further setup, including building the pages, happens in the response callback.
        getmenuDetail();
    }


    /*获取菜单详情*/
    private void getmenuDetail() {
        // Request parameters: the normalized school id and the menu id.
        final Map<String, Object> map = new HashMap<>();
        map.put("schoolId", schoolId);
        map.put("mid", mid);

        ApiService
                .createIndexService()
                .getmenuDetail(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        dismiss();
                        // 2001 minus the one-character tag gives 2000, so the raw response is
                        // logged in 2000-character pieces; for example, a 4500-character body is
                        // logged as 2000, 2000 and 500.
                        int seg = 2001 - "e".length();
                        String s = o.toString();
                        while (s.length() > seg) {
                            Log.e("e", s.substring(0, seg));
                            s = s.substring(seg);
                        }
                        Log.e("e", s);
                        // getRes holds one entry per day, and each entry's name is an all-digit
                        // yyyyMMdd day key that is compared against getDays output below.
                        mDailyMenuParentModel = new Gson().fromJson(o.toString(),DailyMenuParentModel.class);
                        ArrayList<DailyMenuListModel> list = mDailyMenuParentModel.getRes();
                        //汇总每个分类下的食物
                        for (DailyMenuListModel parentModel : list) {
                            // For each category of each day, foods from all of its sub-groups are
                            // appended to one new list. The list is attached before the inner
                            // loops, so a category with no sub-groups still ends up with an empty,
                            // non-null food list.
                            for (DailyMenuListModel.ChildMenuModel childBean : parentModel.getItem()) {
                                ArrayList<DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel.ChildFoodMenuModel> mFoodModelList = new ArrayList<>();
                                childBean.setFoodList(mFoodModelList);
                                for (DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel child : childBean.getItem()) {
                                    for (DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel.ChildFoodMenuModel childFood : child.getItem()) {
                                        mFoodModelList.add(childFood);
                                        childBean.setFoodList(mFoodModelList);
                                    }
                                }
                            }
                        }
                        //食物去重

                        for (DailyMenuListModel parentModel : list) {
                            for (DailyMenuListModel.ChildMenuModel childBean : parentModel.getItem()) {
                                ArrayList<DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel.ChildFoodMenuModel> foodList = childBean.getFoodList();
                                ArrayList<DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel.ChildFoodMenuModel> newFoodList = new ArrayList<>();
                                // Keeps the first occurrence of each food as judged by equals,
                                // drops null entries, and preserves order.
                                for (DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel.ChildFoodMenuModel childFood : foodList) {
                                    if (childFood != null) {
                                        if (!newFoodList.contains(childFood)) {
                                            newFoodList.add(childFood);
                                        }
                                    }
                                }
                                childBean.setFoodList(newFoodList);
                            }

                        }

                        //第二级
                        for (DailyMenuListModel parentModel : list) {
                            for (DailyMenuListModel.ChildMenuModel childBean : parentModel.getItem()) {
                                for (DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel child : childBean.getItem()) {
                                    // A category with a sub-group that carries the category's own
                                    // id has its sub-groups replaced by an empty list; its
                                    // flattened food list from above is kept.
                                    if (child.getId().equals(childBean.getId())) {
                                        childBean.setItem(new ArrayList<DailyMenuListModel.ChildMenuModel.ChildTwoMenuModel>());
                                    }
                                }
                            }

                        }

                        // An empty day list shows the empty layout instead of the pager.
                        if (CommonUtil.isEmpty(list)) {
                            rlList.setVisibility(View.GONE);
                            rlEmpty.setVisibility(View.VISIBLE);
                        } else {
                            DailyMenuListModel firstModel = list.get(0);
                            DailyMenuListModel lastModel = list.get(list.size() - 1);
                            // The first and last entries are taken as the range bounds, so the
                            // response is expected in ascending day order. Names must be all-digit
                            // keys, or parseInt throws.
                            int firstDay = Integer.parseInt(firstModel.getName());
                            int lastDay = Integer.parseInt(lastModel.getName());
                            List<String> days = getDays(firstDay + "", lastDay + "");
                            List<String> lackDays = new ArrayList<>();
                            // Collects each day in the range that no entry names; for example,
                            // entries for the 1st and 3rd of a month yield the 2nd as a lacking
                            // day.
                            for (String day : days) {
                                boolean contion = false;
                                for (int i = 0; i < list.size(); i++) {
                                    DailyMenuListModel model = list.get(i);
                                    contion = model.getName().equals(day);
                                    if (contion) {
                                        break;
                                    }
                                }
                                if (!contion) {
                                    lackDays.add(day);
                                }
                            }

                            for (int i = 0; i < lackDays.size(); i++) {
                                DailyMenuListModel dailyMenuListModel = new DailyMenuListModel();
                                dailyMenuListModel.setName(lackDays.get(i));
                                String dateFormat = lackDays.get(i);
                                // Turns the yyyyMMdd key into yyyy-MM-dd, the format that
                                // getWeekDay parses and getDate produces.
                                dateFormat = dateFormat.substring(0, 4) + "-" + dateFormat.substring(4, 6) + "-" + dateFormat.substring(6, 8);
                                dailyMenuListModel.setDateFromat(dateFormat);
                                // Both week fields get the name in the current language, which is
                                // the only language getWeek will convert, so filler days are
                                // labelled correctly either way.
                                dailyMenuListModel.setChWeek(getWeekDay(dailyMenuListModel.getDateFromat()));
                                dailyMenuListModel.setEnWeek(getWeekDay(dailyMenuListModel.getDateFromat()));
                                // An empty category list makes the filler day a page with no food.
                                dailyMenuListModel.setItem(new ArrayList<DailyMenuListModel.ChildMenuModel>());
                                list.add(dailyMenuListModel);
                            }
                            // Filler days were appended at the end, so the list is sorted to put
                            // them back among the real days.
                            Collections.sort(list, new SortClass());

                            setData(list);

                            rlList.setVisibility(View.VISIBLE);
                            rlEmpty.setVisibility(View.GONE);


                        }


                    }
                });
    }

    /**
     * Returns every day from startDate to endDate inclusive as yyyyMMdd strings; end is advanced
     * one day so the before check includes it. Equal bounds give one day, a start after the end
     * gives none, and an unparseable bound gives an empty list.
     */
    public static List<String> getDays(String startDate, String endDate) {
        List<String> dateList = new ArrayList<String>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            Date start = sdf.parse(startDate);
            Date end = sdf.parse(endDate);
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(start);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(end);
            endCalendar.add(Calendar.DATE, 1);
            while (startCalendar.before(endCalendar)) {
                dateList.add(sdf.format(startCalendar.getTime()));
                startCalendar.add(Calendar.DAY_OF_YEAR, 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateList;
    }


    /**
     * Maps a yyyy-MM-dd date to its full weekday name, in Chinese when LanguageUtils reports 0 and
     * in English otherwise. DAY_OF_WEEK minus one runs from 0 for Sunday to 6 for Saturday.
     */
    public String getWeekDay(String date) {
        Calendar c = Calendar.getInstance();
        Date kk = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            kk = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(kk);
        int weekday = c.get(Calendar.DAY_OF_WEEK) - 1;
        //DAY_OF_WEEK 以周日为1，减1后周日为0、周一为1
        int cnEn = LanguageUtils.getLanguageCnEn(this);
        if (weekday == 1) {
            return cnEn == 0 ? "星期一" : "Monday";
        } else if (weekday == 2) {
            return cnEn == 0 ? "星期二" : "Tuesday";
        } else if (weekday == 3) {
            return cnEn == 0 ? "星期三" : "Wednesday";
        } else if (weekday == 4) {
            return cnEn == 0 ? "星期四" : "Thursday";
        } else if (weekday == 5) {
            return cnEn == 0 ? "星期五" : "Friday";
        } else if (weekday == 6) {
            return cnEn == 0 ? "星期六" : "Saturday";
        } else if (weekday == 0) {
            return cnEn == 0 ? "星期日" : "Sunday";
        }
        return "";
    }

    /**
     * Back closes the screen; share opens the web view of this menu with the same ids and does
     * nothing until the response has been parsed.
     */
    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                Bundle bundle = new Bundle();
                if (mDailyMenuParentModel == null) {
                    break;
                }
                bundle.putString("mid", mid);
                bundle.putString("chname", mDailyMenuParentModel.getMenuChname());
                bundle.putString("enname", mDailyMenuParentModel.getMenuEnname());
                bundle.putString("schoolId", schoolId);
                bundle.putInt("venderId", verderId);
                startActivity(DailyMenuWebActivity.class, bundle);

                break;
        }
    }


    /**
     * Builds one page and one label per day, each label being the short weekday, a line break,
     * then MM-dd taken from the yyyy-MM-dd date. Today's label is selected and shown if present,
     * otherwise the first one. Then the pager, label strip, indicator and fragments are wired
     * together. Every entry must already have dateFromat set, or the split fails.
     */
    private void setData(List<DailyMenuListModel> List) {
        fragments = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<FilterBean> beans = new ArrayList<>();
        for (int i = 0; i < List.size(); i++) {
            DailyMenuListFragment fragment = new DailyMenuListFragment();
            fragments.add(fragment);

            FilterBean bean = new FilterBean();
            String date = List.get(i).getDateFromat();
            String month = date.split("-")[1];
            String day = date.split("-")[2];
            bean.setDate(List.get(i).getDateFromat());
            if (LanguageUtils.getLanguageCnEn(this) == 0) {
                labels.add(getWeek(List.get(i).getChWeek()) + "\n" + month + "-" + day);
                bean.setName(getWeek(List.get(i).getChWeek()) + "\n" + month + "-" + day);
            } else {
                labels.add(getWeek(List.get(i).getEnWeek()) + "\n" + month + "-" + day);
                bean.setName(getWeek(List.get(i).getEnWeek()) + "\n" + month + "-" + day);
            }
            // This first-entry selection is cleared below and redone by the today check.
            if (i == 0) {
                bean.setSelected(true);
            }
            beans.add(bean);
        }

        //判断是否empty
        for (int i = 0; i < List.size(); i++) {
            // Checks whether any category of the day has foods; the value passed to setEmpty is
            // true when the day has at least one food.
            boolean isEmpty = true;
            for (DailyMenuListModel.ChildMenuModel model : List.get(i).getItem()) {
                if (!CommonUtil.isEmpty(model.getFoodList())) {
                    isEmpty = false;
                }
            }
            beans.get(i).setEmpty(!isEmpty);
        }

        int postion = 0;
        if (!CommonUtil.isEmpty(beans)) {
            for (FilterBean bean : beans) {
                bean.setSelected(false);
            }
            boolean selected = false;
            for (int i = 0; i < beans.size(); i++) {
                // Today in yyyy-MM-dd, matching the format of the labels' dates.
                String date = getDate();
                if (beans.get(i).getDate().equals(date)) {
                    beans.get(i).setSelected(true);
                    postion = i;
                    selected = true;
                }
            }
            // No label matches today, so the first day is selected and postion stays 0.
            if (!selected) {
                beans.get(0).setSelected(true);
            }
        }

        adapter = new LabelAdapter(beans, this, postion);
        centerLayoutManager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler.setLayoutManager(centerLayoutManager);
        recycler.setAdapter(adapter);
        recycler.scrollToPosition(postion);
        String[] strings = new String[labels.size()];
        labels.toArray(strings);
        MainPagerAdapter mAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments, strings);
        // Keeps every page alive, so switching days never recreates a fragment.
        pager.setOffscreenPageLimit(fragments.size() - 1);
        pager.setAdapter(mAdapter);
        adapter.setOnLabelClickListener(new LabelAdapter.OnLabelClickListener() {
            @Override
            public void onClick(FilterBean bean, int position) {
                // Tapping the already selected label only refreshes lastLabelIndex.
                if (position != lastLabelIndex) {
                    beans.get(lastLabelIndex).setSelected(false);
                    // UPDATE_STATE is passed as a payload so only the old label's state is
                    // redrawn; after every other label is deselected, the whole strip is
                    // refreshed.
                    adapter.notifyItemChanged(lastLabelIndex, LabelAdapter.UPDATE_STATE);
                    centerLayoutManager.smoothScrollToPosition(recycler, new RecyclerView.State(), position);
                    bean.setSelected(true);
                    for (int i = 0; i < beans.size(); i++) {
                        if (i != position) {
                            beans.get(i).setSelected(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Moving the pager also fires onPageSelected, which sets the adapter position
                    // and lastLabelIndex again.
                    pager.setCurrentItem(position);
                }
                lastLabelIndex = position;
            }
        });

        // Called after setAdapter, because the indicator builds its tabs from the pager's adapter
        // and page titles.
        indicator.setViewPager(pager);
        // Fragment i receives day i's categories, matching the order of pages and labels.
        for (int i = 0; i < List.size(); i++) {
            ((DailyMenuListFragment) fragments.get(i)).setData(List.get(i).getItem(), schoolId,itemCSwitch);
        }


        // Opens on today's page when a day's date equals today, stopping at the first match;
        // otherwise the pager stays on the first page.
        if (mDailyMenuParentModel != null) {
            ArrayList<DailyMenuListModel> res = mDailyMenuParentModel.getRes();
            for (int i = 0; i < res.size(); i++) {
                if (res.get(i).getDateFromat().equals(getDate())) {
                    pager.setCurrentItem(i);
                    return;
                }
            }
        }

    }

    /**
     * 更改"星期"的语言显示
     *
     * @param week
     * @return
     */
    public String getWeek(String week) {
        // Shortens a full weekday name for the current language; a name in the other language, or
        // an unknown value, gives an empty string.
        int cnEn = LanguageUtils.getLanguageCnEn(this);
        if (cnEn == 0) {
            if ("星期一".equals(week)) {
                return "周一";
            } else if ("星期二".equals(week)) {
                return "周二";
            } else if ("星期三".equals(week)) {
                return "周三";
            } else if ("星期四".equals(week)) {
                return "周四";
            } else if ("星期五".equals(week)) {
                return "周五";
            } else if ("星期六".equals(week)) {
                return "周六";
            } else if ("星期日".equals(week)) {
                return "周日";
            }
        } else {
            if ("Monday".equals(week)) {
                return "MON";
            } else if ("Tuesday".equals(week)) {
                return "TUE";
            } else if ("Wednesday".equals(week)) {
                return "WED";
            } else if ("Thursday".equals(week)) {
                return "THU";
            } else if ("Friday".equals(week)) {
                return "FRI";
            } else if ("Saturday".equals(week)) {
                return "SAT";
            } else if ("Sunday".equals(week)) {
                return "SUN";
            }
        }
        return "";
    }


    /**
     * Today's date in yyyy-MM-dd using the device's default time zone.
     */
    private String getDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes keep the label strip in step: the highlighted label, lastLabelIndex and the
        // strip's scroll position all follow the page.
        adapter.setPosition(position);
        lastLabelIndex = position;
        recycler.smoothScrollToPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

/*
 * Collects a new menu's Chinese and English names, a date range and a mode, checks them, and sends
 * them to the server to create the menu. After the server answers, it opens the next screen with
 * the result. The date range comes from the week or month shortcut or from two pickers. For vendor
 * types 1 and 4, a grid shows one entry per day of the range, and the user can add or remove days
 * there. All three pickers report to one callback, onTimeSelect, so the `type` field must be set
 * before a picker opens to say which date the pick is for. The submit button is enabled only while
 * all four text fields are non-empty, and each path that changes a field checks this again.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.AndroidBug5497Workaround;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.CreateMenuBean;
import com.welberix.food_knowledge_c.bean.TransBean;
import com.welberix.food_knowledge_c.bean.WeekDay;
import com.welberix.food_knowledge_c.staff.adapter.TimeAdapter;
import com.welberix.food_knowledge_c.widget.listener.CommomConfirmAndCancel;
import com.welberix.food_knowledge_c.widget.util.GetWeek;
import com.welberix.food_knowledge_c.widget.util.GetWeenDaysUtils;
import com.welberix.food_knowledge_c.widget.util.TextWatcherUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 创建菜单
 */
public class CreateMenuActivity extends BaseActivity implements OnTimeSelectListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    /**
     * Submit button; its enabled state always comes from getStatus().
     */
    @BindView(R.id.bt_sure_eidt)
    MediumBoldTextView mBtSureEidt;
    @BindView(R.id.ll_frist)
    LinearLayout mLlFrist;
    @BindView(R.id.txt_right)
    TextView mTxtRight;
    @BindView(R.id.et_cn_name)
    EditText mEtCnName;
    @BindView(R.id.et_en_name)
    EditText mEtEnName;
    @BindView(R.id.tv_time_start)
    TextView mTvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView mTvTimeEnd;
    @BindView(R.id.ll_second)
    LinearLayout mLlSecond;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.ll_three)
    LinearLayout mLlThree;
    @BindView(R.id.rv_time)
    RecyclerView mRvTime;
    @BindView(R.id.ll_four)
    LinearLayout mLlFour;
    /**
     * The four fields that getStatus() requires to be non-blank: the two names, then the start and
     * end dates.
     */
    private List<TextView> mTextViews = new ArrayList<>();
    //1天统一  2逐天设置  default = 2
    private int model = 2;
    /**
     * Days of the current week, built from today's date; the week shortcut writes its first and
     * last day into the range fields.
     */
    private List<WeekDay> mWeekDayList; //一周时间
    /**
     * Grid data for the week shortcut: an "add time" entry first, then each day from the week's
     * first to last day.
     */
    private List<WeekDay> mWeekAdapterList; //一周时间
    /**
     * Days of the current month, built from today's date; the month shortcut writes its first and
     * last day into the range fields.
     */
    private List<WeekDay> mMonthDayList; //一月时间
    /**
     * Grid data for the month shortcut, built the same way as mWeekAdapterList.
     */
    private List<WeekDay> mMonthAdapterList; //一月时间
    /**
     * Grid adapter; its position 0 is always the "add time" entry, whose time is 0, and the other
     * positions are real days.
     */
    private TimeAdapter mTimeAdapter;
    private int indexType = 2;
    /**
     * Becomes true the first time the Chinese name gains focus and is never reset, so translation
     * only runs on a blur that follows a focus.
     */
    private boolean isSearch = false;
    @BindView(R.id.tv_one_day_menu)
    TextView mTvOneDayMenu;
    @BindView(R.id.tv_unified_menu)
    TextView mTvUnifiedMenu;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    /**
     * Read from preferences in onInit; types 2 and 3 hide the per-day option and the grid, and
     * types 1 and 4 show the grid and allow deleting days.
     */
    private int vendorType = 1;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_menu_create;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Read first, because setVendorType, setAdapterData and the submit callback all branch on
        // it.
        vendorType = SPUtils.getInt(this, "VENDORTYPE");
        // For types 2 and 3 this clicks the unified option in code, so model is set through
        // onViewClicked; the later setMenuModel call applies the selection again.
        setVendorType();
        // Hooks this activity into AndroidBug5497Workaround, a helper for the window layout when
        // the soft keyboard shows.
        AndroidBug5497Workaround.assistActivity(this);
        mTvHeading.setText(CommonUtil.getString(this, R.string.menu_creat));
        // Marks every child of the first section as selected, so their selector drawables show the
        // selected state.
        setStatus(mLlFrist);
        // Must run before any setAdapterData call, because mTimeAdapter is created here.
        initRv();
        mWeekDayList = GetWeek.getWeekDayList(CommonUtil.getDay());
        mMonthDayList = GetWeek.getMonthDayList(CommonUtil.getDay());
        // Both grid lists are built once here, each from the first to the last entry of its source
        // list.
        if (mWeekDayList.size() > 0) {
            mWeekAdapterList =
                    getMonthDayList(mWeekDayList.get(0).day, mWeekDayList.get(mWeekDayList.size() - 1).day);
        } else {
            mWeekAdapterList = getMonthDayList(mWeekDayList.get(0).day, mWeekDayList.get(0).day);
        }
        if (mMonthDayList.size() > 0) {
            mMonthAdapterList =
                    getMonthDayList(mMonthDayList.get(0).day, mMonthDayList.get(mMonthDayList.size() - 1).day);
        } else {
            mMonthAdapterList = getMonthDayList(mMonthDayList.get(0).day, mMonthDayList.get(0).day);
        }
        // Text watchers are attached only after the fields are in mTextViews, so getStatus() sees
        // all four fields.
        initListener();
        // Runs with model already settled (2 by default, 1 for types 2 and 3), so the tabs, the
        // tip text and the button state match.
        setMenuModel();
        // Attaches the focus listener that fills the English name from the Chinese one.
        setListeren();
    }

    /**
     * Types 2 and 3 may only use the unified model: the per-day option is hidden and disabled, and
     * the unified option is chosen.
     */
    private void setVendorType() {
        if (vendorType == 2 || vendorType == 3) {
            mTvOneDayMenu.setVisibility(View.GONE);
            mTvOneDayMenu.setEnabled(false);
            mTvUnifiedMenu.performClick();
        }
    }

    /**
     * 检测数据是否为空
     */
    private void initListener() {
        mTextViews.add(mEtCnName);
        mTextViews.add(mEtEnName);
        mTextViews.add(mTvTimeStart);
        mTextViews.add(mTvTimeEnd);
        // Only the two name fields are EditTexts and get watchers; the date TextViews are set in
        // code, and every place that sets them calls getStatus() itself.
        for (TextView editText : mTextViews) {
            if (editText instanceof EditText) {
                ((EditText) (editText)).addTextChangedListener(new TextWatcherUtils() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        // An empty edit disables the button at once; otherwise all four fields
                        // must be non-blank.
                        if (!CommonUtil.isEmpty(editable.toString())) {
                            mBtSureEidt.setEnabled(getStatus());
                        } else {
                            mBtSureEidt.setEnabled(false);
                        }
                    }
                });
            }
        }
    }

    /**
     * 检测状态
     */
    public boolean getStatus() {
        // Returns false at the first field whose trimmed text is empty; it checks neither the grid
        // nor the model.
        for (TextView editText : mTextViews) {
            if (CommonUtil.isEmpty(editText.getText().toString().trim())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置选择器效果
     */
    private void setStatus(LinearLayout layout) {
        // Marks each direct child of the layout as selected.
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setSelected(true);
        }
    }

    /**
     * 初始化时间列表
     */
    private void initRv() {
        // A 3-column grid with vertical scrolling turned off inside the RecyclerView.
        mRvTime.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mTimeAdapter = new TimeAdapter();
        mRvTime.setAdapter(mTimeAdapter);
        // A child view click deletes a day (onItemChildClick); a click on the item itself adds a
        // day when it is at position 0 (onItemClick).
        mTimeAdapter.setOnItemChildClickListener(this);
        mTimeAdapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_time_start, R.id.tv_time_end, R.id.tv_month, R.id.tv_week, R.id.tv_one_day_menu, R.id.tv_unified_menu, R.id.bt_sure_eidt})
    public void onViewClicked(View view) {
        // The calendar is moved back 100 years from now and passed to the date pickers for the
        // range fields.
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        long l = date.getTime();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 100);
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtil.closeKeyboard(this, mEtEnName);
                finish();
                break;
            case R.id.tv_time_start:
                // `type` tells onTimeSelect which field the picked date goes to: 0 is the start
                // and 1 is the end.
                type = 0;
                // The flag array shows year, month and day in the picker and hides hour, minute
                // and second.
                CommonUtil.initTimePicker(this, this, new boolean[]{true, true, true, false, false, false}, calendar, null);
                break;
            case R.id.tv_time_end:
                type = 1;
                CommonUtil.initTimePicker(this, this, new boolean[]{true, true, true, false, false, false}, calendar, null);
                break;
            case R.id.tv_month:
                // The month shortcut sets both range fields from the month list and loads the
                // prebuilt month grid, so no picker is needed.
                mTvTimeStart.setText(mMonthDayList.get(0).day);
                mTvTimeEnd.setText(mMonthDayList.get(mMonthDayList.size() - 1).day);
                mTvMonth.setSelected(true);
                mTvWeek.setSelected(false);
                setAdapterData(mMonthAdapterList);
                // The date fields were set in code and fire no watcher, so the button is checked
                // here.
                mBtSureEidt.setEnabled(getStatus());
                break;
            case R.id.tv_week:
                mTvTimeStart.setText(mWeekDayList.get(0).day);
                mTvTimeEnd.setText(mWeekDayList.get(mWeekDayList.size() - 1).day);
                mTvWeek.setSelected(true);
                mTvMonth.setSelected(false);
                setAdapterData(mWeekAdapterList);
                mBtSureEidt.setEnabled(getStatus());
                break;
            case R.id.tv_one_day_menu:
                if (vendorType == 2 && vendorType == 3) {
                } else {
                    // Switches to per-day mode; setMenuModel updates the tabs, the tip text and
                    // the button.
                    model = 2;
                    setMenuModel();
                }
                break;
            case R.id.tv_unified_menu:
                // Unified mode; this is also the path that setVendorType triggers for types 2 and
                // 3.
                model = 1;
                setMenuModel();
                break;
            case R.id.bt_sure_eidt:
                try {
                    String startTime = mTvTimeStart.getText().toString();
                    String endTime = mTvTimeEnd.getText().toString();
                    long end = GetWeek.getMillis(endTime, "yyyy-MM-dd");
                    long star = GetWeek.getMillis(startTime, "yyyy-MM-dd");
                    // Checks that the start is not after the end; equal dates pass.
                    if (star > end) {
                        ToastUtils.showLongToast(this, CommonUtil.getString(this, R.string.menu_time_tips));
                        return;
                    }
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date dt1 = formatter.parse(startTime);
                    Date dt2 = formatter.parse(endTime);

                    Log.e("e", "days == " + differentDays(dt1, dt2));
                    // Allows a range of at most 90 calendar days, both ends included: day 10 to
                    // day 99 gives 89 and passes, while day 10 to day 100 gives 90 and is
                    // rejected.
                    if (differentDays(dt1, dt2) > 89) {
                        ToastUtils.showLongToast(this, CommonUtil.getString(this, R.string.menu_time_tips1));
                        return;
                    }
                    // Runs only after both date checks pass; if either date does not parse,
                    // nothing is sent.
                    createMenu();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 设置菜单模式
     */
    private void setMenuModel() {
        // Model 2 selects the per-day tab, and any other value selects the unified tab.
        mTvOneDayMenu.setSelected(model == 2);
        mTvUnifiedMenu.setSelected(model != 2);
        mTvTips.setText(CommonUtil.getString(this, model == 2 ? R.string.one_day_menu_menu_tip : R.string.unified_menu_tip));
        mBtSureEidt.setEnabled(getStatus());
    }

    /**
     * Loads the grid for the current vendor type; an empty or null list hides the grid.
     */
    private void setAdapterData(List<WeekDay> lists) {
        if (lists != null && lists.size() > 0) {
            // Types 1 and 4 see the full list, including the "add time" entry at position 0.
            if (vendorType == 1 || vendorType == 4) {
                mRvTime.setVisibility(View.VISIBLE);
                mTimeAdapter.setNewData(lists);
            } else if (vendorType == 2 || vendorType == 3) {
                // Types 2 and 3 keep only the placeholder and the first real day, with the grid
                // hidden, so the list must have at least two entries; getDateList then sends just
                // that one day.
                List<WeekDay> list = new ArrayList<>();
                list.add(lists.get(0));
                list.add(lists.get(1));
                mRvTime.setVisibility(View.GONE);
                mTimeAdapter.setNewData(list);
            }
        } else {
            // For any other vendor type with a non-empty list, nothing changes.
            mRvTime.setVisibility(View.GONE);
        }

    }

    /**
     * 判断时间
     *
     * @return 开始时间晚于结束时间时为 true
     */
    public boolean isStartAfterEnd(String star, String end) {
        // Both strings are parsed as yyyy-MM-dd; equal dates give false, and a parse failure also
        // gives false.
        try {
            long endMillis = GetWeek.getMillis(end, "yyyy-MM-dd");
            long starMillis = GetWeek.getMillis(star, "yyyy-MM-dd");
            if (starMillis > endMillis) {
                return true;
            } else {
                return false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取每天的时间
     */
    public List<WeekDay> getWeekDayList() {
        // Builds grid data from the current range fields and puts a placeholder with time 0 at the
        // front.
        List<WeekDay> weekDays = new ArrayList<>();
        WeekDay week = new WeekDay();
        week.day = CommonUtil.getString(this, R.string.add_time);
        week.time = 0L;
        String etStartTime = mTvTimeStart.getText().toString();
        String etEndTime = mTvTimeEnd.getText().toString();
        // If the start is after the end, the list is only the placeholder.
        if(isStartAfterEnd(etStartTime,etEndTime)){
            weekDays.add(0, week);
            indexType = 1;
        }else {
            // GetWeenDaysUtils.betweenDays fills weekDays with the days from the start timestamp
            // to the end timestamp; the placeholder is inserted at index 0 after that.
            GetWeenDaysUtils.betweenDays(GetWeenDaysUtils.dateToStamp(etStartTime),
                    GetWeenDaysUtils.dateToStamp(etEndTime), weekDays);
            weekDays.add(0, week);
            indexType = 2;
        }
        return weekDays;
    }


    /**
     * 获取每天的时间
     */
    public List<WeekDay> getMonthDayList(String star, String end) {
        // Same as getWeekDayList, but for a given pair of dates and without the order check.
        List<WeekDay> weekDays = new ArrayList<>();
        WeekDay week = new WeekDay();
        week.day = CommonUtil.getString(this, R.string.add_time);
        week.time = 0L;
        GetWeenDaysUtils.betweenDays(GetWeenDaysUtils.dateToStamp(star),
                GetWeenDaysUtils.dateToStamp(end), weekDays);
        // The placeholder's time of 0 is what getDateList skips, and its position 0 is what
        // onItemClick uses to open the add-day picker.
        weekDays.add(0, week);
        return weekDays;
    }

    /**
     * 0--- 开始时间
     * 1---结束时间
     * 2--添加时间
     */
    private int type = 0;

    @Override
    public void onTimeSelect(Date date, View v) {
        // All three pickers return a Date, which is formatted as yyyy-MM-dd here.
        String time = CommonUtil.getTime(date, "yyyy-MM-dd");
        if (type == 0) { //选择开始日期
            // A hand-picked date ends the week or month shortcut, so both tabs are cleared.
            mTvWeek.setSelected(false);
            mTvMonth.setSelected(false);
            String etEndTime = mTvTimeEnd.getText().toString();
            mTvTimeStart.setText(time);
            // The grid is rebuilt only when both dates are known and in order; otherwise it keeps
            // its old content, and the submit check catches the bad order.
            if (!CommonUtil.isEmpty(etEndTime) && !isStartAfterEnd(time, etEndTime)) {
                // The grid is filled before the span check, so for a span over 89 days the data is
                // loaded and then hidden.
                setAdapterData(getWeekDayList());
                Date date1 = null;
                Date date2 = null;
                // Both dates are parsed again to measure the span in calendar days, the same way
                // the submit check does.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try{
                    date1 = simpleDateFormat.parse(time);
                    date2 = simpleDateFormat.parse(etEndTime);
                }catch(ParseException px){
                    px.printStackTrace();
                }

                Log.e("e","differentDays(date1,date2) == " + differentDays(date1,date2));
                // A span over 89 days shows the same warning as submit and hides the grid.
                if ( differentDays(date1,date2) > 89){
                    if(!isStartAfterEnd(time, etEndTime)){
                        ToastUtils.showLongToast(this, CommonUtil.getString(this, R.string.menu_time_tips1));
                    }
                    mRvTime.setVisibility(View.GONE);
                }else{
                    // For spans within the limit, the grid is visible only for vendor types other
                    // than 2 and 3, matching setAdapterData.
                    if(!isStartAfterEnd(time, etEndTime) && vendorType != 2 && vendorType != 3){
                        mRvTime.setVisibility(View.VISIBLE);
                    }else{
                        mRvTime.setVisibility(View.GONE);
                    }
                }
            }
            // The start field was set in code and fires no watcher, so the button is checked
            // again.
            mBtSureEidt.setEnabled(getStatus());
        } else if (type == 1) {
        mTvWeek.setSelected(false);
        mTvMonth.setSelected(false);
            mTvTimeEnd.setText(time);
            String etStartTime = mTvTimeStart.getText().toString();
            // Mirrors the start-date branch with the roles swapped: the picked date is the end,
            // and the start comes from its field.
            if (!CommonUtil.isEmpty(etStartTime) && !isStartAfterEnd(etStartTime, time)) {
                setAdapterData(getWeekDayList());
                Date date1 = null;
                Date date2 = null;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try{
                    date1 = simpleDateFormat.parse(etStartTime);
                    date2 = simpleDateFormat.parse(time);
                }catch(ParseException px){
                    px.printStackTrace();
                }
                Log.e("e","differentDays(date1,date2) == " + differentDays(date1,date2));
                if ( differentDays(date1,date2) > 89){
                    if(!isStartAfterEnd(etStartTime, time)){
                        ToastUtils.showLongToast(this, CommonUtil.getString(this, R.string.menu_time_tips1));
                    }
                    mRvTime.setVisibility(View.GONE);
                }
                else{
                    if(!isStartAfterEnd(etStartTime, time) && vendorType != 2 && vendorType != 3){
                        mRvTime.setVisibility(View.VISIBLE);
                    }else{
                        mRvTime.setVisibility(View.GONE);
                    }
                }
            }
            mBtSureEidt.setEnabled(getStatus());
        } else if (type == 2) {
            // A type 2 pick came from the grid's placeholder, so the date is added straight to the
            // adapter's own list.
            List<WeekDay> weekDays = mTimeAdapter.getData();
            // A date already in the grid is not added again; the new entry stores the date's
            // timestamp as its time.
            if (!getHasItem(time, weekDays)) {
                weekDays.add(new WeekDay(time, GetWeenDaysUtils.dateToStamp(time)));
            }
            /**
             * 排序
             */
            Collections.sort(weekDays);
            mTimeAdapter.notifyDataSetChanged();
            mBtSureEidt.setEnabled(getStatus());
        }
    }


    /**
     * 判断是否存在 item
     */
    private boolean getHasItem(String time, List<WeekDay> result) {
        // Compares the day strings exactly; the placeholder holds the "add time" text, not a date,
        // so a picked date never matches it.
        for (WeekDay week : result) {
            if (week.day.equals(time)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加时间--删除时间
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only types 1 and 4 can delete, and only after the user confirms in a dialog.
        if (vendorType == 1 || vendorType == 4) {
            CommonUtil.showConfigDialog(this, CommonUtil.getString(this, R.string.sure),
                    CommonUtil.getString(this, R.string.cancel),
                    CommonUtil.getString(this, R.string.delet_tips), null, new CommomConfirmAndCancel() {
                        @Override
                        public void onConfirmClick(View view) {
                            // Uses the position captured when the user clicked, and removes that
                            // entry from the adapter's list.
                            mTimeAdapter.remove(position);
                            mBtSureEidt.setEnabled(getStatus());
                        }
                    });
        }
    }

    /**
     * 添加时间
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the placeholder at position 0 opens a picker; clicks on real days do nothing here.
        if (position == 0) {
            try {
                String startDate = mTvTimeStart.getText().toString();
                String endDate = mTvTimeEnd.getText().toString();

                // Set before parsing, so the picked date goes to the grid even if this method
                // stops early.
                type = 2;
                Calendar startCalendar = Calendar.getInstance();
                Calendar endCalendar = Calendar.getInstance();
                // The picker is limited to the current range; if either field does not parse, no
                // picker opens.
                long start = GetWeek.getMillis(startDate, "yyyy-MM-dd");
                long end = GetWeek.getMillis(endDate, "yyyy-MM-dd");
                startCalendar.setTimeInMillis(start);
                endCalendar.setTimeInMillis(end);
                CommonUtil.initTimePicker(this, this, new boolean[]{true, true, true, false, false, false}, startCalendar, endCalendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    private void createMenu() {
        String startTime = mTvTimeStart.getText().toString();
        String endTime = mTvTimeEnd.getText().toString();
        String name = mEtCnName.getText().toString().trim();
        String engName = mEtEnName.getText().toString().trim();
        // Each trimmed name may have at most 100 characters; a longer one shows a toast and
        // nothing is sent.
        if (name.length() > 100) {
            ToastUtils.showLongToast(this, R.string.menu_over_tips);
            return;
        }
        if (engName.length() > 100) {
            ToastUtils.showLongToast(this, R.string.menu_over_tips);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("chname", name);
        map.put("enname", engName);
        // Dates are sent without dashes, so yyyy-MM-dd becomes yyyyMMdd.
        map.put("startDate", startTime.replace("-", ""));
        map.put("endDate", endTime.replace("-", ""));
        map.put("model", model);
        // The grid's real days, without the placeholder, sent as a JSON array of yyyyMMdd strings.
        map.put("dateList", new Gson().toJson(getDateList()));
        // A value of 0 from LanguageUtils.getLanguageCnEn selects "cn", and any other value
        // selects "en".
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // bindUntilEvent(DESTROY) stops the request's callbacks once the activity is destroyed.
        ApiService.createUserService()
                .createMenu(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        // The "refresh_menu_management" event is posted before the next screen
                        // opens.
                        EventBus.getDefault().post(new MessageEvent("refresh_menu_management"));
                        // The response's string form is parsed as JSON into CreateMenuBean.
                        CreateMenuBean bean = new Gson().fromJson(response.toString(), CreateMenuBean.class);
                        // Vendor types 2 and 3, and any type with no day left in the grid, take the
                        // range start as the first date, while other types take the first selected
                        // day from the grid.
                        String[] dates = getDateList();
                        if (vendorType == 2 || vendorType == 3 || dates.length == 0) {
                            bean.fristDate = startTime.replace("-", "");
                        } else {
                            bean.fristDate = dates[0];
                        }
                        Bundle bundle = new Bundle();  //创建bundle
                        bundle.putSerializable("CreateMenuBean", bean);//传递自定义Serializable对象
                        // The bean goes to AddMenuSencondActivity under the key "CreateMenuBean",
                        // and this screen then finishes.
                        startActivity(AddMenuSencondActivity.class, bundle);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * Keeps only entries with a time above 0, which drops the placeholder, strips dashes from each
     * day, and keeps the adapter's order; with only the placeholder it returns an empty array.
     */
    public String[] getDateList() {
        List<String> strings = new ArrayList<>();
        List<WeekDay> weekDays = mTimeAdapter.getData();
        for (WeekDay week : weekDays) {
            if (week.time > 0) {
                strings.add(week.day.replace("-", ""));
            }
        }
        String[] dateList = new String[strings.size()];
        for (int i = 0; i < strings.size(); i++) {
            dateList[i] = strings.get(i);
        }
        return dateList;
    }


    /**
     * 中文名失去焦点时翻译
     */
    public void setListeren() {
        mEtCnName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus gain only arms the flag; the work happens on focus loss.
                if (hasFocus) {
                    isSearch = true;
                } else {
                    String cnName = mEtCnName.getText().toString().trim();
                    if (isSearch) {
                        // A non-blank Chinese name is sent for translation; a blank one clears the
                        // English name.
                        if (!CommonUtil.isEmpty(cnName)) {
                            translate(cnName);
                        } else {
                            mEtEnName.setText("");
                        }
                    }
                }
            }
        });

    }

    private void translate(String q) {
        Map<String, Object> map = new HashMap<>();
        // The Chinese text is sent under the key "transObj".
        map.put("transObj", q);
        ApiService.createUserService()
                .translate(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        TransBean bean = new Gson().fromJson(response.toString(), TransBean.class);
                        // Setting the text fires the English field's text watcher, which updates
                        // the submit button.
                        mEtEnName.setText(bean.transResult);
                        // Moves the cursor to the end of the translated text.
                        mEtEnName.setSelection(bean.transResult.length());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


/**
 * date2 - date1  时间差距
 */
public static int differentDays(Date date1, Date date2) {

    // Both dates go into Calendar instances with the default time zone, so only the calendar day
    // counts and the time of day is ignored.
    Calendar calendar1 = Calendar.getInstance();
    calendar1.setTime(date1);
    Calendar calendar2 = Calendar.getInstance();
    calendar2.setTime(date2);

    //获取日期在当年中的第几天
    int day1 =  calendar1.get(Calendar.DAY_OF_YEAR) ;
    // DAY_OF_YEAR runs from 1 to 365, or 366 in a leap year.
    int day2 = calendar2.get(Calendar.DAY_OF_YEAR);

    //获取日期的年份
    int year1 = calendar1.get(Calendar.YEAR);
    int year2 = calendar2.get(Calendar.YEAR);

    if (year1 != year2)  // 不是同一年
    {
        int timeDistance = 0 ;
        // Adds the full length of each year from year1 up to year2 - 1, using the Gregorian leap
        // rule (divisible by 4 and not by 100, or divisible by 400).
        for (int i = year1 ; i < year2 ; i ++)
        {
            if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0)    // 闰年
            {
                timeDistance += 366;
            }
            else    // 不是闰年
            {
                timeDistance += 365;
            }
        }
        // The year lengths plus the day-of-year difference: day 365 of a non-leap year to day 1 of
        // the next year gives 365 + (1 - 365) = 1.
        return timeDistance + (day2 - day1);
    }
    else    // 同一年
    {
        // In the same year the result is the plain day-of-year difference, which is negative when
        // date2 comes before date1.
        int differDay = day2 - day1;
        System.out.println("判断day2 - day1 : " + differDay);
        return differDay;
    }
}

}

/*
 * Drives the screen that copies an existing menu into a new one under a Chinese name, an English
 * name and a date range, then opens the rule screen for the created menu. The week and month
 * shortcuts, the two date pickers and the date grid all write into the same start and end text
 * views and the same adapter list, and the confirm button is re-enabled from those views after
 * each change. The shared field type decides which of these the single picker callback updates. On
 * confirm the inputs are checked, sent to the copy service, and the returned id and model are
 * handed to MenuRuleActivity.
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
 * Serves as its own picker callback and its own grid click listener, so all date changes come back
 * through onTimeSelect, onItemClick and onItemChildClick.
 */
public class MenuCopyActivity extends BaseActivity implements
        OnTimeSelectListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.tv_unified_menu)
    TextView mTvUnifiedMenu;
    @BindView(R.id.tv_one_day_menu)
    TextView mTvOneDayMenu;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.et_cn_name)
    EditText mEtCnName;
    @BindView(R.id.et_en_name)
    EditText mEtEnName;
    @BindView(R.id.txt_right)
    TextView mTxtRight;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.tv_time_start)
    TextView mTvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView mTvTimeEnd;
    @BindView(R.id.ll_frist)
    LinearLayout mLlFrist;
    @BindView(R.id.tv_2)
    TextView mTv2;
    @BindView(R.id.ll_second)
    LinearLayout mLlSecond;
    @BindView(R.id.tv_3)
    TextView mTv3;
    @BindView(R.id.ll_three)
    LinearLayout mLlThree;
    @BindView(R.id.ll_four)
    LinearLayout mLlFour;

    @BindView(R.id.bt_sure_eidt)
    MediumBoldTextView mBtSureEidt;
    @BindView(R.id.view_4)
    View mView4;
    @BindView(R.id.rv_time)
    RecyclerView mRvTime;
    /**
     * Read from the launching intent; 2 selects the one-day menu tab and tip, any other value
     * selects the unified menu.
     */
    private int model;
    /**
     * Date ranges from GetWeek for the current week and month; only their first and last day
     * strings are used, as the start and end dates.
     */
    private List<WeekDay> mWeekDayList, mMonthDayList;
    /**
     * The same ranges expanded day by day, each with the add-date placeholder at index 0, cached
     * so the week and month shortcuts can refill the grid.
     */
    private List<WeekDay> mWeekAdapterList, mMonthAdapterList;
    private TimeAdapter mTimeAdapter;
    /**
     * The two name fields and the two date views, in that order; the confirm button is enabled
     * only when none of them is blank.
     */
    private List<TextView> mTextViews = new ArrayList<>();
    private int indexType = 2;
    private boolean isSearch = false;
    /**
     * Loaded from preferences in onInit; 1 and 4 show the full date grid, 2 and 3 hide the one-day
     * option and the grid, and above 3 only the first picked date is sent.
     */
    private int vendorType = 1;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_menu_copy;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Read before setVendorType runs, because that method hides the one-day option from this
        // value.
        vendorType = SPUtils.getInt(this, "VENDORTYPE");
        setVendorType();
        AndroidBug5497Workaround.assistActivity(this);
        mTvHeading.setText(CommonUtil.getString(this, R.string.menu_creat));
        Bundle arguments = getIntent().getExtras();
        // Both values come from the intent extras; targetMenuId is the menu that copyMenu sends as
        // the source.
        targetMenuId = arguments.getInt("targetMenuId");
        model = arguments.getInt("model");
        // Marks every child of the first step indicator as selected.
        setStatus(mLlFrist);
        initRv();
        int today = CommonUtil.getDay();
        mWeekDayList = GetWeek.getWeekDayList(today);
        mMonthDayList = GetWeek.getMonthDayList(today);
        // Each list is expanded from its own first to last day, so for a week starting on the 1st
        // and ending on the 7th the cached list holds the placeholder plus seven dates.
        if (mWeekDayList.size() > 0) {
            mWeekAdapterList = getMonthDayList(mWeekDayList.get(0).day, mWeekDayList.get(mWeekDayList.size() - 1).day);
        } else {
            mWeekAdapterList = getMonthDayList(mWeekDayList.get(0).day, mWeekDayList.get(0).day);
        }


        if (mMonthDayList.size() > 0) {
            mMonthAdapterList = getMonthDayList(mMonthDayList.get(0).day, mMonthDayList.get(mMonthDayList.size() - 1).day);
        } else {
            mMonthAdapterList = getMonthDayList(mMonthDayList.get(0).day, mMonthDayList.get(0).day);
        }


        initListener();
        setMenuModel();
        // Hides the fourth step of the indicator and its divider, leaving three steps labelled
        // with the shop and create-menu texts.
        mLlFour.setVisibility(View.GONE);
        mView4.setVisibility(View.GONE);
        mTv2.setText(CommonUtil.getString(this, R.string.select_shop));
        mTv3.setText(CommonUtil.getString(this, R.string.ceart_menu));
        setListeren();
    }


    /**
     * For vendor types 2 and 3 the one-day menu option is both hidden and disabled so it cannot be
     * chosen.
     */
    private void setVendorType() {
        if (vendorType == 2 || vendorType == 3) {
            mTvOneDayMenu.setVisibility(View.GONE);
            mTvOneDayMenu.setEnabled(false);
        }
    }

    /**
     * Exactly one of the two tabs is selected, and the tip text follows the same choice.
     */
    private void setMenuModel() {
        mTvOneDayMenu.setSelected(model == 2);
        mTvUnifiedMenu.setSelected(!(model == 2));

        mTvTips.setText(CommonUtil.getString(this, model == 2 ? R.string.one_day_menu_menu_tip : R.string.unified_menu_tip));
    }

    /**
     * Only the two EditTexts get watchers; the date views are plain TextViews, so each code path
     * that changes a date recomputes the button state itself.
     */
    private void initListener() {
        mTextViews.add(mEtCnName);
        mTextViews.add(mEtEnName);
        mTextViews.add(mTvTimeStart);
        mTextViews.add(mTvTimeEnd);
        for (TextView tv : mTextViews) {
            if (tv instanceof EditText) {
                ((EditText) tv).addTextChangedListener(new TextWatcherUtils() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // A blank field disables the button at once; otherwise all four views are
                        // checked through getStatus, so typing one name while the other is empty
                        // still leaves it disabled.
                        if (!CommonUtil.isEmpty(s.toString())) {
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
     * Trims each text before checking it, so a field holding only spaces counts as empty.
     */
    public boolean getStatus() {
        for (TextView tv : mTextViews) {
            if (CommonUtil.isEmpty(tv.getText().toString().trim())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Selects every direct child of the given layout; nested children are not touched.
     */
    private void setStatus(LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View childAt = layout.getChildAt(i);
            childAt.setSelected(true);
        }
    }

    private void initRv() {
        // Three columns with vertical scrolling turned off, so the grid grows to show every date
        // instead of scrolling on its own.
        mRvTime.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mTimeAdapter = new TimeAdapter();
        mRvTime.setAdapter(mTimeAdapter);
        mTimeAdapter.setOnItemChildClickListener(this);
        mTimeAdapter.setOnItemClickListener(this);
    }

    //0:开始时间，1:结束时间，2:添加日期
    private int type = 0;
    /**
     * Id of the menu being copied, filled in onInit from the intent extras.
     */
    private int targetMenuId;

    @OnClick({R.id.iv_back, R.id.tv_month, R.id.tv_week, R.id.tv_time_start, R.id.tv_time_end,
            R.id.bt_sure_eidt})
    public void onViewClicked(View view) {
        Calendar calendar = Calendar.getInstance();
        long time = new Date().getTime();
        // Moves the calendar back 100 years from today; this is what the start and end pickers
        // receive, with null as the last argument.
        calendar.set(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtil.closeKeyboard(this, mEtCnName);//关闭软键盘
                finish();
                break;
            case R.id.tv_month:
                // Sets both date views from the cached month range, then refills the grid from the
                // expanded month list.
                mTvTimeStart.setText(mMonthDayList.get(0).day);
                mTvTimeEnd.setText(mMonthDayList.get(mMonthDayList.size() - 1).day);
                mTvMonth.setSelected(true);
                mTvWeek.setSelected(false);
                // A copy is passed because the adapter keeps and edits the list it is given when
                // dates are added or removed, and the cached list must stay whole for the next
                // tap.
                setAdapterData(new ArrayList<>(mMonthAdapterList));
                mBtSureEidt.setEnabled(getStatus());
                break;
            case R.id.tv_week:
                mTvTimeStart.setText(mWeekDayList.get(0).day);
                mTvTimeEnd.setText(mWeekDayList.get(mWeekDayList.size() - 1).day);
                mTvWeek.setSelected(true);
                mTvMonth.setSelected(false);
                setAdapterData(new ArrayList<>(mWeekAdapterList));
                mBtSureEidt.setEnabled(getStatus());
                break;
            case R.id.tv_time_start:
                type = 0;
                // The boolean array shows year, month and day and hides the time fields; the
                // result comes back in onTimeSelect with type 0.
                CommonUtil.initTimePicker(this, this, new boolean[]{true, true, true, false, false, false}, calendar, null);
                break;
            case R.id.tv_time_end:
                type = 1;
                CommonUtil.initTimePicker(this, this, new boolean[]{true, true, true, false, false, false}, calendar, null);
                break;

            case R.id.bt_sure_eidt:
                // Checks run in this order and stop at the first failure: Chinese name, English
                // name, both names at most 100 characters, start not after end, span up to 89
                // days.
                try {
                    String startTime = mTvTimeStart.getText().toString();
                    String endTime = mTvTimeEnd.getText().toString();
                    String chName = mEtCnName.getText().toString().trim();
                    String enName = mEtEnName.getText().toString().trim();
                    // A ParseException from either getMillis call lands in the outer catch, so
                    // unparseable date text ends the confirm step with only a logged stack trace.
                    long endTime1 = GetWeek.getMillis(endTime, "yyyy-MM-dd");
                    long startTime1 = GetWeek.getMillis(startTime, "yyyy-MM-dd");
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Date date1 = null;
                    Date date2 = null;
                    // Parse failures here are only logged, leaving date1 and date2 null for
                    // differentDays.
                    try {
                        date1 = format.parse(startTime);
                        date2 = format.parse(endTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (CommonUtil.isEmpty(chName)) {
                        ToastUtils.showLongToast(this, R.string.menu_ch_tips);
                        return;
                    }
                    if (CommonUtil.isEmpty(enName)) {
                        ToastUtils.showLongToast(this, R.string.menu_en_tips);
                        return;
                    }
                    if (chName.length() > 100) {
                        ToastUtils.showLongToast(this, R.string.menu_over_tips);
                        return;
                    }
                    if (enName.length() > 100) {
                        ToastUtils.showLongToast(this, R.string.menu_over_tips);
                        return;
                    }
                    if (startTime1 > endTime1) {
                        ToastUtils.showLongToast(this, CommonUtil.getString(this, R.string.menu_time_tips));
                        return;
                    }
                    // Example: 2024-01-01 to 2024-03-30 gives 89 and is accepted. 2024-01-01 to
                    // 2024-03-31 gives 90 and is rejected.
                    if (differentDays(date1, date2) > 89) {
                        ToastUtils.showLongToast(this, CommonUtil.getString(this, R.string.menu_time_tips1));
                        return;
                    }
                    copyMenu(chName, enName, startTime, endTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Null or empty input only hides the grid, and a vendor type outside 1 to 4 leaves the adapter
     * as it was.
     */
    private void setAdapterData(List<WeekDay> list) {
        if (list != null && list.size() > 0) {
            if (vendorType == 1 || vendorType == 4) {
                mRvTime.setVisibility(View.VISIBLE);
                mTimeAdapter.setNewData(list);
            } else if (vendorType == 2 || vendorType == 3) {
                // Keeps the placeholder and the first date, so getDateList still yields one date
                // while the grid itself is hidden.
                List<WeekDay> list1 = new ArrayList<>();
                list1.add(list.get(0));
                list1.add(list.get(1));
                mRvTime.setVisibility(View.GONE);
                mTimeAdapter.setNewData(list1);

            }
        } else {
            mRvTime.setVisibility(View.GONE);
        }
    }


    /**
     * 获取所选开始与结束时间之间的日期列表，首项为添加时间
     *
     * @return
     */
    public List<WeekDay> getWeekDayList() {
        // The placeholder carries time 0, which is how getDateList leaves it out of the dates sent
        // to the server.
        List<WeekDay> daylist = new ArrayList<>();
        WeekDay week = new WeekDay();
        week.day = CommonUtil.getString(this, R.string.add_time);
        week.time = 0l;

        String startTime = mTvTimeStart.getText().toString();
        String endTime = mTvTimeEnd.getText().toString();
        // When start is after end only the placeholder is listed; equal dates fall to the else
        // branch and list that single day.
        if (isStartAfterEnd(startTime, endTime)) {
            daylist.add(0, week);
            indexType = 1;
        } else {
            // isStartAfterEnd returns false for unparseable text, so such text also reaches these
            // conversions.
            long starttamp = GetWeenDaysUtils.dateToStamp(startTime);
            long endtamp = GetWeenDaysUtils.dateToStamp(endTime);
            GetWeenDaysUtils.betweenDays(starttamp, endtamp, daylist);
            daylist.add(0, week);
            indexType = 2;
        }

        return daylist;
    }

    /**
     * 获取两个日期之间的日期列表，首项为添加时间
     *
     * @param starTime
     * @param endTime
     * @return
     */
    public List<WeekDay> getMonthDayList(String starTime, String endTime) {
        // Does no order check, so the caller must pass a start no later than the end for
        // betweenDays to fill anything.
        List<WeekDay> daylist = new ArrayList<>();
        WeekDay week = new WeekDay();
        week.day = CommonUtil.getString(this, R.string.add_time);
        week.time = 0l;
        long starttamp = GetWeenDaysUtils.dateToStamp(starTime);
        long endtamp = GetWeenDaysUtils.dateToStamp(endTime);
        GetWeenDaysUtils.betweenDays(starttamp, endtamp, daylist);
        daylist.add(0, week);
        return daylist;
    }


    /**
     * Returns true only when start is strictly later than end; equal dates and parse failures both
     * give false.
     */
    public boolean isStartAfterEnd(String starTime, String endTime) {
        try {
            long endTime1 = GetWeek.getMillis(endTime, "yyyy-MM-dd");
            long startTime1 = GetWeek.getMillis(starTime, "yyyy-MM-dd");
            if (startTime1 > endTime1) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // The picked date is formatted as yyyy-MM-dd, the same pattern the date views are parsed
        // with elsewhere.
        String pickedDate = CommonUtil.getTime(date, "yyyy-MM-dd");
        if (type == 0) {
            // Picking a date by hand clears both shortcut tabs, since the range no longer matches
            // a whole week or month.
            mTvWeek.setSelected(false);
            mTvMonth.setSelected(false);
            String endTime = mTvTimeEnd.getText().toString();
            mTvTimeStart.setText(pickedDate);
            // The grid is rebuilt only when an end date exists and is not before the new start;
            // otherwise just the start text changes.
            if (!CommonUtil.isEmpty(endTime) && !isStartAfterEnd(pickedDate, endTime)) {
                setAdapterData(getWeekDayList());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = null;
                Date date2 = null;
                try {
                    date1 = format.parse(pickedDate);
                    date2 = format.parse(endTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Log.e("e", "differentDays(date1,date2) == " + differentDays(date1, date2));
                // Example: start 2024-01-01 and end 2024-03-31 give 90, so the toast shows and the
                // grid is hidden; with end 2024-03-30 the result is 89 and the grid stays visible.
                if (differentDays(date1, date2) <= 89) {
                    if (isStartAfterEnd(pickedDate, endTime)) {
                        mRvTime.setVisibility(View.GONE);
                    } else {
                        mRvTime.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!isStartAfterEnd(pickedDate, endTime)) {
                        ToastUtils.showLongToast(this, CommonUtil.getString(this, R.string.menu_time_tips1));
                    }
                    mRvTime.setVisibility(View.GONE);
                }
            }
            // Recomputed on every branch because the date views have no text watcher.
            mBtSureEidt.setEnabled(getStatus());
        } else if (type == 1) {
            mTvWeek.setSelected(false);
            mTvMonth.setSelected(false);
            mTvTimeEnd.setText(pickedDate);
            String startTime = mTvTimeStart.getText().toString();
            // Mirrors the start-date branch with the roles swapped: the picked date is the end and
            // the existing start text is compared against it.
            if (!CommonUtil.isEmpty(startTime) && !isStartAfterEnd(startTime, pickedDate)) {
                setAdapterData(getWeekDayList());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = null;
                Date date2 = null;
                try {
                    date1 = format.parse(startTime);
                    date2 = format.parse(pickedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Log.e("e", "differentDays(date1,date2) == " + differentDays(date1, date2));
                if (differentDays(date1, date2) <= 89) {
                    if (isStartAfterEnd(startTime, pickedDate)) {
                        mRvTime.setVisibility(View.GONE);
                    } else {
                        mRvTime.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!isStartAfterEnd(startTime, pickedDate)) {
                        ToastUtils.showLongToast(this, CommonUtil.getString(this, R.string.menu_time_tips1));
                    }
                    mRvTime.setVisibility(View.GONE);
                }
            }
            mBtSureEidt.setEnabled(getStatus());
        } else if (type == 2) {
            // Type 2 comes from tapping the placeholder; the picked date is appended to the
            // adapter's own list, then the list is sorted and redrawn.
            List<WeekDay> data = mTimeAdapter.getData();
            // Duplicates are matched on the exact day string; the placeholder's label text never
            // equals a date, so it never blocks an addition.
            if (!getHasItem(pickedDate, data)) {
                data.add(new WeekDay(pickedDate, GetWeenDaysUtils.dateToStamp(pickedDate)));
            }
            // Sorting relies on WeekDay's own ordering, which is expected to keep the placeholder
            // at index 0 where onItemClick looks for it.
            Collections.sort(data);
            mTimeAdapter.notifyDataSetChanged();
            mBtSureEidt.setEnabled(getStatus());
        }
    }


    private boolean getHasItem(String s, List<WeekDay> data) {
        for (WeekDay day : data) {
            if (day.day.equals(s)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Only vendor type 1 can delete dates; for every other type the child click does nothing.
        if (vendorType == 1) {
            CommonUtil.showConfigDialog(this, CommonUtil.getString(this, R.string.sure), CommonUtil.getString(this, R.string.cancel),
                    CommonUtil.getString(this, R.string.delet_tips), null, new CommomConfirmAndCancel() {
                        @Override
                        public void onConfirmClick(View v) {
                            // The position captured when the item was clicked is the one removed
                            // once the user confirms.
                            mTimeAdapter.remove(position);
                            mBtSureEidt.setEnabled(getStatus());
                        }
                    });

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only index 0, the add-date placeholder, reacts to a plain tap; taps on date cells are
        // ignored.
        if (position == 0) {
            try {
                String startTime = mTvTimeStart.getText().toString();
                String endTime = mTvTimeEnd.getText().toString();
                // Set before the parsing, so even if parsing fails and no picker opens, the next
                // picked date is still treated as an added date.
                type = 2;
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                long starttamp = GetWeek.getMillis(startTime, "yyyy-MM-dd");
                long endtamp = GetWeek.getMillis(endTime, "yyyy-MM-dd");
                startDate.setTimeInMillis(starttamp);
                endDate.setTimeInMillis(endtamp);
                // The current start and end dates are passed as the picker's bounds.
                CommonUtil.initTimePicker(MenuCopyActivity.this, this, new boolean[]{true, true, true, false, false, false}, startDate, endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    //调用复制菜单接口
    private void copyMenu(String chname, String enname, String startTime, String endTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("chname", chname);
        params.put("enname", enname);
        params.put("targetMenuId", targetMenuId);
        // Dashes are stripped, so 2024-01-01 is sent as 20240101, the same form getDateList
        // produces.
        params.put("startDate", startTime.replace("-", ""));
        params.put("endDate", endTime.replace("-", ""));
        // Gson turns the string array into a JSON array string, for example
        // ["20240101","20240102"].
        params.put("dateList", new Gson().toJson(getDateList()));
        // For vendor types above 3 the list is replaced by one holding only the first date; an
        // empty list keeps the empty array set above.
        if (vendorType > 3) {
            if (getDateList() != null && getDateList().length > 0) {
                List<String> list = new ArrayList<>();
                list.add(getDateList()[0]);
                params.put("dateList", new Gson().toJson(list));
            }
        }
        // LanguageUtils returning 0 sends cn, and any other value sends en.
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // The request is bound to the activity's DESTROY event, so its callbacks stop once the
        // screen is gone.
        ApiService.createUserService().copyMenu(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        // Tells the menu management screen to refresh before this screen moves on
                        // to the rules of the new menu.
                        EventBus.getDefault().post(new MessageEvent("refresh_menu_management"));
                        // The result object is turned back into text and parsed as a
                        // CreateMenuBean, whose id and model are passed on to MenuRuleActivity.
                        CreateMenuBean menuBean = new Gson().fromJson(o.toString(), CreateMenuBean.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("menuId", menuBean.id);
                        bundle.putInt("model", menuBean.model);
                        startActivity(MenuRuleActivity.class, bundle);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Reads the adapter's current data, so dates added or removed in the grid are what get sent.
     */
    public String[] getDateList() {
        List<String> list = new ArrayList<>();
        for (WeekDay weekDay : mTimeAdapter.getData()) {
            // Entries with time 0 or below are left out; this drops the add-date placeholder.
            if (weekDay.time > 0) {
                list.add(weekDay.day.replace("-", ""));
            }
        }
        String[] stringArray = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            stringArray[i] = list.get(i);

        }
        return stringArray;
    }


    //中文名输入框失去焦点时，将中文名翻译为英文名
    public void setListeren() {
        //输入框获取焦点监听
        mEtCnName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The English name is filled only after the Chinese field has had focus at least
                // once; losing focus then either translates the text or clears the English name
                // when it is blank.
                if (hasFocus) {//获取焦点
                    isSearch = true;
                } else {
                    String chname = mEtCnName.getText().toString().trim();
                    if (isSearch) {
                        if (!CommonUtil.isEmpty(chname)) {
                            translate(chname);
                        } else {
                            mEtEnName.setText("");
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the trimmed Chinese name as transObj and writes the translated text into the English
     * field.
     */
    private void translate(String chname) {
        Map<String, Object> params = new HashMap<>();
        params.put("transObj", chname);
        ApiService.createUserService().translate(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        TransBean transBean = new Gson().fromJson(o.toString(), TransBean.class);
                        // Setting the text fires the English field's watcher, which recomputes
                        // whether the confirm button is enabled.
                        mEtEnName.setText(transBean.transResult);
                        mEtEnName.setSelection(transBean.transResult.length());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Counts calendar days between the two dates, ignoring the time of day, from their day-of-year
     * and year values.
     */
    public static int differentDays(Date date1, Date date2) {
        Calendar mCalendar1 = Calendar.getInstance();
        mCalendar1.setTime(date1);
        Calendar mCalendar2 = Calendar.getInstance();
        mCalendar2.setTime(date2);
        //获取每一年中的第几天
        int day1 = mCalendar1.get(Calendar.DAY_OF_YEAR);
        int day2 = mCalendar2.get(Calendar.DAY_OF_YEAR);
        //获取年份
        int year1 = mCalendar1.get(Calendar.YEAR);
        int year2 = mCalendar2.get(Calendar.YEAR);
        if (year1 != year2) {   //不同年
            int timeDistance = 0;
            // Adds a full year length for each year from year1 up to but not including year2,
            // using the Gregorian leap rule; for 2023-12-31 to 2024-01-01 this gives 365 plus (1 -
            // 365), which is 1.
            for (int i = year1; i < year2; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {//闰年
                    timeDistance += 366;   //闰年时间 366 天
                } else {   //不是闰年
                    timeDistance += 365;  //不是闰年时间 365 天
                }
            }
            //不同年时计算
            return timeDistance + (day2 - day1);
        } else {   //同年
            System.out.println("判断day2 - day1 : " + (day2 - day1));
            // Within one year the result is negative when date2 comes before date1.
            return day2 - day1;
        }
    }
}

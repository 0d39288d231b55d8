/*
 * Shows one user's expense records for a chosen month as a paged list, and lets the user open a
 * record's details, evaluate an order or go to invoicing. onInit reads userType and the IndexModel
 * from the intent extras, sets the current month and sends the first request. Refresh, load-more
 * and picking a month each reset or move the shared page counter and call one of three request
 * methods chosen by userType: 2 is teacher/staff, 3 is tripartite and anything else uses
 * getExpense. Every request sends language, school id, a user id, page, size 10 and the "yyyy-MM"
 * month from mDate2, then passes the JSON result to setData, which filters the rows and adds them
 * to the adapter. The year/month labels follow the first record after page 1 loads and the first
 * visible record once scrolling stops; EventBus messages from the rows open details or mark an
 * evaluation done.
 */
package com.welberix.food_knowledge_c.index.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BillDetailsModel;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.index.holder.ExpensesRecordHolder;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on BaseLoadActivity for mAdapter, mRecyclerView, the refresh and load-more callbacks, and
 * the empty-view and no-more-data helpers called below.
 */
public class ExpensesRecordActivity extends BaseLoadActivity {


    @BindView(R.id.header)
    ClassicsHeader header;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;
    @BindView(R.id.tv_date)
    MediumBoldTextView tvDate;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.iv_month)
    ImageView ivMonth;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    /**
     * Kept as a field so the scroll listener can ask it for the first visible position.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * Supplies the school and user ids for the requests, the evaluation screen and the invoicing
     * screen; it is set only when the intent has extras.
     */
    IndexModel mModel;

    /**
     * Selects the request (2 teacher/staff, 3 tripartite, else getExpense) and the evaluation
     * userId (1 parent, 2 teacher, 4 student, else the logged-in user).
     */
    int userType;
    /**
     * A 1-based page number shared by all three requests; onError moves it back only when it is
     * above 1, so a failed request for page 3 leaves it at 2.
     */
    int page = 1;
    String mDate = "";
    Date date1;
    /**
     * The month filter sent as "date", in "yyyy-MM" form; it starts at the current month and is
     * replaced when a month is picked.
     */
    private String mDate2;
    /**
     * The last picked Date, passed to the picker so that it opens on that month.
     */
    private Date date2;
    private String year, month;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_expenses_record;
    }

    @Override
    protected void onInit() {

        // The check avoids registering twice, which EventBus rejects with an exception; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        date1 = new Date();
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText(getString(R.string.invoicing));
        tvHeading.setText(getString(R.string.expenses_record));

        linearLayoutManager = new LinearLayoutManager(this);
        // Each BillDetailsModel in the adapter is drawn by an ExpensesRecordHolder; refresh is
        // enabled so that onRefresh can fire.
        buildConfig(new RecyclerConfig.Builder()
                .bind(BillDetailsModel.class, ExpensesRecordHolder.class)
                .layoutManager(linearLayoutManager)
                .enableRefresh(true)
                .build()
        );
        setupRefreshLayout();
        setupRecyclerView();
        // setData later sets this to false when the first page is empty and back to true
        // otherwise.
        setLoadType(true);


        Bundle bundle = getIntent().getExtras();
        // Language value 0 is treated as Chinese here and in the requests ("cn"), so the heading
        // uses the Chinese year-month pattern; any other value gets "yyyy-MM".
        if (LanguageUtils.getLanguageCnEn(this) == 0) {
            tvDate.setText(CommonUtil.getTime(new Date(), "yyyy年MM月"));

        } else {
            tvDate.setText(CommonUtil.getTime(new Date(), "yyyy-MM"));

        }
        date2 = new Date();
        mDate2 = CommonUtil.getTime(new Date(), "yyyy-MM");
        year = CommonUtil.getTime(new Date(), "yyyy");
        month = CommonUtil.getTime(new Date(), "MM");
        tvYear.setText(year);
        // parseInt drops the leading zero, so a month formatted as "05" is shown as "5".
        tvMonth.setText("" + Integer.parseInt(month));
        // With no extras, userType and mModel stay unset and no request is sent.
        if (bundle != null) {
            userType = bundle.getInt("userType");
            mModel = (IndexModel) bundle.getSerializable("model");

            if (userType == 2) {
                getExpenseByTeacherStaff();
            } else if (userType == 3) {
                getExpenseByTripartite();
            } else {
                getExpense();
            }
        }

        // 滚动停止时，用第一个可见条目的年月更新顶部日期
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reacting only to the idle state updates the labels once per scroll, not on every
                // frame; an empty adapter is skipped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mAdapter.getItems().size() > 0) {
                        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                        BillDetailsModel model = (BillDetailsModel) mAdapter.getItem(firstVisibleItemPosition);
                        String dateTime = model.getCreateTime();

                        String[] s = null;
                        try {
                            // Splitting createTime on "-" puts the year in s[0] and the month in
                            // s[1], so a month part "07" is shown as "7"; any exception, such as a
                            // null time or a missing "-", is caught and the labels keep their old
                            // values.
                            s = dateTime.split("-");
                            tvYear.setText(s[0]);
                            tvMonth.setText("" + Integer.parseInt(s[1]));
                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                    }
                }
            }
        });

    }

    @Override
    public void onItemClick(int position, View view) {
        // The row and both commodity areas open details only when showCommodity is 1. For
        // consumePattern "2", a missing expense or an empty item list also ignores the click.
        BillDetailsModel model = (BillDetailsModel) mAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.recycler:
            case R.id.ll_show_commodity:
            case R.id.ll_display_commodity:
                if (model.getShowCommodity() == 1) {//（1是展示）
                    if (model.getConsumePattern().equals("2")) {
                        if (model.getExpense()==null||model.getExpense().getItemList().size()==0) {
                            return;
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", model);
                    startActivity(ExpensesDetailsActivity.class, bundle);
                }
                break;

            case R.id.btn_evaluation:
                // The evaluation button does nothing for records without an expense.
                if (model.getExpense() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("schoolId", mModel.getSchoolId());
                    if (userType == 1) {//家长
                        bundle.putString("userId", mModel.getParentId());
                    } else if (userType == 2) {//老师
                        bundle.putString("userId", mModel.getTeacherStaffId());
                    } else if (userType == 4) {//学生
                        bundle.putString("userId", mModel.getStuId());
                    } else {
                        bundle.putString("userId", "" + LoginUtils.getInstance().getLoginModel().user.id);
                    }
                    bundle.putString("orderId", model.getExpense().getOrderId());
                    bundle.putInt("commentType", model.getExpense().getCommentType());
                    // Remembered so that a later "evaluation_success" event updates this row.
                    this.position = position;
                    startActivity(ExpensesEvaluationActivity.class, bundle);
                }

                break;

        }
    }


    @OnClick({R.id.iv_back, R.id.layout_right, R.id.ll_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_right:
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", mModel);
                startActivity(InvoicingMerchantActivity.class, bundle);

                break;

            case R.id.ll_date:
                initTimePicker3(date2);
                break;
        }
    }

    /**
     * 选择年月
     */
    private void initTimePicker3(Date date) {
        // Only the first two column flags are true; the picked Date becomes both the filter and
        // the picker's next starting point.
        CommonUtil.initTimePicker3(date, this, getString(R.string.select_a_date), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Picking a month restarts at page 1, so the new month's first page is the one
                // loaded.
                page = 1;


                mDate2 = CommonUtil.getTime(date, "yyyy-MM");
                date2 = date;

                tvYear.setText(CommonUtil.getTime(date, "yyyy"));
                tvMonth.setText("" + Integer.parseInt(CommonUtil.getTime(date, "MM")));

                if (userType == 2) {
                    getExpenseByTeacherStaff();
                } else if (userType == 3) {
                    getExpenseByTripartite();
                } else {
                    getExpense();
                }

            }
        }, new boolean[]{true, true, false, false, false, false});
    }


    /**
     * Student/default request for the picked month (mDate2), like the teacher and tripartite ones.
     */
    private void getExpense() {
        /**
         * @param language  中英文
         * @param schoolId  学校id
         * @param stuId     学生 id
         * @param page      页数
         * @param size      页条目
         * @param date      年-月
         */
        Map<String, Object> maps = new HashMap<>();
        maps.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");

        // Parsing through Float accepts a decimal form such as "12.0" and sends "12"; the page is
        // sent as a string and size as the number 10.
        maps.put("schoolId", "" + (int) Float.parseFloat(mModel.getSchoolId()));
        maps.put("stuId", mModel.getStuId());

        maps.put("page", "" + page);
        maps.put("size", 10);
        maps.put("date", mDate2);

        // The subscription is bound to DESTROY so results are not delivered after the activity is
        // destroyed; onNext dismisses the observer's dialog before handing the raw result to
        // setData.
        ApiService.createUserService().getExpense(maps).compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY)).compose(this.<Object>applySchedulers()).compose(this.<Object>handleResult(false)).subscribe(new DialogObserver<Object>(this) {
            @Override
            public void onNext(Object model) {
                dismiss();
                setData(model);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Undoes the increment from onLoadMore so that the next load-more asks for the
                // same page again.
                if (page > 1) {
                    page -= 1;
                }
            }
        });
    }

    /**
     * 老师消费记录
     */
    private void getExpenseByTeacherStaff() {
        /**
         * @param language  中英文
         * @param schoolId  学校id
         * @param teacherStaffId     老师id
         * @param page      页数
         * @param size      页条目
         * @param date      年-月
         */
        Map<String, Object> maps = new HashMap<>();
        maps.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");

        // Unlike getExpense, this request parses schoolId with Integer.parseInt, and it sends the
        // teacher/staff id in place of stuId.
        maps.put("schoolId", "" + Integer.parseInt(mModel.getSchoolId()));
        maps.put("teacherStaffId", mModel.getTeacherStaffId());

        maps.put("page", "" + page);
        maps.put("size", 10);
        maps.put("date", mDate2);

        ApiService.createUserService().getExpenseByTeacherStaff(maps).compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY)).compose(this.<Object>applySchedulers()).compose(this.<Object>handleResult(false)).subscribe(new DialogObserver<Object>(this) {
            @Override
            public void onNext(Object model) {
                dismiss();
                setData(model);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The same page rollback as in getExpense.
                if (page > 1) {
                    page -= 1;
                }
            }
        });
    }

    /**
     * 第三方
     */
    private void getExpenseByTripartite() {
        /**
         * @param language  中英文
         * @param schoolId  学校id
         * @param tripartiteId     第三方id
         * @param page      页数
         * @param size      页条目
         * @param date      年-月
         */
        Map<String, Object> maps = new HashMap<>();
        maps.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");

        maps.put("schoolId", "" + Integer.parseInt(mModel.getSchoolId()));
        // The key is "tripartiteId", but its value comes from getTripartiteStaffId.
        maps.put("tripartiteId", mModel.getTripartiteStaffId());

        maps.put("page", "" + page);
        maps.put("size", 10);
        maps.put("date", mDate2);

        ApiService.createUserService().getExpenseByTripartite(maps).compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY)).compose(this.<Object>applySchedulers()).compose(this.<Object>handleResult(false)).subscribe(new DialogObserver<Object>(this) {
            @Override
            public void onNext(Object model) {
                dismiss();
                setData(model);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The same page rollback as in the other two requests.
                if (page > 1) {
                    page -= 1;
                }
            }
        });
    }


    /**
     * Parses the result's toString() as a JSON array of BillDetailsModel. The empty checks look at
     * the list before filtering, so a later page whose records are all filtered out still counts
     * as having more data.
     */
    private void setData(Object model) {
        CommonUtil.log(model.toString());
        finishRefresh();
        finishLoadmore();
        hideEmpty();
        Gson gson = new Gson();
        List<BillDetailsModel> list = gson.fromJson(model.toString(), new TypeToken<ArrayList<BillDetailsModel>>() {
        }.getType());

        // An empty first page shows the no-data view and turns loading off; an empty later page
        // marks that there is no more data.
        if (page == 1 && CommonUtil.isEmpty(list)) {
            //加载空布局
            setLoadType(false);
            showNoData();

        } else {
            setLoadType(true);
            if (page != 1 && CommonUtil.isEmpty(list)) {
                setNoMoreData(true);
            } else {
                setNoMoreData(false);
            }
        }

        //去掉既不展示商品也不展示价格的记录
        List<BillDetailsModel> listTrue = new ArrayList<>();
        for (BillDetailsModel billDetailsModel : list) {
            // Only records with both showCommodity and showPrice equal to 2 are dropped; a record
            // with just one of them at 2 is kept.
            if (billDetailsModel.getShowCommodity() == 2 && billDetailsModel.getShowPrice() == 2) {
                continue;
            }
            listTrue.add(billDetailsModel);
        }

        list.clear();
        list.addAll(listTrue);


        // The second argument is true only for page 1, the page that refresh and month picking
        // reset to.
        mAdapter.addAll(list, page == 1);
        if (!CommonUtil.isEmpty(list)) {

            // The labels are taken from the adapter's first item, and only when page 1 has loaded;
            // "2023-07-…" shows year "2023" and month "7".
            BillDetailsModel model2 = (BillDetailsModel) mAdapter.getItem(0);
            String dateTime2 = model2.getCreateTime();
            if (page == 1) {
                String[] split2 = new String[0];
                try {
                    split2 = dateTime2.split("-");

                    tvYear.setText(split2[0]);
                    tvMonth.setText("" + Integer.parseInt(split2[1]));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        }

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // Restarting at page 1 reloads the current mDate2 month from the beginning.
        page = 1;
        if (userType == 2) {
            getExpenseByTeacherStaff();
        } else if (userType == 3) {
            getExpenseByTripartite();
        } else {
            getExpense();

        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is incremented before the request; the request's onError moves it back if the
        // call fails.
        page += 1;

        if (userType == 2) {
            getExpenseByTeacherStaff();
        } else if (userType == 3) {
            getExpenseByTripartite();
        } else {
            getExpense();

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if ("expenses_click".equals(event.getMessage())) {
            position = event.getBundle().getInt("position");
            BillDetailsModel model = (BillDetailsModel) mAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", model);
            startActivity(ExpensesDetailsActivity.class, bundle);
        } else if ("evaluation_success".equals(event.getMessage())) {
            BillDetailsModel model = (BillDetailsModel) mAdapter.getItem(position);
            model.getExpense().setCommentType(2);
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Holds -1 until an evaluation click or an "expenses_click" event stores a row index.
     */
    int position = -1;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the guarded register in onInit, so no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


}

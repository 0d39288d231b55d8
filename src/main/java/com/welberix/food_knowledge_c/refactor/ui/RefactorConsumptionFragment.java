/*
 * Shows a month's consumption records in a paged, pull-to-refresh list that can be filtered by
 * month, by price range and by one bound card. When the fragment first becomes visible it fetches
 * the user's cards, then calls consumptionRecord whether that fetch succeeds or fails. Every query
 * reads the shared fields page, mDate, lowestPrice, highestPrice and list, so a filter change sets
 * page back to 1 and then calls consumptionRecord. setData turns the JSON reply into
 * BillDetailsModel rows, replacing the rows on page 1 and appending on later pages. EventBus
 * messages can reset all filters, mark a row as evaluated, or open a row's details.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseLoadFragment;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.SPUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BillDetailsModel;
import com.welberix.food_knowledge_c.bean.RefactorCardConsModel;
import com.welberix.food_knowledge_c.bean.RefactorCardsBean;
import com.welberix.food_knowledge_c.index.ui.ExpensesDetailsActivity;
import com.welberix.food_knowledge_c.index.ui.ExpensesEvaluationActivity;
import com.welberix.food_knowledge_c.refactor.adapter.PopFilterAdapter;
import com.welberix.food_knowledge_c.refactor.holder.RefactorExpensesRecordHolder;
import com.welberix.food_knowledge_c.widget.dialog.CustomPopWindow;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the filter popup's dismiss listener, which restores the arrow icon, and as the
 * child-click listener of the card grid inside that popup.
 */
public class RefactorConsumptionFragment extends BaseLoadFragment implements PopupWindow.OnDismissListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.header)
    ClassicsHeader header;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.ll_recyler)
    LinearLayout llRecyler;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;
    @BindView(R.id.iv_month)
    ImageView ivMonth;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.iv_jt)
    ImageView ivJt;
    @BindView(R.id.tv_all)
    MediumBoldTextView1 tvAll;
    @BindView(R.id.tv_comment)
    MediumBoldTextView1 tvComment;
    @BindView(R.id.tv_filter)
    MediumBoldTextView1 tvFilter;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    private Unbinder unbinder;

    /**
     * Registration is guarded because EventBus throws if the same subscriber is registered twice,
     * and onViewCreated can run again on this instance.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        init();
    }

    /**
     * mDate is the "yyyy-MM" value sent as the date parameter, year and month only feed the
     * labels, and date1 is where the month picker opens.
     */
    String mDate = "";
    String month = "";
    String year = "";
    Date date1 ;


    /**
     * list must exist before any query or reset, because consumptionRecord serializes it and both
     * reset paths iterate it.
     */
    private void init() {
        list = new ArrayList<>();
        ivBack.setVisibility(View.GONE);
        tvHeading.setTextColor(getResources().getColor(R.color.white));
        tvHeading.setText(getString(R.string.consumption));
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText(getString(R.string.invoicing));
        layoutToolbar.setBackground(getResources().getDrawable(R.drawable.jb_refactor_consumption_shape));
        txtRight.setTextColor(getResources().getColor(R.color.white));

        buildConfig(new RecyclerConfig.Builder()
                .bind(BillDetailsModel.class, RefactorExpensesRecordHolder.class)
                .layoutManager(new LinearLayoutManager(getActivity()))
                .enableRefresh(true)
                .build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(true);


        date1 = new Date();
        mDate = CommonUtil.getTime(new Date(), "yyyy-MM");

        year = CommonUtil.getTime(new Date(), "yyyy");
        month = CommonUtil.getTime(new Date(), "MM");

        tvYear.setText(year);
        // The month is parsed to an int so the label drops the leading zero, for example "03" is
        // shown as 3.
        tvMonth.setText("" + Integer.parseInt(month));
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_refactor_consumption;
    }

    @Override
    protected void onFragmentFirstVisible() {
        // The cards load first. getMyCard starts the first record query once the cards have
        // arrived or failed, and initPop also reads cardsBean.bindDtos.
        getMyCard();

    }

    /**
     * 弹框
     */
    CustomPopWindow mCustomPopWindow;

    /**
     * Builds a new popup each time the filter opens, so card selection and prices come from the
     * fields rather than from an older popup. The popup spans the screen width and the combined
     * height of the list and date bar. It needs cardsBean to be non-null, which the ll_filter
     * branch checks.
     */
    private void initPop() {
        //获取WindowManager
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = llRecyler.getHeight() + llDate.getHeight();


        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_refactor_filter, null);
        //创建popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(contentView)
                .size(width, height)
                .setOnDissmissListener(this)
                .create();

        popRecyclerView = contentView.findViewById(R.id.recycler);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        popRecyclerView.setLayoutManager(manager);

        adapter = new PopFilterAdapter(cardsBean.bindDtos);
        popRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);

        TextView tvReset = contentView.findViewById(R.id.tv_reset);
        TextView tv_confirm = contentView.findViewById(R.id.tv_confirm);
        View mask_view = contentView.findViewById(R.id.view);
        mask_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });
        EditText et_lowPrice = contentView.findViewById(R.id.et_lowPrice);
        EditText et_highPrice = contentView.findViewById(R.id.et_highPrice);


        // Pre-fills the price boxes with the active filter, so reopening the popup shows what the
        // current query uses.
        et_lowPrice.setText(lowestPrice);
        et_highPrice.setText(highestPrice);

        // Reset clears the prices, the selected-card parameters and every card's isSelect flag,
        // but it sends no request; the data reloads only when the user confirms.
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lowestPrice = "";
                highestPrice = "";
                et_lowPrice.setText(lowestPrice);
                et_highPrice.setText(highestPrice);
                //清空恢复默认
                for (Iterator<RefactorCardConsModel> iterator = list.iterator(); iterator.hasNext(); ) {
                    iterator.next();

                    iterator.remove();
                }

                for (Iterator<RefactorCardsBean.CardModel> iterator = cardsBean.bindDtos.iterator(); iterator.hasNext(); ) {
                    RefactorCardsBean.CardModel value = iterator.next();
                    if (value.isSelect) {
                        value.isSelect = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Confirm closes the popup without querying while the comment tab is active (flag false).
        // Otherwise it reads both prices and swaps them when high is below low. For example, low
        // "50" and high "20" become low "20" and high "50", and the boxes are updated to match
        // before the reload.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                //确定,筛选
                if (!flag) {
                    mCustomPopWindow.dissmiss();
                    return;
                }
                lowestPrice = et_lowPrice.getText().toString().trim();
                highestPrice = et_highPrice.getText().toString().trim();
                int temp = 0;


                if (!TextUtils.isEmpty(lowestPrice) && !TextUtils.isEmpty(highestPrice) && Integer.parseInt(highestPrice) < Integer.parseInt(lowestPrice)) {
                    temp = Integer.parseInt(highestPrice);
                    highestPrice = lowestPrice;
                    lowestPrice = temp + "";
                    et_lowPrice.setText(lowestPrice);
                    et_highPrice.setText(highestPrice);
                }
                mCustomPopWindow.dissmiss();
                //数据刷新
                consumptionRecord();

            }
        });
    }

    /**
     * Row index of the last evaluation or details screen opened; the evaluation_success event uses
     * it to update that row.
     */
    private int position;

    /**
     * The evaluate button sends a userId that depends on roleType. Role 1 uses stuId, or
     * tripartiteId when stuId is empty. Role 2 uses teacherStaffId, role 4 uses stuId, and any
     * other role uses tripartiteId. The role is stored under INDEX_MODEL before the evaluation
     * screen starts.
     */
    @Override
    public void onItemClick(int position, View view) {
        BillDetailsModel model = (BillDetailsModel) mAdapter.getItem(position);
        int id = view.getId();
        if (id == R.id.btn_evaluation) {
            if (model.getExpense() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("schoolId", "" + model.getSchoolId());
                if (model.getRoleType() == 1) {
                    //家长
                    if (TextUtils.isEmpty(model.getStuId())) {
                        bundle.putString("userId", model.getTripartiteId());
                    } else {
                        bundle.putString("userId", model.getStuId());
                    }

                } else if (model.getRoleType() == 2) {
                    //老师
                    bundle.putString("userId", model.getTeacherStaffId());

                } else if (model.getRoleType() == 4) {
                    bundle.putString("userId", model.getStuId());

                } else {
                    //第三方服务人员
                    bundle.putString("userId", model.getTripartiteId());
                }

                bundle.putString("orderId", model.getExpense().getOrderId());
                bundle.putInt("commentType", model.getExpense().getCommentType());
                SPUtils.putInt(getActivity(), "INDEX_MODEL", model.getRoleType());
                this.position = position;
                startActivity(ExpensesEvaluationActivity.class, bundle);
            }


        } else if (id == R.id.ll_display_commodity || id == R.id.ll_show_commodity || id == R.id.recycler) {
            //查看菜品
            if (model.getShowCommodity() != 1) {
                return;
            }
            // Rows with consume pattern "2" open details only when they have an expense with at
            // least one item; rows whose showCommodity is not 1 never open details.
            if (model.getConsumePattern().equals("2") && (model.getExpense() == null || model.getExpense().getItemList().size() == 0)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", model);
            startActivity(ExpensesDetailsActivity.class, bundle);
        }
    }

    @OnClick({R.id.ll_filter, R.id.tv_comment, R.id.tv_all, R.id.ll_date, R.id.layout_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_right:
                //开发票
                startActivity(RefactorKFPActivity.class);
                break;
            // The picker opens at date1 with only year and month enabled. A selection updates
            // mDate, date1 and both labels, but a query runs only on the "all" tab.
            case R.id.ll_date:
                //选择时间
                CommonUtil.initTimePicker3(date1, getActivity(), getString(R.string.select_a_date), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        page = 1;
                        mDate = CommonUtil.getTime(date, "yyyy-MM");
                        date1 = date;
                        tvYear.setText(CommonUtil.getTime(date, "yyyy"));
                        tvMonth.setText("" + Integer.parseInt(CommonUtil.getTime(date, "MM")));
                        if (flag) {
                            consumptionRecord();
                        }
                    }
                }, new boolean[]{true, true, false, false, false, false});

                break;
            // The filter does nothing until the cards have loaded. The arrow turns up here and
            // onDismiss turns it back down.
            case R.id.ll_filter:
                //筛选
                if (cardsBean == null) {
                    break;
                }
                ivJt.setImageResource(R.mipmap.icon_up);
                initPop();
                mCustomPopWindow.showAsDropDown(llTitle, 0, 0);
                break;
            // The comment tab sends no request: it sets flag false, empties the list and shows the
            // no-data view, which also blocks refresh, load-more and the popup's confirm.
            case R.id.tv_comment:
                //点评好评
                flag = false;
                page = 1;
                tvAll.setTextSize(17);
                tvComment.setTextSize(20);
                tvAll.setTextColor(getResources().getColor(R.color.color_29));
                tvComment.setTextColor(getResources().getColor(R.color.colorAmount));
                mAdapter.clear();
                setLoadType(false);
                showNoData();
                break;
            // Returning to the "all" tab restarts from page 1 with the current month, price and
            // card filters.
            case R.id.tv_all:
                flag = true;
                page = 1;
                tvAll.setTextSize(20);
                tvComment.setTextSize(17);
                tvAll.setTextColor(getResources().getColor(R.color.colorAmount));
                tvComment.setTextColor(getResources().getColor(R.color.color_29));
                consumptionRecord();

                break;
        }
    }

    @Override
    public void onDismiss() {
        ivJt.setImageResource(R.mipmap.icon_down);
    }

    private RecyclerView popRecyclerView;
    RefactorCardsBean cardsBean;
    PopFilterAdapter adapter;

    /**
     * Card selection is single-choice: every flag is cleared, then the tapped card is selected.
     * list is replaced by one RefactorCardConsModel built from that card's id, schoolId and
     * roleType, and this is sent as params in the next query.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof PopFilterAdapter) {
            for (Iterator<RefactorCardsBean.CardModel> iterator = cardsBean.bindDtos.iterator(); iterator.hasNext(); ) {
                RefactorCardsBean.CardModel value = iterator.next();
                if (value.isSelect) {
                    value.isSelect = false;
                }

            }
            RefactorCardsBean.CardModel item = ((PopFilterAdapter) adapter).getItem(position);
            item.isSelect = true;
            adapter.notifyDataSetChanged();
            if (item.isSelect) {
                RefactorCardConsModel consModel = new RefactorCardConsModel();
                consModel.userId = item.id;
                consModel.schoolId = item.schoolId;
                consModel.roleType = item.roleType;

                list.clear();
                list.add(consModel);
            } else {
                for (Iterator<RefactorCardConsModel> iterator = list.iterator(); iterator.hasNext(); ) {
                    RefactorCardConsModel value = iterator.next();
                    if (value.userId == item.id) {
                        iterator.remove();
                    }

                }

            }


        }


    }

    /**
     * 获取当前用户拥有的所有卡
     */
    private void getMyCard() {
        // language is "cn" when getLanguageCnEn returns 0, otherwise "en"; consumptionRecord uses
        // the same rule.
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(getActivity()) == 0 ? "cn" : "en");
        ApiService.createUserService().getMyCardAll(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>() {

                    @Override
                    public void onNext(Object o) {
                        CommonUtil.log(o.toString());
                        cardsBean = new Gson().fromJson(o.toString(), RefactorCardsBean.class);
                        // With exactly one bound card the invoicing button is hidden.
                        if (cardsBean.bindDtos.size() == 1) {
                            layoutRight.setVisibility(View.GONE);

                        }
                        consumptionRecord();
                    }

                    // The records still load on failure; cardsBean stays null, so the filter
                    // button does nothing.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        consumptionRecord();
                    }
                });
    }

    /**
     * page is 1-based. flag is true on the "all" tab and gates every query path. The price fields
     * stay empty strings when unset and are sent as such.
     */
    int page = 1;
    boolean flag = true;//是否请求消费记录
    String lowestPrice = "";//最低价格
    String highestPrice = "";//最高价格
    List<RefactorCardConsModel> list;

    /**
     * Requests ten records per page for mDate and the price bounds. params is the JSON of list,
     * which is "[]" when no card is selected.
     */
    private void consumptionRecord() {

        Map map = new HashMap();
        map.put("language", LanguageUtils.getLanguageCnEn(getActivity()) == 0 ? "cn" : "en");
        map.put("page", "" + page);
        map.put("size", 10);
        map.put("date", mDate);
        map.put("lowestPrice", lowestPrice);
        map.put("highestPrice", highestPrice);

        map.put("params", new Gson().toJson(list));
        ApiService.createUserService().consumptionRecord(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(getActivity()) {
                    // A success ends the pull-to-refresh animation and the loading dialog before
                    // the rows are applied.
                    @Override
                    public void onNext(Object o) {
                        finishRefresh();
                        dismiss();
                        setData(o.toString());

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismiss();
                        if (page > 1) {
                            page = page - 1;
                        }
                    }
                });
    }

    /**
     * An empty first page shows the no-data view, and an empty later page marks the end of the
     * data. The empty check runs before hidden rows are dropped, so a page whose rows are all
     * hidden still counts as non-empty. On page 1 the adapter's rows are replaced; on later pages
     * the new rows are appended.
     */
    private void setData(Object o) {
        hideEmpty();
        ArrayList<BillDetailsModel> dataList = new Gson().fromJson(o.toString(), new TypeToken<ArrayList<BillDetailsModel>>() {
        }.getType());
        if (page == 1 && CommonUtil.isEmpty(dataList)) {
            setLoadType(false);
            showNoData();
        } else {
            setLoadType(true);
            if (page != 1 && CommonUtil.isEmpty(dataList)) {
                setNoMoreData(true);
            } else {
                setNoMoreData(false);
            }
        }
        List<BillDetailsModel> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            // A row is dropped only when both showCommodity and showPrice are 2.
            if (dataList.get(i).getShowCommodity() == 2 && dataList.get(i).getShowPrice() == 2) {
            } else {
                //商品和价格未同时隐藏时显示
                list.add(dataList.get(i));
            }
        }
        dataList.clear();
        dataList.addAll(list);
        mAdapter.addAll(dataList, page == 1 ? true : false);
    }

    /**
     * On the comment tab the refresh just stops its animation, so the empty view stays.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        if (flag) {
            consumptionRecord();
        } else {
            finishRefresh();
        }
    }

    /**
     * page goes up before the request and consumptionRecord's error path moves it back down. On
     * the comment tab the load-more just ends.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (flag) {
            page = page + 1;
            consumptionRecord();
        } else {
            finishRefresh();
        }
    }


    /**
     * Clears the price and card filters and reloads from page 1. The chosen month is kept. The
     * popup adapter exists only after the filter has been opened once, so it is null-checked.
     */
    public void refrash() {
        page = 1;
        lowestPrice = "";
        highestPrice = "";
        for (Iterator<RefactorCardConsModel> iterator = list.iterator(); iterator.hasNext(); ) {
            iterator.next();

            iterator.remove();
        }

        for (Iterator<RefactorCardsBean.CardModel> iterator = cardsBean.bindDtos.iterator(); iterator.hasNext(); ) {
            RefactorCardsBean.CardModel value = iterator.next();
            if (value.isSelect) {
                value.isSelect = false;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        consumptionRecord();
    }

    /**
     * "refrash_2" resets the filters and reloads. "evaluation_success" marks the row stored in
     * position with comment type 2 and redraws only that row. "expenses_click" takes a row index
     * from the event bundle, stores it in position, and opens that row's details.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        String message = event.getMessage();
        if (message.equals("refrash_2")) {
            refrash();
        } else if (message.equals("evaluation_success")) {
            //评价成功
            BillDetailsModel item = (BillDetailsModel) mAdapter.getItem(position);
            item.getExpense().setCommentType(2);
            mAdapter.notifyItemChanged(position);
        }else if("expenses_click".equals(event.getMessage())){
            Bundle bundle = event.getBundle();
            int position = bundle.getInt("position");
            this.position = position;
            BillDetailsModel model = (BillDetailsModel) mAdapter.getItem(position);
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("model", model);
            startActivity(ExpensesDetailsActivity.class, bundle2);

        }
    }
    /**
     * Unregistering here pairs with the registration in onViewCreated, so a destroyed view gets no
     * events.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}

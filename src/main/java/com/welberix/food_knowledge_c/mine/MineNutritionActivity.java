/*
 * Loads week (dateType 1) and month (dateType 2) nutrition statistics from the server, keeps each
 * in its own StatisticsModel, and draws the active one on a line chart whose series is picked by
 * checkType from four per-nutrient entry lists. A draggable ball over a row of day or period
 * labels picks a slot: touch moves shift the ball, raise the labels near it and set weekPosition
 * or monthPosition, and changeChartStatus then highlights the chart point at x = position + 1 and
 * fills the header and the four nutrient cards from that slot. Slot pixel positions come from
 * getHighLightViewPosition, which asks the chart for the on-screen x of each point, so it must run
 * after the chart holds data and after onResume has stored the screen width. The mode tabs, the
 * nutrient cards and the drag code all work through the shared fields model, isWeek, checkType and
 * the two positions, and an EventBus message reloads both periods with a new account model.
 */
package com.welberix.food_knowledge_c.mine;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.MerchantsModel;
import com.welberix.food_knowledge_c.bean.StatisticsModel;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the touch listener for the ball alone, attached in initView; the labels, the line and
 * the chart highlight move in response to the ball's drag.
 */
public class MineNutritionActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Account model used when applyTerminal is 3; mModel serves every other value, and only one of
     * the two is filled from the intent extras or from the EventBus bundle.
     */
    MerchantsModel merchantsModel;
    @BindView(R.id.ball)
    LinearLayout ball;
    @BindView(R.id.txt_right)
    TextView txtRight;
    IndexModel mModel;
    /**
     * The ball's own LinearLayout params, kept in a field so changeMargin and onTouch can change
     * leftMargin in place and reapply them with setLayoutParams.
     */
    LinearLayout.LayoutParams params;
    /**
     * Top margin, 15dp in pixels, given to every label that is not the selected slot; the selected
     * label sits at 0, so it stands higher than the rest.
     */
    int textTopMargin;
    /**
     * Account kind read from the extras: 3 means merchantsModel is filled, any other value means
     * mModel is, and the value also decides what is forwarded to the input screen.
     */
    int applyTerminal;
    String schoolId;
    String userId;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.ll_week)
    LinearLayout llWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.ll_month)
    LinearLayout llMonth;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.line_chart)
    MyLineChart lineChart;
    @BindView(R.id.iv_week)
    ImageView ivWeek;
    @BindView(R.id.iv_month)
    ImageView ivMonth;
    @BindView(R.id.tv_enegry)
    TextView tvEnegry;
    @BindView(R.id.tv_num_enegry)
    TextView tvNumEnegry;
    @BindView(R.id.tv_num_unit)
    TextView tvNumUnit;
    @BindView(R.id.tv_enegry_cankao)
    TextView tvEnegryCankao;
    @BindView(R.id.ll_enegry)
    LinearLayout llEnegry;
    @BindView(R.id.tv_pr)
    TextView tvPr;
    @BindView(R.id.tv_num_pr)
    TextView tvNumPr;
    @BindView(R.id.tv_num_pr_unit)
    TextView tvNumPrUnit;
    @BindView(R.id.tv_pr_cankao)
    TextView tvPrCankao;
    @BindView(R.id.ll_pr)
    LinearLayout llPr;
    @BindView(R.id.tv_fat)
    TextView tvFat;
    @BindView(R.id.tv_num_fat)
    TextView tvNumFat;
    @BindView(R.id.tv_num_fat_unit)
    TextView tvNumFatUnit;
    @BindView(R.id.tv_fat_cankao)
    TextView tvFatCankao;
    @BindView(R.id.ll_fat)
    LinearLayout llFat;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.tv_num_car)
    TextView tvNumCar;
    @BindView(R.id.tv_num_car_unit)
    TextView tvNumCarUnit;
    @BindView(R.id.tv_car_cankao)
    TextView tvCarCankao;
    @BindView(R.id.ll_car)
    LinearLayout llCar;
    /**
     * Statistics currently drawn; setData points it at modelWeek or modelMonth, and every display
     * method reads from it rather than from the two period fields.
     */
    StatisticsModel model;
    /**
     * Latest month and week responses, each null until its request returns; the tab toggle refuses
     * to switch to a mode whose model is still null.
     */
    StatisticsModel modelMonth;
    StatisticsModel modelWeek;
    /**
     * true shows the per-day week data, false the month data; tab colours, units and which label
     * row is visible all follow this flag.
     */
    boolean isWeek = true;
    @BindView(R.id.v_line)
    View vLine;
    /**
     * Chart highlights found by probing screen points in getHighLightViewPosition; only their
     * pixel x is used afterwards.
     */
    Highlight highlightWeek1;
    Highlight highlightWeek2;
    Highlight highlightWeek3;
    Highlight highlightWeek4;
    Highlight highlightWeek5;
    Highlight highlightWeek6;
    Highlight highlightWeek7;
    Highlight highlightMonth1;
    Highlight highlightMonth2;
    Highlight highlightMonth3;
    Highlight highlightMonth4;
    Highlight highlightMonth5;
    Highlight highlightMonth6;
    /**
     * Pixel x of each slot's chart point, copied from the matching highlight and then into
     * xWeekList and xMonthList in slot order.
     */
    float weekX1;
    float weekX2;
    float weekX3;
    float weekX4;
    float weekX5;
    float weekX6;
    float weekX7;
    float monthX1;
    float monthX2;
    float monthX3;
    float monthX4;
    float monthX5;
    float monthX6;
    /**
     * Screen width in pixels, set in onResume; the probe points and the ball's right drag limit
     * are computed from it.
     */
    int width;
    /**
     * One entry list per nutrient with x = slot index + 1 and y = the parsed value, rebuilt in
     * setData; showList receives the selected one and is the list the chart's data set was built
     * on.
     */
    List<Entry> enegryList;
    List<Entry> prList;
    List<Entry> fatList;
    List<Entry> carList;
    List<Entry> showList;
    /**
     * Selected nutrient, 1 to 4 as in the card clicks; starts on energy.
     */
    int checkType = 1;
    /**
     * Selected slot in each mode, a 0-based index into model.list; week slot 0 is Monday, matching
     * getWeek.
     */
    int weekPosition = 0;
    int monthPosition = 0;
    /**
     * Slot last highlighted on the chart, -1 before any; changeChartStatus compares with it so
     * repeated move events over the same slot do not re-highlight and rewrite the texts.
     */
    int remenberPosition = -1;

    /**
     * On-screen x of each chart point, seven for week and six for month, refilled by
     * getHighLightViewPosition and read by changeMargin to centre labels, ball and line.
     */
    ArrayList<Float> xWeekList = new ArrayList<>();
    ArrayList<Float> xMonthList = new ArrayList<>();

    /**
     * Parallel lists built in initViewList: index i holds the label view and its RelativeLayout
     * params for slot i, so changeMargin can loop by slot.
     */
    ArrayList<RelativeLayout.LayoutParams> weekParamsList;
    ArrayList<RelativeLayout.LayoutParams> monthParamsList;
    ArrayList<TextView> weekViewList;
    ArrayList<TextView> monthViewList;
    /**
     * Params of the vertical line under the ball, moved together with the ball in changeMargin and
     * onTouch.
     */
    RelativeLayout.LayoutParams vLineParams;

    @BindView(R.id.tv_week_1)
    TextView tvWeek1;
    @BindView(R.id.tv_week_2)
    TextView tvWeek2;
    @BindView(R.id.tv_week_3)
    TextView tvWeek3;
    @BindView(R.id.tv_week_4)
    TextView tvWeek4;
    @BindView(R.id.tv_week_5)
    TextView tvWeek5;
    @BindView(R.id.tv_week_6)
    TextView tvWeek6;
    @BindView(R.id.tv_week_7)
    TextView tvWeek7;
    @BindView(R.id.tv_month_1)
    TextView tvMonth1;
    @BindView(R.id.tv_month_2)
    TextView tvMonth2;
    @BindView(R.id.tv_month_3)
    TextView tvMonth3;
    @BindView(R.id.tv_month_4)
    TextView tvMonth4;
    @BindView(R.id.tv_month_5)
    TextView tvMonth5;
    @BindView(R.id.tv_month_6)
    TextView tvMonth6;
    /**
     * Label params cached by getWeekParamsAndMargin and getMonthParamsAndMargin and refetched on
     * every touch-down; initViewList copies these references into weekParamsList and
     * monthParamsList.
     */
    RelativeLayout.LayoutParams tvWeek1Params;
    RelativeLayout.LayoutParams tvWeek2Params;
    RelativeLayout.LayoutParams tvWeek3Params;
    RelativeLayout.LayoutParams tvWeek4Params;
    RelativeLayout.LayoutParams tvWeek5Params;
    RelativeLayout.LayoutParams tvWeek6Params;
    RelativeLayout.LayoutParams tvWeek7Params;

    RelativeLayout.LayoutParams tvMonth1Params;
    RelativeLayout.LayoutParams tvMonth2Params;
    RelativeLayout.LayoutParams tvMonth3Params;
    RelativeLayout.LayoutParams tvMonth4Params;
    RelativeLayout.LayoutParams tvMonth5Params;
    RelativeLayout.LayoutParams tvMonth6Params;
    int tvWeek1Top;
    int tvWeek2Top;
    int tvWeek3Top;
    int tvWeek4Top;
    int tvWeek5Top;
    int tvWeek6Top;
    int tvWeek7Top;

    int tvMonth1Top;
    int tvMonth2Top;
    int tvMonth3Top;
    int tvMonth4Top;
    int tvMonth5Top;
    int tvMonth6Top;
    @BindView(R.id.ll_month_tv)
    RelativeLayout llMonthTv;
    @BindView(R.id.ll_week_tv)
    RelativeLayout llWeekTv;
    /**
     * Reach in pixels within which a label reacts to the ball: half the ball width plus 30, set on
     * each ACTION_DOWN.
     */
    int halfWidth;
    /**
     * The six month labels in slot order; updateLineChart writes the period dates into them.
     */
    List<TextView> tvMonthList;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_mine_nutrition;
    }

    /**
     * Runs setup in a fixed order: account model from the extras, empty entry lists, views, tab
     * state, the chart with placeholder points, and last the two requests, whose responses use
     * everything built before them.
     */
    @Override
    protected void onInit() {
        // The guard keeps a repeated onInit from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        tvHeading.setText(getString(R.string.my_nutrition));
        Bundle bundle = getIntent().getExtras();
        // Without extras both models stay null, yet myNutrition reads one of them, so callers are
        // expected to pass the extras.
        if (bundle != null) {
            applyTerminal = bundle.getInt("applyTerminal");
            if (applyTerminal == 3) {
                merchantsModel = (MerchantsModel) bundle
                        .getSerializable("id");
            } else {
                mModel = (IndexModel) bundle
                        .getSerializable("id");
            }

        }
        // Created before initLineChart because the chart's data set is built on showList and the
        // entry lists are filled later by setData.
        enegryList = new ArrayList<Entry>();
        prList = new ArrayList<Entry>();
        fatList = new ArrayList<Entry>();
        carList = new ArrayList<Entry>();
        showList = new ArrayList<Entry>();
        initView();
        initTitleStatus();
        initLineChart();
        // Week is requested first; its response also places the ball on today's slot, while the
        // month response stores its model and redraws only if month mode is showing.
        myNutrition(1);
        myNutrition(2);
    }

    private void initView() {
        // 15dp converted to pixels for the current screen density.
        textTopMargin = (int) CommonUtil.convertDPToPixel(this, 15);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.icon_set_nut);
        // Only the ball receives drag events; the labels and the line are moved from its handler.
        ball.setOnTouchListener(this);
        tvMonthList = new ArrayList<>();
        tvMonthList.add(tvMonth1);
        tvMonthList.add(tvMonth2);
        tvMonthList.add(tvMonth3);
        tvMonthList.add(tvMonth4);
        tvMonthList.add(tvMonth5);
        tvMonthList.add(tvMonth6);
        // The casts assume the ball sits in a LinearLayout and the line in a RelativeLayout in the
        // layout file; otherwise a ClassCastException is thrown here.
        params = (LinearLayout.LayoutParams) ball.getLayoutParams();
        vLineParams = (RelativeLayout.LayoutParams) vLine.getLayoutParams();
        initViewList();
    }

    /**
     * Styles the week and month tabs and the card unit labels from isWeek; week mode shows per-day
     * units and month mode per-week units.
     */
    private void initTitleStatus() {
        tvWeek.setTextColor(isWeek ? getResources().getColor(R.color.colorAmount) : getResources()
                .getColor(R.color.color_29));
        tvMonth.setTextColor(isWeek ? getResources().getColor(R.color.color_29) : getResources()
                .getColor(R.color.colorAmount));
        ivWeek.setVisibility(isWeek ? View.VISIBLE : View.GONE);
        ivMonth.setVisibility(isWeek ? View.GONE : View.VISIBLE);

        tvNumUnit.setText(isWeek ? getString(R.string.kcal_day) : getString(R.string.kcal_week));
        tvNumPrUnit.setText(isWeek ? getString(R.string.g_day) : getString(R.string.g_week));
        tvNumFatUnit.setText(isWeek ? getString(R.string.g_day) : getString(R.string.g_week));
        tvNumCarUnit.setText(isWeek ? getString(R.string.g_day) : getString(R.string.g_week));

    }

    //    checkType  1：热量     2：蛋白质      3：脂肪      4：碳水
    @OnClick({R.id.iv_back, R.id.layout_right, R.id.ll_week, R.id.ll_month, R.id.ll_enegry, R.id.ll_pr,
            R.id.ll_fat, R.id.ll_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The settings button opens InputNutritionActivity with the same account model and
            // isMineNutri set; applyTerminal 3 and 2 pass through unchanged, and every other value
            // is sent as 4.
            case R.id.layout_right:
                if (applyTerminal == 3) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("id", merchantsModel);
                    bundle1.putInt("applyTerminal", 3);
                    bundle1.putBoolean("isMineNutri", true);
                    startActivity(InputNutritionActivity.class, bundle1);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("id", mModel);
                    if (applyTerminal == 2) {
                        bundle.putInt("applyTerminal", 2);
                    } else {
                        bundle.putInt("applyTerminal", 4);
                    }
                    bundle.putBoolean("isMineNutri", true);
                    startActivity(InputNutritionActivity.class, bundle);
                }
                break;
            case R.id.ll_week:
            case R.id.ll_month:
                // Either tab flips the mode, so tapping the tab that is already active also
                // switches. The order matters: the data is rebuilt for the new axis, then the slot
                // x positions are measured, and only then is the ball placed at the model's
                // `index`. Nothing happens until the other mode's data has arrived.
                if ((isWeek ? modelMonth : modelWeek) == null) {
                    break;
                }
                isWeek = !isWeek;
                initTitleStatus();
                setData(isWeek);
                getHighLightViewPosition();
                if (isWeek) {
                    changeMargin(modelWeek.index);
                } else {
                    changeMargin(modelMonth.index);
                }
                break;
            // Each card click sets checkType, swaps the chart series, then restyles the cards;
            // upDataCheckStatus has to run second because updateLineChart removes all limit lines
            // and the new reference line is added after that.
            case R.id.ll_enegry://1：热量
                checkType = 1;
                updateLineChart();
                upDataCheckStatus(checkType);
                break;
            case R.id.ll_pr://2：蛋白质
                checkType = 2;
                updateLineChart();
                upDataCheckStatus(checkType);
                break;
            case R.id.ll_fat://3：脂肪
                checkType = 3;
                updateLineChart();
                upDataCheckStatus(checkType);
                break;
            case R.id.ll_car://4：碳水
                checkType = 4;
                updateLineChart();
                upDataCheckStatus(checkType);
                break;
        }
    }

    /**
     * Gives only the card matching checkType the highlighted background and white text, then
     * refreshes the displayed numbers and draws a reference line for that nutrient.
     */
    private void upDataCheckStatus(int checkType) {
        llEnegry.setBackground(checkType == 1 ? getResources()
                .getDrawable(R.mipmap.but_dw) : getResources()
                .getDrawable(R.mipmap.but_dw_normal));
        tvEnegry.setTextColor(checkType == 1 ? getResources()
                .getColor(R.color.white) : getResources()
                .getColor(R.color.color_29));
        tvNumEnegry.setTextColor(checkType == 1 ? getResources()
                .getColor(R.color.white) : getResources()
                .getColor(R.color.color_29));
        tvNumUnit.setTextColor(checkType == 1 ? getResources()
                .getColor(R.color.white) : getResources()
                .getColor(R.color.color_29));
        tvEnegryCankao.setTextColor(checkType == 1 ? getResources()
                .getColor(R.color.white) : getResources()
                .getColor(R.color.color_29));
        llPr.setBackground(checkType == 2 ? getResources()
                .getDrawable(R.mipmap.but_dw) : getResources()
                .getDrawable(R.mipmap.but_dw_normal));
        tvPr.setTextColor(checkType == 2 ? getResources()
                .getColor(R.color.white) : getResources()
                .getColor(R.color.color_29));
        tvNumPr.setTextColor(checkType == 2 ? getResources()
                .getColor(R.color.white) : getResources()
                .getColor(R.color.color_29));
        tvNumPrUnit.setTextColor(checkType == 2 ? getResources()
                .getColor(R.color.white) : getResources()
                .getColor(R.color.color_29));
        tvPrCankao.setTextColor(checkType == 2 ? getResources()
                .getColor(R.color.white) : getResources()
                .getColor(R.color.color_29));
        llFat.setBackground(checkType == 3 ? getResources()
                .getDrawable(R.mipmap.but_dw) : getResources()
                .getDrawable(R.mipmap.but_dw_normal));
        tvFat.setTextColor(checkType == 3 ? getResources()
                .getColor(R.color.white) : getResources()
                .getColor(R.color.color_29));
        tvNumFat.setTextColor(checkType == 3 ? getResources()
                .getColor(R.color.white) : getResources()
                .getColor(R.color.color_29));
        tvNumFatUnit.setTextColor(checkType == 3 ? getResources()
                .getColor(R.color.white) : getResources()
                .getColor(R.color.color_29));
        tvFatCankao.setTextColor(checkType == 3 ? getResources()
                .getColor(R.color.white) : getResources()
                .getColor(R.color.color_29));
        llCar.setBackground(checkType == 4 ? getResources()
                .getDrawable(R.mipmap.but_dw) : getResources()
                .getDrawable(R.mipmap.but_dw_normal));
        tvCar.setTextColor(checkType == 4 ? getResources()
                .getColor(R.color.white) : getResources()
                .getColor(R.color.color_29));
        tvNumCar.setTextColor(checkType == 4 ? getResources()
                .getColor(R.color.white) : getResources()
                .getColor(R.color.color_29));
        tvNumCarUnit.setTextColor(checkType == 4 ? getResources()
                .getColor(R.color.white) : getResources()
                .getColor(R.color.color_29));
        tvCarCankao.setTextColor(checkType == 4 ? getResources()
                .getColor(R.color.white) : getResources()
                .getColor(R.color.color_29));

        // `changeDateAndNum` indexes `model.list` without checking, so it runs only when the
        // list has items.
        if (model != null) {
            if (!CommonUtil.isEmpty(model.list)) {
                changeDateAndNum(checkType);
                if (checkType == 1) {
                    // The line's height and its label both come from the first item's reference
                    // string, so one reference serves the whole period; the string must parse as a
                    // float or parseFloat throws NumberFormatException. Old lines are removed
                    // first so only one is shown.
                    LimitLine upper_limit = new LimitLine(Float.parseFloat(model.list.get(0).referenceEnergy), model.list.get(0).referenceEnergy);
                    upper_limit.setLineColor(getResources().getColor(R.color.colorAmount_1));
                    upper_limit.setTextColor(getResources().getColor(R.color.colorAmount_1));
                    upper_limit.setTextSize(12f);
                    lineChart.getAxisLeft().removeAllLimitLines();
                    lineChart.getAxisLeft().addLimitLine(upper_limit);
                } else if (checkType == 2) {
                    LimitLine upper_limit = new LimitLine(Float.parseFloat(model.list.get(0).referenceProtein), model.list.get(0).referenceProtein);
                    upper_limit.setLineColor(getResources().getColor(R.color.colorAmount_1));
                    upper_limit.setTextColor(getResources().getColor(R.color.colorAmount_1));
                    upper_limit.setTextSize(12f);
                    lineChart.getAxisLeft().removeAllLimitLines();
                    lineChart.getAxisLeft().addLimitLine(upper_limit);
                } else if (checkType == 3) {
                    LimitLine upper_limit = new LimitLine(Float.parseFloat(model.list.get(0).referenceFat), model.list.get(0).referenceFat);
                    upper_limit.setLineColor(getResources().getColor(R.color.colorAmount_1));
                    upper_limit.setTextColor(getResources().getColor(R.color.colorAmount_1));
                    upper_limit.setTextSize(12f);
                    lineChart.getAxisLeft().removeAllLimitLines();
                    lineChart.getAxisLeft().addLimitLine(upper_limit);
                } else if (checkType == 4) {
                    LimitLine upper_limit = new LimitLine(Float.parseFloat(model.list.get(0).referenceCar), model.list.get(0).referenceCar);
                    upper_limit.setLineColor(getResources().getColor(R.color.colorAmount_1));
                    upper_limit.setTextColor(getResources().getColor(R.color.colorAmount_1));
                    upper_limit.setTextSize(12f);
                    lineChart.getAxisLeft().removeAllLimitLines();
                    lineChart.getAxisLeft().addLimitLine(upper_limit);
                }
            }
        }

    }

    /**
     * Highlights the chart point for the current slot and refreshes the texts, but only when the
     * slot differs from the one handled last.
     */
    private void changeChartStatus() {
        if (isWeek) {
            if (remenberPosition == weekPosition) {
                return;
            } else {
                remenberPosition = weekPosition;
            }
        } else {
            if (remenberPosition == monthPosition) {
                return;
            } else {
                remenberPosition = monthPosition;
            }
        }
        // Entries sit at x = slot + 1, so slot 2 (Wednesday in week mode) highlights x = 3 in data
        // set 0.
        lineChart.highlightValue(remenberPosition + 1, 0);
        changeDateAndNum(checkType);
    }

    /**
     * Writes the selected slot's four values into the cards, the chosen nutrient's value and unit
     * into the header, and the slot's date in the app language; the current position must be a
     * valid index into model.list.
     */
    private void changeDateAndNum(int checkType) {
        if (isWeek) {
            remenberPosition = weekPosition;
        } else {
            remenberPosition = monthPosition;
        }
        // Values are shown as the raw strings from the response, not the parsed floats used for
        // the chart points.
        tvNumEnegry.setText(model.list.get(remenberPosition).energy);
        tvNumPr.setText(model.list.get(remenberPosition).protein);
        tvNumFat.setText(model.list.get(remenberPosition).fat);
        tvNumCar.setText(model.list.get(remenberPosition).car);
        switch (checkType) {
            case 1://热量
                tvNum.setText(model.list.get(remenberPosition).energy);
                tvUnit.setText(isWeek ? getString(R.string.kcal_day) : getString(R.string.kcal_week));
                break;
            case 2://蛋白质
                tvNum.setText(model.list.get(remenberPosition).protein);
                tvUnit.setText(isWeek ? getString(R.string.g_day) : getString(R.string.g_week));
                break;
            case 3://脂肪
                tvNum.setText(model.list.get(remenberPosition).fat);
                tvUnit.setText(isWeek ? getString(R.string.g_day) : getString(R.string.g_week));
                break;
            case 4://碳水
                tvNum.setText(model.list.get(remenberPosition).car);
                tvUnit.setText(isWeek ? getString(R.string.g_day) : getString(R.string.g_week));
                break;
        }

        // Language 0 picks dateCn, any other value dateEn, the same test used for the request's
        // language parameter.
        if (isWeek) {
            if (LanguageUtils.getLanguageCnEn(this) == 0) {
                tvDate.setText(model.list.get(weekPosition).dateCn);
            } else {
                tvDate.setText(model.list.get(weekPosition).dateEn);
            }
        } else {
            if (LanguageUtils.getLanguageCnEn(this) == 0) {
                tvDate.setText(model.list.get(monthPosition).dateCn);
            } else {
                tvDate.setText(model.list.get(monthPosition).dateEn);
            }
        }

    }

    /**
     * Gives the chart its three markers; the selection listener in initLineChart calls this again
     * whenever the chart reports all markers as null.
     */
    public void createMakerView() {
        DetailsMarkerView mv = new DetailsMarkerView(this);
        mv.setChartView(lineChart); // For bounds control
        lineChart.setDetailsMarkerView(mv);
        PositionMarker positionMarker = new PositionMarker(this);
        lineChart.setPositionMarker(positionMarker);
        RoundMarker roundMarker = new RoundMarker(this);
        lineChart.setRoundMarker(roundMarker);
    }

    /**
     * Configures the chart once and gives it seven zero points at x = 1..7, so the chart has
     * points to measure before any response arrives.
     */
    private void initLineChart() {
        //折线图例 标签 设置
        showList.add(new Entry(1, 0, false));
        showList.add(new Entry(2, 0, false));
        showList.add(new Entry(3, 0, false));
        showList.add(new Entry(4, 0, false));
        showList.add(new Entry(5, 0, false));
        showList.add(new Entry(6, 0, false));
        showList.add(new Entry(7, 0, false));
        Description description = lineChart.getDescription();
        description.setEnabled(false);
        createMakerView();
        Legend mLegend = lineChart.getLegend(); //设置比例图标示，显示那个标签
        mLegend.setEnabled(false);
        // The data set is built on showList itself; later redraws refill showList and call
        // notifyDataSetChanged rather than setting new data on the chart.
        LineDataSet set1 = new LineDataSet(showList, "");
        LineData lineData = new LineData(set1);
        set1.setColor(getResources().getColor(R.color.colorAmount_1));
        set1.setLineWidth(1f);
        set1.setDrawCircleHole(true);
        set1.setCircleHoleRadius(3f);
        // A transparent highlight colour hides the library's own highlight lines, leaving the
        // markers and the ball to show the selection.
        set1.setHighLightColor(getResources().getColor(R.color.transparent));
        set1.setCircleColor(getResources().getColor(R.color.colorAmount_1));
        set1.setCircleRadius(5f);
        // The empty value formatter keeps the chart from drawing numbers above points; values
        // appear in the header and cards instead.
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(
                    float value,
                    Entry entry,
                    int dataSetIndex,
                    ViewPortHandler viewPortHandler

            ) {
                return "";
            }

        });
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis rightYAxis = lineChart.getAxisRight();
        rightYAxis.setEnabled(false);
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        // When a value is selected and the chart has no markers, they are rebuilt and the same
        // highlight is applied again so the markers draw for it.
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (lineChart.isMarkerAllNull()) {
                    createMakerView();
                    lineChart.highlightValue(h);
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        //X  轴位置设置
        xAxis = lineChart.getXAxis();
        xAxis.setTextSize(11);
        xAxis.setDrawGridLines(false);
        // Blank x labels: day names and dates come from the label TextViews laid over the chart,
        // not from the axis.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "";
            }
        });
        // The x axis runs from 0 to entries + 1 so the first and last points sit one unit in from
        // the edges; seven points give 0..8.
        if (showList.size() > 0) {
            xAxis.setAxisMaximum(showList.size() + 1);
        } else {
            xAxis.setAxisMaximum(8);
        }
        xAxis.setAxisMinimum(0);
        // Forced label count: 9 in week mode matches the 0..8 range and entries + 2 in month mode
        // gives one position per unit; the labels themselves stay blank.
        xAxis.setLabelCount(isWeek ? 9 : (showList.size() + 2), true);
        YAxis leftYAxis = lineChart.getAxisLeft();
        leftYAxis.setTextSize(12);
        leftYAxis.setTextColor(getResources().getColor(R.color.color_29));
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setGridColor(getResources().getColor(R.color.color_df));
        leftYAxis.setAxisLineColor(0);
        // Fixed 0..15 scale only for the placeholder points; updateLineChart replaces it once a
        // response has arrived.
        leftYAxis.setAxisMaximum(15);
        leftYAxis.setAxisMinimum(0);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftYAxis.setYOffset(-5);
        leftYAxis.setLabelCount(5, false);

        //设置数据源
        lineChart.setData(lineData);

        // don't forget to refresh the drawing
        lineChart.invalidate();
    }

    /**
     * Redraws the chart for checkType from the matching entry list, shows the label row for the
     * current mode and rescales the y axis; it reads model.list, so it needs a loaded model.
     */
    private void updateLineChart() {
        lineChart.getAxisLeft().removeAllLimitLines();
        showList.clear();
        if (checkType == 1) {
            showList.addAll(enegryList);
        } else if (checkType == 2) {
            showList.addAll(prList);
        } else if (checkType == 3) {
            showList.addAll(fatList);
        } else if (checkType == 4) {
            showList.addAll(carList);
        }
        llWeekTv.setVisibility(isWeek ? View.VISIBLE : View.INVISIBLE);
        llMonthTv.setVisibility(isWeek ? View.INVISIBLE : View.VISIBLE);
        if (!isWeek) {
            // Month labels are filled one per point with the period date on a second line, so a
            // month series can use at most the six label views.
            for (int i = 0; i < showList.size(); i++) {
                tvMonthList.get(i).setVisibility(View.VISIBLE);
                tvMonthList.get(i).setText("\n" + model.list.get(i).date);
            }
        }

        //X  轴位置设置
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextSize(11);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "";
            }
        });
        // With an empty series the axis is set to 0..6 here, while initLineChart uses 0..8 for the
        // same case.
        if (showList.size() > 0) {
            xAxis.setAxisMaximum(showList.size() + 1);
        } else {
            xAxis.setAxisMaximum(6);
        }
        xAxis.setAxisMinimum(0);
        xAxis.setLabelCount(isWeek ? 9 : (showList.size() + 2), true);
        // leftMax starts as the highest y in the series and is then compared with the reference
        // below.
        float leftMax = 0;
        for (Entry entry : showList) {
            if (entry.getY() > leftMax) {
                leftMax = entry.getY();
            }
        }
        // the Y axis reaches at least twice the reference value
        if (!CommonUtil.isEmpty(model.list) && leftMax == 0) {
            if (checkType == 1) {
                leftMax = Float.parseFloat(model.list.get(0).referenceEnergy) * 2;
            } else if (checkType == 2) {
                leftMax = Float.parseFloat(model.list.get(0).referenceProtein) * 2;
            } else if (checkType == 3) {
                leftMax = Float.parseFloat(model.list.get(0).referenceFat) * 2;
            } else if (checkType == 4) {
                leftMax = Float.parseFloat(model.list.get(0).referenceCar) * 2;
            }
        } else if (!CommonUtil.isEmpty(model.list) && leftMax > 0) {
            if (checkType == 1) {
                if (leftMax < (Float.parseFloat(model.list.get(0).referenceEnergy) * 2)) {
                    leftMax = Float.parseFloat(model.list.get(0).referenceEnergy) * 2;
                }
            } else if (checkType == 2) {
                if (leftMax < (Float.parseFloat(model.list.get(0).referenceProtein) * 2)) {
                    leftMax = Float.parseFloat(model.list.get(0).referenceProtein) * 2;
                }
            } else if (checkType == 3) {
                if (leftMax < (Float.parseFloat(model.list.get(0).referenceFat) * 2)) {
                    leftMax = Float.parseFloat(model.list.get(0).referenceFat) * 2;
                }
            } else if (checkType == 4) {
                if (leftMax < (Float.parseFloat(model.list.get(0).referenceCar) * 2)) {
                    leftMax = Float.parseFloat(model.list.get(0).referenceCar) * 2;
                }
            }

        }
        YAxis leftYAxis = lineChart.getAxisLeft();
        leftYAxis.setTextSize(12);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setGridColor(getResources().getColor(R.color.color_df));
        leftYAxis.setAxisLineColor(0);
        leftYAxis.setAxisMaximum(leftMax);
        leftYAxis.setAxisMinimum(0);
        // Five evenly spaced forced labels from 0 to leftMax.
        leftYAxis.setLabelCount(5, true);
        // don't forget to refresh the drawing
        lineChart.notifyDataSetChanged();
        // Animates the y values in over 1000 ms each time the series or mode changes.
        lineChart.animateY(1000);
    }

    /**
     * Reads the display width on every resume, so probes computed afterwards use the width current
     * at that time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        width = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();

    }

    /**
     * Fetches the label params first because the lists below copy those references; adding before
     * fetching would fill the lists with nulls.
     */
    private void initViewList() {
        getMonthParamsAndMargin();
        getWeekParamsAndMargin();
        weekViewList = new ArrayList<>();
        monthViewList = new ArrayList<>();
        weekParamsList = new ArrayList<>();
        monthParamsList = new ArrayList<>();
        weekViewList.add(tvWeek1);
        weekViewList.add(tvWeek2);
        weekViewList.add(tvWeek3);
        weekViewList.add(tvWeek4);
        weekViewList.add(tvWeek5);
        weekViewList.add(tvWeek6);
        weekViewList.add(tvWeek7);

        monthViewList.add(tvMonth1);
        monthViewList.add(tvMonth2);
        monthViewList.add(tvMonth3);
        monthViewList.add(tvMonth4);
        monthViewList.add(tvMonth5);
        monthViewList.add(tvMonth6);

        weekParamsList.add(tvWeek1Params);
        weekParamsList.add(tvWeek2Params);
        weekParamsList.add(tvWeek3Params);
        weekParamsList.add(tvWeek4Params);
        weekParamsList.add(tvWeek5Params);
        weekParamsList.add(tvWeek6Params);
        weekParamsList.add(tvWeek7Params);

        monthParamsList.add(tvMonth1Params);
        monthParamsList.add(tvMonth2Params);
        monthParamsList.add(tvMonth3Params);
        monthParamsList.add(tvMonth4Params);
        monthParamsList.add(tvMonth5Params);
        monthParamsList.add(tvMonth6Params);
    }


    /**
     * Maps today's Calendar weekday (0 = Sunday) to a Monday-first slot: Sunday goes to 6 and any
     * other day d to d - 1, so on a Thursday (4) the ball moves to slot 3.
     */
    private void moveBallOffsetX() {
        switch (dateToWeek()) {
//                    ｜0：周日
            case 0:
                changeMargin(6);
                break;
            //1：周一
            case 1:
                changeMargin(0);
                break;
            //          ２：周二
            case 2:
                changeMargin(1);
                break;
            //3：周三
            case 3:
                changeMargin(2);
                break;
            //4：周四
            case 4:
                changeMargin(3);
                break;
            //5：周五
            case 5:
                changeMargin(4);
                break;
            //6：周六
            case 6:
                changeMargin(5);
                break;
        }
    }

    /**
     * Finds each slot's on-screen x by probing the chart at the centre of equal screen columns and
     * reading the pixel x of the point the chart picks for that touch; a probe only needs to fall
     * nearest its intended entry.
     */
    private void getHighLightViewPosition() {
        // Week probes sit at the centres of columns 2 to 8 of nine: with width 1080, width / 9 is
        // 120 and the probes fall at 180, 300, ..., 900 px.
        highlightWeek1 = lineChart.getHighlightByTouchPoint(width / 9 * 2 - width / 9 / 2, 0);
        highlightWeek2 = lineChart.getHighlightByTouchPoint(width / 9 * 3 - width / 9 / 2, 0);
        highlightWeek3 = lineChart.getHighlightByTouchPoint(width / 9 * 4 - width / 9 / 2, 0);
        highlightWeek4 = lineChart.getHighlightByTouchPoint(width / 9 * 5 - width / 9 / 2, 0);
        highlightWeek5 = lineChart.getHighlightByTouchPoint(width / 9 * 6 - width / 9 / 2, 0);
        highlightWeek6 = lineChart.getHighlightByTouchPoint(width / 9 * 7 - width / 9 / 2, 0);
        highlightWeek7 = lineChart.getHighlightByTouchPoint(width / 9 * 8 - width / 9 / 2, 0);

        weekX1 = highlightWeek1.getXPx();
        weekX2 = highlightWeek2.getXPx();
        weekX3 = highlightWeek3.getXPx();
        weekX4 = highlightWeek4.getXPx();
        weekX5 = highlightWeek5.getXPx();
        weekX6 = highlightWeek6.getXPx();
        weekX7 = highlightWeek7.getXPx();

        xWeekList.clear();
        xWeekList.add(weekX1);
        xWeekList.add(weekX2);
        xWeekList.add(weekX3);
        xWeekList.add(weekX4);
        xWeekList.add(weekX5);
        xWeekList.add(weekX6);
        xWeekList.add(weekX7);

        // Month probes depend on the current model's list size: five items use seventh-width
        // columns shifted by a sixteenth, at width 1080 giving 241, 395, 549, 703 and 857;
        // otherwise eighth-width columns give 203, 338, 473, 608 and 743.
        if (model.list.size() == 5) {
            highlightMonth1 = lineChart.getHighlightByTouchPoint(width / 7 * 2 - width / 8 / 2, 0);
            highlightMonth2 = lineChart.getHighlightByTouchPoint(width / 7 * 3 - width / 8 / 2, 0);
            highlightMonth3 = lineChart.getHighlightByTouchPoint(width / 7 * 4 - width / 8 / 2, 0);
            highlightMonth4 = lineChart.getHighlightByTouchPoint(width / 7 * 5 - width / 8 / 2, 0);
            highlightMonth5 = lineChart.getHighlightByTouchPoint(width / 7 * 6 - width / 8 / 2, 0);
        } else {
            highlightMonth1 = lineChart.getHighlightByTouchPoint(width / 8 * 2 - width / 8 / 2, 0);
            highlightMonth2 = lineChart.getHighlightByTouchPoint(width / 8 * 3 - width / 8 / 2, 0);
            highlightMonth3 = lineChart.getHighlightByTouchPoint(width / 8 * 4 - width / 8 / 2, 0);
            highlightMonth4 = lineChart.getHighlightByTouchPoint(width / 8 * 5 - width / 8 / 2, 0);
            highlightMonth5 = lineChart.getHighlightByTouchPoint(width / 8 * 6 - width / 8 / 2, 0);
        }
        // The sixth probe always uses eighth-width columns, 878 px at width 1080.
        highlightMonth6 = lineChart.getHighlightByTouchPoint(width / 8 * 7 - width / 8 / 2, 0);

        monthX1 = highlightMonth1.getXPx();
        monthX2 = highlightMonth2.getXPx();
        monthX3 = highlightMonth3.getXPx();
        monthX4 = highlightMonth4.getXPx();
        monthX5 = highlightMonth5.getXPx();
        monthX6 = highlightMonth6.getXPx();

        xMonthList.clear();
        xMonthList.add(monthX1);
        xMonthList.add(monthX2);
        xMonthList.add(monthX3);
        xMonthList.add(monthX4);
        xMonthList.add(monthX5);
        xMonthList.add(monthX6);
    }

    /**
     * Snaps the active label row, ball and line to a slot: every label is centred on its measured
     * x, the chosen one raised to top margin 0 and the rest set to textTopMargin, then the slot is
     * stored and the chart highlight follows. The measured x lists must be filled first.
     */
    private void changeMargin(int position) {
        llWeekTv.setVisibility(isWeek ? View.VISIBLE : View.INVISIBLE);
        llMonthTv.setVisibility(isWeek ? View.INVISIBLE : View.VISIBLE);
        if (isWeek) {
            for (int i = 0; i < xWeekList.size(); i++) {
                RelativeLayout.LayoutParams params = weekParamsList.get(i);
                TextView tv = weekViewList.get(i);
                // Centring example: a point at 180 px and a label 60 px wide give a left margin of
                // 150; before the label is laid out its width reads 0 and the margin is the bare
                // x.
                params.leftMargin = (int) (xWeekList.get(i) - (tv.getWidth() / 2));
                tv.setLayoutParams(params);
            }
        } else {
            for (int i = 0; i < xMonthList.size(); i++) {
                RelativeLayout.LayoutParams params = monthParamsList.get(i);
                TextView tv = monthViewList.get(i);
                params.leftMargin = (int) (xMonthList.get(i) - (tv.getWidth() / 2));
                tv.setLayoutParams(params);
            }
        }

        if (isWeek) {
            for (int i = 0; i < weekViewList.size(); i++) {
                if (i == position) {
                    weekParamsList.get(i).topMargin = 0;
                    // params here is the ball's field; the local params of the earlier loops is
                    // out of scope in this loop.
                    params.leftMargin = (int) (xWeekList.get(i) - (ball.getWidth() / 2));
                    vLineParams.leftMargin = (int) (xWeekList.get(i) - (vLine.getWidth() / 2));
                } else {
                    weekParamsList.get(i).topMargin = textTopMargin;
                }
                weekViewList.get(i).setLayoutParams(weekParamsList.get(i));
            }
            ball.setLayoutParams(params);
            vLine.setLayoutParams(vLineParams);
            weekPosition = position;
            // Relabels the row for the new weekPosition so the selected label shows its date
            // before the day name.
            setWeek();
            changeChartStatus();
        } else {
            llWeekTv.setVisibility(isWeek ? View.VISIBLE : View.INVISIBLE);
            llMonthTv.setVisibility(isWeek ? View.INVISIBLE : View.VISIBLE);
            for (int i = 0; i < monthViewList.size(); i++) {
                if (i == position) {
                    monthParamsList.get(i).topMargin = 0;
                    params.leftMargin = (int) (xMonthList.get(i) - (ball.getWidth() / 2));
                    vLineParams.leftMargin = (int) (xMonthList.get(i) - (vLine.getWidth() / 2));
                } else {
                    monthParamsList.get(i).topMargin = textTopMargin;
                }
                monthViewList.get(i).setLayoutParams(monthParamsList.get(i));
            }
            ball.setLayoutParams(params);
            vLine.setLayoutParams(vLineParams);
            monthPosition = position;
            changeChartStatus();
        }
    }

    /**
     * Raw screen x of the finger at the previous event; each move applies only the difference
     * since then.
     */
    int x;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Recomputed per gesture from the ball's current width; labels within this
                // distance of the ball's centre react to the drag.
                halfWidth = ball.getWidth() / 2 + 30;
                x = (int) event.getRawX();
                // Refetching label params on touch-down makes the drag adjust the params the
                // labels currently hold.
                getWeekParamsAndMargin();
                getMonthParamsAndMargin();
                break;
            case MotionEvent.ACTION_MOVE:
                int nowX = (int) event.getRawX();
                // Incremental offset: moving from 300 to 312 px shifts the ball and labels by 12,
                // and x then becomes 312.
                int offsetX = nowX - x;
                // The move is applied only while the ball's left margin lies between 5dp and width
                // minus the ball width; the clamps below keep it between the first and last label
                // centres.
                if (params.leftMargin >= CommonUtil.convertDPToPixel(this, 5) &&
                        params.leftMargin <= (width - ball.getWidth())) {
                    changeWeekParamsAndMargin(view, offsetX);
                    changeMonthParamsAndMargin(view, offsetX);
                    params.leftMargin = params.leftMargin + offsetX;
                    // The line follows ball.getRight(), the ball's last laid-out position, not the
                    // margin just computed.
                    vLineParams.leftMargin = ball.getRight() - (ball.getWidth() / 2) - (vLine.getWidth() / 2);
                    if (isWeek) {
                        // Left clamp: the ball's centre may not pass the first label's centre; the
                        // right clamp stops 2dp short of the last label's centre.
                        if (params.leftMargin < (tvWeek1.getRight() - (tvWeek1.getWidth() / 2) -
                                (ball.getWidth() / 2))) {
                            params.leftMargin = tvWeek1.getRight() - (tvWeek1.getWidth() / 2) -
                                    (ball.getWidth() / 2);
                            vLineParams.leftMargin = ball.getRight() - (ball.getWidth() / 2) - (vLine.getWidth() / 2) - 5;
                        } else if (params.leftMargin > (tvWeek7.getRight() - (tvWeek7.getWidth() / 2) -
                                (ball.getWidth() / 2) - CommonUtil.convertDPToPixel(this, 2))) {
                            params.leftMargin = tvWeek7.getRight() - (tvWeek7.getWidth() / 2) -
                                    (ball.getWidth() / 2) - (int) CommonUtil.convertDPToPixel(this, 2);
                            vLineParams.leftMargin = ball.getRight() - (ball.getWidth() / 2) - (vLine.getWidth() / 2);
                        }
                    } else {
                        // In month mode the right limit is the sixth label when it is visible,
                        // otherwise the fifth.
                        if (tvMonth6.getVisibility() == View.VISIBLE) {
                            if (params.leftMargin < (tvMonth1.getRight() - (tvMonth1.getWidth() / 2) -
                                    (ball.getWidth() / 2))) {
                                params.leftMargin = tvMonth1.getRight() - (tvMonth1.getWidth() / 2) -
                                        (ball.getWidth() / 2);
                                vLineParams.leftMargin = ball.getRight() - (ball.getWidth() / 2) - (vLine.getWidth() / 2);
                            } else if (params.leftMargin > (tvMonth6.getRight() - (tvMonth6.getWidth() / 2) -
                                    (ball.getWidth() / 2) - CommonUtil.convertDPToPixel(this, 2))) {
                                params.leftMargin = tvMonth6.getRight() - (tvMonth6.getWidth() / 2) -
                                        (ball.getWidth() / 2) - (int) CommonUtil.convertDPToPixel(this, 2);
                                vLineParams.leftMargin = ball.getRight() - (ball.getWidth() / 2) - (vLine.getWidth() / 2) + (int) CommonUtil.convertDPToPixel(this, 2);
                            }
                        } else {
                            if (params.leftMargin < (tvMonth1.getRight() - (tvMonth1.getWidth() / 2) -
                                    (ball.getWidth() / 2))) {
                                params.leftMargin = tvMonth1.getRight() - (tvMonth1.getWidth() / 2) -
                                        (ball.getWidth() / 2);
                                vLineParams.leftMargin = ball.getRight() - (ball.getWidth() / 2) - (vLine.getWidth() / 2);
                            } else if (params.leftMargin > (tvMonth5.getRight() - (tvMonth5.getWidth() / 2) -
                                    (ball.getWidth() / 2) - CommonUtil.convertDPToPixel(this, 2))) {
                                params.leftMargin = tvMonth5.getRight() - (tvMonth5.getWidth() / 2) -
                                        (ball.getWidth() / 2) - (int) CommonUtil.convertDPToPixel(this, 2);
                                vLineParams.leftMargin = ball.getRight() - (ball.getWidth() / 2) - (vLine.getWidth() / 2) + (int) CommonUtil.convertDPToPixel(this, 2);
                            }
                        }
                    }
                    ball.setLayoutParams(params);
                    vLine.setLayoutParams(vLineParams);
                }
                x = (int) event.getRawX();
                break;
        }
        // Returning true consumes the gesture, which keeps later MOVE events coming to this
        // listener; no case handles ACTION_UP, so the ball stays where it was released.
        return true;
    }

    /**
     * Caches each week label's current params and top margin; called at setup and on every
     * touch-down.
     */
    private void getWeekParamsAndMargin() {
        tvWeek1Params = (RelativeLayout.LayoutParams) tvWeek1.getLayoutParams();
        tvWeek1Top = tvWeek1Params.topMargin;
        tvWeek2Params = (RelativeLayout.LayoutParams) tvWeek2.getLayoutParams();
        tvWeek2Top = tvWeek2Params.topMargin;
        tvWeek3Params = (RelativeLayout.LayoutParams) tvWeek3.getLayoutParams();
        tvWeek3Top = tvWeek3Params.topMargin;
        tvWeek4Params = (RelativeLayout.LayoutParams) tvWeek4.getLayoutParams();
        tvWeek4Top = tvWeek4Params.topMargin;
        tvWeek5Params = (RelativeLayout.LayoutParams) tvWeek5.getLayoutParams();
        tvWeek5Top = tvWeek5Params.topMargin;
        tvWeek6Params = (RelativeLayout.LayoutParams) tvWeek6.getLayoutParams();
        tvWeek6Top = tvWeek6Params.topMargin;
        tvWeek7Params = (RelativeLayout.LayoutParams) tvWeek7.getLayoutParams();
        tvWeek7Top = tvWeek7Params.topMargin;
    }

    private void getMonthParamsAndMargin() {
        tvMonth1Params = (RelativeLayout.LayoutParams) tvMonth1.getLayoutParams();
        tvMonth1Top = tvMonth1Params.topMargin;
        tvMonth2Params = (RelativeLayout.LayoutParams) tvMonth2.getLayoutParams();
        tvMonth2Top = tvMonth2Params.topMargin;
        tvMonth3Params = (RelativeLayout.LayoutParams) tvMonth3.getLayoutParams();
        tvMonth3Top = tvMonth3Params.topMargin;
        tvMonth4Params = (RelativeLayout.LayoutParams) tvMonth4.getLayoutParams();
        tvMonth4Top = tvMonth4Params.topMargin;
        tvMonth5Params = (RelativeLayout.LayoutParams) tvMonth5.getLayoutParams();
        tvMonth5Top = tvMonth5Params.topMargin;
        tvMonth6Params = (RelativeLayout.LayoutParams) tvMonth6.getLayoutParams();
        tvMonth6Top = tvMonth6Params.topMargin;
    }

    /**
     * Measures each month label's centre relative to the ball's centre, taken here from the view's
     * laid-out right edge, and lets changeMonthMargin react for slots 0 to 5.
     */
    private void changeMonthParamsAndMargin(View view, int offsetX) {
        int nowPosition = view.getRight() - (view.getWidth() / 2);
        int tv1Position = tvMonth1.getRight() - (tvMonth1.getWidth() / 2);
        int tv2Position = tvMonth2.getRight() - (tvMonth2.getWidth() / 2);
        int tv3Position = tvMonth3.getRight() - (tvMonth3.getWidth() / 2);
        int tv4Position = tvMonth4.getRight() - (tvMonth4.getWidth() / 2);
        int tv5Position = tvMonth5.getRight() - (tvMonth5.getWidth() / 2);
        int tv6Position = tvMonth6.getRight() - (tvMonth6.getWidth() / 2);
        changeMonthMargin(tvMonth1Params, tvMonth1, tv1Position - nowPosition, offsetX, 0);
        changeMonthMargin(tvMonth2Params, tvMonth2, tv2Position - nowPosition, offsetX, 1);
        changeMonthMargin(tvMonth3Params, tvMonth3, tv3Position - nowPosition, offsetX, 2);
        changeMonthMargin(tvMonth4Params, tvMonth4, tv4Position - nowPosition, offsetX, 3);
        changeMonthMargin(tvMonth5Params, tvMonth5, tv5Position - nowPosition, offsetX, 4);
        changeMonthMargin(tvMonth6Params, tvMonth6, tv6Position - nowPosition, offsetX, 5);
    }

    /**
     * Same for the week row, but the ball's centre comes from params.leftMargin plus half its
     * width, which already includes the earlier moves of this gesture.
     */
    private void changeWeekParamsAndMargin(View view, int offsetX) {
        int nowPosition = params.leftMargin + (view.getWidth() / 2);
        int tv1Position = tvWeek1.getRight() - (tvWeek1.getWidth() / 2);
        int tv2Position = tvWeek2.getRight() - (tvWeek2.getWidth() / 2);
        int tv3Position = tvWeek3.getRight() - (tvWeek3.getWidth() / 2);
        int tv4Position = tvWeek4.getRight() - (tvWeek4.getWidth() / 2);
        int tv5Position = tvWeek5.getRight() - (tvWeek5.getWidth() / 2);
        int tv6Position = tvWeek6.getRight() - (tvWeek6.getWidth() / 2);
        int tv7Position = tvWeek7.getRight() - (tvWeek7.getWidth() / 2);
        changeWeekMargin(tvWeek1Params, tvWeek1, tv1Position - nowPosition, offsetX, 0);
        changeWeekMargin(tvWeek2Params, tvWeek2, tv2Position - nowPosition, offsetX, 1);
        changeWeekMargin(tvWeek3Params, tvWeek3, tv3Position - nowPosition, offsetX, 2);
        changeWeekMargin(tvWeek4Params, tvWeek4, tv4Position - nowPosition, offsetX, 3);
        changeWeekMargin(tvWeek5Params, tvWeek5, tv5Position - nowPosition, offsetX, 4);
        changeWeekMargin(tvWeek6Params, tvWeek6, tv6Position - nowPosition, offsetX, 5);
        changeWeekMargin(tvWeek7Params, tvWeek7, tv7Position - nowPosition, offsetX, 6);
    }

    /**
     * Reacts one week label to the ball: within halfWidth its top margin moves by half the finger
     * offset, clamped to 0..15dp, and within 20 px it becomes the selected slot; farther away it
     * drops back to textTopMargin.
     */
    private void changeWeekMargin(RelativeLayout.LayoutParams params, TextView tv, int margin, int offsetX, int position) {
        if (Math.abs(margin) < halfWidth) {
            if (Math.abs(margin) < 20) {
                weekPosition = position;
            }
            // A label still ahead of the ball (positive distance) rises as the ball approaches and
            // one already passed sinks: moving right by 8 lowers the first's top margin by 4 and
            // raises the second's by 4. offsetX / 2 truncates toward zero, so a 1 px move changes
            // nothing.
            if (margin > 0) {
                params.topMargin = params.topMargin - offsetX / 2;
            } else {
                params.topMargin = params.topMargin + offsetX / 2;
            }
            if (params.topMargin > CommonUtil.convertDPToPixel(this, 15)) {
                params.topMargin = (int) CommonUtil.convertDPToPixel(this, 15);
            } else if (params.topMargin < 0) {
                params.topMargin = 0;
            }
        } else {
            params.topMargin = textTopMargin;
        }
        // Each call relabels the whole row and may update the chart, so one move event does this
        // seven times; changeChartStatus returns early while the slot is unchanged.
        setWeek();
        tv.setLayoutParams(params);
        changeChartStatus();
    }

    /**
     * Relabels the seven week labels: the selected one shows its date from modelWeek followed by
     * the day name, the rest the day name alone, so modelWeek must be loaded.
     */
    private void setWeek() {
        for (int i = 0; i < weekViewList.size(); i++) {
            if (weekPosition == i) {
                weekViewList.get(i).setText(modelWeek.list.get(weekPosition).date + getWeek(weekPosition));
            } else {
                weekViewList.get(i).setText(getWeek(i));
            }
        }
    }

    /**
     * Slot 0 to 6 maps Monday to Sunday; any other value yields an empty string.
     */
    private String getWeek(int position) {
        String week = "";
        switch (position) {
            case 0:
                week = getString(R.string.mon);
                break;
            case 1:
                week = getString(R.string.tue);
                break;
            case 2:
                week = getString(R.string.wed);
                break;
            case 3:
                week = getString(R.string.thu);
                break;
            case 4:
                week = getString(R.string.fri);
                break;
            case 5:
                week = getString(R.string.sat);
                break;
            case 6:
                week = getString(R.string.sun);
                break;
            default:
                break;
        }
        return week;
    }

    /**
     * Same reaction as changeWeekMargin for month labels, without relabelling, since their text is
     * set by updateLineChart.
     */
    private void changeMonthMargin(RelativeLayout.LayoutParams params, TextView tv, int margin, int offsetX, int position) {
        if (Math.abs(margin) < halfWidth) {
            if (Math.abs(margin) < 20) {
                monthPosition = position;
            }
            if (margin > 0) {
                params.topMargin = params.topMargin - offsetX / 2;
            } else {
                params.topMargin = params.topMargin + offsetX / 2;
            }
            if (params.topMargin > CommonUtil.convertDPToPixel(this, 15)) {
                params.topMargin = (int) CommonUtil.convertDPToPixel(this, 15);
            } else if (params.topMargin < 0) {
                params.topMargin = 0;
            }
        } else {
            params.topMargin = textTopMargin;
        }
        tv.setLayoutParams(params);
        changeChartStatus();

    }

    /**
     * Requests statistics for one period, 1 for week and 2 for month, for the account model
     * matching applyTerminal; the response replaces that period's model and may redraw.
     */
    private void myNutrition(final int datatype) {
        if (applyTerminal == 3) {
            schoolId = merchantsModel.getSchoolId();
        } else {
            schoolId = mModel.getSchoolId();
        }

        if (applyTerminal == 2) {
            userId = mModel.getTeacherStaffId();
        } else if (applyTerminal == 3) {
            userId = merchantsModel.getTripartiteStaffId() + "";
        } else {
            userId = mModel.getStuId();
        }

        // walletId and schoolId come from the same model chosen by applyTerminal, so that model
        // must be non-null here.
        int walletId = applyTerminal == 3 ? merchantsModel.getWalletInfo().getId() : mModel.getWalletInfo().getId();
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // schoolId is parsed as a float then truncated, so "12" and "12.0" both send 12; a
        // non-numeric string throws NumberFormatException before any request is made.
        stringObjectMap.put("schoolId", (int) Float.parseFloat(schoolId));
        stringObjectMap.put("walletId", walletId);
        stringObjectMap.put("dateType", datatype);
        // The subscription is bound to ActivityEvent.DESTROY, so a response arriving after the
        // screen is destroyed is not delivered to onNext.
        ApiService.createUserService()
                .myNutrition(stringObjectMap)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object info) {
                        CommonUtil.log(info.toString());
                        if (datatype == 1) {
                            // The payload's toString must be the JSON text of a StatisticsModel.
                            // The week branch also points model at the new data, measures slot
                            // positions and moves the ball to today before the chart receives the
                            // week series.
                            modelWeek = new Gson().fromJson(info.toString(), StatisticsModel.class);
                            model = modelWeek;
                            getHighLightViewPosition();
                            moveBallOffsetX();

                        } else {
                            modelMonth = new Gson().fromJson(info.toString(), StatisticsModel.class);
                        }
                        dismiss();
                        // Each response redraws the current mode once its model has arrived, so
                        // whichever one arrives second redraws again with both models present.
                        if ((isWeek ? modelWeek : modelMonth) != null) {
                            setData(isWeek);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /**
     * Makes the chosen period's model current and rebuilds the four entry lists, parsing each
     * value string, where a non-numeric one throws NumberFormatException. Header and card values
     * set here from the first item are then overwritten by upDataCheckStatus, whose
     * changeDateAndNum reads the selected slot.
     */
    private void setData(boolean isWeek) {
        model = isWeek ? modelWeek : modelMonth;
        if (!CommonUtil.isEmpty(model.list)) {
            enegryList.clear();
            prList.clear();
            fatList.clear();
            carList.clear();
            for (int i = 0; i < model.list.size(); i++) {
                // Item i goes to x = i + 1, leaving x = 0 and x = size + 1 empty at the axis ends.
                enegryList.add(new Entry(i + 1, Float.parseFloat(model.list.get(i).energy)));
                prList.add(new Entry(i + 1, Float.parseFloat(model.list.get(i).protein)));
                fatList.add(new Entry(i + 1, Float.parseFloat(model.list.get(i).fat)));
                carList.add(new Entry(i + 1, Float.parseFloat(model.list.get(i).car)));
            }

            showList.clear();
            // showList is reset to energy, and updateLineChart then refills it for the current
            // checkType.
            showList.addAll(enegryList);
            updateLineChart();
            int languageCnEn = LanguageUtils.getLanguageCnEn(this);
            StatisticsModel.ItemDetails itemDetails = model.list.get(0);
            tvDate.setText(languageCnEn == 0 ? itemDetails.dateCn : itemDetails.dateEn);
            tvNum.setText(itemDetails.energy);
            tvUnit.setText(getString(R.string.kcal_day));

            // Reference texts use the day unit in week mode and the week unit in month mode,
            // matching initTitleStatus.
            if (isWeek) {
                tvEnegryCankao.setText(getString(R.string.reference) + " " + itemDetails.referenceEnergy + getString(R.string.kcal_day));
            } else {
                tvEnegryCankao.setText(getString(R.string.reference) + " " + itemDetails.referenceEnergy + getString(R.string.kcal_week));
            }

            tvNumEnegry.setText(itemDetails.energy);
            tvNumPr.setText(itemDetails.protein);
            if (isWeek) {
                tvPrCankao.setText(getString(R.string.reference) + " " + itemDetails.referenceProtein + getString(R.string.g_day));
            } else {
                tvPrCankao.setText(getString(R.string.reference) + " " + itemDetails.referenceProtein + getString(R.string.g_week));
            }
            tvNumFat.setText(itemDetails.protein);
            if (isWeek) {
                tvFatCankao.setText(getString(R.string.reference) + " " + itemDetails.referenceFat + getString(R.string.g_day));
            } else {
                tvFatCankao.setText(getString(R.string.reference) + " " + itemDetails.referenceFat + getString(R.string.g_week));
            }
            tvNumCar.setText(itemDetails.protein);
            if (isWeek) {
                tvCarCankao.setText(getString(R.string.reference) + " " + itemDetails.referenceCar + getString(R.string.g_day));
            } else {
                tvCarCankao.setText(getString(R.string.reference) + " " + itemDetails.referenceCar + getString(R.string.g_week));
            }

            upDataCheckStatus(checkType);
        } else {
            updateLineChart();
            upDataCheckStatus(checkType);
        }
    }

    /**
     * On a getMineNutri message, replaces the account model from the bundle when one is given and
     * reloads both periods; ThreadMode.MAIN delivers it on the UI thread, where the views may be
     * changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if ("getMineNutri".equals(event.getMessage())) {
            Bundle bundle = event.getBundle();
            if (bundle != null) {
                if (bundle.getInt("applyTerminal") == 3) {
                    merchantsModel = (MerchantsModel) bundle
                            .getSerializable("id");
                } else {
                    mModel = (IndexModel) bundle
                            .getSerializable("id");
                }
            }
            myNutrition(1);
            myNutrition(2);
        }
    }

    /**
     * Returns today's weekday from the default Calendar, 0 for Sunday through 6 for Saturday,
     * since DAY_OF_WEEK runs 1 to 7 from Sunday; the array only supplies the day label for the
     * line printed to standard output.
     */
    public static int dateToWeek() {
        String[] weeks = new String[]{"周日", "周一", "周二", "周三", "周四", "周五",
                "周六"};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        System.out.println("今天是" + weeks[cal.get(Calendar.DAY_OF_WEEK) - 1]);
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

}

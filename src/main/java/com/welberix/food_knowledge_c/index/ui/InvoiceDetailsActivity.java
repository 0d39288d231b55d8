/*
 * Shows one invoice application passed in through the intent extras and offers actions that depend
 * on its status. onInit reads the serialized IndexModel and invoice model, then initView fills in
 * the status, buyer, amount, creation time and recipient fields, and the status code decides which
 * controls are visible. Clicks go to onViewClicked. Back closes the screen, confirm sends a
 * withdrawal request, and the order row opens InvoiceOrderActivity with the same two models. The
 * voucher row shows the rejection remark for status 3 or previews the certificate images for
 * status 5. A successful withdrawal posts a "cancel_invoice" MessageEvent and closes the screen.
 */
package com.welberix.food_knowledge_c.index.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.InvoiceRecordModel;
import com.welberix.food_knowledge_c.widget.dialog.InvoiceDetailsDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发票详情
 */
public class InvoiceDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.ll_company_name)
    LinearLayout llCompanyName;
    @BindView(R.id.tv_taxpaye_num)
    TextView tvTaxpayeNum;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.ll_company_taxpaye_num)
    LinearLayout llCompanyTaxpayeNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_adress)
    TextView tvAdress;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_adress)
    LinearLayout llAdress;
    @BindView(R.id.ll_email)
    LinearLayout llEmail;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_amount_dw)
    TextView tvAmountDw;
    @BindView(R.id.ll_total_amount)
    LinearLayout llTotalAmount;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    @BindView(R.id.ll_personal)
    LinearLayout llPersonal;
    @BindView(R.id.iv_img_next)
    ImageView ivImgNext;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.ll_examine)
    LinearLayout llExamine;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.ll_invoice_voucher)
    LinearLayout llInvoiceVoucher;
    @BindView(R.id.iv_img_next1)
    ImageView ivImgNext1;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.ll_application_time)
    LinearLayout llApplicationTime;
    @BindView(R.id.tv_examine_details)
    TextView tvExamineDetails;
    @BindView(R.id.et_taxpaye_num)
    TextView etTaxpayeNum;

    /**
     * School information from the extras. withdrawApplication reads schoolId from it, and it is
     * passed on unchanged to InvoiceOrderActivity.
     */
    IndexModel indexModel;
    /**
     * The invoice on display. initView and every click branch read it.
     */
    InvoiceRecordModel.InvoiceModel mModel;//发票

    @Override
    protected int getContentLayout() {
        return R.layout.activity_invoice_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler. The view fields stay null
        // until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.invoice_details));
        // Without extras, neither model is set and initView is skipped, so the layout keeps its
        // defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The keys "indexModel" and "model" must match the ones the caller used. The same keys
            // are used again when opening InvoiceOrderActivity.
            indexModel = (IndexModel) bundle.getSerializable("indexModel");
            mModel = (InvoiceRecordModel.InvoiceModel) bundle.getSerializable("model");
            initView();
        }
    }

    private void initView() {
        // Status codes 1 to 5 set the status text and visibility. Only status 1 shows the withdraw
        // bar. Statuses 3 and 5 leave ivImgNext as the layout sets it, and these are the two
        // statuses the voucher row reacts to. Any other code leaves the status text and bar as the
        // layout sets them.
        if (mModel.getStatus() == 1) {//待审核
            tvStatus.setText(getString(R.string.examin));
            llConfirm.setVisibility(View.VISIBLE);
            ivImgNext.setVisibility(View.GONE);
        } else if (mModel.getStatus() == 2) {//已撤回
            tvStatus.setText(getString(R.string.withdrawn));
            llConfirm.setVisibility(View.GONE);
            ivImgNext.setVisibility(View.GONE);
        } else if (mModel.getStatus() == 3) {//未通过
            tvStatus.setText(getString(R.string.no_pass));
            llConfirm.setVisibility(View.GONE);
        } else if (mModel.getStatus() == 4) {//待开票
            tvStatus.setText(getString(R.string.to_be_invoiced));
            llConfirm.setVisibility(View.GONE);
            ivImgNext.setVisibility(View.GONE);
        } else if (mModel.getStatus() == 5) {//已开票
            tvStatus.setText(getString(R.string.invoiced));
            llConfirm.setVisibility(View.GONE);
        }

        // Type 1 fills the company name and tax number and hides the personal row. Any other value
        // hides both company rows. The recipient fields below read getCompany() for both types.
        if (mModel.getType() == 1) {//类型 1公司，其他个人
            tvCompanyName.setText(mModel.getCompany().getCompanyName());
            tvTaxpayeNum.setText(mModel.getCompany().getTaxNumber());
            llPersonal.setVisibility(View.GONE);
        } else {
            llCompanyName.setVisibility(View.GONE);
            llCompanyTaxpayeNum.setVisibility(View.GONE);
            llPersonal.setVisibility(View.VISIBLE);
        }

        // Rounds to two decimals, half up. For example, 12.346 shows as "12.35" and 7 shows as
        // "7.00".
        BigDecimal amount = new BigDecimal(mModel.getAmount()).setScale(2, BigDecimal.ROUND_HALF_UP);
        tvAmount.setText(amount.toString());

        // Expects the date and the time separated by a space, with the date in yyyy-MM-dd form
        // first. A value shaped "yyyy-MM-dd HH:mm:ss" is shown as the date, the weekday name, then
        // the time, in the view named etTaxpayeNum.
        String[] time = mModel.getCreateTime().split(" ");
        etTaxpayeNum.setText(time[0] + " " + getWeekDay(time[0]) + " " + time[1]);

        // Language 0 selects the Chinese sentence and anything else the English one. The order
        // count is inserted as it is.
        tvExamineDetails.setText(LanguageUtils.getLanguageCnEn(InvoiceDetailsActivity.this) == 0 ? "1张发票，含" + mModel.getOrderCount() + "个订单" : "1 invoice with " + mModel.getOrderCount() + " orders");

        tvName.setText(mModel.getCompany().getReceiveName());
        tvPhone.setText(mModel.getCompany().getReceivePhone());
        tvAdress.setText(mModel.getCompany().getReceiveAddress());
        tvEmail.setText(mModel.getCompany().getReceiveEmail());

    }

    @OnClick({R.id.iv_back, R.id.btn_confirm, R.id.ll_examine, R.id.ll_invoice_voucher})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm://撤回申请
                withdrawApplication();
                break;
            case R.id.ll_examine://查看订单
                Bundle bundle = new Bundle();
                bundle.putSerializable("indexModel", indexModel);
                bundle.putSerializable("model", mModel);
                startActivity(InvoiceOrderActivity.class, bundle);
                break;
            case R.id.ll_invoice_voucher:
                // The voucher row only acts for status 3 (rejection remark) and status 5
                // (certificate images). Any other status does nothing.
                if (mModel.getStatus() == 3) {
                    showreason();
                } else if (mModel.getStatus() == 5) {
                    showImage(mModel.getCertificate());
                }
                break;
        }
    }

    /**
     * 不通过原因
     */
    private void showreason() {
        // The invoice remark is the text the dialog shows. The save callback below is empty, so
        // saving triggers nothing on this screen.
        InvoiceDetailsDialog dialog = new InvoiceDetailsDialog(InvoiceDetailsActivity.this, mModel.getRemark());
        dialog.builder().setOnDialogClickListener(new InvoiceDetailsDialog.ConfirmOnListener() {

            @Override
            public void onSave() {
            }
        });
        dialog.show();

    }

    /**
     * 撤回申请
     */
    private void withdrawApplication() {
        Map<String, Object> map = new HashMap<>();
        // schoolId is parsed as a float, truncated to int and sent as a string. For example,
        // "12.0" becomes "12". A non-numeric value makes parseFloat throw NumberFormatException.
        map.put("schoolId", ((int) (Float.parseFloat(indexModel.getSchoolId())) + ""));
        map.put("id", mModel.getId());
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");

        // bindUntilEvent ends the subscription when the activity is destroyed, so onNext cannot
        // run on a destroyed screen. Only the success path is handled here.
        ApiService.createUserService().withdrawApplication(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(InvoiceDetailsActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        // Any EventBus subscriber for "cancel_invoice" is told before this screen
                        // closes itself.
                        EventBus.getDefault().post(new MessageEvent("cancel_invoice"));
                        finish();
                    }
                });
    }


    private void showImage(String url) {
        // A null or empty URL opens no preview.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        List<String> list = new ArrayList<>();
        // The URL may be a comma-separated list. For example, "a.jpg,b.jpg" gives two images, and
        // the preview starts at index 0. split drops trailing empty pieces, so "a.jpg," yields one
        // entry.
        if (url.contains(",")) {
            String[] split = url.split(",");
            for (int i = 0; i < split.length; i++) {
                list.add(split[i]);
            }
        } else {
            list.add(url);
        }

        ImagePreview
                .getInstance()
                // 上下文
                .setContext(this)

                // 设置从第几张图片开始，索引从0开始；
                .setIndex(0)

                .setImageInfoList(getImageInfo(list))

                // 缩放动画时长
                .setZoomTransitionDuration(300)
                .setShowErrorToast(true)

                .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                .setShowIndicator(true)
                .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                    // Returning false hands the long press over to the library's own handling.
                    @Override
                    public boolean onLongClick(View view, int position) {
                        // 返回false，长按事件交给框架处理
                        return false;
                    }
                })

                // 开启预览
                .start();
    }

    /**
     * Each URL serves as both the original and the thumbnail, so the preview has no separate small
     * image to load first.
     */
    private List<ImageInfo> getImageInfo(List<String> urlList) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        for (int i = 0; i < urlList.size(); i++) {
            String url = urlList.get(i);
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(url);
            imageInfo.setThumbnailUrl(url);
            imageInfoList.add(imageInfo);
        }
        return imageInfoList;
    }

    /**
     * 获取日期星期几
     */
    public String getWeekDay(String dateTime) {
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        // Parses only the yyyy-MM-dd date part, which is what initView passes in.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式

        Date datet = null;
        try {
            datet = simpleDateFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.setTime(datet);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 gives 0 for Sunday up to
        // 6 for Saturday. For example, Wednesday is 4, which becomes "3" and maps to 周三 or
        // Wednesday.
        String mWay = cal.get(Calendar.DAY_OF_WEEK) - 1 + "";// 获取指定日期转换成星期几

        // Language 0 selects the Chinese weekday names and any other value selects the English
        // ones.
        int languageType = LanguageUtils.getLanguageCnEn(this);
        if ("1".equals(mWay)) {
            mWay = languageType == 0 ? "周一" : "Monday";
        } else if ("2".equals(mWay)) {
            mWay = languageType == 0 ? "周二" : "Tuesday";
        } else if ("3".equals(mWay)) {
            mWay = languageType == 0 ? "周三" : "Wednesday";
        } else if ("4".equals(mWay)) {
            mWay = languageType == 0 ? "周四" : "Thursday";
        } else if ("5".equals(mWay)) {
            mWay = languageType == 0 ? "周五" : "Friday";
        } else if ("6".equals(mWay)) {
            mWay = languageType == 0 ? "周六" : "Saturday";
        } else if ("0".equals(mWay)) {
            mWay = languageType == 0 ? "周日" : "Sunday";
        } else {
            mWay = "";
        }

        return mWay;
    }
}

/*
 * Shows the traceability details of one stocked food item. onInit reads a JSON string from the
 * launching intent's "content" extra, and setData parses it with Gson into FoodTraceabilityBean
 * and fills the text views. The receipt and ticket photos are loaded with Glide when present and
 * disabled otherwise. Each chosen URL is appended to imageItems, which onViewClicked later reads
 * by position. Tapping an enabled photo opens a full-screen viewer through Transferee, and the
 * back arrow finishes the activity.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.stock.bean.FoodTraceabilityBean;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;

import java.util.ArrayList;
import java.util.List;

public class FoodTraceabilityActivity extends BaseActivity {
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.mbtvFoodName)
    MediumBoldTextView mbtvFoodName;
    @BindView(R.id.tvWeight)
    TextView tvWeight;
    @BindView(R.id.tvProductionDate)
    TextView tvProductionDate;
    @BindView(R.id.tvValidUntil)
    TextView tvValidUntil;
    @BindView(R.id.tvShelfLife)
    TextView tvShelfLife;
    @BindView(R.id.tvStorageTime)
    TextView tvStorageTime;
    @BindView(R.id.tvOperatorRen)
    TextView tvOperatorRen;
    @BindView(R.id.ivReceiptImage)
    ImageView ivReceiptImage;
    @BindView(R.id.ivTicketImage)
    ImageView ivTicketImage;
    /**
     * After one setData call this holds zero to two URLs, with the receipt before the ticket, and
     * onViewClicked depends on that order.
     */
    private ArrayList<String> imageItems = new ArrayList<>();
    private Transferee transferee;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_food_traceability;
    }

    @Override
    protected void onInit() {
        super.onInit();
        tvHeading.setText(getString(R.string.details));
        transferee = Transferee.getDefault(this);
        // The extra must be present, because the whole screen is built from this one JSON string.
        String str = getIntent().getExtras().getString("content");
        setData(str);

    }


    public void setData(String str) {
        // Parsed values go to the views as they are. Only shelfLife is checked, so the days suffix
        // is added only when it has text.
        FoodTraceabilityBean bean = new Gson().fromJson(str.toString(), FoodTraceabilityBean.class);
        mbtvFoodName.setText(bean.goodsName);
        // Weight is shown in kilograms; for example, a weight of 2.5 displays as "2.5 kg".
        tvWeight.setText(bean.weight + " kg");
        tvProductionDate.setText(bean.productionDate);
        tvValidUntil.setText(bean.validityDate);
        if (!TextUtils.isEmpty(bean.shelfLife)) {
            tvShelfLife.setText(bean.shelfLife + getString(R.string.days));
        }

        tvStorageTime.setText(bean.warehousingDate);
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();

        // The operator shown is the logged-in user's nickname, not a value from the JSON. If no
        // one is logged in, the view keeps its layout text.
        if (loginModel != null && loginModel.user != null) {
            tvOperatorRen.setText(loginModel.user.nick);
        }
        if (!TextUtils.isEmpty(bean.receivingPhoto)) {
            // Enabled explicitly because the same view is disabled below when there is no photo. A
            // disabled view receives no clicks, so onViewClicked never sees it.
            ivReceiptImage.setEnabled(true);
            // If getPhotoString returns a non-empty first entry, that entry is used. Otherwise the
            // raw receivingPhoto string is loaded as is, with img_photo_fool as the placeholder.
            List<String> url = CommonUtil.getPhotoString(bean.receivingPhoto);
            if (url.size() > 0 && !TextUtils.isEmpty(url.get(0))) {
                imageItems.add(url.get(0));
                GlideUtil.load(this, ivReceiptImage, url.get(0), R.mipmap.img_photo_fool);
            } else {
                imageItems.add(bean.receivingPhoto);
                GlideUtil.load(this, ivReceiptImage, bean.receivingPhoto, R.mipmap.img_photo_fool);
            }
        } else {
            ivReceiptImage.setEnabled(false);
        }


        // Handled the same way as the receipt photo and appended after it, so with both photos
        // present imageItems is [receipt, ticket].
        if (!TextUtils.isEmpty(bean.tickets)) {
            ivTicketImage.setEnabled(true);
            List<String> url = CommonUtil.getPhotoString(bean.tickets);
            if (url.size() > 0 && !TextUtils.isEmpty(url.get(0))) {
                imageItems.add(url.get(0));
                GlideUtil.load(this, ivTicketImage, url.get(0), R.mipmap.img_ticket_fool);
            } else {
                imageItems.add(bean.tickets);
                GlideUtil.load(this, ivTicketImage, bean.tickets, R.mipmap.img_ticket_fool);
            }
        } else {
            ivTicketImage.setEnabled(false);
        }
    }


    @OnClick({R.id.ivReceiptImage, R.id.ivTicketImage, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivReceiptImage:
                // The size check guards the get below. When only one photo is present the other
                // view is disabled, so index 0 and the last index both point at the entry
                // belonging to the enabled view.
                if (imageItems.size() == 0) {
                    return;
                }
                this.lookPhoto(view, imageItems.get(0));
                break;
            case R.id.ivTicketImage:
                if (imageItems.size() == 0) {
                    return;
                }
                this.lookPhoto(view, imageItems.get(imageItems.size() - 1));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }




    private void lookPhoto(View view, String url) {
        // The stored URL goes through getPhotoString again so the viewer receives a list. The same
        // list is bound to the tapped ImageView.
        List<String> imageUrls = CommonUtil.getPhotoString(url);
        TransferConfig config = TransferConfig.build()
                .setSourceImageList(imageUrls)
                .setProgressIndicator(new ProgressPieIndicator())
                .setIndexIndicator(new NumberIndexIndicator())
                .setJustLoadHitImage(true)
                .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                    @Override
                    public void onLongClick(ImageView imageView, int pos) {
                        // long press does nothing
                    }
                })
                .bindImageView((ImageView) view, imageUrls);

        transferee.apply(config)
                .show();
    }
}

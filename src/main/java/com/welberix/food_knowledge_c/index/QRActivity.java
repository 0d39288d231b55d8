/*
 * Shows a pay-code screen. onInit takes the holder from the intent extras, fills in the name,
 * position and avatar, sets type, userId and schoolId, and then calls getCardInfo. getCardInfo
 * posts those fields with the language, parses the reply into qrCodeModel, and calls showCard,
 * which turns the signed card number into a bitmap with createQRCode. Failed requests and empty or
 * failed encodings fall back to showNoCode. The card button asks for confirmation and calls
 * lostOrFound; on success that calls getCardInfo again, so the image and button label follow the
 * new status. qrCodeModel is the state that the button handler and lostOrFound read.
 */
package com.welberix.food_knowledge_c.index;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.widget.ConfigDialog;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.QRCodeModel;
import com.welberix.food_knowledge_c.bean.UserInfoModel;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Personal pay code of the older home screen. The "id" extra is the child's IndexModel (parent
 * login) or a UserInfoModel of the staff member; the card is looked up with getCardInfo (type 1
 * student, 2 staff) and its signed card number is drawn as a QR code. Refresh draws a fresh code;
 * the card button reports the card lost or cancels the report, by the card's status.
 */
public class QRActivity extends BaseActivity {

    /**
     * The width and height in pixels of both the encoded matrix and the bitmap. At 500 by 500,
     * each draw fills 250,000 pixels.
     */
    private static final int QR_SIZE = 500;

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
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.iv_refrash)
    ImageView ivRefrash;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.iv_mine_img)
    RoundedImageView ivMineImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.btn_card)
    Button btnCard;

    /**
     * 1 student (the child of a parent login), 2 staff.
     */
    private int type;
    /**
     * Stays null when the extras held neither model. getCardInfo then shows the placeholder and
     * sends no request.
     */
    private String userId;
    private String schoolId;
    /**
     * Holds the last card read from the server. It is null until the first successful reply, and
     * until then the card button returns without doing anything.
     */
    private QRCodeModel qrCodeModel;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_qr;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.payment_code));
        // Hidden until a card arrives. showCard makes it visible, and showNoCode does not change
        // its visibility.
        btnCard.setVisibility(View.GONE);
        Bundle extras = getIntent().getExtras();
        // Missing extras or a missing "id" give null. Null matches neither instanceof branch,
        // which leaves type at 0 and userId null.
        Object holder = extras == null ? null : extras.getSerializable("id");
        // A language code of 0 is treated as Chinese, here and in language().
        boolean chinese = LanguageUtils.getLanguageCnEn(this) == 0;
        if (holder instanceof IndexModel) {
            IndexModel model = (IndexModel) holder;
            type = 1;
            userId = model.getStuId();
            schoolId = model.getSchoolId();
            tvName.setText(model.getRealname());
            tvPosition.setText(chinese ? model.getSchoolChname() : model.getSchoolEnname());
            GlideUtil.load(this, ivMineImg, model.getAvatar(), R.mipmap.img_tx);
        } else if (holder instanceof UserInfoModel) {
            UserInfoModel info = (UserInfoModel) holder;
            type = 2;
            userId = info.getId();
            schoolId = info.getSchoolId();
            tvName.setText(info.getNick());
            tvPosition.setText(getString(R.string.faculty));
            GlideUtil.load(this, ivMineImg, info.getAvatar(), R.mipmap.img_tx);
        }
        // Runs once both branches are done, or when neither branch matched; in that case it shows
        // the placeholder.
        getCardInfo();
    }

    @OnClick({R.id.iv_back, R.id.iv_refrash, R.id.btn_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_refrash:
                getCardInfo();
                break;
            case R.id.btn_card:
                if (qrCodeModel == null) {
                    return;
                }
                // Status "1" takes the report-loss path. Any other value, including null, takes
                // the cancel path.
                final boolean report = "1".equals(qrCodeModel.getStatus());
                new ConfigDialog(this).builder()
                        .setContent(getString(report ? R.string.report_the_loss_of_confirm : R.string.cancel_the_report_the_loss_of_confirm))
                        .setCancel(getString(R.string.cancel), new ConfigDialog.ConfirmOnListener() {
                            // An empty handler, so cancelling sends no request.
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setConfirm(getString(R.string.confirm), new ConfigDialog.ConfirmOnListener() {
                            @Override
                            public void onClick(View v) {
                                // report is captured when the dialog opens, so the request follows
                                // the status shown at that moment.
                                lostOrFound(report);
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void reLoadData() {
        getCardInfo();
    }

    private String language() {
        return LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en";
    }

    /**
     * 获取付款码
     */
    private void getCardInfo() {
        if (userId == null) {
            showNoCode();
            return;
        }
        // For a student with language code 0 the map becomes id = stuId, schoolId, type = 1,
        // language = "cn".
        Map<String, Object> map = new HashMap<>();
        map.put("id", userId);
        map.put("schoolId", schoolId);
        map.put("type", type);
        map.put("language", language());
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so a late
        // reply does not reach released views.
        ApiService.createIndexService().getCardInfo(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        // The reply is turned into text with toString and parsed into a new
                        // QRCodeModel, which replaces the previous card.
                        qrCodeModel = new Gson().fromJson(o.toString(), QRCodeModel.class);
                        showCard();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base handling, the image becomes the placeholder. qrCodeModel
                        // keeps any earlier card, so the button still acts on that card.
                        showNoCode();
                    }
                });
    }

    private void showCard() {
        Bitmap bitmap = createQRCode(qrCodeModel.getCardNoSign());
        // A null bitmap means the signed number was null or empty, or encoding failed. The card
        // button is still shown for the card's status.
        if (bitmap == null) {
            showNoCode();
        } else {
            ivQr.setImageBitmap(bitmap);
            tvCode.setText(getString(R.string.qr_prompt));
        }
        btnCard.setVisibility(View.VISIBLE);
        // Uses the same "1" test as the click handler, so the label and the confirmation text
        // always describe the same action.
        btnCard.setText(getString("1".equals(qrCodeModel.getStatus()) ? R.string.qr_report_loss : R.string.qr_cancel_loss));
    }

    private void showNoCode() {
        ivQr.setImageResource(R.mipmap.img_erweima);
        tvCode.setText(getString(R.string.qr_tip));
    }

    /**
     * 挂失 (report) or 解除挂失 for the card's wallet; the code is drawn again afterwards.
     */
    private void lostOrFound(boolean report) {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", schoolId);
        // Safe to read here because the click handler returns early while qrCodeModel is null.
        map.put("walletId", qrCodeModel.getWalletId());
        map.put("language", language());
        // A report sends "2" and a cancellation sends "1". On success, getCardInfo reloads the
        // card so the label shows the new status.
        map.put("status", report ? "2" : "1");
        ApiService.createIndexService().lostOrFound(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        getCardInfo();
                    }
                });
    }

    /**
     * The content as a black-on-white QR code bitmap, or null when there is nothing to encode.
     */
    private static Bitmap createQRCode(String content) {
        // Null or empty content gives null, so the caller shows the placeholder.
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // H is the highest of the four QR error-correction levels. It lets a partly damaged code
        // still be read, at the cost of denser modules.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A margin of "0" asks for no quiet zone, so the modules reach the edge of the 500-pixel
        // square.
        hints.put(EncodeHintType.MARGIN, "0");
        BitMatrix matrix;
        try {
            // A WriterException returns null instead of propagating, and the caller treats that
            // the same as empty content.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        } catch (WriterException e) {
            return null;
        }
        // The array is row-major: pixel (x, y) sits at y × 500 + x. For example, (3, 2) goes to
        // index 1003.
        int[] pixels = new int[QR_SIZE * QR_SIZE];
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // RGB_565 has no alpha channel and uses two bytes per pixel, which is enough for black and
        // white.
        return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.RGB_565);
    }
}

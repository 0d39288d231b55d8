/*
 * Shows a payment QR code for one of the user's cards. onInit loads all cards through getMyCard,
 * which keeps only usable ones, orders them by role type and picks a default. For that card,
 * getCardInfo (role types 2, 3, 4) or getVCardInfo (any other role) fetches a signed card number
 * from the server, and createQRCode draws it into ivQr. Both fetchers first store their card in
 * mSelectCardModel, which the refresh button reuses, and the card button opens a dialog over the
 * same list to switch cards. Each failed request handler shows a placeholder image and tip text.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.QRCodeModel;
import com.welberix.food_knowledge_c.bean.RefactorCardsBean;
import com.welberix.food_knowledge_c.main.ui.FeedbackActivity;
import com.welberix.food_knowledge_c.web.QRInstructionsActivity;
import com.welberix.food_knowledge_c.widget.dialog.CustomPopWindow;
import com.welberix.food_knowledge_c.widget.dialog.RefactorPayCardDialog;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefactorPayActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.iv_avatar_pt)
    RoundedImageView ivAvatarPt;
    @BindView(R.id.tv_name)
    MediumBoldTextView1 tvName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.ll_my_card)
    LinearLayout llMyCard;
    @BindView(R.id.iv_qr)
    RoundedImageView ivQr;
    @BindView(R.id.iv_refrash)
    ImageView ivRefrash;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.iv_qr_logo)
    ImageView ivQrLogo;
    @BindView(R.id.tv_code)
    TextView tvCode;

    /**
     * Menu popup built on each tap of the more button; both item listeners close it through this
     * field before starting their screen.
     */
    private CustomPopWindow mCustomPopWindow;
    /**
     * Card whose code was last requested. getCardInfo and getVCardInfo set it before their request
     * runs, so it stays set even if that request fails; the ll_my_card branch matches it by id and
     * schoolId.
     */
    private RefactorCardsBean.CardModel mSelectCardModel;
    private RefactorPayCardDialog dialog;
    /**
     * Last parsed card response; it stays null until getMyCard succeeds, so the card button does
     * nothing before then.
     */
    private RefactorCardsBean bean;
    /**
     * Holds the usable cards in role order. Only getMyCard appends to it: onInit calls that once,
     * and refresh again only while no card is chosen, when the list is still empty.
     */
    private List<RefactorCardsBean.CardModel> list;

    @Override
    protected void onInit() {
        setStatusBar(false);
        tvHeading.setText(getString(R.string.payment_code));
        layoutToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvHeading.setTextColor(getResources().getColor(R.color.white));
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setBackground(getResources().getDrawable(R.mipmap.icon_more_white));
        ivBack.setImageResource(R.mipmap.dhl_icon_fhan02);
        // Created before getMyCard because that method's response handler appends into this list.
        list = new ArrayList<>();


        getMyCard();
    }

    @OnClick({R.id.iv_back, R.id.iv_refrash, R.id.layout_right, R.id.ll_my_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_refrash:
                // Until a card has been requested, refresh loads the cards again.
                if (mSelectCardModel != null) {
                    getCardInfo(mSelectCardModel);
                } else {
                    getMyCard();
                }
                break;
            case R.id.layout_right:
                // Inflated anew with a null parent on each tap, so every tap builds a fresh popup
                // with fresh listeners.
                View contentView = LayoutInflater.from(RefactorPayActivity.this).inflate(R.layout.qr_pop, null);
                // Anchored below the more button and shifted up by 50 pixels.
                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(RefactorPayActivity.this)
                        .setView(contentView)
                        .setOnDissmissListener(RefactorPayActivity.this).create()
                        .showAsDropDown(view, 0, -50);
                TextView textView1 = contentView.findViewById(R.id.tv_qr_instructions);
                TextView textView2 = contentView.findViewById(R.id.tv_problem_feedback);
                // Each menu item dismisses the popup before opening its screen.
                textView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCustomPopWindow.dissmiss();
                        startActivity(QRInstructionsActivity.class);
                    }
                });
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCustomPopWindow.dissmiss();
                        startActivity(FeedbackActivity.class);
                    }
                });
                break;
            case R.id.ll_my_card:
                if (bean != null) {
                    // Replaces the response's full card list with the filtered, role-ordered list,
                    // so the dialog offers only usable cards.
                    bean.bindDtos = list;
                    for (RefactorCardsBean.CardModel bindDto : bean.bindDtos) {
                        // A card counts as the current one only when both id and schoolId match;
                        // isSelect flags are set here and nowhere in this class are they set back
                        // to false.
                        if (mSelectCardModel != null && mSelectCardModel.id == bindDto.id && mSelectCardModel.schoolId == bindDto.schoolId) {
                            bindDto.isSelect = true;
                        }
                    }
                    dialog = new RefactorPayCardDialog(bean, this, new RefactorPayCardDialog.OnClickedListener() {
                        @Override
                        public void onClick(RefactorCardsBean.CardModel item) {
                            // The chosen card updates the header at once, before its code request
                            // returns.
                            GlideUtil.load(RefactorPayActivity.this, ivAvatar, item.avatar, R.mipmap.img_user2);
                            // When the language code is 0 (sent to the server as cn) the balance
                            // label comes first; otherwise only the amount and the yuan string
                            // remain, so a balance of 12.5 shows 12.5 followed by that string.
                            tvBalance.setText((LanguageUtils.getLanguageCnEn(RefactorPayActivity.this) == 0 ? getString(R.string.balance) : "") + item.balance + getString(R.string.yuan));
                            tvName.setText(item.name + getString(R.string.somebody_cards));
                            // Role types 2, 3 and 4 show the cardholder's avatar and use
                            // getCardInfo; any other role shows the other avatar view, replaces
                            // the name line with the balance-payment label and uses getVCardInfo.
                            if (item.roleType == 2 || item.roleType == 3 || item.roleType == 4) {
                                getCardInfo(item);
                                ivAvatarPt.setVisibility(View.GONE);
                                ivAvatar.setVisibility(View.VISIBLE);
                            } else {
                                ivAvatarPt.setVisibility(View.VISIBLE);
                                ivAvatar.setVisibility(View.GONE);
                                tvName.setText(getString(R.string.balance_payment));
                                getVCardInfo(item);
                            }
                        }
                    }).builder();

                    dialog.show();
                }
                break;
        }
    }

    private void getMyCard() {
        Map<String, Object> params = new HashMap<>();
        // Language code 0 maps to cn and any other value to en; both code requests repeat this
        // mapping.
        params.put("language", (LanguageUtils.getLanguageCnEn(RefactorPayActivity.this) == 0) ? "cn" : "en");
        ApiService.createUserService()
                .getMyCardAll(params)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object object) {
                        CommonUtil.log(object.toString());
                        // handleResult(false) delivers the payload as an Object, so it is turned
                        // back into text with toString and parsed again with Gson.
                        bean = new Gson().fromJson(object.toString(), RefactorCardsBean.class);
                        List<RefactorCardsBean.CardModel> list2 = new ArrayList<>();
                        List<RefactorCardsBean.CardModel> list3 = new ArrayList<>();
                        List<RefactorCardsBean.CardModel> list4 = new ArrayList<>();
                        List<RefactorCardsBean.CardModel> list5 = new ArrayList<>();

                        // Only usable cards, ordered by role type 2, 3, 4, then the rest
                        for (RefactorCardsBean.CardModel item : bean.bindDtos) {
                            // Both cardStatus and existCard must equal 1; any other value leaves
                            // the card out of every group.
                            if (item.cardStatus == 1 && item.existCard == 1) {
                                if (item.roleType == 2) {
                                    list2.add(item);
                                } else if (item.roleType == 3) {
                                    list3.add(item);
                                } else if (item.roleType == 4) {
                                    list4.add(item);
                                } else {
                                    list5.add(item);
                                }
                            }
                        }
                        // Appending the groups in order makes list role-ordered as 2, 3, 4, then
                        // the rest, whatever order the server used.
                        list.addAll(list2);
                        list.addAll(list3);
                        list.addAll(list4);
                        list.addAll(list5);
                        // Each match overwrites its index, so every index ends at the last card of
                        // its group; for [A(2), B(2), C(3)] index1 is 1, index2 is 2, and b1 and
                        // b2 are true.
                        int index1 = -1, index2 = -1, index3 = -1, index4 = -1;
                        boolean b1 = false, b2 = false, b3 = false;
                        for (RefactorCardsBean.CardModel item : list) {
                            if (item.roleType == 2) {
                                index1 = list.indexOf(item);
                                b1 = true;
                            } else if (item.roleType == 3) {
                                index2 = list.indexOf(item);
                                b2 = true;

                            } else if (item.roleType == 4) {
                                index3 = list.indexOf(item);
                                b3 = true;

                            } else {
                                index4 = list.indexOf(item);
                            }

                        }
                        // With no usable card nothing on screen changes and no code is requested,
                        // so mSelectCardModel stays null and refresh calls getMyCard again.
                        if (list.isEmpty()) {
                            return;
                        }
                        // No card of role 2, 3 or 4 means every usable card sits in the remaining
                        // group; the balance text reads the first of them while the code request
                        // uses the one at index4.
                        if (!b1 && !b2 && !b3) {
                            ivAvatarPt.setVisibility(View.VISIBLE);
                            ivAvatar.setVisibility(View.GONE);
                            tvBalance.setText((LanguageUtils.getLanguageCnEn(RefactorPayActivity.this) == 0 ? getString(R.string.balance) : "") + list5.get(0).balance + getString(R.string.yuan));
                            tvName.setText(getString(R.string.balance_payment));
                            getVCardInfo(list.get(index4));
                        } else {
                            ivAvatarPt.setVisibility(View.GONE);
                            ivAvatar.setVisibility(View.VISIBLE);
                            // Role 2 takes precedence over 3, and 3 over 4; only one card's code
                            // is requested.
                            if (b1) {
                                GlideUtil.load(RefactorPayActivity.this, ivAvatar, list.get(index1).avatar, R.mipmap.img_user2);
                                tvBalance.setText((LanguageUtils.getLanguageCnEn(RefactorPayActivity.this) == 0 ? getString(R.string.balance) : "") + list.get(index1).balance + getString(R.string.yuan));
                                tvName.setText(list.get(index1).name + getString(R.string.somebody_cards));
                                getCardInfo(list.get(index1));
                            } else if (b2) {
                                GlideUtil.load(RefactorPayActivity.this, ivAvatar, list.get(index2).avatar, R.mipmap.img_user2);
                                tvBalance.setText((LanguageUtils.getLanguageCnEn(RefactorPayActivity.this) == 0 ? getString(R.string.balance) : "") + list.get(index2).balance + getString(R.string.yuan));
                                tvName.setText(list.get(index2).name + getString(R.string.somebody_cards));
                                getCardInfo(list.get(index2));
                            } else if (b3) {
                                GlideUtil.load(RefactorPayActivity.this, ivAvatar, list.get(index3).avatar, R.mipmap.img_user2);
                                tvBalance.setText((LanguageUtils.getLanguageCnEn(RefactorPayActivity.this) == 0 ? getString(R.string.balance) : "") + list.get(index3).balance + getString(R.string.yuan));
                                tvName.setText(list.get(index3).name + getString(R.string.somebody_cards));
                                getCardInfo(list.get(index3));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed card load shows the placeholder image and tip text in place of
                        // a code.
                        Glide.with(RefactorPayActivity.this).load(getResources().getDrawable(R.mipmap.img_erweima)).into(ivQr);
                        tvCode.setText(getString(R.string.qr_tip));
                    }
                });
    }

    /**
     * Requests the code for a card outside role types 2 to 4, sending only id and language, with
     * no schoolId or type.
     */
    private void getVCardInfo(RefactorCardsBean.CardModel cardModel) {
        mSelectCardModel = cardModel;
        Map<String, Object> params = new HashMap<>();
        params.put("id", cardModel.id);
        params.put("language", (LanguageUtils.getLanguageCnEn(RefactorPayActivity.this) == 0) ? "cn" : "en");
        ApiService.createUserService().getVCardInfo(params)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object object) {
                        dismiss();
                        tvCode.setText(getString(R.string.qr_prompt));
                        QRCodeModel resultModel = new Gson().fromJson(object.toString(), QRCodeModel.class);
                        createQRCode(resultModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Glide.with(RefactorPayActivity.this).load(getResources().getDrawable(R.mipmap.img_erweima)).into(ivQr);
                        tvCode.setText(getString(R.string.qr_tip));
                        // Only this failure path also hides the logo view; getCardInfo's failure
                        // path leaves it as it was.
                        ivQrLogo.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Builds the request for role types 2, 3 and 4. Role 3 sends tripartiteId as id, the others
     * send id; type maps role 2 to 2, role 4 to 1 and every other role, here 3, to 3. A role 4
     * card with id 7 and schoolId 9 sends id 7, schoolId 9, type 1.
     */
    private void getCardInfo(RefactorCardsBean.CardModel cardModel) {
        // Set before the request, so refresh repeats this card even after a failure.
        mSelectCardModel = cardModel;
        Map<String, Object> params = new HashMap<>();
        params.put("id", cardModel.roleType == 3 ? cardModel.tripartiteId : cardModel.id);
        params.put("schoolId", cardModel.schoolId);
        params.put("language", (LanguageUtils.getLanguageCnEn(RefactorPayActivity.this) == 0) ? "cn" : "en");
        if (cardModel.roleType == 2) {
            params.put("type", 2);
        } else if (cardModel.roleType == 4) {
            params.put("type", 1);
        } else {
            params.put("type", 3);
        }
        ApiService.createIndexService().getCardInfo(params)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object object) {
                        tvCode.setText(getString(R.string.qr_prompt));
                        QRCodeModel resultModel = new Gson().fromJson(object.toString(), QRCodeModel.class);
                        createQRCode(resultModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Glide.with(RefactorPayActivity.this).load(getResources().getDrawable(R.mipmap.img_erweima)).into(ivQr);
                        tvCode.setText(getString(R.string.qr_tip));
                    }
                });
    }

    /**
     * Encodes resultModel.getCardNoSign() as a 500 by 500 black and white bitmap and shows it in
     * ivQr.
     */
    private void createQRCode(QRCodeModel resultModel) {
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Level H is the highest error correction level ZXing offers and recovers the largest
        // damaged area.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");//指定编码
        hints.put(EncodeHintType.MARGIN, "0");//指定边界大小
        BitMatrix encode = null;
        try {
            encode = writer.encode(resultModel.getCardNoSign(), BarcodeFormat.QR_CODE, 500, 500, hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // One int per pixel in row-major order, so column x of row y lands at y * 500 + x; for y 2
        // and x 3 that is 1003.
        int[] pixels = new int[500 * 500];
        for (int y = 0; y < 500; y++) {
            for (int x = 0; x < 500; x++) {
                if (encode.get(y, x)) {
                    pixels[y * 500 + x] = Color.BLACK;
                } else {
                    pixels[y * 500 + x] = Color.WHITE;
                }
            }
        }
        // RGB_565 has no alpha channel, which two opaque colours do not need, and stores two bytes
        // per pixel.
        Bitmap bitmap = Bitmap.createBitmap(pixels, 500, 500, Bitmap.Config.RGB_565);
        ivQr.setImageBitmap(bitmap);
        // The logo view becomes visible only after a code bitmap has been set.
        ivQrLogo.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_refactor_pay;
    }

    /**
     * Closing the menu popup needs no handling; the activity is passed as the popup's dismiss
     * listener in the more-button branch.
     */
    @Override
    public void onDismiss() {

    }

    /**
     * Pointer capture plays no part in this screen, so the override is left empty.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}

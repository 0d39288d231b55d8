/*
 * Shows one card holder's card details and runs the card actions for them. onInit reads the
 * serialized CardModel from the intent extras, fills the name, school and ID rows, then calls
 * getCardInfo. getCardInfo fetches the card state, stores it in qrCodeModel and switches which
 * action rows are visible. The loss, apply and take actions each post a request built from model's
 * schoolId and walletId, and on success call getCardInfo again so the screen follows the server's
 * new state. The loss and remove buttons do nothing until qrCodeModel has arrived, because both
 * the dialog text and the requested status depend on it.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.widget.ConfigDialog;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.QRCodeModel;
import com.welberix.food_knowledge_c.bean.RefactorCardsBean;

import java.util.HashMap;
import java.util.Map;

public class RefactorCardManagerActivity extends BaseActivity {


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
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.btn_reset_psd)
    TextView btnResetPsd;
    @BindView(R.id.btn_loss)
    TextView btnLoss;
    @BindView(R.id.btn_card_remove)
    TextView btnCardRemove;
    @BindView(R.id.btn_apply_card)
    TextView btnApplyCard;
    @BindView(R.id.ll_cancel_apply)
    LinearLayout llCancelApply;
    @BindView(R.id.tv_card_status_en)
    TextView tvCardStatusEn;
    @BindView(R.id.tv_card_pass)
    TextView tvCardPass;
    @BindView(R.id.btn_card_take)
    TextView btnCardTake;
    @BindView(R.id.ll_card_take)
    LinearLayout llCardTake;
    /**
     * Card holder passed in through the extras and read by every request builder; its walletId can
     * be overwritten from the card info response when it arrives as 0.
     */
    RefactorCardsBean.CardModel model;
    /**
     * Latest card state from getCardInfo; null until the first response, so the click cases that
     * read its status return early before then.
     */
    QRCodeModel qrCodeModel;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_card_manager;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.card_manager));
        // Without extras neither the detail rows nor the card state are loaded, and only the
        // heading is set.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            model = (RefactorCardsBean.CardModel) extras.getSerializable("model");
            // initData reads only model fields and makes no request, so the rows fill at once
            // while getCardInfo waits on the network.
            initData();
            getCardInfo();//1学生，2教职工，3商户 4家长委员会
        }
    }

    private void initData() {
        tvName.setText(getString(R.string.name_point) + model.name);
        // A language value of 0 selects the Chinese school name (the same value sends "cn" in
        // requests); any other value selects the English name.
        tvSchool.setText(getString(R.string.school_point) + (LanguageUtils.getLanguageCnEn(this) == 0 ? model.schoolName : model.schoolEname));
        // The ID row depends on roleType: 2 shows staffId, 3 shows the vendor name in the current
        // language, 1 and 4 show studentNo; any other value leaves the row with its layout text.
        if (model.roleType == 2) {//老师
            tvId.setText(getString(R.string.teacher_id) + model.staffId);
        } else if (model.roleType == 3) {
            tvId.setText(getString(R.string.shanghu) + (LanguageUtils.getLanguageCnEn(this) == 0 ? model.vendorName : model.vendorEName));
        } else if (model.roleType == 1 || model.roleType == 4) {
            tvId.setText(getString(R.string.student_id) + model.studentNo);
        }

    }

    @OnClick({R.id.layout_right, R.id.btn_reset_psd, R.id.btn_loss, R.id.btn_card_remove, R.id.btn_apply_card, R.id.btn_card_take, R.id.iv_back,R.id.btn_face_brush_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_right:
                break;
            case R.id.btn_reset_psd:
                // The reset password screen receives only the school and wallet IDs.
                Bundle bundle = new Bundle();
                bundle.putInt("schoolId", model.schoolId);
                bundle.putInt("walletId", model.walletId);
                startActivity(RefactorResetPsdActivity.class, bundle);
                break;
            case R.id.btn_loss:
                // qrCodeModel is null until the first getCardInfo response, so a tap before then
                // is ignored.
                if (qrCodeModel == null) {
                    break;
                }
                // Status "1" asks to confirm reporting the loss; any other status asks to confirm
                // cancelling it. Cancel only closes the dialog, and Confirm calls lostOrFound.
                new ConfigDialog(this).builder().setContent(qrCodeModel.getStatus().equals("1") ? getString(R.string.report_the_loss_of_confirm) : getString(R.string.cancel_the_report_the_loss_of_confirm))
                        .setCancel(getString(R.string.cancel), new ConfigDialog.ConfirmOnListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).setConfirm(getString(R.string.confirm), new ConfigDialog.ConfirmOnListener() {
                    @Override
                    public void onClick(View view) {
                        lostOrFound();
                    }
                }).show();
                break;
            case R.id.btn_card_remove:
                if (qrCodeModel == null) {
                    break;
                }
                // Shows the same confirmation and calls the same lostOrFound as the btn_loss case.
                new ConfigDialog(this).builder().setContent(qrCodeModel.getStatus().equals("1") ? getString(R.string.report_the_loss_of_confirm) : getString(R.string.cancel_the_report_the_loss_of_confirm))
                        .setCancel(getString(R.string.cancel), new ConfigDialog.ConfirmOnListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).setConfirm(getString(R.string.confirm), new ConfigDialog.ConfirmOnListener() {
                    @Override
                    public void onClick(View view) {
                        lostOrFound();
                    }
                }).show();
                break;
            case R.id.btn_apply_card:
                apply();
                break;
            case R.id.btn_card_take:
                takenCard();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_face_brush_settings:
                // Unlike the password screen, face brush settings also receives roleType as
                // userType.
                Bundle b = new Bundle();
                b.putInt("schoolId", model.schoolId);
                b.putInt("walletId", model.walletId);
                b.putInt("userType", model.roleType);
                startActivity(FaceBrushSettingActivity.class, b);
                break;
        }
    }


    private void lostOrFound() {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", model.schoolId);
        map.put("walletId", model.walletId);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // The requested status flips the current one: "1" sends "2", anything else sends "1". For
        // example, a card at status "1" posts "2"; if the reload then reports "2", the loss button
        // hides and cardStatus decides the visible row.
        map.put("status", qrCodeModel.getStatus().equals("1") ? "2" : "1");
        ApiService.createIndexService().lostOrFound(map)
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Reloads the card state so the visible buttons match the new status.
                        getCardInfo();
                    }
                });

    }

    private void apply() {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", model.schoolId);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        map.put("walletId", model.walletId);
        // roleType 1, 2 and 3 are sent as the same terminal value; roleType 4 sends "1" only when
        // the stored parentCommittee flag is exactly "1", and "4" otherwise. Any other roleType
        // sends no terminal at all.
        if (model.roleType == 1) {
            map.put("terminal", "1");//1-学生 2-老师 3商户
        } else if (model.roleType == 2) {
            map.put("terminal", "2");//1-学生 2-老师 3商户
        } else if (model.roleType == 3) {
            map.put("terminal", "3");//1-学生 2-老师 3商户
        } else if (model.roleType == 4) {
            String parentCommittee = SPUtils.getString("parentCommittee");
            if (TextUtils.isEmpty(parentCommittee) || !"1".equals(parentCommittee)) {
                map.put("terminal", "4");//1-学生 2-老师 3商户
            } else {
                map.put("terminal", "1");
            }
        }
        ApiService.createUserService().apply(map)
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Reloads the card state so the apply row gives way to whatever cardStatus
                        // the server now reports.
                        getCardInfo();
                    }
                });
    }

    private void takenCard() {
        // Sends the same school, language and wallet fields as apply, but no terminal.
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", model.schoolId);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        map.put("walletId", model.walletId);
        ApiService.createUserService().takenCard(map)
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Reloads the card state so the take row hides once the server reports the
                        // card as collected.
                        getCardInfo();
                    }
                });
    }

    /**
     * Picks the lookup type from roleType: 1 and 4 send type "1" and 2 sends type "2", both with
     * model.id. Otherwise type "3" with tripartiteId is sent only when the stored INDEX_MODEL is
     * 3; in any other case the map carries only language.
     */
    private void getCardInfo() {
        Map<String, Object> map = new HashMap<>();
        int INDEX_MODEL = SPUtils.getInt(this, "INDEX_MODEL");
        if (model.roleType == 1 || model.roleType == 4) {//学生/家长委员会
            map.put("type", "1");
            map.put("id", model.id);
            map.put("schoolId", model.schoolId);
        } else if (model.roleType == 2) {//老师
            map.put("id", model.id);
            map.put("schoolId", model.schoolId);
            map.put("type", "2");
        } else if (INDEX_MODEL == 3) {//第三方
            map.put("type", "3");
            map.put("id", model.tripartiteId);
            map.put("schoolId", model.schoolId);
        }
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createIndexService().getCardInfo(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(Object o) {
                        Gson gson = new Gson();
                        // Parsing relies on o.toString() yielding JSON that Gson can map onto
                        // QRCodeModel.
                        qrCodeModel = gson.fromJson(o.toString(), QRCodeModel.class);
                        // A walletId of 0 from the caller is replaced by the server's, so later
                        // reset, settings, apply, take and loss requests carry that wallet.
                        if (model.walletId == 0) {
                            model.walletId = qrCodeModel.getWalletId();
                        }
                        // Status "1" shows only the loss button. Otherwise cardStatus picks one
                        // row: "1" the apply row, "2" the issued status text, "3" the take row;
                        // any other cardStatus leaves visibility as it was.
                        if (qrCodeModel.getStatus().equals("1")) {//1表示显示可以挂失的状态 2表示可以解除挂失，并且不能执行其他操作
                            btnLoss.setVisibility(View.VISIBLE);
                            llCancelApply.setVisibility(View.GONE);
                            llCardTake.setVisibility(View.GONE);
                            tvCardStatusEn.setVisibility(View.GONE);
                        } else {
                            if ("1".equals(qrCodeModel.getCardStatus())) {//未申领
                                btnLoss.setVisibility(View.GONE);
                                llCancelApply.setVisibility(View.VISIBLE);
                                llCardTake.setVisibility(View.GONE);
                                tvCardStatusEn.setVisibility(View.GONE);
                            } else if ("2".equals(qrCodeModel.getCardStatus())) {//已发卡
                                btnLoss.setVisibility(View.GONE);
                                llCancelApply.setVisibility(View.GONE);
                                llCardTake.setVisibility(View.GONE);
                                tvCardStatusEn.setVisibility(View.VISIBLE);
                            } else if ("3".equals(qrCodeModel.getCardStatus())) {//未领取
                                btnLoss.setVisibility(View.GONE);
                                llCancelApply.setVisibility(View.GONE);
                                llCardTake.setVisibility(View.VISIBLE);
                                tvCardStatusEn.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

}

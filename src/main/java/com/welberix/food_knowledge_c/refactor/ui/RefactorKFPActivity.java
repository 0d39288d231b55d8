/*
 * Shows the signed-in user's bound cards as a list and, when one is tapped, opens the invoicing
 * screen for that card's role. Start-up first fetches the user's bindings and flattens them into
 * personalList, and only then loads the cards. A tap on a role 3 card goes straight to a vendor
 * lookup. Roles 2 and 4 refresh user info, enter the matching binding, fetch that role's home
 * entries and pick the one that matches the card. The paths that reach a matching entry start
 * InvoicingMerchantActivity with an IndexModel under the key "model", its wallet id copied from
 * the wallet info.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.SPUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.bean.MerchantsModel;
import com.welberix.food_knowledge_c.bean.ParentModel;
import com.welberix.food_knowledge_c.bean.RefactorCardsBean;
import com.welberix.food_knowledge_c.bean.StudentModel;
import com.welberix.food_knowledge_c.bean.TeacherModel;
import com.welberix.food_knowledge_c.index.ui.InvoicingMerchantActivity;
import com.welberix.food_knowledge_c.refactor.holder.RefactorCardTKorFPHolder;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mAdapter, buildConfig, showNoData, the request transformers and the onItemClick callback come
 * from BaseLoadActivity.
 */
public class RefactorKFPActivity extends BaseLoadActivity {
    /**
     * View fields are filled by RefactorKFPActivity_ViewBinding and set back to null on unbind, so
     * they are usable only between binding and unbind.
     */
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
    @BindView(R.id.header)
    ClassicsHeader header;
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;
    /**
     * Last card response parsed by getMyCard; its bindDtos are the rows shown in the list.
     */
    RefactorCardsBean bean;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_kfp;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.invoicing));
        // Each CardModel row is shown by RefactorCardTKorFPHolder, and pull-to-refresh is
        // disabled, so the cards load only once per screen, after user info arrives.
        buildConfig(new RecyclerConfig.Builder()//
                .bind(RefactorCardsBean.CardModel.class, RefactorCardTKorFPHolder.class)//
                .layoutManager(new LinearLayoutManager(this))//
                .enableRefresh(false)//
                .build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);

        // Starts the load chain; the card request is made only from this call's success callback.
        getMyInfoV2();
    }

    /**
     * Parsed user info, set by getMyInfoV2 at start and replaced by getMyInfo on each role 2 or
     * role 4 tap.
     */
    BCUserInfo info;

    /**
     * Sends the current language ("cn" when LanguageUtils reports 0, otherwise "en"), as every
     * request here does. On success it builds personalList and then requests the cards; if it
     * fails, no card request is made.
     */
    private void getMyInfoV2() {
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().getMyInfoV2(map)//
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//
                .compose(applySchedulers())//
                .compose(handleResult(false))//
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        dismiss();
                        CommonUtil.log(result.toString());
                        info = new Gson().fromJson(result.toString(), BCUserInfo.class);
                        // initPersonal runs before getMyCard, so the bindings list is built before
                        // any card row exists to be tapped.
                        initPersonal();
                        getMyCard();
                    }
                });
    }

    /**
     * Fills the adapter from bindDtos; an empty list or a failed request shows the no-data view
     * instead.
     */
    private void getMyCard() {
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().getMyCard(map)//
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//
                .compose(applySchedulers())//
                .compose(handleResult(false))//
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        CommonUtil.log(result.toString());
                        dismiss();
                        bean = new Gson().fromJson(result.toString(), RefactorCardsBean.class);
                        mAdapter.addAll(bean.bindDtos);
                        if (CommonUtil.isEmpty(bean.bindDtos)) {
                            showNoData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showNoData();
                    }
                });
    }

    /**
     * Only the back button is wired to this handler, and it closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Routes a tapped card by its roleType: 3 goes to the vendor lookup, 2 passes the card's
     * staffId, and 4 passes its numeric id as a string, e.g. id 15 becomes "15". Any other
     * roleType does nothing.
     */
    @Override
    public void onItemClick(int position, View view) {
        RefactorCardsBean.CardModel cardsBean = (RefactorCardsBean.CardModel) mAdapter.getItem(position);
        if (cardsBean.roleType == 3) {
            getVendorInfo();
        } else if (cardsBean.roleType == 2) {
            getMyInfo(2, cardsBean.staffId);
        } else if (cardsBean.roleType == 4) {//用户类型4为学生
            getMyInfo(4, "" + cardsBean.id);
        }
    }

    /**
     * Builds the invoicing model from the stored login, not from the tapped card. The provider
     * account, tripartite staff id and school id come from LoginModel.user; the wallet id comes
     * from the vendor response's wallet info.
     */
    private void getVendorInfo() {
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        map.put("providerAccountId", loginModel.user.id);
        map.put("tripartiteStaffId", loginModel.user.tripartiteStaffId);
        ApiService.createUserService().getVendorInfo(map)//
                .compose(applySchedulers())//
                .compose(handleResult(false))//
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        CommonUtil.log(result.toString());
                        MerchantsModel model = new Gson().fromJson(result.toString(), MerchantsModel.class);
                        // The school id becomes a string, e.g. 7 becomes "7", before it is copied
                        // into the IndexModel.
                        model.setSchoolId("" + loginModel.user.schoolId);
                        IndexModel indexModel = new IndexModel();
                        model.setWalletId(model.getWalletInfo().getId());
                        indexModel.setTripartiteStaffId(model.getTripartiteStaffId());
                        indexModel.setSchoolId("" + model.getSchoolId());
                        indexModel.setWalletId(model.getWalletInfo().getId());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("model", indexModel);
                        startActivity(InvoicingMerchantActivity.class, bundle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Flat list of bindings built by initPersonal; getMyInfo searches it to choose the binding to
     * enter.
     */
    List<BCUserInfo.BCUserBindInfo> personalList;

    /**
     * 初始化所有的个人信息
     */
    private void initPersonal() {
        // With no bindings it returns before personalList is assigned, so the list keeps whatever
        // value it had.
        if (CommonUtil.isEmpty(info.getBindlist())) {
            return;
        }
        personalList = new ArrayList<>();
        // Inside the loop, info is the bind entry and hides the field; the loop expression itself
        // still reads the field.
        for (BCUserInfo.BCUserBindInfo info : info.getBindlist()) {
            // A role 1 entry is not added itself; its children are added instead, each marked
            // parentType "1" and roleType 4. They then match student taps and are sent to
            // enterBinding as roleType 1.
            if (info.getRoleType() == 1) {
                for (BCUserInfo.BCUserBindInfo userBind : info.getUserBindDtoList()) {
                    userBind.setParentType("1");
                    userBind.setRoleType(4);
                }
                personalList.addAll(info.getUserBindDtoList());
            } else {
                personalList.add(info);
            }
            // If several role 2 entries exist, the last one becomes teacherInfo until enterBinding
            // replaces it with the entered binding.
            if (info.getRoleType() == 2) {
                teacherInfo = info;
            }
        }
    }

    /**
     * type is a role code, 2 or 4. stuOrStaffId picks the student entry to bind and is carried
     * through to the home lookup that picks the entry to open.
     */
    private void getMyInfo(int type, String stuOrStaffId) {
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().getMyInfo(map)//
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//
                .compose(applySchedulers())//
                .compose(handleResult(false))//
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        CommonUtil.log(result.toString());
                        info = new Gson().fromJson(result.toString(), BCUserInfo.class);
                        // The raw response is saved in SPUtils under "BCUSERINFO" and the parsed
                        // one in LoginUtils, both before any binding is entered.
                        SPUtils.putString("BCUSERINFO", result.toString());
                        LoginUtils.getInstance().setVUserInfo(info);
                        // A student entry must also carry the tapped card's id; for other roles
                        // the first entry with that role is bound. personalList still comes from
                        // the getMyInfoV2 response, not this one.
                        for (BCUserInfo.BCUserBindInfo model : personalList) {
                            // E.g. type 4 with "15" takes the role 4 entry whose id is 15, while
                            // type 2 takes the first role 2 entry whatever its staff id. With no
                            // match, nothing further happens.
                            if (model.getRoleType() == type && (type != 4 || stuOrStaffId.equals("" + model.getId()))) {
                                enterBinding(model, stuOrStaffId);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Read only by getHomeByTeacherStaff, which takes its school id from it.
     */
    private BCUserInfo.BCUserBindInfo teacherInfo;

    //绑定相关信息
    private void enterBinding(BCUserInfo.BCUserBindInfo model, String stuOrStaffId) {
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // The bind request carries the entry's id, school and role, plus the phone stored in
        // SPUtils.
        map.put("bindId", model.getId());
        map.put("phone", SPUtils.getString("phone"));
        map.put("schoolId", model.getSchoolId());
        map.put("roleType", model.getRoleType());
        // A role 4 entry with a parentType came from a parent's child list in initPersonal, so it
        // is sent as roleType 1 and overwrites the value put just above. A plain student entry
        // keeps roleType 4.
        if (model.getRoleType() == 4) {
            if (TextUtils.isEmpty(model.getParentType())) {
                map.put("roleType", model.getRoleType());
            } else {
                map.put("roleType", 1);
            }
        }
        ApiService.createUserService().enterBinding(map)//
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//
                .compose(applySchedulers())//
                .compose(handleResult(false))//
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        // Branches on the entry's own role, not on the roleType sent, so a child
                        // entry sent as 1 is still handled by the role 4 branch. Branches 1, 2 and
                        // 4 store the parsed model in LoginUtils and set the parent-login flag
                        // before their home lookup; branch 3 only saves login info and the index
                        // mode.
                        if (model.getRoleType() == 1) {
                            ParentModel parentModel = new Gson().fromJson(result.toString(), ParentModel.class);
                            LoginUtils.getInstance().setParentModel(parentModel);
                            SPUtils.putInt(RefactorKFPActivity.this, "INDEX_MODEL", 1);
                            Bundle bundle = new Bundle();
                            bundle.putInt("INDEX_MODEL", 1);
                            bundle.putInt("STUDENT_ID", model.getId());
                            LoginUtils.getInstance().setParentLogin(true);
                            getHome(1, stuOrStaffId);
                        } else if (model.getRoleType() == 2) {
                            TeacherModel teacherModel = new Gson().fromJson(result.toString(), TeacherModel.class);
                            LoginUtils.getInstance().setTeacherModel(teacherModel);
                            LoginUtils.getInstance().setParentLogin(false);
                            // teacherInfo must be set before getHomeByTeacherStaff runs, because
                            // that method reads its school id.
                            teacherInfo = model;
                            getHomeByTeacherStaff(stuOrStaffId);
                        } else if (model.getRoleType() == 3) {
                            LoginModel loginModel = new Gson().fromJson(result.toString(), LoginModel.class);
                            LoginUtils.setLoginInfo(loginModel);
                            SPUtils.putInt(RefactorKFPActivity.this, "INDEX_MODEL", 3);
                        } else if (model.getRoleType() == 4) {
                            StudentModel studentModel = new Gson().fromJson(result.toString(), StudentModel.class);
                            LoginUtils.getInstance().setStudentModel(studentModel);
                            LoginUtils.getInstance().setParentLogin(true);
                            getHomeByStudent(stuOrStaffId);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * For type 1 it adds school, phone and user id from the ParentModel that enterBinding stores,
     * so that model must already be set; country code and language are always sent. It opens
     * invoicing for the entry whose stuId equals stuOrStaffId, and opens nothing when no entry
     * matches.
     */
    public void getHome(int type, String stuOrStaffId) {
        Map map = new HashMap<>();
        if (type == 1) {
            ParentModel parentModel = LoginUtils.getInstance().getParentModel();
            map.put("schoolId", parentModel.getSchoolId());
            map.put("phone", SPUtils.getString("phone"));
            map.put("userId", parentModel.getUserId() + "");
        }
        map.put("countryCode", SPUtils.getString("phone_code"));
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createIndexService().getHome(map)//
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//
                .compose(applySchedulers())//
                .compose(handleResult(false))//
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        dismiss();
                        CommonUtil.log(result.toString());
                        List<IndexModel> mList = new Gson().fromJson(result.toString(), new TypeToken<List<IndexModel>>() {
                        }.getType());
                        for (IndexModel model : mList) {
                            if (model.getStuId().equals(stuOrStaffId)) {
                                // The wallet id is copied up from walletInfo before the model goes
                                // into the bundle, as in the other home lookups.
                                model.setWalletId(model.getWalletInfo().getId());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("model", model);
                                startActivity(InvoicingMerchantActivity.class, bundle);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Asks for the home entries by studentId, and the same id then picks the entry to open, so a
     * response without that stuId opens nothing.
     */
    private void getHomeByStudent(String stuOrStaffId) {
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", stuOrStaffId);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().getHomeByStudent(map)//
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//
                .compose(applySchedulers())//
                .compose(handleResult(false))//
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        dismiss();
                        CommonUtil.log(result.toString());
                        List<IndexModel> mList = new Gson().fromJson(result.toString(), new TypeToken<List<IndexModel>>() {
                        }.getType());
                        for (IndexModel model : mList) {
                            if (model.getStuId().equals(stuOrStaffId)) {
                                model.setWalletId(model.getWalletInfo().getId());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("model", model);
                                startActivity(InvoicingMerchantActivity.class, bundle);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Opens the entry whose teacherStaffId string equals the stored TeacherModel's staff id, e.g.
     * 42 matches "42"; with no match nothing opens.
     */
    private void getHomeByTeacherStaff(String stuOrStaffId) {
        TeacherModel teacherModel = LoginUtils.getInstance().getTeacherModel();
        Map<String, Object> map = new HashMap<>();
        // The school comes from teacherInfo, set to the entered binding. The staff id comes from the
        // TeacherModel that enterBinding stored just before this call.
        map.put("schoolId", teacherInfo.getSchoolId());
        map.put("teacherStaffId", teacherModel.teacherStaffId);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createIndexService().getHomeByTeacherStaff(map)//
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//
                .compose(applySchedulers())//
                .compose(handleResult(false))//
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        dismiss();
                        List<IndexModel> mList = new Gson().fromJson(result.toString(), new TypeToken<List<IndexModel>>() {
                        }.getType());
                        for (IndexModel model : mList) {
                            if (model.getTeacherStaffId().equals("" + teacherModel.teacherStaffId)) {
                                model.setWalletId(model.getWalletInfo().getId());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("model", model);
                                startActivity(InvoicingMerchantActivity.class, bundle);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}

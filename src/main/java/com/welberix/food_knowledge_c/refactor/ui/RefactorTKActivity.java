/*
 * Lists the user's cards and, when one is tapped, works out which account binding the card belongs
 * to, then opens ApplyRefundActivity with that binding's school and id. Start-up runs a fixed
 * chain: getMyInfoV2 loads the user's bindings, initPersonal flattens them into personalList, and
 * then getMyCard fills the list. A tap dispatches on the card's roleType. A roleType 3 card goes
 * straight to getVendorInfo, while roleType 2 and 4 cards pass through getMyInfo, enterBinding and
 * a home lookup that finds the matching entry. The fields info, personalList and teacherInfo carry
 * state between these asynchronous steps, and LoginUtils and SPUtils receive the models that each
 * step stores.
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
import com.welberix.food_knowledge_c.recharge.ApplyRefundActivity;
import com.welberix.food_knowledge_c.refactor.holder.RefactorCardTKorFPHolder;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mAdapter, buildConfig and the recycler setup calls used below are not declared here; they come
 * from BaseLoadActivity.
 */
public class RefactorTKActivity extends BaseLoadActivity {


    /**
     * Card list parsed by getMyCard. It keeps the server result even when a placeholder row is
     * shown, because the placeholder is built in a local variable.
     */
    RefactorCardsBean bean;
    /**
     * Latest user info. getMyInfoV2 sets it at start-up and getMyInfo replaces it after each tap.
     */
    BCUserInfo info;
    /**
     * Flattened bindings built by initPersonal, which getMyInfo searches in order. It stays null
     * if the user info has no bindings.
     */
    List<BCUserInfo.BCUserBindInfo> personalList;

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.refund));
        // Each RefactorCardsBean.CardModel row is drawn by RefactorCardTKorFPHolder.
        // Pull-to-refresh is off, so getMyCard fills the list once.
        RecyclerConfig.Builder builder = new RecyclerConfig
                .Builder()
                .bind(RefactorCardsBean.CardModel.class, RefactorCardTKorFPHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(false);
        buildConfig(builder.build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);
        // Starts the load chain. The card list is requested only after the user info arrives, so
        // personalList is built before any card is shown.
        getMyInfoV2();
    }

    private void getMyInfoV2() {
        Map<String, Object> map = new HashMap<>();
        // Language code sent with every request in this class: "cn" when getLanguageCnEn returns
        // 0, otherwise "en".
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so the
        // callbacks do not run on a finished screen.
        ApiService.createUserService()
                .getMyInfoV2(map)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(this.<Object>applySchedulers())
                .compose(this.<Object>handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        dismiss();
                        CommonUtil.log(response.toString());
                        // info has to be set before initPersonal runs, because initPersonal reads
                        // its bind list.
                        info = new Gson().fromJson(response.toString(), BCUserInfo.class);
                        initPersonal();
                        // Called only from the success callback, so if the info request fails the
                        // card list is never requested.
                        getMyCard();
                    }
                });
    }

    private void getMyCard() {
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService()
                .getMyCard(map)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(this.<Object>applySchedulers())
                .compose(this.<Object>handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        CommonUtil.log(response.toString());
                        dismiss();
                        bean = new Gson().fromJson(response.toString(), RefactorCardsBean.class);
                        // addAll runs before the empty check, so a non-empty result is shown as it
                        // is.
                        mAdapter.addAll(bean.bindDtos);
                        // For an empty or missing bindDtos, a single CardModel flagged isEmpty is
                        // added, so the list shows one placeholder row.
                        if (CommonUtil.isEmpty(bean.bindDtos)) {
                            // This local bean shadows the field, so the field keeps the parsed
                            // response.
                            RefactorCardsBean bean = new RefactorCardsBean();
                            List<RefactorCardsBean.CardModel> cardModels = new ArrayList<>();
                            RefactorCardsBean.CardModel cardModel = new RefactorCardsBean.CardModel();
                            cardModel.isEmpty = true;
                            cardModels.add(cardModel);
                            bean.bindDtos = cardModels;
                            mAdapter.addAll(cardModels);
                        }
                    }

                    // super.onError is called here, as in the other request observers.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_kfp;
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only the back arrow is wired to this handler, and it closes the screen.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }


    @Override
    public void onItemClick(int position, View view) {
        // The cast holds because CardModel is the only item type bound in onInit.
        RefactorCardsBean.CardModel model = (RefactorCardsBean.CardModel) mAdapter.getItem(position);
        // Dispatch by the card's roleType. 3 uses the cached login model and skips the binding
        // lookup. 2 passes the card's staffId. 4 passes the card's numeric id as text, so id 57
        // becomes "57". Any other roleType does nothing.
        if (model.roleType == 3) {
            getVendorInfo();
        } else if (model.roleType == 2) {
            getMyInfo(2, model.staffId);
        } else if (model.roleType == 4) {
            getMyInfo(4, "" + model.id);
        }
    }

    /**
     * Views bound by RefactorTKActivity_ViewBinding. Each id must exist in the layout, or binding
     * throws when the activity starts.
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

    // Parent bindings are flattened into their children, each marked as a student entry
    private void initPersonal() {
        // With an empty or missing bind list, personalList is not created and keeps its previous
        // value.
        if (!CommonUtil.isEmpty(info.getBindlist())) {
            personalList = new ArrayList<>();
            for (BCUserInfo.BCUserBindInfo data : info.getBindlist()) {
                // Example: a parent entry with two children adds those two children, each with
                // roleType 4 and parentType "1", and leaves out the parent itself. enterBinding
                // later turns that parentType back into roleType 1 for the server.
                if (data.getRoleType() == 1) {
                    for (BCUserInfo.BCUserBindInfo childData : data.getUserBindDtoList()) {
                        childData.setParentType("1");
                        childData.setRoleType(4);
                    }
                    personalList.addAll(data.getUserBindDtoList());
                } else {
                    personalList.add(data);
                }
                // Checked on the outer entry, which is never rewritten. If several roleType 2
                // entries exist, the last one wins until enterBinding replaces it with the entered
                // binding; getHomeByTeacherStaff reads its schoolId.
                if (data.getRoleType() == 2) {
                    teacherInfo = data;
                }
            }
        }
    }

    /**
     * Refreshes the user info and caches the raw JSON under "BCUSERINFO" and in LoginUtils. It
     * then enters the first personalList entry whose roleType equals type; a student entry must
     * also carry the tapped card's id. The id travels on as stuOrStaffId.
     */
    private void getMyInfo(int type, String stuOrStaffId) {
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService()
                .getMyInfo(map)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(this.<Object>applySchedulers())
                .compose(this.<Object>handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        CommonUtil.log(response.toString());
                        // info is replaced with the fresh response, but personalList is not
                        // rebuilt, so the search below uses the list built at start-up.
                        info = new Gson().fromJson(response.toString(), BCUserInfo.class);
                        SPUtils.putString("BCUSERINFO", response.toString());
                        LoginUtils.getInstance().setVUserInfo(info);
                        for (BCUserInfo.BCUserBindInfo model : personalList) {
                            // Type 2 takes the first teacher entry whatever card was tapped. Type
                            // 4 needs the id to match, so card "57" matches only the entry whose
                            // getId() is 57. Only the first match is entered, and if nothing
                            // matches, no further request is made.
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
     * Read only by getHomeByTeacherStaff, and written by both initPersonal and enterBinding.
     */
    private BCUserInfo.BCUserBindInfo teacherInfo;

    /**
     * Switches the session to the given binding on the server, stores the returned model for its
     * role in LoginUtils, and continues to the home lookup that opens the refund screen. From
     * onItemClick only roleType 2 and 4 entries reach this method, because getMyInfo matches the
     * entry's role to the card's role.
     */
    private void enterBinding(final BCUserInfo.BCUserBindInfo model, final String stuOrStaffId) {
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        map.put("bindId", model.getId());
        map.put("phone", SPUtils.getString("phone"));
        map.put("schoolId", model.getSchoolId());
        map.put("roleType", model.getRoleType());
        // Children flattened from a parent binding carry parentType "1" and are sent as roleType
        // 1. An empty parentType keeps roleType 4.
        if (model.getRoleType() == 4) {
            if (TextUtils.isEmpty(model.getParentType())) {
                map.put("roleType", model.getRoleType());
            } else {
                map.put("roleType", 1);
            }
        }
        ApiService.createUserService()
                .enterBinding(map)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(this.<Object>applySchedulers())
                .compose(this.<Object>handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        // The branch uses the entry's own role, not the roleType that was sent, so
                        // a flattened child is handled by the roleType 4 branch.
                        if (model.getRoleType() == 1) {
                            final ParentModel parentModel = new Gson().fromJson(response.toString(), ParentModel.class);
                            LoginUtils.getInstance().setParentModel(parentModel);
                            SPUtils.putInt(RefactorTKActivity.this, "INDEX_MODEL", 1);
                            Bundle bundle = new Bundle();
                            bundle.putInt("INDEX_MODEL", 1);
                            bundle.putInt("STUDENT_ID", model.getId());
                            LoginUtils.getInstance().setParentLogin(true);
                            getHome(1, stuOrStaffId);
                        } else if (model.getRoleType() == 2) {
                            final TeacherModel teacherModel = new Gson().fromJson(response.toString(), TeacherModel.class);
                            LoginUtils.getInstance().setTeacherModel(teacherModel);
                            LoginUtils.getInstance().setParentLogin(false);
                            // teacherInfo must be set before getHomeByTeacherStaff, which reads
                            // its schoolId.
                            teacherInfo = model;
                            getHomeByTeacherStaff(stuOrStaffId);
                        } else if (model.getRoleType() == 3) {
                            LoginModel loginModel = new Gson().fromJson(response.toString(), LoginModel.class);
                            // Role 3 stores the login model and INDEX_MODEL 3 without opening
                            // another screen.
                            LoginUtils.setLoginInfo(loginModel);
                            SPUtils.putInt(RefactorTKActivity.this, "INDEX_MODEL", 3);
                        } else if (model.getRoleType() == 4) {
                            final StudentModel studentModel = new Gson().fromJson(response.toString(), StudentModel.class);
                            LoginUtils.getInstance().setStudentModel(studentModel);
                            LoginUtils.getInstance().setParentLogin(true);
                            // stuOrStaffId is the student card's id, which getHomeByStudent sends
                            // as studentId.
                            getHomeByStudent(4, stuOrStaffId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Requests the home entries and opens ApplyRefundActivity for the first entry whose stuId
     * equals stuOrStaffId. Only type 1 adds the ParentModel's school id, the stored phone and the
     * user id. countryCode and language are always sent.
     */
    public void getHome(int type, final String stuOrStaffId) {
        Map<String, Object> map = new HashMap<>();
        if (type == 1) {
            ParentModel parentModel = LoginUtils.getInstance().getParentModel();
            map.put("schoolId", parentModel.getSchoolId());
            map.put("phone", SPUtils.getString("phone"));
            map.put("userId", "" + parentModel.getUserId());
        }
        map.put("countryCode", SPUtils.getString("phone_code"));
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createIndexService()
                .getHome(map)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(this.<Object>applySchedulers())
                .compose(this.<Object>handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        dismiss();
                        CommonUtil.log(response.toString());
                        List<IndexModel> indexModelList = new Gson().fromJson(response.toString(), new TypeToken<List<IndexModel>>() {
                        }.getType());
                        for (IndexModel indexModel : indexModelList) {
                            // If no entry matches, no screen opens.
                            if (indexModel.getStuId().equals(stuOrStaffId)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("schoolId", indexModel.getSchoolId() + "");
                                bundle.putString("id", indexModel.getTeacherStaffId() + "");
                                bundle.putString("userType", "2");
                                bundle.putString("schoolChname", indexModel.getSchoolChname());
                                bundle.putString("schoolEhname", indexModel.getSchoolEnname());
                                bundle.putString("applyTerminal", "2");
                                startActivity(ApplyRefundActivity.class,bundle);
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
     * Looks up the home entries for one student and opens ApplyRefundActivity for the matching
     * entry, with both userType and applyTerminal set to "4".
     */
    private void getHomeByStudent(int type, final String stuOrStaffId) {
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", stuOrStaffId);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService()
                .getHomeByStudent(map)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(this.<Object>applySchedulers())
                .compose(this.<Object>handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        dismiss();
                        CommonUtil.log(response.toString());
                        List<IndexModel> indexModelList = new Gson().fromJson(response.toString(), new TypeToken<List<IndexModel>>() {
                        }.getType());
                        for (IndexModel indexModel : indexModelList) {
                            // Concatenating with "" turns a null id into the text "null", so this
                            // comparison argument is never null.
                            if (indexModel.getStuId().equals("" + stuOrStaffId)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("schoolId", indexModel.getSchoolId() + "");
                                bundle.putString("id", indexModel.getStuId() + "");
                                bundle.putString("userType", "4");
                                bundle.putString("schoolChname", indexModel.getSchoolChname());
                                bundle.putString("schoolEhname", indexModel.getSchoolEnname());
                                bundle.putString("applyTerminal", "4");
                                startActivity(ApplyRefundActivity.class,bundle);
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
     * schoolId comes from teacherInfo, set to the entered binding in enterBinding, and teacherStaffId from the
     * TeacherModel stored by enterBinding. The card's stuOrStaffId is not used for matching.
     */
    private void getHomeByTeacherStaff(final String stuOrStaffId) {
        final TeacherModel teacherModel = LoginUtils.getInstance().getTeacherModel();
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", teacherInfo.getSchoolId());
        map.put("teacherStaffId", teacherModel.teacherStaffId);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createIndexService()
                .getHomeByTeacherStaff(map)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(this.<Object>applySchedulers())
                .compose(this.<Object>handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        dismiss();
                        List<IndexModel> indexModelList = new Gson().fromJson(response.toString(), new TypeToken<List<IndexModel>>() {
                        }.getType());
                        for (IndexModel indexModel : indexModelList) {
                            // Compares against the text form of the stored teacherStaffId. The
                            // first match opens the refund screen with userType "2".
                            if (indexModel.getTeacherStaffId().equals("" + teacherModel.teacherStaffId)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("schoolId", indexModel.getSchoolId() + "");
                                bundle.putString("id", indexModel.getTeacherStaffId() + "");
                                bundle.putString("userType", "2");
                                bundle.putString("schoolChname", indexModel.getSchoolChname());
                                bundle.putString("schoolEhname", indexModel.getSchoolEnname());
                                bundle.putString("applyTerminal", "2");
                                startActivity(ApplyRefundActivity.class,bundle);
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
     * Builds the refund request for a roleType 3 card from the cached login model, without any
     * binding switch. In the response, the school id is replaced with the login model's school id,
     * and the wallet id is copied from its wallet info before the bundle is filled.
     */
    private void getVendorInfo() {
        final LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // loginModel and its user are read before the request is sent, so this method relies on
        // both being set already.
        map.put("providerAccountId", loginModel.user.id);
        map.put("tripartiteStaffId", loginModel.user.tripartiteStaffId);
        ApiService.createUserService()
                .getVendorInfo(map)
                .compose(this.<Object>applySchedulers())
                .compose(this.<Object>handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        CommonUtil.log(response.toString());
                        MerchantsModel model = new Gson().fromJson(response.toString(), MerchantsModel.class);
                        model.setSchoolId(loginModel.user.schoolId + "");
                        model.setWalletId(model.getWalletInfo().getId());
                        Bundle bundle = new Bundle();
                        bundle.putString("schoolId", model.getSchoolId() + "");
                        bundle.putString("id", model.getTripartiteStaffId() + "");
                        bundle.putString("userType", "3");
                        bundle.putString("schoolChname", model.getSchoolName());
                        bundle.putString("schoolEhname", model.getSchoolEname());
                        // userType and applyTerminal are both "3", matching the card role that led
                        // here.
                        bundle.putString("applyTerminal", "3");
                        startActivity(ApplyRefundActivity.class,bundle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

}

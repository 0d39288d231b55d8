package com.welberix.food_knowledge_c.refactor.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.app.BCApplication;
import com.welberix.common.base.BaseLoadFragment;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.BadgeUtils;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.common.widget.MediumBoldTextView1;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.bean.MerchantsModel;
import com.welberix.food_knowledge_c.bean.ParentModel;
import com.welberix.food_knowledge_c.bean.RefactorCardsBean;
import com.welberix.food_knowledge_c.bean.RefactorExApMessageModel;
import com.welberix.food_knowledge_c.bean.RefactorMessageModel;
import com.welberix.food_knowledge_c.bean.StudentModel;
import com.welberix.food_knowledge_c.bean.TeacherModel;
import com.welberix.food_knowledge_c.index.ui.FoodTabooActivity;
import com.welberix.food_knowledge_c.index.ui.InvoiceRecordActivity;
import com.welberix.food_knowledge_c.main.holder.ApproveMessageHolder;
import com.welberix.food_knowledge_c.main.holder.MessageSystemHolder;
import com.welberix.food_knowledge_c.main.ui.CertificationActivity;
import com.welberix.food_knowledge_c.main.ui.ReadMessageActivity;
import com.welberix.food_knowledge_c.menu.DailyLoadActivity;
import com.welberix.food_knowledge_c.recharge.ApplyRefundActivity;
import com.welberix.food_knowledge_c.recharge.RefundDetailsActivity;
import com.welberix.food_knowledge_c.staff.ui.examin.ExaminationManagementActivity;
import com.welberix.food_knowledge_c.staff.ui.menu.MenuManagementActivity;
import com.welberix.food_knowledge_c.stock.ui.CommodityManagementActivity;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefactorMessageFragment extends BaseLoadFragment {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.tv_system)
    MediumBoldTextView1 tvSystem;
    @BindView(R.id.tv_sp)
    MediumBoldTextView1 tvSp;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.header)
    ClassicsHeader header;
    private int page = 1;
    public RefactorMessageModel model;
    public RefactorExApMessageModel taskModel;

    BCUserInfo info;
    private int num;
    private int type = 1;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        buildConfig(new RecyclerConfig.Builder()
                .bind(RefactorExApMessageModel.Page.Msg.class, ApproveMessageHolder.class)
                .bind(RefactorMessageModel.Page.Msg.class, MessageSystemHolder.class)
                .layoutManager(new LinearLayoutManager(getActivity()))
                .enableRefresh(true)
                .build());
        setupRefreshLayout();
        setupRecyclerView();
        setDividerItemDecoration(R.drawable.rv_itme_line_1_eb_l15r15);
        setLoadType(true);
    }

    private void initView() {
        layoutToolbar.setBackground(getResources().getDrawable(R.drawable.jb_refactor_consumption_shape));
        ivBack.setVisibility(View.GONE);
        tvHeading.setText(getString(R.string.message_title));
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText(getString(R.string.mark_all_read));

        tvHeading.setTextColor(getResources().getColor(R.color.white));
        txtRight.setTextColor(getResources().getColor(R.color.white));

        type = SPUtils.getInt(getActivity(), "MESSAGE_APPROVE", 1);
        setTab(type);
        SPUtils.putInt(getActivity(), "MESSAGE_APPROVE", 1);
    }

    public void initData() {
        if (1 == type) {
            queryMessageList();
        } else {
            queryTaskMessageList();
        }
    }

    public void setTab(int state) {
        tvSystem.setTextSize(1 == state ? 20 : 16);
        tvSystem.setTextColor(getResources().getColor(1 == state ? R.color.colorAmount : R.color.color_29));
        tvSp.setTextSize(1 == state ? 16 : 20);
        tvSp.setTextColor(getResources().getColor(1 == state ? R.color.color_29 : R.color.colorAmount));
    }

    // 查询待审批消息
    private void queryTaskMessageList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SPUtils.getString("bcUserId"));
        map.put("page", page);
        map.put("size", 10);
        ApiService.createUserService()
                .queryTaskMessageList2(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object datas) {
                        CommonUtil.log(datas.toString());
                        finishRefresh();
                        finishLoadmore();
                        hideEmpty();
                        RefactorExApMessageModel model = new Gson().fromJson(datas.toString(), RefactorExApMessageModel.class);
                        taskModel = model;
                        if (page == 1 && CommonUtil.isEmpty(model.getPage().getRecords())) {
                            setLoadType(false);
                            showNoData();
                        } else {
                            setLoadType(true);
                            if (page != 1 && CommonUtil.isEmpty(model.getPage().getRecords())) {
                                setNoMoreData(true);
                            } else {
                                setNoMoreData(false);
                            }
                        }
                        if (model.getNum() >= 0) {
                            tvSp.setText(activity.getString(R.string.approve) + "(" + model.getNum() + ")");
                        } else {
                            tvSp.setText(activity.getString(R.string.approve));
                        }
                        mAdapter.addAll(model.getPage().getRecords(), page == 1 ? true : false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    private void queryMessageList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SPUtils.getString("bcUserId"));
        map.put("page", page);
        map.put("size", 10);
        ApiService.createUserService()
                .queryMessageList2(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object datas) {
                        finishRefresh();
                        finishLoadmore();
                        hideEmpty();
                        RefactorMessageModel model = new Gson().fromJson(datas.toString(), RefactorMessageModel.class);
                        RefactorMessageFragment.this.model = model;
                        if (page == 1 && CommonUtil.isEmpty(model.getPage().getRecords())) {
                            setLoadType(false);
                            showNoData();
                        } else {
                            setLoadType(true);
                            if (page != 1 && CommonUtil.isEmpty(model.getPage().getRecords())) {
                                setNoMoreData(true);
                            } else {
                                setNoMoreData(false);
                            }
                        }
                        if (model.getNum() >= 0) {
                            tvSystem.setText(activity.getString(R.string.system) + "(" + model.getNum() + ")");
                        } else {
                            tvSystem.setText(activity.getString(R.string.system));
                        }
                        mAdapter.addAll(model.getPage().getRecords(), page == 1 ? true : false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    private void queryTaskMessageListNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SPUtils.getString("bcUserId"));
        map.put("page", page);
        map.put("size", 10);
        ApiService.createUserService()
                .queryTaskMessageList2(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object datas) {
                        finishRefresh();
                        finishLoadmore();
                        RefactorExApMessageModel model = new Gson().fromJson(datas.toString(), RefactorExApMessageModel.class);
                        if (model.getNum() >= 0) {
                            tvSp.setText(activity.getString(R.string.approve) + "(" + model.getNum() + ")");
                        } else {
                            tvSp.setText(activity.getString(R.string.approve));
                        }
                        num += model.getNum();
                        if (num != 0) {
                            tvHeading.setText(getString(R.string.message_title) + "(" + num + ")");
                        } else {
                            tvHeading.setText(getString(R.string.message_title));
                        }
                        queryMessageListNum();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    private void queryMessageListNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SPUtils.getString("bcUserId"));
        map.put("page", page);
        map.put("size", 10);
        ApiService.createUserService()
                .queryMessageList2(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object datas) {
                        finishRefresh();
                        finishLoadmore();
                        CommonUtil.log(datas.toString());
                        RefactorMessageModel model = new Gson().fromJson(datas.toString(), RefactorMessageModel.class);
                        num += model.getNum();
                        if (model.getNum() >= 0) {
                            tvSystem.setText(activity.getString(R.string.system) + "(" + model.getNum() + ")");
                        } else {
                            tvSystem.setText(activity.getString(R.string.system));
                        }
                        if (num != 0) {
                            tvHeading.setText(getString(R.string.message_title) + "(" + num + ")");
                        } else {
                            tvHeading.setText(getString(R.string.message_title));
                        }
                        if (BadgeUtils.setCount(num, getActivity())) {
                            SPUtils.putInt(getActivity(), "MESSAGE_COUNT", num);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("messageCount", num);
                        EventBus.getDefault().post(new MessageEvent(bundle, "refrashMessageCount"));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }


    @OnClick({R.id.tv_system, R.id.tv_sp, R.id.layout_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_right:
                updateNewsReadFlagAll();
                break;
            case R.id.tv_system:
                page = 1;
                type = 1;
                setTab(type);
                queryMessageList();
                break;
            case R.id.tv_sp:
                page = 1;
                type = 2;
                setTab(type);
                queryTaskMessageList();
                break;
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_refactor_message;
    }


    @Override
    protected void onFragmentFirstVisible() {
        page = 1;
        num = 0;
        initData();
        queryTaskMessageListNum();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        num = 0;
        initData();
        queryTaskMessageListNum();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        initData();
    }

    @Override
    public void onItemClick(int position, View view) {
        Object object = mAdapter.getItem(position);
        if (object instanceof RefactorMessageModel.Page.Msg) {
            RefactorMessageModel.Page.Msg msg = (RefactorMessageModel.Page.Msg) mAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.btn_delete:
                    deleteNews(msg.getId(), position);
                    break;
                case R.id.ll_msg_content:
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("msg", msg);
                    startActivity(ReadMessageActivity.class, bundle);
                    mAdapter.notifyItemChanged(position);
                    if (1 != msg.getReadFlag()) {
                        updateNewsReadFlag(msg.getId(), position, 1);
                        msg.setReadFlag(1);
                    }
                    break;
            }
        } else if (object instanceof RefactorExApMessageModel.Page.Msg) {
            RefactorExApMessageModel.Page.Msg msg = (RefactorExApMessageModel.Page.Msg) mAdapter.getItem(position);
            CommonUtil.log(msg.toString());
            switch (view.getId()) {
                case R.id.btn_delete:
                    deleteNews(msg.getId(), position);
                    break;
                case R.id.ll_msg_content:
                    if (msg.getApporvalType() == 3) {
                        BCUserInfo bcUserInfo = LoginUtils.getInstance().getVUserInfo();
                        if (msg.getHbjStudent() != null) {
                            msg.getHbjStudent().setSchoolId(msg.getSchoolId() + "");
                            msg.getHbjStudent().setStuId(msg.getHbjStudent().getId() + "");
                            msg.getHbjStudent().setStudentId(msg.getHbjStudent().getId() + "");
                        }

                        if (msg.getApplyTerminal() == 1) {
                            // 家长端
                            if (bcUserInfo.getParentStatus() == 2) {
                                SPUtils.putInt(getActivity(), "INDEX_MODEL", 1);
                                IndexModel indexModel = msg.getHbjStudent();
                                RefactorCardsBean.CardModel cardModel = new RefactorCardsBean.CardModel();
                                cardModel.name = indexModel.getRealname();
                                cardModel.schoolName = msg.getSchoolCName();
                                cardModel.schoolEname = msg.getSchoolEName();
                                cardModel.roleType = msg.getApplyTerminal();
                                cardModel.staffId = msg.getStaffId() + "";
                                cardModel.studentNo = (indexModel.getStudentNo());
                                cardModel.schoolId = (int) Float.parseFloat(indexModel.getSchoolId());
                                cardModel.walletId = msg.getWalletId();
                                cardModel.id = (int) Float.parseFloat(indexModel.getStuId());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("model", cardModel);
                                startActivity(RefactorCardManagerActivity.class, bundle);
                            } else
                                startActivity(CertificationActivity.class);
                        } else if (msg.getApplyTerminal() == 2) {
                            // 老师
                            if (bcUserInfo.getTeacherStatus() == 2) {
                                getMyInfo(2, msg.getStaffId(), msg.getApporvalType());
                            } else if (bcUserInfo.getTeacherStatus() != 2) {
                                // 认证老师身份
                                startActivity(CertificationActivity.class);
                            }

                        } else if (msg.getApplyTerminal() == 3) {
                            // 商户
                            if (bcUserInfo.getVendorStatus() == 2) {
                                getVendorInfo(1);
                            } else if (bcUserInfo.getVendorStatus() != 2) {
                                // 认证商户身份
                                startActivity(CertificationActivity.class);
                            }
                        } else if (msg.getApplyTerminal() == 4) {
                            // 学生
                            if (bcUserInfo.getStudentStatus() == 2) {
                                getMyInfo(4, msg.getStuId(), msg.getApporvalType());
                            } else if (bcUserInfo.getStudentStatus() != 2) {
                                // 认证学生身份
                                startActivity(CertificationActivity.class);
                            }
                        }
                    } else if (msg.getApporvalType() == 7 || msg.getApporvalType() == 6) {
                        BCUserInfo bcUserInfo = LoginUtils.getInstance().getVUserInfo();
                        // 商户
                        if (msg.getApplyTerminal() == 3) {
                            if (bcUserInfo.getVendorStatus() == 2) {
                                getVendorInfo(2);
                            } else if (bcUserInfo.getVendorStatus() != 2) {
                                // 认证商户身份
                                startActivity(CertificationActivity.class);
                            }
                        } else {
                            // 喜好/忌口
                            SPUtils.putInt(getActivity(), "INDEX_MODEL", msg.getApplyTerminal());
                            SPUtils.putBoolean(getActivity(), "IS_FOOD_TABOO", true);
                            Bundle bundle = new Bundle();
                            bundle.putInt("INDEX_MODEL", msg.getApplyTerminal());

                            if (msg.getApplyTerminal() == 1) {
                                // 家长角色
                                if (bcUserInfo.getParentStatus() == 2) {
                                    getMyInfo(1, msg.getHbjStudent().getId(), msg.getApporvalType());
                                } else if (bcUserInfo.getParentStatus() != 2) {
                                    // 家长认证
                                    startActivity(CertificationActivity.class);
                                }

                            } else if (msg.getApplyTerminal() == 2) {
                                // 老师角色
                                if (bcUserInfo.getTeacherStatus() == 2) {
                                    getMyInfo(2, msg.getStaffId(), msg.getApporvalType());
                                } else if (bcUserInfo.getTeacherStatus() != 2) {
                                    // 老师认证
                                    startActivity(CertificationActivity.class);
                                }
                            } else if (msg.getApplyTerminal() == 4) {
                                // 学生角色
                                if (bcUserInfo.getStudentStatus() == 2) {
                                    getMyInfo(4, msg.getStuId(), msg.getApporvalType());
                                } else if (bcUserInfo.getStudentStatus() != 2) {
                                    // 学生认证
                                    startActivity(CertificationActivity.class);
                                }
                            }
                        }
                    } else if (msg.getApporvalType() == 8) {
                        Bundle bundle = new Bundle();
                        if (msg.getApplyTerminal() == 3) {
                            // 商户
                            bundle.putString("id", msg.getTripartiteStaffId() + "");
                        } else if (msg.getApplyTerminal() == 1) {
                            // 家长
                            bundle.putString("id", msg.getHbjStudent().getId() + "");
                        } else if (msg.getApplyTerminal() == 2) {
                            // 老师
                            bundle.putString("id", msg.getStaffId() + "");
                        } else {
                            // 学生
                            bundle.putString("id", msg.getStuId() + "");
                        }
                        // 申请退款
                        bundle.putString("schoolId", msg.getSchoolId() + "");
                        bundle.putString("applyTerminal", msg.getApplyTerminal() + "");
                        bundle.putString("userType", msg.getUserType() + "");
                        startActivity(ApplyRefundActivity.class, bundle);
                    } else if (msg.getApporvalType() == 10 || msg.getApporvalType() == 9) {
                        Bundle bundle = new Bundle();
                        if (msg.getApplyTerminal() == 3) {
                            // 商户
                            bundle.putString("id", msg.getTripartiteStaffId() + "");
                        } else if (msg.getApplyTerminal() == 1) {
                            // 家长
                            bundle.putString("id", msg.getHbjStudent().getId() + "");
                        } else if (msg.getApplyTerminal() == 2) {
                            // 老师
                            bundle.putString("id", msg.getStaffId() + "");
                        } else {
                            // 学生
                            bundle.putString("id", msg.getStuId() + "");
                        }
                        // 退款详情
                        bundle.putString("schoolId", msg.getSchoolId() + "");
                        bundle.putString("applyTerminal", msg.getApplyTerminal() + "");
                        bundle.putString("userType", msg.getUserType() + "");
                        if (msg.getApplyTerminal() == 1) {
                            bundle.putString("name", msg.getHbjStudent().getRealname());
                        } else {
                            bundle.putString("name", msg.getUserName());
                        }
                        startActivity(RefundDetailsActivity.class, bundle);
                    } else if (msg.getApporvalType() == 11 || msg.getApporvalType() == 12 || msg.getApporvalType() == 13) {
                        IndexModel indexModel = new IndexModel();
                        Bundle bundle = new Bundle();
                        indexModel.setWalletId(msg.getWalletId());
                        indexModel.setSchoolId(msg.getSchoolId() + "");
                        bundle.putSerializable("indexModel", indexModel);
                        if (msg.getApplyTerminal() == 3) {
                            startActivity(InvoiceRecordActivity.class, bundle);
                        } else {
                            if (msg.getApporvalType() == 1) {
                                startActivity(InvoiceRecordActivity.class, bundle);
                            } else if (msg.getApporvalType() == 2) {
                                startActivity(InvoiceRecordActivity.class, bundle);
                            } else {
                                startActivity(InvoiceRecordActivity.class, bundle);
                            }
                        }
                    } else if (msg.getApporvalType() == 14 && msg.getJumpType() == 7) {
                        if (msg.getApplyTerminal() == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("vendorId", msg.getVendorId());
                            startActivity(CommodityManagementActivity.class, bundle);
                        }

                    } else if (msg.getApporvalType() != 3) {
                        BCUserInfo bcUserInfo = LoginUtils.getInstance().getVUserInfo();
                        // 商户
                        if (msg.getApplyTerminal() == 3) {
                            if (bcUserInfo.getVendorStatus() == 2 || bcUserInfo.getTeacherStatus() == 2) {
                                startActivity(msg.getApporvalType() == 1 ? ExaminationManagementActivity.class : MenuManagementActivity.class);
                            } else if (bcUserInfo.getVendorStatus() != 2) {
                                // 认证商户身份
                                startActivity(CertificationActivity.class);
                            }
                        } else {
                            if (msg.getApplyTerminal() == 1) {
                                // 家长角色
                                if (bcUserInfo.getParentStatus() == 2) {
                                    getMyInfo(1, msg.getSchoolId(), msg.getApporvalType());
                                } else if (bcUserInfo.getParentStatus() != 2) {
                                    // 家长认证
                                    startActivity(CertificationActivity.class);
                                }

                            } else if (msg.getApplyTerminal() == 2) {
                                // 老师角色
                                BCUserInfo.BCUserBindInfo bcUserBindInfo = LoginUtils.getInstance().getUserBindInfo();
                                if (bcUserBindInfo != null) {
                                    if (bcUserBindInfo.getTeacherStatus() == 2) {
                                        startActivity(msg.getApporvalType() == 1 ? ExaminationManagementActivity.class : MenuManagementActivity.class);
                                    }
                                }
                            }
                        }
                    }
                    if (1 != msg.getReadFlag()) {
                        updateNewsReadFlag(msg.getId(), position, 2);
                        msg.setReadFlag(1);
                    }
                    break;
            }
        }
    }

    private void updateNewsReadFlag(int id, final int position, final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ApiService.createUserService()
                .updateNewsReadFlag(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object datas) {
                        if (1 == type) {
                            model.setNum(model.getNum() - 1);
                            if (model.getNum() >= 0) {
                                tvSystem.setText(activity.getString(R.string.system) + "(" + model.getNum() + ")");
                            }
                        } else {
                            taskModel.setNum(taskModel.getNum() - 1);
                            if (taskModel.getNum() >= 0) {
                                tvSp.setText(activity.getString(R.string.approve) + "(" + taskModel.getNum() + ")");
                            }
                        }
                        num = num - 1;
                        if (num > 0) {
                            tvHeading.setText(getString(R.string.message_title) + "(" + num + ")");
                        } else {
                            tvHeading.setText(getString(R.string.message_title));
                        }
                        mAdapter.notifyItemChanged(position);
                        if (BadgeUtils.setCount((num), getActivity())) {
                            SPUtils.putInt(getActivity(), "MESSAGE_COUNT", num);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("messageCount", num);
                        EventBus.getDefault().post(new MessageEvent(bundle, "refrashMessageCount"));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    private void updateNewsReadFlagAll() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", LoginUtils.getInstance().getUserId());
        map.put("type", type);
        ApiService.createUserService()
                .updateNewsReadFlagAll(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object datas) {
                        page = 1;
                        if (1 == type) {
                            num = num - model.getNum();
                        } else {
                            num = num - taskModel.getNum();

                        }
                        initData();
                        if (num > 0) {
                            tvHeading.setText(getString(R.string.message_title) + "(" + num + ")");
                        } else {
                            tvHeading.setText(getString(R.string.message_title));
                        }
                        if (BadgeUtils.setCount((num), getActivity())) {
                            SPUtils.putInt(getActivity(), "MESSAGE_COUNT", num);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("messageCount", num);
                        EventBus.getDefault().post(new MessageEvent(bundle, "refrashMessageCount"));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    private void deleteNews(int id, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("language", LanguageUtils.getLanguageCnEn(getActivity()) == 0 ? "cn" : "en");
        ApiService.createUserService()
                .deleteNews(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object datas) {
                        page = 1;
                        num = 0;
                        initData();
                        queryTaskMessageListNum();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        page = 1;
        if ("refrash-msg".equals(event.getMessage())) {
            queryMessageList();
        } else if ("select_approvel".equals(event.getMessage())) {
            type = 2;
            setTab(type);
            queryTaskMessageList();
        } else if ("select_system".equals(event.getMessage())) {
            type = 1;
            setTab(type);
            queryMessageList();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void getVendorInfo(final int type) {
        final LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(getActivity()) == 0 ? "cn" : "en");
        map.put("providerAccountId", loginModel.user.id);
        map.put("tripartiteStaffId", loginModel.user.tripartiteStaffId);
        ApiService.createUserService()
                .getVendorInfo(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object datas) {
                        CommonUtil.log(datas.toString());
                        MerchantsModel model = new Gson().fromJson(datas.toString(), MerchantsModel.class);
                        model.setSchoolId(loginModel.user.schoolId + "");
                        if (type == 1) {
                            RefactorCardsBean.CardModel cardModel = new RefactorCardsBean.CardModel();
                            cardModel.name = (model.getName());
                            cardModel.schoolName = (model.getSchoolName());
                            cardModel.schoolEname = (model.getSchoolEname());
                            cardModel.roleType = (3);
                            cardModel.vendorName = (model.getVenderName());
                            cardModel.vendorEName = (model.getVenderEname());
                            cardModel.schoolId = (int) Float.parseFloat(model.getSchoolId());
                            cardModel.walletId = (int) model.getWalletId();
                            cardModel.tripartiteId = (model.getTripartiteStaffId());

                            if (model.getIsHaveCard() == 2) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("model", cardModel);
                                startActivity(RefactorCardManagerActivity.class, bundle);
                            } else {
                                ToastUtils.showShortToast(getContext(), getString(R.string.card_excaption));
                            }
                        } else if (type == 2) {
                            LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
                            IndexModel indexModel = new IndexModel();
                            indexModel.setAvatar(model.getAvatar());
                            indexModel.setTripartiteStaffId(model.getTripartiteStaffId());
                            indexModel.setSchoolId(loginModel.user.schoolId + "");
                            indexModel.setRealname(CommonUtil.getTextString(getActivity(), model.getName(), model.getEname()));
                            indexModel.setPhone("");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("student", indexModel);
                            bundle.putInt("INDEX_MODEL", 3);
                            startActivity(FoodTabooActivity.class, bundle);
                        }
                        SPUtils.putInt(BCApplication.mContext, "INDEX_MODEL", 3);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    private void getMyInfo(int type, final int stuID, final int approvalType) {
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(getActivity()) == 0 ? "cn" : "en");
        ApiService.createUserService()
                .getMyInfo(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object datas) {
                        CommonUtil.log(datas.toString());
                        info = new Gson().fromJson(datas.toString(), BCUserInfo.class);
                        SPUtils.putString("BCUSERINFO", datas.toString());
                        LoginUtils.getInstance().setVUserInfo(info);
                        List<BCUserInfo.BCUserBindInfo> list = info.getBindlist();
                        for (BCUserInfo.BCUserBindInfo model : list) {
                            if (model.getRoleType() == type) {
                                enterBinding(model, stuID, approvalType);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    private void enterBinding(final BCUserInfo.BCUserBindInfo model, final int stuID, final int approvalType) {
        Map<String, Object> map = new HashMap<>();
        map.put("language", LanguageUtils.getLanguageCnEn(getActivity()) == 0 ? "cn" : "en");
        if (model.isFriend()) {
            map.put("bindId", model.getFriendId());
            map.put("phone", model.getPhone());
        } else {
            map.put("bindId", model.getId());
            map.put("phone", SPUtils.getString("phone"));
        }
        map.put("schoolId", model.getSchoolId());
        map.put("roleType", model.getRoleType());
        if (TextUtils.isEmpty(model.getParentType()) && model.getRoleType() == 4) {
            map.put("roleType", model.getRoleType());
        } else if (model.getRoleType() == 4) {
            map.put("roleType", 1);
        }
        ApiService.createUserService()
                .enterBinding(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object datas) {
                        if (model.getRoleType() == 1) {
                            ParentModel parentModel = new Gson().fromJson(datas.toString(), ParentModel.class);
                            LoginUtils.getInstance().setParentModel(parentModel);
                            SPUtils.putInt(getActivity(), "INDEX_MODEL", 1);
                            Bundle bundle = new Bundle();
                            bundle.putInt("INDEX_MODEL", 1);
                            bundle.putInt("STUDENT_ID", model.getId());
                            LoginUtils.getInstance().setParentLogin(true);
                            getHome(1, stuID, approvalType);
                        } else if (model.getRoleType() == 2) {
                            TeacherModel teacherModel = new Gson().fromJson(datas.toString(), TeacherModel.class);
                            LoginUtils.getInstance().setTeacherModel(teacherModel);
                            LoginUtils.getInstance().setParentLogin(false);
                            getHomeByTeacherStaff(2, stuID, approvalType);
                        } else if (model.getRoleType() == 3) {
                            LoginModel loginModel = new Gson().fromJson(datas.toString(), LoginModel.class);
                            LoginUtils.setLoginInfo(loginModel);
                            SPUtils.putInt(getActivity(), "INDEX_MODEL", 3);
                        } else if (model.getRoleType() == 4) {
                            StudentModel studentModel = new Gson().fromJson(datas.toString(), StudentModel.class);
                            LoginUtils.getInstance().setStudentModel(studentModel);
                            LoginUtils.getInstance().setParentLogin(true);
                            getHomeByStudent(model.getRoleType(), stuID, approvalType);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void getHome(final int type, final int stuID, final int approvalType) {
        Log.e("e", "getHome");
        Map map = new HashMap();
        if (type == 1) {
            ParentModel parentModel = LoginUtils.getInstance().getParentModel();
            map.put("schoolId", parentModel.getSchoolId());
            map.put("phone", SPUtils.getString("phone"));
            map.put("userId", parentModel.getUserId() + "");
        }
        map.put("countryCode", SPUtils.getString("phone_code"));
        map.put("language", LanguageUtils.getLanguageCnEn(getActivity()) == 0 ? "cn" : "en");
        ApiService.createIndexService()
                .getHome(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(getActivity()) {
                    @Override
                    public void onNext(Object datas) {
                        dismiss();
                        CommonUtil.log(datas.toString());
                        Gson gson = new Gson();
                        Type type1 = new TypeToken<List<IndexModel>>() {
                        }.getType();
                        List<IndexModel> indexModels = gson.fromJson(datas.toString(), type1);
                        for (IndexModel model : indexModels) {
                            if (approvalType == 6 || approvalType == 7) {
                                // 喜好/忌口
                                if (model.getStuId().equals(stuID + "")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("stuId", model.getStuId());
                                    bundle.putInt("INDEX_MODEL", 1);
                                    bundle.putSerializable("student", model);
                                    startActivity(FoodTabooActivity.class, bundle);
                                    break;
                                }
                            } else {
                                if (model.getSchoolId().equals(stuID + "")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("stuId", model.getStuId());
                                    bundle.putSerializable("student", model);
                                    bundle.putInt("isSP", 1);
                                    startActivity(DailyLoadActivity.class, bundle);
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    private void getHomeByStudent(final int type, final int stuID, final int approvalType) {
        StudentModel studentModel = LoginUtils.getInstance().getStudentModel();
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", studentModel.getStudentId());
        map.put("language", LanguageUtils.getLanguageCnEn(getActivity()) == 0 ? "cn" : "en");
        ApiService.createUserService()
                .getHomeByStudent(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(getActivity()) {
                    @Override
                    public void onNext(Object datas) {
                        dismiss();
                        CommonUtil.log(datas.toString());
                        Gson gson = new Gson();
                        Type type1 = new TypeToken<List<IndexModel>>() {
                        }.getType();
                        List<IndexModel> indexModels = gson.fromJson(datas.toString(), type1);
                        for (IndexModel model : indexModels) {
                            if (model.getStuId().equals(stuID + "")) {
                                Bundle bundle = new Bundle();
                                if (approvalType == 6 || approvalType == 7) {
                                    // 喜好/忌口
                                    bundle.putString("stuId", model.getStuId());
                                    bundle.putInt("INDEX_MODEL", 4);
                                    bundle.putSerializable("student", model);
                                    startActivity(FoodTabooActivity.class, bundle);
                                } else if (approvalType == 3) {
                                    RefactorCardsBean.CardModel cardModel = new RefactorCardsBean.CardModel();
                                    cardModel.name = model.getRealname();
                                    cardModel.schoolName = model.getSchoolChname();
                                    cardModel.schoolEname = model.getSchoolEnname();
                                    cardModel.roleType = type;
                                    cardModel.staffId = (model.getStaffId() + "");
                                    cardModel.studentNo = (model.getStudentNo());
                                    cardModel.schoolId = (int) Float.parseFloat(model.getSchoolId());
                                    cardModel.walletId = (int) model.getWalletId();
                                    cardModel.id = (int) Float.parseFloat(model.getStuId());

                                    if (model.getExistCard() == 1) {
                                        bundle.putSerializable("model", cardModel);
                                        startActivity(RefactorCardManagerActivity.class, bundle);
                                    } else {
                                        ToastUtils.showShortToast(getContext(), getString(R.string.card_excaption));
                                    }
                                }
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    private void getHomeByTeacherStaff(final int type, final int stuID, final int approvalType) {
        TeacherModel teacherModel = LoginUtils.getInstance().getTeacherModel();
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", teacherModel.getSchoolId());
        map.put("teacherStaffId", teacherModel.getTeacherStaffId());
        map.put("language", LanguageUtils.getLanguageCnEn(getActivity()) == 0 ? "cn" : "en");
        ApiService.createIndexService()
                .getHomeByTeacherStaff(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(getActivity()) {
                    @Override
                    public void onNext(Object datas) {
                        dismiss();
                        Gson gson = new Gson();
                        Type type1 = new TypeToken<List<IndexModel>>() {
                        }.getType();
                        List<IndexModel> indexModels = gson.fromJson(datas.toString(), type1);
                        for (IndexModel model : indexModels) {
                            if (model.getTeacherStaffId().equals(stuID + "")) {
                                Bundle bundle = new Bundle();
                                if (approvalType == 6 || approvalType == 7) {
                                    // 喜好/忌口
                                    bundle.putString("stuId", model.getStuId());
                                    bundle.putInt("INDEX_MODEL", 2);
                                    bundle.putSerializable("student", model);
                                    startActivity(FoodTabooActivity.class, bundle);
                                } else if (approvalType == 3) {
                                    RefactorCardsBean.CardModel cardModel = new RefactorCardsBean.CardModel();
                                    cardModel.name = model.getRealname();
                                    cardModel.schoolName = model.getSchoolChname();
                                    cardModel.schoolEname = model.getSchoolEnname();
                                    cardModel.roleType = type;
                                    cardModel.staffId = (model.getStaffId() + "");
                                    cardModel.studentNo = (model.getStudentNo());
                                    cardModel.schoolId = (int) Float.parseFloat(model.getSchoolId());
                                    cardModel.walletId = (int) model.getWalletId();
                                    cardModel.id = (int) Float.parseFloat(model.getStuId());

                                    if (model.getExistCard() == 1) {
                                        bundle.putSerializable("model", cardModel);
                                        startActivity(RefactorCardManagerActivity.class, bundle);
                                    } else {
                                        ToastUtils.showShortToast(getContext(), getString(R.string.card_excaption));
                                    }
                                }
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}

/*
 * Shows the home pager for the logged-in user. setIndexModel picks the role: 1 is parent, 2 is
 * teacher, any other value is student. getHomeInfo then requests that role's list of IndexModel
 * entries and builds one NewChildFragment page per entry. In parent mode a NewAddChildFragment
 * page is always appended last, and the questionnaire list is fetched to show or hide btnQuestion.
 * mList, fragmentList and isRefrash are shared by the loaders, the page listener and the click
 * handler. setIndexModel and the other setters should run before onViewCreated, because
 * getHomeInfo reads the role model they store. EventBus messages trigger later reloads.
 */
package com.welberix.food_knowledge_c.index.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseFragment;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.CustomViewPager;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.UIndicator;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.ParentModel;
import com.welberix.food_knowledge_c.bean.QuestionnaireModel;
import com.welberix.food_knowledge_c.bean.RefactorCardsBean;
import com.welberix.food_knowledge_c.bean.StudentModel;
import com.welberix.food_knowledge_c.bean.TeacherModel;
import com.welberix.food_knowledge_c.index.adapter.MyOpenPagerAdapter;
import com.welberix.food_knowledge_c.menu.DailyLoadActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorCardManagerActivity;
import com.welberix.food_knowledge_c.web.QuestionNaireWebActivity;
import com.welberix.food_knowledge_c.widget.dialog.QuestionDialog;
import com.welberix.food_knowledge_c.widget.other.KeyboardStateObserver;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to its own pager so that onPageSelected can keep selectPosition, the right icon and the
 * greeting title in step with the visible page.
 */
public class IndexFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tab_menu)
    SegmentTabLayout tabMenu;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.custom_view_pager)
    CustomViewPager customViewPager;
    @BindView(R.id.indicator)
    ViewPagerIndicator indicator;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;
    /**
     * Page indicator. Only getHome attaches it to the pager, and the keyboard listener hides it
     * while the soft keyboard is shown.
     */
    @BindView(R.id.indicator1)
    UIndicator indicator1;
    /**
     * Shown only after getQuestionnaireList returns a non-empty list.
     */
    @BindView(R.id.btn_question)
    Button btnQuestion;

    MyOpenPagerAdapter adapter;
    /**
     * One page per entry, in the same order as mList. In parent mode the last element is a
     * NewAddChildFragment, so index loops over entry pages stop at size - 1.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * The entries backing the pages. onPageSelected and the right-icon click index it by page
     * position, so page i must show mList.get(i).
     */
    ArrayList<IndexModel> mList = new ArrayList<>();
    /**
     * Holds the "childPosition" argument, or -1 when the fragment has no arguments.
     */
    int childPosition = -1;
    /**
     * Stays false until a loader succeeds. getHomeInfo reads it so that a parent's first load
     * rebuilds the pager and later loads only refresh the existing pages. The "add_child_school"
     * and "unbind_stu" events set it back to false to force a rebuild.
     */
    public boolean isRefrash = false;
    /**
     * Makes the first keyboard-hidden callback a no-op, so indicator1 is only re-shown from the
     * second hide onward.
     */
    private boolean keyBoardFirst = false;
    /**
     * Set by the "add" event. The next getHome consumes it to jump to the last entry page, just
     * before the add page.
     */
    boolean isSelect = false;
    /**
     * Role code set by setIndexModel: 1 parent, 2 teacher, anything else student. The default 0
     * takes the student path.
     */
    int indexModel;

    /**
     * Created up front, so the student path has a model even when setIndexModel was never called.
     */
    StudentModel studentModel = new StudentModel();
    //家长首页
    ParentModel parentModel;
    //老师首页
    TeacherModel teacherModel;
    /**
     * -1 means nothing is pending. When set, the next getHome opens DailyLoadActivity for the
     * first entry of that school, then clears the value.
     */
    private int schoolId = -1;
    /**
     * 0 means no preferred student. Otherwise the loaders move this student's entries to the front
     * of the list.
     */
    private int studentId;
    /**
     * The list most recently decoded by a loader. getIndexModel reads its first entry.
     */
    ArrayList<IndexModel> list;
    List<QuestionnaireModel> questionList = new ArrayList<>();
    /**
     * -1 means unset. getHome reorders only when this and studentId are both set.
     */
    private int childSchoolId = -1;

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_index;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus rejects registering the same subscriber twice, and the view can be created
        // again while the fragment lives on. The check avoids a second registration, and onDestroy
        // does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Hides indicator1 while the keyboard is up, so it does not sit above the keyboard.
        KeyboardStateObserver.getKeyboardStateObserver(getActivity())
                .setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        indicator1.setVisibility(View.GONE);
                    }

                    @Override
                    public void onKeyboardHide() {
                        // The first hide callback only flips keyBoardFirst. Every later hide makes
                        // indicator1 visible again.
                        if (!keyBoardFirst) {
                            keyBoardFirst = true;
                        } else {
                            indicator1.setVisibility(View.VISIBLE);
                        }
                    }
                });
        // Tab labels are in language-code order: index 0 is Chinese and index 1 is English. The
        // current tab mirrors the saved code. Any value other than 0 or 1 leaves the tab layout's
        // default selection.
        tabMenu.setTabData(getTitleList());
        tabMenu.setOnTabSelectListener(onTabSelectListener);
        int language_cn_en = LanguageUtils.getLanguageCnEn(getActivity());
        if (language_cn_en == 0) {
            tabMenu.setCurrentTab(0);
        } else if (language_cn_en == 1) {
            tabMenu.setCurrentTab(1);
        }
        // Arguments are optional. Without them childPosition keeps -1.
        Bundle bundle = getArguments();
        if (bundle != null) {
            childPosition = bundle.getInt("childPosition");
        }
        // Loads the data for the role already set through setIndexModel.
        getHomeInfo();

    }

    /**
     * The order must match the language codes 0 and 1 used when selecting the current tab in
     * onViewCreated.
     */
    private String[] getTitleList() {
        return new String[]{getResources().getString(R.string.language_zh_select), getResources().getString(R.string.language_en_select)};
    }


    @OnClick({R.id.btn_question, R.id.iv_back, R.id.iv_right, R.id.tv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_question:
                // Lists the questionnaires loaded by getQuestionnaireList. Picking one opens the
                // web page with that model under "model".
                new QuestionDialog(getActivity()).builder(getActivity(), questionList)
                        .setOnItemClickListener(new QuestionDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(QuestionnaireModel bean) {
                                //问卷调查
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("model", bean);
                                startActivity(QuestionNaireWebActivity.class, bundle);
                            }
                        }).show();
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            // Builds the card model from the entry of the page last reported by onPageSelected.
            // selectPosition starts at 0, and ivRight is hidden on pages past mList.
            case R.id.iv_right:
                RefactorCardsBean.CardModel model = new RefactorCardsBean.CardModel();
                IndexModel indexModel = mList.get(selectPosition);
                if (indexModel == null) {
                    return;
                }
                model.name = indexModel.getRealname();
                model.schoolName = indexModel.getSchoolChname();
                model.schoolEname = indexModel.getSchoolEnname();
                model.roleType = mRoleType;
                model.staffId = indexModel.getStaffId();
                model.studentNo = indexModel.getStudentNo();
                // Ids arrive as strings and are parsed through Float and then truncated, so both
                // "12" and "12.0" give 12.
                model.schoolId = (int) Float.parseFloat(indexModel.getSchoolId());
                model.walletId = (int) indexModel.getWalletId();
                // mRoleType comes from setRoleType, not from indexModel. Role 2 uses the teacher
                // staff id, and every other role uses the student id.
                if (mRoleType == 2) {
                    model.id = (int) Float.parseFloat(indexModel.getTeacherStaffId());
                } else {
                    model.id = (int) Float.parseFloat(indexModel.getStuId());
                }

                // Only an existCard value of 1 opens the card manager. Any other value shows the
                // card error toast.
                boolean hasCard = indexModel.getExistCard() == 1;

                if (hasCard) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", model);
                    startActivity(RefactorCardManagerActivity.class, bundle);
                } else {
                    ToastUtils.showShortToast(getContext(), getString(R.string.card_excaption));
                }
                break;
            // The switch text has no click action.
            case R.id.tv_switch:
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only the parent path behaves differently on refresh: getHome rebuilds every page, while
     * getHomeRefrash updates the pages in place. Teacher and student loads always rebuild. Parents
     * also reload the questionnaire list in both cases.
     */
    public void getHomeInfo() {
        if (!isRefrash) {
            if (indexModel == 1) {//家长
                getHome();
                getQuestionnaireList();
            } else if (indexModel == 2) {//老师
                getHomeByTeacherStaff();
            } else {//学生
                getHomeByStudent();
            }
        } else {
            if (indexModel == 1) {//家长
                getHomeRefrash();
                getQuestionnaireList();
            } else if (indexModel == 2) {//老师
                getHomeByTeacherStaff();
            } else {//学生
                getHomeByStudent();
            }
        }
    }

    /**
     * 老师
     */
    private void getHomeByTeacherStaff() {
        // Sends the teacher's school and staff ids. The language parameter is "cn" for code 0 and
        // "en" for any other code. RxLifecycle's bindUntilEvent drops the response once the
        // fragment is destroyed.
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", teacherModel.getSchoolId());
        map.put("teacherStaffId", teacherModel.getTeacherStaffId());
        map.put("language", LanguageUtils.getLanguageCnEn(getContext()) == 0 ? "cn" : "en");
        ApiService.createIndexService().getHomeByTeacherStaff(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(getActivity()) {
                    @Override
                    public void onNext(Object response) {
                        dismiss();
                        // Turns the response into text and decodes it with Gson as a list of
                        // IndexModel.
                        list = new Gson().fromJson(response.toString(), new TypeToken<List<IndexModel>>() {
                        }.getType());
                        mList = list;
                        isRefrash = true;
                        // Stores the first entry's avatar under "userAvatar" and greets that entry
                        // by real name. An empty list leaves the title as it was.
                        if (!CommonUtil.isEmpty(list)) {
                            SPUtils.putString("userAvatar", list.get(0).getAvatar());
                            tvTitle.setText("Hello，" + list.get(0).getRealname());
                            tvTitle.setText("Hello，" + list.get(0).getRealname());
                        }
                        // Teacher mode gets only entry pages, with no add page, so later loops
                        // cover the whole fragmentList.
                        fragmentList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            NewChildFragment fragment = new NewChildFragment();
                            fragmentList.add(fragment);
                        }
                        // A limit of size - 1 keeps every page alive: 3 entries give a limit of 2,
                        // so all three pages stay in memory. ViewPager raises any value below 1 to
                        // 1.
                        customViewPager.setOffscreenPageLimit(fragmentList.size() - 1);
                        adapter = new MyOpenPagerAdapter(getChildFragmentManager(), fragmentList);
                        customViewPager.setOnPageChangeListener(IndexFragment.this);
                        customViewPager.setAdapter(adapter);
                        customViewPager.setCurrentItem(0);
                        // Data is handed to each page only after the adapter is set. Page i gets
                        // list.get(i) and the current role.
                        for (int i = 0; i < fragmentList.size(); i++) {
                            NewChildFragment fragment = (NewChildFragment) fragmentList.get(i);
                            fragment.setInfo(list.get(i), getActivity());
                            fragment.setIndexModel(indexModel);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Full parent load. It is also called directly by the "add" event and by getHomeRefrash when
     * the entry count has changed. A non-parent role sends the student school id saved under
     * "STUDENT_SCHOOL_ID" and the user id from LoginUtils.
     */
    public void getHome() {
        Log.e("e", "getHome");
        Map<String, Object> map = new HashMap<>();
        if (indexModel == 1) {//家长
            map.put("schoolId", parentModel.getSchoolId());
            map.put("phone", SPUtils.getString("phone"));
            map.put("userId", parentModel.getUserId() + "");
        } else {//学生
            map.put("schoolId", SPUtils.getInt(getActivity(), "STUDENT_SCHOOL_ID"));
            map.put("phone", SPUtils.getString("phone"));
            map.put("userId", LoginUtils.getInstance().getUserId());
        }
        map.put("countryCode", SPUtils.getString("phone_code"));
        map.put("language", LanguageUtils.getLanguageCnEn(getActivity()) == 0 ? "cn" : "en");
        ApiService.createIndexService().getHomeV2(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(getActivity()) {
                    @Override
                    public void onNext(Object response) {
                        dismiss();
                        CommonUtil.log(response.toString());
                        list = new Gson().fromJson(response.toString(), new TypeToken<List<IndexModel>>() {
                        }.getType());
                        // Normalizes parentId by parsing it as a double and dropping the fraction:
                        // "123.0" becomes "123". A non-numeric parentId throws here.
                        for (IndexModel model : list) {
                            double v = Double.parseDouble(model.getParentId());
                            model.setParentId(((long) v) + "");
                        }
                        // Entries matching both studentId and childSchoolId move to the front, and
                        // the rest keep their order. Example: [A(stu 5, school 2), B(stu 7, school
                        // 2), C(stu 5, school 3)] with studentId 5 and childSchoolId 3 becomes [C,
                        // A, B].
                        ArrayList<IndexModel> order = new ArrayList<>();
                        if (studentId != 0 && childSchoolId != -1) {
                            for (IndexModel model : list) {
                                if (model.getStuId().equals("" + studentId) && model.getSchoolId().equals(childSchoolId + "")) {
                                    order.add(model);
                                }
                            }
                            for (IndexModel model : list) {
                                if (model.getStuId().equals("" + studentId) && model.getSchoolId().equals(childSchoolId + "")) {

                                } else {
                                    order.add(model);
                                }
                            }
                            list.clear();
                            list.addAll(order);
                        }
                        mList = list;
                        isRefrash = true;
                        int language_cn_en = LanguageUtils.getLanguageCnEn(getActivity());
                        // Greets the first entry by nick, or by phone when the nick is empty. A
                        // parentCommittee of "1" adds the committee label: in Chinese for language
                        // code 0, as "-PTA" for any other code.
                        if (!CommonUtil.isEmpty(list)) {
                            SPUtils.putString("userAvatar", list.get(0).getParentAvatar());
                            if (TextUtils.isEmpty(list.get(0).getNick())) {
                                if ("1".equals(list.get(0).getParentCommittee())) {
                                    if (language_cn_en == 0) {
                                        //中文
                                        tvTitle.setText("Hello，" + list.get(0).getPhone() + "-家委会代表");
                                    } else {
                                        tvTitle.setText("Hello，" + list.get(0).getPhone() + "-PTA");
                                    }
                                } else {
                                    tvTitle.setText("Hello，" + list.get(0).getPhone());
                                }
                            } else {
                                String nick = list.get(0).getNick();
                                // Long nicknames are cut to their first 20 characters plus "...".
                                // A 25-character nick therefore shows as 23 characters.
                                if (nick.length() > 20) {
                                    nick = nick.substring(0, 20) + "...";
                                }
                                if ("1".equals(list.get(0).getParentCommittee())) {
                                    if (language_cn_en == 0) {
                                        //中文
                                        tvTitle.setText("Hello，" + nick + "-家委会代表");
                                    } else {
                                        tvTitle.setText("Hello，" + nick + "-PTA");
                                    }
                                } else {
                                    tvTitle.setText("Hello，" + nick);
                                }
                            }
                            fragmentList.clear();
                            for (int i = 0; i < list.size(); i++) {
                                NewChildFragment fragment = new NewChildFragment();
                                fragmentList.add(fragment);
                            }
                        } else {

                            // With no entries, the pager holds only the add page and the greeting
                            // uses the stored phone.
                            fragmentList.clear();
                            tvTitle.setText("Hello，" + SPUtils.getString("phone"));
                        }
                        // The add page is always appended, so a parent pager has entries + 1 pages
                        // and is never empty.
                        fragmentList.add(new NewAddChildFragment());
                        adapter = new MyOpenPagerAdapter(getChildFragmentManager(), fragmentList);
                        customViewPager.setOnPageChangeListener(IndexFragment.this);
                        customViewPager.setOffscreenPageLimit(fragmentList.size() - 1);
                        customViewPager.setAdapter(adapter);
                        customViewPager.setCurrentItem(0);
                        // Only parent mode attaches indicator1 to the pager.
                        indicator1.attachToViewPager(customViewPager);
                        // Stops before the add page, which is not a NewChildFragment. Page i keeps
                        // pairing with list.get(i) because the add page comes after all entry
                        // pages.
                        for (int i = 0; i < fragmentList.size() - 1; i++) {
                            NewChildFragment fragment = (NewChildFragment) fragmentList.get(i);
                            fragment.setInfo(list.get(i), getActivity());
                            fragment.setIndexModel(indexModel);
                        }
                        // Jumps to the last entry page after a child was added: 3 entries give 4
                        // pages, so the current item becomes 2.
                        if (isSelect) {
                            isSelect = false;
                            customViewPager.setCurrentItem(fragmentList.size() - 2);
                        }
                        // Matches the pending school against each entry's school id string and
                        // takes the first hit. schoolId is cleared even when nothing matches, so
                        // it is used at most once. A matching entry is passed to DailyLoadActivity
                        // under "student".
                        if (schoolId != -1) {
                            IndexModel model = null;
                            for (IndexModel indexModel : list) {
                                if (("" + schoolId).equals(indexModel.getSchoolId())) {
                                    model = indexModel;
                                    break;
                                }
                            }
                            schoolId = -1;
                            if (model == null) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("student", model);
                            startActivity(DailyLoadActivity.class, bundle);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * In-place parent refresh. It sends the same parameters as getHome to the non-V2 home endpoint
     * and reuses the existing pages when the entry count is unchanged.
     */
    private void getHomeRefrash() {
        Log.e("e", "getHomeRefrash");
        Map<String, Object> map = new HashMap<>();
        if (indexModel == 1) {//家长
            map.put("schoolId", parentModel.getSchoolId());
            map.put("phone", SPUtils.getString("phone"));
            map.put("userId", parentModel.getUserId() + "");
        } else {//学生
            map.put("schoolId", SPUtils.getInt(getActivity(), "STUDENT_SCHOOL_ID"));
            map.put("phone", SPUtils.getString("phone"));
            map.put("userId", LoginUtils.getInstance().getUserId());
        }
        map.put("countryCode", SPUtils.getString("phone_code"));
        map.put("language", LanguageUtils.getLanguageCnEn(getContext()) == 0 ? "cn" : "en");
        ApiService.createIndexService().getHome(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(getContext()) {
                    @Override
                    public void onNext(Object response) {
                        dismiss();
                        list = new Gson().fromJson(response.toString(), new TypeToken<List<IndexModel>>() {
                        }.getType());
                        for (IndexModel model : list) {
                            // Applies the same parentId normalization as getHome: "123.0" becomes
                            // "123".
                            double v = Double.parseDouble(model.getParentId());
                            model.setParentId(((long) v) + "");
                        }
                        // The pages were built for the old count, so a change in count hands over
                        // to getHome for a full rebuild.
                        if (mList.size() != list.size()) {
                            getHome();
                        } else {
                            // Unlike getHome, this reorder looks only at studentId. Every entry of
                            // that student moves to the front, whatever its school.
                            ArrayList<IndexModel> order = new ArrayList<>();

                            if (studentId != 0) {
                                for (IndexModel model : list) {
                                    if (model.getStuId().equals("" + studentId)) {
                                        order.add(model);
                                    }
                                }
                                for (IndexModel model : list) {
                                    if (!model.getStuId().equals("" + studentId)) {
                                        order.add(model);
                                    }
                                }
                                list.clear();
                                list.addAll(order);
                            }
                            mList = list;
                            int language_cn_en = LanguageUtils.getLanguageCnEn(getActivity());
                            if (!CommonUtil.isEmpty(list)) {
                                SPUtils.putString("userAvatar", list.get(0).getParentAvatar());
                                // The title is updated only when the current page has an entry. On
                                // the add page (index equal to list.size()) the title is left
                                // alone.
                                int currentItem = customViewPager.getCurrentItem();
                                if (currentItem < list.size()) {
                                    // The nick is read from the entry of the current page. The
                                    // committee flag and the phone are read from entry 0.
                                    if (TextUtils.isEmpty(list.get(currentItem).getNick())) {
                                        if ("1".equals(list.get(0).getParentCommittee())) {
                                            if (language_cn_en == 0) {
                                                //中文
                                                tvTitle.setText("Hello，" + list.get(0).getPhone() + "-家委会代表");
                                            } else {
                                                tvTitle.setText("Hello，" + list.get(0).getPhone() + "-PTA");
                                            }
                                        } else {
                                            tvTitle.setText("Hello，" + list.get(0).getPhone());
                                        }
                                    } else {
                                        String nick = list.get(currentItem).getNick();
                                        if (nick.length() > 20) {
                                            nick = nick.substring(0, 20) + "...";
                                        }
                                        if ("1".equals(list.get(0).getParentCommittee())) {
                                            if (language_cn_en == 0) {
                                                //中文
                                                tvTitle.setText("Hello，" + nick + "-家委会代表");
                                            } else {
                                                tvTitle.setText("Hello，" + nick + "-PTA");
                                            }
                                        } else {
                                            tvTitle.setText("Hello，" + nick);
                                        }
                                    }
                                }
                                // the last page is the "add child" page, not a NewChildFragment
                                for (int i = 0; i < fragmentList.size() - 1; i++) {
                                    NewChildFragment fragment = (NewChildFragment) fragmentList.get(i);
                                    fragment.setInfo(list.get(i), getActivity());
                                    fragment.setIndexModel(indexModel);
                                }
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
     * Runs on the main thread because every branch touches views. "add_child_school" only marks
     * the next getHomeInfo as a rebuild, and "unbind_stu" rebuilds at once. The three user-info
     * messages reload in the current mode, and "add" calls getHome directly whatever the role.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if ("add_child_school".equals(event.getMessage())) {
            isRefrash = false;
        } else if ("unbind_stu".equals(event.getMessage())) {
            isRefrash = false;
            getHomeInfo();
        } else if ("getUserInfo".equals(event.getMessage()) || "getUserInfoMine".equals(event.getMessage()) || "getUserInfo-mine".equals(event.getMessage())) {
            getHomeInfo();
        } else if ("add".equals(event.getMessage())) {
            isSelect = true;
            getHome();
        }
    }


    /**
     * Matches the registration made in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    int selectPosition;

    /**
     * Records the page for the right-icon click. Pages past mList, such as the add page, hide the
     * card icon. This title uses the parent_committee string resource and shows the full nick,
     * without the 20-character cut the loaders apply.
     */
    @Override
    public void onPageSelected(int position) {
        selectPosition = position;
        Log.e("e", "selectPosition == " + selectPosition);
        if (position < mList.size()) {
            ivRight.setVisibility(View.VISIBLE);
            IndexModel model = mList.get(position);
            if ("1".equals(model.getParentCommittee())) {
                if (!TextUtils.isEmpty(model.getNick())) {
                    tvTitle.setText("Hello，" + model.getNick() + "-" + getString(R.string.parent_committee));
                } else {
                    tvTitle.setText("Hello，" + model.getPhone() + "-" + getString(R.string.parent_committee));
                }
            } else {
                if (!TextUtils.isEmpty(model.getNick())) {
                    tvTitle.setText("Hello，" + model.getNick());
                } else {
                    tvTitle.setText("Hello，" + model.getPhone());
                }
            }
        } else {
            ivRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Hook from BaseFragment. It repeats getHomeInfo with the current isRefrash state.
     */
    @Override
    public void reLoadData() {
        getHomeInfo();
    }

    /**
     * Sends mList's entry at position to its page again. position must point at an entry page: the
     * add page is not a NewChildFragment and has no entry in mList.
     */
    public void pushChildInfo(int position) {
        Log.e("e", position + "  = childPosition");
        NewChildFragment fragment = (NewChildFragment) fragmentList.get(position);
        fragment.setInfo(mList.get(position), getActivity());
    }

    /**
     * Sends the student id from studentModel. Like the teacher path it builds only entry pages,
     * but it takes the stored avatar from the first entry's parent avatar.
     */
    private void getHomeByStudent() {
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", studentModel.getStudentId());
        map.put("language", LanguageUtils.getLanguageCnEn(getContext()) == 0 ? "cn" : "en");
        ApiService.createUserService().getHomeByStudent(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(getActivity()) {
                    @Override
                    public void onNext(Object response) {
                        dismiss();
                        CommonUtil.log(response.toString());
                        list = new Gson().fromJson(response.toString(), new TypeToken<List<IndexModel>>() {
                        }.getType());
                        mList = list;
                        isRefrash = true;
                        if (!CommonUtil.isEmpty(list)) {
                            SPUtils.putString("userAvatar", list.get(0).getParentAvatar());
                            tvTitle.setText("Hello，" + list.get(0).getRealname());
                        }
                        fragmentList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            NewChildFragment fragment = new NewChildFragment();
                            fragmentList.add(fragment);
                        }
                        adapter = new MyOpenPagerAdapter(getChildFragmentManager(), fragmentList);
                        customViewPager.setOnPageChangeListener(IndexFragment.this);
                        customViewPager.setOffscreenPageLimit(fragmentList.size() - 1);
                        customViewPager.setAdapter(adapter);
                        customViewPager.setCurrentItem(0);
                        for (int i = 0; i < fragmentList.size(); i++) {
                            NewChildFragment fragment = (NewChildFragment) fragmentList.get(i);
                            fragment.setInfo(list.get(i), getActivity());
                            fragment.setIndexModel(indexModel);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Stores the role and loads only that role's model from LoginUtils. The models of the other
     * roles keep their current values.
     */
    public void setIndexModel(int indexModel) {
        this.indexModel = indexModel;
        if (indexModel == 1) {//家长
            parentModel = LoginUtils.getInstance().getParentModel();
        } else if (indexModel == 2) {//老师
            teacherModel = LoginUtils.getInstance().getTeacherModel();
        } else {//学生
            studentModel = LoginUtils.getInstance().getStudentModel();
        }
    }


    /**
     * Read by the parent loaders to move this student's entries to the front. 0 disables the
     * reorder.
     */
    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    /**
     * Consumed by the next getHome, which opens DailyLoadActivity for a matching school and then
     * resets the value to -1.
     */
    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Returns the first entry of the last decoded list, or null when CommonUtil.isEmpty reports
     * that list empty.
     */
    public IndexModel getIndexModel() {
        return CommonUtil.isEmpty(list) ? null : list.get(0);
    }

    /**
     * Only the parent path calls this. The phone and country code come from SPUtils, and the
     * result drives both btnQuestion's visibility and the dialog's contents.
     */
    private void getQuestionnaireList() {
        Log.e("e88", "==========" + SPUtils.getString("phone"));
        Map<String, Object> map = new HashMap<>();
        map.put("phone", SPUtils.getString("phone"));
        map.put("countryCode", SPUtils.getString("phone_code"));
        map.put("language", LanguageUtils.getLanguageCnEn(getContext()) == 0 ? "cn" : "en");
        ApiService.createUserService().getQuestionnaireList(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(getActivity()) {
                    @Override
                    public void onNext(Object response) {
                        dismiss();
                        CommonUtil.log(response.toString());
                        questionList = new Gson().fromJson(response.toString(), new TypeToken<ArrayList<QuestionnaireModel>>() {
                        }.getType());
                        if (CommonUtil.isEmpty(questionList)) {
                            btnQuestion.setVisibility(View.GONE);
                        } else {
                            btnQuestion.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Used only by getHome, and only together with a non-zero studentId.
     */
    public void setChildSchoolId(int childSchoolId) {
        this.childSchoolId = childSchoolId;
    }

    /**
     * Read only when the right icon is clicked. 2 selects the teacher staff id for the card model.
     */
    private int mRoleType;

    public void setRoleType(int roleType) {
        this.mRoleType = roleType;
    }

    /**
     * Both callbacks are empty, so choosing a tab changes nothing by itself. The selected tab is
     * only set from the saved language.
     */
    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {

        }

        @Override
        public void onTabReselect(int position) {

        }
    };
}

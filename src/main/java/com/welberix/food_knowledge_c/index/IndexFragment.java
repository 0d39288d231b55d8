/*
 * Home screen that shows one pager page per record from the home endpoint, a greeting title and a
 * Chinese/English toggle. Each resume or language-change event first fetches module-visibility
 * settings, then calls the parent or the teacher/staff endpoint depending on who is logged in. The
 * isRefrash flag decides between rebuilding every page and pushing new records into the pages that
 * already exist. mList and fragmentList are shared across these paths: page i shows record i, and
 * page swipes read mList to set the title. EventBus registration in onViewCreated is undone in
 * onDestroy.
 */
package com.welberix.food_knowledge_c.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseFragment;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.CustomViewPager;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.HomeIndexModel;
import com.welberix.food_knowledge_c.bean.HomeModelShowModel;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.index.adapter.MyOpenPagerAdapter;
import com.welberix.food_knowledge_c.widget.other.KeyboardStateObserver;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class IndexFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;

    @BindView(R.id.custom_view_pager)
    CustomViewPager customViewPager;
    @BindView(R.id.indicator)
    ViewPagerIndicator indicator;
    /**
     * Replaced on every full build; the teacher/staff refresh path reads fragments back from its
     * cache, so that path needs a full build to have run first.
     */
    MyOpenPagerAdapter adapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    /**
     * Pages in adapter order. Parent builds append an AddChildFragment after the record pages, so
     * there it holds one more entry than mList; for example, 2 records give 3 pages.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Last decoded home records, indexed like the pages. It stays null until the first response
     * arrives, and onPageSelected and pushChildInfo read it directly.
     */
    ArrayList<IndexModel> mList;
    /**
     * Filled from the "childPosition" argument; it stays -1 when the fragment is created without
     * arguments.
     */
    int childPosition = -1;
    /**
     * False makes the next fetch rebuild all pages; true makes it update the existing ones. Every
     * successful load sets it to true, and the "add_child_school" event or setIsRefrash(false)
     * clears it.
     */
    public boolean isRefrash = false;
    @BindView(R.id.tab_menu)
    SegmentTabLayout tabMenu;

    @Override
    protected int getContentView() {
        return R.layout.fragment_index;
    }

    HomeIndexModel mModel;

    @Override
    protected void onFragmentVisibleChange(boolean b) {

    }

    /**
     * Lets the first keyboard-hide callback pass without showing the indicator; every later hide
     * shows it again.
     */
    private boolean keyBoardFirst = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The push alias is the stored country code joined directly to the stored phone, for
        // example "86" and "555" give "86555"; the 0 is the sequence number passed to the push
        // library.
        JPushInterface.setAlias(getActivity(), 0, SPUtils.getString("phone_code") + SPUtils.getString("phone"));

        // onViewCreated can run again when the view is recreated for the same fragment instance,
        // and EventBus rejects registering one subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Hides the page indicator while the soft keyboard is up so it does not sit above the
        // keyboard.
        KeyboardStateObserver.getKeyboardStateObserver(getActivity())
                .setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        indicator.setVisibility(View.GONE);
                    }

                    @Override
                    public void onKeyboardHide() {
                        if (!keyBoardFirst) {
                            keyBoardFirst = true;
                            return;
                        }
                        indicator.setVisibility(View.VISIBLE);
                    }
                });

        // Tab data must be set before setCurrentTab below, otherwise tab indexes 0 and 1 do not
        // exist yet.
        tabMenu.setTabData(getTitleList());
        tabMenu.setOnTabSelectListener(onTabSelectListener);

        // A stored value of -1 makes it fall back to CommonUtil.getLanguage(). A result of 0
        // selects the Chinese tab and 1 the English tab; any other value leaves the default tab.
        int language = SPUtils.getInt(getActivity(), "heibajiao.com");
        if (language == -1) {
            language = CommonUtil.getLanguage();
        }
        if (language == 0) {
            tabMenu.setCurrentTab(0);
        } else if (language == 1) {
            tabMenu.setCurrentTab(1);
        }

        Bundle bundle = getArguments();
        if (null != bundle) {
            childPosition = bundle.getInt("childPosition");
        }
    }

    /**
     * Applies the language locally, then posts "changeLanguage-index", which this fragment also
     * receives and answers by reloading the home data. Finally it saves the choice on the server:
     * tab 0 maps to "cn" and any other tab to "en".
     */
    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            CommonUtil.setLanguage(getActivity(), position);
            EventBus.getDefault().post(new MessageEvent("changeLanguage-index"));

            if (position == 0) {
                saveLan("cn");
            } else {
                saveLan("en");
            }
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    /**
     * The order must stay Chinese first and English second, because tab position doubles as the
     * language index in onTabSelect and in the tab restore in onViewCreated.
     */
    private String[] getTitleList() {
        return new String[]{getResources().getString(R.string.language_zh_select), getResources().getString(R.string.language_en_select)};
    }

    @OnClick({R.id.net_empty_view})
    public void onViewClicked(View view) {
        view.getId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back to this screen always refetches settings and
        // home records.
        getHomeInfo();
    }

    public void getHomeInfo() {
        // Loading always begins with the visibility settings; that request's success handler
        // starts the actual home request.
        getHomeModelShow();
    }

    private void getHomeModelShow() {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", SPUtils.getString("schoolId"));
        map.put("language", getLanguage());

        // Only two inputs decide the follow-up call. Parent login chooses getHome or
        // getHomeRefrash, and any other login chooses getHomeByTeacherStaff or
        // getHomeByTeacherStaffRefash. isRefrash then picks between them, so a parent with
        // isRefrash false gets getHome.
        ApiService.createIndexService().getHomeModelShow(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object model) {
                        // The payload arrives as a generic object, so it is turned back into JSON
                        // text with toString and then parsed into the typed model.
                        CommonUtil.setHomeModelShow(new Gson().fromJson(model.toString(), HomeModelShowModel.class));
                        if (!isRefrash) {
                            if (!LoginUtils.getInstance().isParentLogin()) {
                                getHomeByTeacherStaff();
                            } else {
                                getHome();
                            }
                        } else {
                            if (!LoginUtils.getInstance().isParentLogin()) {
                                getHomeByTeacherStaffRefash();
                            } else {
                                getHomeRefrash();
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Full build for teacher/staff login: it decodes the records, creates one ChildFragment per
     * record and installs a fresh adapter. No AddChildFragment page is added here.
     */
    private void getHomeByTeacherStaff() {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", SPUtils.getString("schoolId"));
        map.put("teacherStaffId", LoginUtils.getInstance().getTeacherStaffId());
        map.put("language", getLanguage());

        ApiService.createIndexService().getHomeByTeacherStaff(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(getActivity()) {
                    @Override
                    public void onNext(Object s) {
                        // Closes the progress dialog opened by DialogObserver before the response
                        // is processed.
                        dismiss();
                        // Gson decodes into a raw ArrayList of IndexModel, so every element is
                        // cast where it is read.
                        ArrayList mArray = new Gson().fromJson(s.toString(), new TypeToken<List<IndexModel>>() {
                        }.getType());

                        mList = mArray;
                        isRefrash = true;
                        // The first entry is read only when the response holds one.
                        if (!CommonUtil.isEmpty(mArray)) {
                            SPUtils.putString("userAvatar", mList.get(0).getAvatar());
                            SPUtils.putString("userNick", mList.get(0).getRealname());
                            tvTitle.setText("Hello，" + mList.get(0).getRealname());

                            tvTitle.setText("Hello，" + mList.get(0).getRealname());
                        }

                        // Clearing first keeps old pages from staying in front of the new ones.
                        // The list ends up the same length as the response.
                        fragmentList.clear();
                        for (int i = 0; i < mArray.size(); i++) {
                            ChildFragment childFragment = new ChildFragment();
                            fragmentList.add(childFragment);
                        }
                        // A limit of size minus one keeps every page alive, so the refresh path
                        // can reach each one through the adapter cache. With a single record the
                        // limit is 0, which ViewPager raises to its minimum of 1.
                        customViewPager.setOffscreenPageLimit(fragmentList.size() - 1);
                        adapter = new MyOpenPagerAdapter(getChildFragmentManager(), fragmentList);
                        // The listener is attached before the adapter so that swipes retitle the
                        // header from mList.
                        customViewPager.setOnPageChangeListener(IndexFragment.this);
                        customViewPager.setAdapter(adapter);
                        customViewPager.setCurrentItem(0);
                        indicator.setViewPager(customViewPager);
                        // The indicator is bound but hidden for teacher/staff logins.
                        indicator.setVisibility(View.GONE);
                        // Records are handed to the fragment instances only after the adapter is
                        // set; the loop pairs page i with record i.
                        for (int i = 0; i < fragmentList.size(); i++) {
                            ((ChildFragment) fragmentList.get(i)).setInfo((IndexModel) mArray.get(i), getActivity());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Refresh for teacher/staff login: same request, but no new fragments or adapter. It writes
     * the new records into the fragments the adapter has cached for positions 0 up to
     * fragmentList.size() minus one.
     */
    private void getHomeByTeacherStaffRefash() {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", SPUtils.getString("schoolId"));
        map.put("teacherStaffId", LoginUtils.getInstance().getTeacherStaffId());
        map.put("language", getLanguage());

        ApiService.createIndexService().getHomeByTeacherStaff(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(getActivity()) {
                    @Override
                    public void onNext(Object s) {
                        dismiss();
                        ArrayList mArray = new Gson().fromJson(s.toString(), new TypeToken<List<IndexModel>>() {
                        }.getType());
                        // The first record's avatar and real name are kept in preferences under
                        // "userAvatar" and "userNick".
                        SPUtils.putString("userAvatar", ((IndexModel) mArray.get(0)).getAvatar());
                        SPUtils.putString("userNick", ((IndexModel) mArray.get(0)).getRealname());

                        mList = mArray;
                        isRefrash = true;

                        tvTitle.setText("Hello，" + ((IndexModel) mArray.get(0)).getRealname());
                        // Rebinds the indicator to the existing pager and keeps it hidden, as in
                        // the full build.
                        indicator.setViewPager(customViewPager);
                        indicator.setVisibility(View.GONE);
                        for (int i = 0; i < fragmentList.size(); i++) {
                            ((ChildFragment) adapter.getCachedFragmentByPosition(i)).setInfo((IndexModel) mArray.get(i), getActivity());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Full build for parent login: it decodes the records, sets the title from the first record,
     * creates one ChildFragment per record plus a trailing AddChildFragment, and installs a fresh
     * adapter.
     */
    private void getHome() {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", SPUtils.getString("schoolId"));
        map.put("countryCode", SPUtils.getString("phone_code"));
        map.put("phone", SPUtils.getString("phone"));
        map.put("userId", LoginUtils.getInstance().getUserId());
        map.put("language", getLanguage());

        ApiService.createIndexService().getHome(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(getActivity()) {
                    @Override
                    public void onNext(Object s) {
                        String content = s.toString();
                        // Writes the raw response to the log in slices of 2000 characters; for
                        // example, 4500 characters log as 2000, 2000 and 500, which keeps long
                        // payloads from being cut off in the log.
                        int p = 2001 - 1;
                        while (content.length() > p) {
                            Log.e("e", content.substring(0, p));
                            content = content.substring(p);
                        }
                        Log.e("e", content);

                        dismiss();
                        // Parses the original response again, because content was cut down while
                        // logging.
                        ArrayList mArray = new Gson().fromJson(s.toString(), new TypeToken<List<IndexModel>>() {
                        }.getType());

                        for (int i = 0; i < mArray.size(); i++) {
                            IndexModel indexModel = (IndexModel) mArray.get(i);
                            // parentId may arrive as decimal text because the numbers went through
                            // a generic Gson object. Parsing as double and truncating turns "12.0"
                            // into "12". The value must be numeric text or the parse throws.
                            indexModel.setParentId(((long) Double.parseDouble(indexModel.getParentId())) + "");
                        }
                        // mList is swapped in before the title code below reads mList.get(0).
                        mList = mArray;
                        isRefrash = true;

                        if (!CommonUtil.isEmpty(mArray)) {
                            // Parent avatar and nickname go into the same preference keys the
                            // teacher path uses, so an empty response later can fall back on them.
                            SPUtils.putString("userAvatar", mList.get(0).getParentAvatar());
                            SPUtils.putString("userNick", mList.get(0).getNick());

                            if (!TextUtils.isEmpty(mList.get(0).getNick())) {
                                String nick = mList.get(0).getNick();
                                // Nicknames longer than 20 characters are cut to their first 20
                                // and followed by "..."; a 25-character name shows 20 characters
                                // and the dots.
                                if (nick.length() > 20) {
                                    nick = mList.get(0).getNick().substring(0, 20) + "...";
                                }

                                // A parentCommittee value of exactly "1" adds the committee label
                                // after the name; any other value, including null, leaves it off.
                                if ("1".equals(mList.get(0).getParentCommittee())) {
                                    tvTitle.setText("Hello，" + nick + "-" + getString(R.string.parent_committee));
                                } else {
                                    tvTitle.setText("Hello，" + nick);
                                }
                            } else {
                                // If there is no nickname, the phone from the record is shown
                                // instead.
                                if ("1".equals(mList.get(0).getParentCommittee())) {
                                    tvTitle.setText("Hello，" + mList.get(0).getPhone() + "-" + getString(R.string.parent_committee));
                                } else {
                                    tvTitle.setText("Hello，" + mList.get(0).getPhone());
                                }
                            }
                            fragmentList.clear();

                            for (int i = 0; i < mArray.size(); i++) {
                                ChildFragment childFragment = new ChildFragment();
                                fragmentList.add(childFragment);
                            }

                        } else {
                            // When no records come back, the title uses the stored nickname, or
                            // the stored phone when no nickname is saved.
                            String nick = SPUtils.getString("userNick");
                            if (!TextUtils.isEmpty(nick)) {
                                tvTitle.setText("Hello，" + nick);
                            } else {
                                tvTitle.setText("Hello，" + SPUtils.getString("phone"));
                            }
                        }
                        // The add-child page is always the last page. With zero records it is the
                        // only page.
                        fragmentList.add(new AddChildFragment());

                        adapter = new MyOpenPagerAdapter(getChildFragmentManager(), fragmentList);
                        customViewPager.setOnPageChangeListener(IndexFragment.this);
                        // Here the limit equals the number of records, one less than the page
                        // count, so every page, including the add page, stays alive.
                        customViewPager.setOffscreenPageLimit(fragmentList.size() - 1);
                        customViewPager.setAdapter(adapter);
                        customViewPager.setCurrentItem(0);
                        // Unlike the teacher/staff build, the indicator is bound without being
                        // hidden.
                        indicator.setViewPager(customViewPager);
                        // the trailing AddChildFragment page has no model
                        for (int i = 0; i < mArray.size(); i++) {
                            ((ChildFragment) fragmentList.get(i)).setInfo((IndexModel) mArray.get(i), getActivity());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Refresh for parent login. It updates the title and pushes records into the existing pages,
     * and falls back to a full getHome rebuild when the number of records changed.
     */
    private void getHomeRefrash() {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", SPUtils.getString("schoolId"));
        map.put("userId", LoginUtils.getInstance().getUserId());
        map.put("countryCode", SPUtils.getString("phone_code"));
        map.put("phone", SPUtils.getString("phone"));
        map.put("language", getLanguage());

        ApiService.createIndexService().getHome(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(getContext()) {
                    @Override
                    public void onNext(Object s) {
                        dismiss();
                        ArrayList mArray = new Gson().fromJson(s.toString(), new TypeToken<List<IndexModel>>() {
                        }.getType());

                        for (int i = 0; i < mArray.size(); i++) {
                            IndexModel indexModel = (IndexModel) mArray.get(i);
                            // Same parentId normalization as in getHome: numeric text is truncated
                            // to a whole number, so "12.0" becomes "12".
                            indexModel.setParentId(((long) Double.parseDouble(indexModel.getParentId())) + "");
                        }
                        // rebuild the pages when the number of children changed
                        boolean sizeChanged = mList != null && mList.size() != mArray.size();
                        mList = mArray;

                        // For example, if there were 2 records and now there are 3, getHome runs
                        // and rebuilds 4 pages. On the very first load mList is null, so
                        // sizeChanged is false and no rebuild happens.
                        if (sizeChanged) {
                            getHome();
                            return;
                        }
                        if (!CommonUtil.isEmpty(mArray)) {
                            SPUtils.putString("userAvatar", mList.get(0).getParentAvatar());
                            SPUtils.putString("userNick", mList.get(0).getNick());

                            // The title follows the page currently shown rather than the first
                            // record. On the trailing add page the position equals mList.size(),
                            // so the title is left as it was.
                            int page = customViewPager.getCurrentItem();
                            Log.e("e", "customViewPager.getCurrentItem(); = " + page);
                            if (page < mList.size()) {
                                if (!TextUtils.isEmpty(mList.get(page).getNick())) {
                                    String nick = mList.get(page).getNick();
                                    if (nick.length() > 20) {
                                        nick = mList.get(page).getNick().substring(0, 20) + "...";
                                    }

                                    if ("1".equals(mList.get(page).getParentCommittee())) {
                                        tvTitle.setText("Hello，" + nick + "-" + getString(R.string.parent_committee));
                                    } else {
                                        tvTitle.setText("Hello，" + nick);
                                    }
                                } else {
                                    if ("1".equals(mList.get(page).getParentCommittee())) {
                                        tvTitle.setText("Hello，" + mList.get(page).getPhone() + "-" + getString(R.string.parent_committee));
                                    } else {
                                        tvTitle.setText("Hello，" + mList.get(page).getPhone());
                                    }
                                }
                            }

                            // Records go into the fragmentList entries by index rather than
                            // through the adapter cache.
                            for (int i = 0; i < mArray.size(); i++) {
                                ((ChildFragment) fragmentList.get(i)).setInfo((IndexModel) mArray.get(i), getActivity());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // "add_child_school" only clears the flag, so the rebuild happens on the next load, for
        // example on resume. Both language events reload at once.
        if ("add_child_school".equals(messageEvent.getMessage())) {
            isRefrash = false;
        } else if ("changeLanguage".equals(messageEvent.getMessage())
                || "changeLanguage-index".equals(messageEvent.getMessage())) {
            getHomeInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        // Retitles the header for the page just selected; positions past the records, such as the
        // add page, keep the current title. Here the nickname is shown in full, without the
        // 20-character cut used after loading.
        if (position < mList.size()) {
            if ("1".equals(mList.get(position).getParentCommittee())) {
                if (!TextUtils.isEmpty(mList.get(position).getNick())) {
                    tvTitle.setText("Hello，" + mList.get(position).getNick() + "-" + getString(R.string.parent_committee));
                } else {
                    tvTitle.setText("Hello，" + mList.get(position).getPhone() + "-" + getString(R.string.parent_committee));
                }
            } else {
                if (!TextUtils.isEmpty(mList.get(position).getNick())) {
                    tvTitle.setText("Hello，" + mList.get(position).getNick());
                } else {
                    tvTitle.setText("Hello，" + mList.get(position).getPhone());
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void reLoadData() {
        // Reload requests from the base class go through the same path as resume.
        getHomeInfo();
    }

    /**
     * Sends the cached record at this position back to its page. The position must be below
     * mList.size() and the page must be a ChildFragment for the cast to succeed.
     */
    public void pushChildInfo(int position) {
        Log.e("e", position + "  = childPosition");
        ((ChildFragment) fragmentList.get(position)).setInfo(mList.get(position), getActivity());
    }

    public void setIsRefrash(boolean b) {
        isRefrash = b;
    }

    /**
     * Parents are saved with userType "5" and their user id; every other login uses "2" and the
     * teacher/staff id.
     */
    private void saveLan(String lan) {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", SPUtils.getString("schoolId"));
        String userType = "2";
        if (LoginUtils.getInstance().isParentLogin()) {
            userType = "5";
            map.put("id", LoginUtils.getInstance().getUserId());
        } else {
            map.put("id", LoginUtils.getInstance().getTeacherStaffId());
        }
        map.put("userType", userType);
        map.put("language", lan);

        // Only this request is bound to the fragment's DESTROY event, so it is disposed once the
        // fragment is destroyed.
        ApiService.createIndexService().saveLan(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(getContext()) {
                    @Override
                    public void onNext(Object s) {
                        // On success it applies the language again using the tab numbering: "cn"
                        // maps to 0 and anything else to 1.
                        if ("cn".equals(lan)) {
                            CommonUtil.setLanguage(getContext(), 0);
                        } else {
                            CommonUtil.setLanguage(getContext(), 1);
                        }
                    }
                });
    }
}

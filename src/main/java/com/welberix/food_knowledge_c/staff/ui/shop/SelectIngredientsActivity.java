/*
 * Lets the user pick one ingredient, either from a search or from a strip of recent picks, and
 * hands it back to the calling screen. onInit restores the recent list from preferences, wires the
 * search box so that both the keyboard search action and a 500 ms debounced text watcher call
 * findIngredients, and loads a common list into the base class's recycler adapter. A tap on a tag
 * in either flow layout ends in setDataForResoult. That method moves the item to the front of the
 * recent list, saves the list as JSON and returns the item in the result Intent under the key the
 * caller passed as "resultKey", then finishes. The static result and recendSearchList fields hold
 * that key and list, so onInit must run before any tap is handled.
 */
package com.welberix.food_knowledge_c.staff.ui.shop;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.app.BCApplication;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.SPUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.IngredientsModel;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.bean.MerchantsModel;
import com.welberix.food_knowledge_c.bean.RecentSearchModel;
import com.welberix.food_knowledge_c.staff.holder.SearchIngredientsHolder;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.welberix.food_knowledge_c.widget.view.ClassicsHeader;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SelectIngredientsActivity extends BaseLoadActivity {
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
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_list)
    NestedScrollView llList;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tf_ingredients)
    TagFlowLayout tfIngredients;
    @BindView(R.id.empty_img)
    ImageView emptyImg;
    @BindView(R.id.empty_view_txt)
    TextView emptyViewTxt;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.net_empty_img)
    ImageView netEmptyImg;
    @BindView(R.id.net_empty_view_txt)
    TextView netEmptyViewTxt;
    @BindView(R.id.net_empty_view)
    LinearLayout netEmptyView;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.tf_recent_search)
    TagFlowLayout tfRecentSearch;
    @BindView(R.id.header)
    ClassicsHeader header;
    TagAdapter adapter;
    /**
     * Backing list for the tfIngredients click listener; findIngredients refills it with the same
     * items, in the same order, as the adapter it builds, so a tapped position indexes the right
     * model.
     */
    List<IngredientsModel> list;
    @BindView(R.id.tv_zuijin)
    TextView tvZuijin;
    /**
     * Extra key read from the launching Intent; it is copied into the static result field, which
     * setDataForResoult uses as the key of the returned extra.
     */
    String resultKey;
    static String result;
    /**
     * Preference key under which the recent picks are stored as a JSON array of IngredientsModel.
     */
    private static String RECENDSEARCHLIST = "RECENDSEARCHLIST";
    ArrayList<IngredientsModel> addlist;
    /**
     * Recent picks, newest first; trimmed to 10 only in initRecendSearch, so one pick can leave 11
     * saved until the next onInit trims the oldest.
     */
    static ArrayList<IngredientsModel> recendSearchList;
    MerchantsModel merchantsModel;
    /**
     * Filled by queryCommonIngreList from the server response before being appended to the
     * recycler adapter.
     */
    ArrayList<RecentSearchModel> commonlyUsedModels;

    /**
     * Handles only the keyboard search action: blank text still consumes the event but starts no
     * request, and any other action returns false so default handling runs.
     */
    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String text = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    findIngredients(text);
                    CommonUtil.closeKeyboard(SelectIngredientsActivity.this, etSearch);
                }
                return true;
            }
            return false;
        }
    };

    @Override
    protected void onInit() {
        tvHeading.setText(SelectIngredientsActivity.this.getString(R.string.ingredients));
        // Starts empty so that a missing or empty preference leaves a usable list rather than
        // null.
        recendSearchList = new ArrayList<>();
        String json = SPUtils.getString(RECENDSEARCHLIST);
        if (!TextUtils.isEmpty(json)) {

            recendSearchList = new Gson().fromJson(json, new TypeToken<ArrayList<IngredientsModel>>() {
            }.getType());
        }
        initRecendSearch();
        resultKey = getIntent().getStringExtra("resultKey");
        result = resultKey;
        initAdapter();
        etSearch.setOnEditorActionListener(onEditorActionListener);
        // The vendor info is parsed from the preference stored under "VENDORINFO".
        merchantsModel = new Gson().fromJson(SPUtils.getString("VENDORINFO"), new TypeToken<MerchantsModel>() {
        }.getType());
        emptyImg.setImageResource(R.mipmap.qsy_img_zwspnr);
        // Rows of RecentSearchModel are drawn by SearchIngredientsHolder in a vertical list with
        // pull-to-refresh turned off; the config goes to buildConfig before the setup calls that
        // follow.
        RecyclerConfig config = new RecyclerConfig.Builder()
                .bind(RecentSearchModel.class, SearchIngredientsHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(false)
                .build();
        buildConfig(config);
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);
        setEditListener();
        // Runs last, after the recycler is set up, because its response is appended to mAdapter.
        queryCommonIngreList();
    }

    /**
     * Hides the recent label and tag strip when there are no saved picks. Otherwise it cuts the
     * list to its first 10 entries, e.g. 12 saved items become the 10 newest, and binds them to
     * tfRecentSearch.
     */
    private void initRecendSearch() {
        if (CommonUtil.isEmpty(recendSearchList)) {
            tvZuijin.setVisibility(View.GONE);
            tfRecentSearch.setVisibility(View.GONE);
        } else {
            // Keep only the first 10 recent searches
            if (recendSearchList.size() > 10) {
                ArrayList<IngredientsModel> list = new ArrayList<>();
                for (int i = 0; i < recendSearchList.size(); i++) {
                    if (i >= 10) {
                        break;
                    }
                    list.add(recendSearchList.get(i));
                }
                // Trimming in place keeps the same list object that the tag adapter and
                // setDataForResoult both use.
                recendSearchList.clear();
                recendSearchList.addAll(list);
            }
            final LayoutInflater mInflater = LayoutInflater.from(this);
            tfRecentSearch.setAdapter(new TagAdapter<IngredientsModel>(recendSearchList) {
                @Override
                public View getView(FlowLayout parent, int position, IngredientsModel bean) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.tv_ingredients_normal,
                            tfRecentSearch, false);
                    // Language code 0 shows the Chinese name and any other value shows the English
                    // name, matching the "cn"/"en" choice in the requests.
                    if (LanguageUtils.getLanguageCnEn(BCApplication.mContext) == 0) {
                        tv.setText(bean.getFoodCname());
                    } else {
                        tv.setText(bean.getFoodEname());
                    }
                    // Recent tags always use the plain style, whatever their select flag, unlike
                    // the search-result tags.
                    tv.setBackground(BCApplication.mContext.getResources().getDrawable(
                            R.drawable.bg_white));
                    tv.setTextColor(BCApplication.mContext.getResources().getColor(
                            R.color.color_29));
                    return tv;
                }
            });
            tfRecentSearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Tapping a recent tag resets its gram to "0" and toggles its select flag
                    // before returning it; the screen closes right after, so the redraw is not
                    // seen for long.
                    IngredientsModel recentSearchModel = recendSearchList.get(position);
                    recentSearchModel.setGram("0");
                    if (recentSearchModel.isSelect()) {
                        recentSearchModel.setSelect(false);
                    } else {
                        recentSearchModel.setSelect(true);
                    }
                    tfRecentSearch.getAdapter().notifyDataChanged();
                    setDataForResoult(recentSearchModel);
                    return true;
                }
            });
        }
    }

    /**
     * The first emission is skipped, since RxBinding emits the current text on subscription. After
     * that, a search runs 500 ms after the last keystroke on the main thread, e.g. typing "egg"
     * quickly sends one request for "egg".
     */
    private void setEditListener() {

        RxTextView.textChanges(etSearch)
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .switchMap(new Function<CharSequence, Observable<String>>() {
                    @Override
                    public Observable<String> apply(CharSequence s) throws Exception {
                        String keyWord = s.toString();
                        // The check trims the live text, while the untrimmed keyword is what is
                        // sent; clearing the box shows the list area again and hides the no-result
                        // layout.
                        if (hasSearchText()) {
                            findIngredients(keyWord);
                        } else {
                            llList.setVisibility(View.VISIBLE);
                            llLayout.setVisibility(View.GONE);
                        }
                        return Observable.just(keyWord);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object key) throws Exception {

                    }
                });
    }

    // Returns true when the search box contains text
    private boolean hasSearchText() {
        String key = etSearch.getText().toString().trim();
        return !TextUtils.isEmpty(key);
    }

    /**
     * Only the click listener is set here; findIngredients installs a fresh adapter on each
     * non-empty result.
     */
    private void initAdapter() {
        list = new ArrayList<>();
        tfIngredients.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, final int position, FlowLayout parent) {
                // Same toggle-and-return flow as the recent tags, but on the current search
                // results.
                IngredientsModel data = list.get(position);
                data.setGram("0");
                if (data.isSelect()) {
                    data.setSelect(false);
                } else {
                    data.setSelect(true);
                }
                tfIngredients.getAdapter().notifyDataChanged();
                setDataForResoult(data);
                return true;
            }
        });
    }

    /**
     * Removes any earlier entry with the same foodId, then inserts the pick at the front and saves
     * the list. For example, recent [A, B, C] with B picked becomes [A, C] and then [B, A, C]. The
     * Intent is set as RESULT_OK before finish so the caller receives the pick.
     */
    public void setDataForResoult(IngredientsModel data) {
        int position = -1;
        for (int i = 0; i < recendSearchList.size(); i++) {
            IngredientsModel collectionsModel = recendSearchList.get(i);
            if (collectionsModel.getFoodId() == data.getFoodId()) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            recendSearchList.remove(position);
        }
        // The gram is reset to "0" again here so that picks arriving from findIngredientsById are
        // returned and saved the same way.
        data.setGram("0");
        Intent intent = new Intent();
        intent.putExtra(result, data);
        setResult(RESULT_OK, intent);
        recendSearchList.add(0, data);
        SPUtils.putString(RECENDSEARCHLIST, new Gson().toJson(recendSearchList));
        finish();
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_select_ingredients;
    }

    /**
     * Back finishes without calling setResult, so the caller gets the default cancelled result and
     * no ingredient.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Queries ingredients by name for the logged-in user's school in the current language. An
     * empty response hides the tag layout and shows llLayout in place of results; a non-empty one
     * fills list and builds a new adapter. The list area is hidden in both cases.
     */
    private void findIngredients(final String s) {
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> map = new HashMap<>(2);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        map.put("schoolId", loginModel.user.schoolId);
        map.put("name", s);
        // bindUntilEvent(DESTROY) stops delivery once the activity is destroyed, so the view
        // updates below do not run on a dead screen.
        ApiService.createUserService().findIngredients(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(this.<Object>handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        this.dismiss();
                        CommonUtil.log(o.toString());
                        tvName.setText(s);
                        llList.setVisibility(View.GONE);
                        List<IngredientsModel> list =
                                new Gson().fromJson(o.toString(), new TypeToken<List<IngredientsModel>>() {
                                }.getType());
                        if (CommonUtil.isEmpty(list)) {
                            llLayout.setVisibility(View.VISIBLE);
                            SelectIngredientsActivity.this.list.clear();
                            tfIngredients.setVisibility(View.GONE);
                        } else {
                            llLayout.setVisibility(View.GONE);
                            tfIngredients.setVisibility(View.VISIBLE);
                            SelectIngredientsActivity.this.list.clear();
                            SelectIngredientsActivity.this.list.addAll(list);
                            final LayoutInflater mInflater = LayoutInflater.from(SelectIngredientsActivity.this);
                            tfIngredients.setAdapter(new TagAdapter<IngredientsModel>(list) {
                                @Override
                                public View getView(FlowLayout parent, int position, IngredientsModel bean) {
                                    tvName.setText(s);
                                    TextView tv = (TextView) mInflater.inflate(R.layout.tv_ingredients_normal,
                                            tfIngredients, false);
                                    if (LanguageUtils.getLanguageCnEn(BCApplication.mContext) == 0) {
                                        tv.setText(bean.getFoodCname());
                                    } else {
                                        tv.setText(bean.getFoodEname());
                                    }
                                    // Selected tags get the highlighted background and amount
                                    // colour, and the rest get the plain style.
                                    tv.setBackground(bean.isSelect() ? BCApplication.mContext.getResources().getDrawable(
                                            R.drawable.bg_ingredients_sh_white_6dp) : BCApplication.mContext.getResources().getDrawable(
                                            R.drawable.bg_white));
                                    tv.setTextColor(bean.isSelect() ? BCApplication.mContext.getResources().getColor(
                                            R.color.colorAmount) : BCApplication.mContext.getResources().getColor(
                                            R.color.color_29));
                                    return tv;
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /**
     * Fetches the full record for a model's foodId and passes the parsed result to
     * setDataForResoult, which saves it to the recent list and closes the screen.
     */
    public void findIngredientsById(IngredientsModel model) {
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> map = new HashMap<>(2);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        map.put("schoolId", loginModel.user.schoolId);
        map.put("foodId", model.getFoodId());
        ApiService.createUserService().findIngredientsById(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(this.<Object>handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        this.dismiss();
                        CommonUtil.log(o.toString());
                        IngredientsModel model = new Gson().fromJson(o.toString(), new TypeToken<IngredientsModel>() {
                        }.getType());
                        setDataForResoult(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /**
     * Loads the school's common ingredient list in the current language and appends it to the base
     * class's recycler adapter; each row is a RecentSearchModel drawn by SearchIngredientsHolder.
     */
    private void queryCommonIngreList() {
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> map = new HashMap<>(2);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        map.put("schoolId", loginModel.user.schoolId);
        ApiService.createUserService().queryCommonIngreList(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(this.<Object>handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        this.dismiss();
                        CommonUtil.log(o.toString());
                        commonlyUsedModels =
                                new Gson().fromJson(o.toString(),
                                        new TypeToken<ArrayList<RecentSearchModel>>() {
                                        }.getType());

                        mAdapter.addAll(commonlyUsedModels);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

}

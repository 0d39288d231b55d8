/*
 * Drives a screen for building a menu: a row of dates, a left list of categories with optional
 * sub-categories, and a right list of the dishes in the selected category. Loading runs as a chain
 * of requests: dates first, then the categories for the chosen date, then the dishes of the chosen
 * category. The chosen indices are kept in fields so that each reload restores the same selection.
 * Category and dish drags, deletions and price edits are sent to the server as they happen, and
 * some of them reload part of the chain afterwards. Submitting the menu clears this menu's cached
 * rows from the local database, posts refresh events and closes the screen.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.dialog.CommonBaseDialog;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.DatesBean;
import com.welberix.food_knowledge_c.bean.MenuCategoryBean;
import com.welberix.food_knowledge_c.bean.MenuCategoryChildrenBean;
import com.welberix.food_knowledge_c.bean.MenuCategoryItemBean;
import com.welberix.food_knowledge_c.bean.MenuCategoryListBean;
import com.welberix.food_knowledge_c.greendao.DaoMaster;
import com.welberix.food_knowledge_c.greendao.DaoSession;
import com.welberix.food_knowledge_c.greendao.MenuCategoryBeanDao;
import com.welberix.food_knowledge_c.staff.adapter.AddMenuLeftAdapter;
import com.welberix.food_knowledge_c.staff.adapter.AddMenuRightAdapter;
import com.welberix.food_knowledge_c.staff.adapter.TimeTittleAdapter;
import com.welberix.food_knowledge_c.web.DineKonwWebActivity;
import com.welberix.food_knowledge_c.widget.listener.CommomConfirmAndCancel;
import com.welberix.common.util.AndroidBug5497Workaround;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：添加菜单
 */
public class AddMenuActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, AddMenuLeftAdapter.onClickInAdapterListener, AddMenuRightAdapter.OnEidtPricListener {

    /**
     * Three lists make up the screen: the left list of categories, the right list of dishes and
     * the horizontal date list in mRvTime.
     */
    @BindView(R.id.rv_left)
    RecyclerView mRvLeftRecyclerView;

    @BindView(R.id.rv_right)
    RecyclerView mRvRightRecyclerView;

    @BindView(R.id.rv_time)
    RecyclerView mRvTime;

    @BindView(R.id.tv_tips)
    TextView mTvTips;

    @BindView(R.id.ll_more)
    LinearLayout mLlMore;

    @BindView(R.id.txt_right)
    TextView mTxtRight;

    /**
     * Holds the pop-up opened from the more button so that its own click listener can dismiss it.
     */
    private CommonBaseDialog commonBaseDialog;
    @BindView(R.id.bt_sure_eidt)
    MediumBoldTextView mBtSureEidt;

    //编辑输入的价格
    protected EditText mClearEditText;
    /**
     * price, oldprice and menuItemId hold the last values reported by onClearFocus. The
     * keyboard-hide check in addSoftInputListener compares price with oldprice and sends the price
     * only when they differ.
     */
    private String price;
    private String oldprice;
    private int menuItemId;

    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;

    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;

    @BindView(R.id.tv_edit)
    TextView mTvEdit;

    /**
     * menuId, model and type come from the launching intent in onInit. menuId is sent with the
     * date, category and submit requests and is passed on to AddMenuCategoryActivity.
     */
    private int menuId;
    /**
     * True when a sub-category is selected, false when a top-level category with no children is
     * selected. onEventMainThread uses it to choose between reloading only the dishes and
     * reloading the whole category list.
     */
    private boolean isAddSecond = true;
    /**
     * Id of the category whose dishes fill the right list: the sub-category id when one is
     * selected, otherwise the top-level category id. queryMenuCategoryItemList sends it.
     */
    private int menuCategoryId;
    /**
     * Indices of the selected top-level category, sub-category and date. They survive reloads so
     * that queryMenuDateList and queryMenuCategoryList reselect the same entries; picking a new
     * date resets the first two to 0.
     */
    private int mSelectFristPosition = 0;
    private int mSelectSecondPosition = 0;
    private int mSelectTimePosition = 0;
    //用于获取recyclerview的位置用的
    private int mDy = 0;
    /**
     * mDy is the running total of vertical scroll on the left list, and mPerDy is that total
     * captured when scrolling stops. After the left adapter is replaced, mDy is reset and the list
     * is scrolled by mPerDy to return to where it was.
     */
    private int mPerDy = 0;
    //右侧：当前分类下的菜品
    private AddMenuRightAdapter mAddMenuRightAdapter;
    //获取到的日期数据
    private List<DatesBean> mDatesBeans;
    private TimeTittleAdapter mTimeAdapter;
    //当前选择的日期
    private String mFristData;
    /**
     * Set only by initDbHelp, so deleteMenuDb calls that first each time.
     */
    private MenuCategoryBeanDao mMenuCategoryBeanDao;
    /**
     * model and type decide in onInit whether the tips text or the date list shows; type 2 also
     * hides the edit button. After a dish change, type chooses which request chain runs, and model
     * is forwarded to AddMenuCategoryActivity.
     */
    private int model;
    private int type;

    /**
     * Shared by the two footers. ll_add_frist_menu in the left footer opens
     * AddMenuCategoryActivity for a new top-level category (queryType 1) on the selected date.
     * ll_add_menu in the right footer opens SingleAndPackageProductActivity to add dishes to
     * menuCategoryId.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
//                添加一级分类
                case R.id.ll_add_frist_menu:
                    Bundle bundle = new Bundle();
                    bundle.putInt("queryType", 1);
                    bundle.putInt("menuId", menuId);
                    bundle.putInt("model", model);
                    bundle.putString("data", mFristData);
                    bundle.putInt("type", 1);
                    startActivity(AddMenuCategoryActivity.class, bundle);
                    break;
                case R.id.ll_add_menu:
                    CommonUtil.closeKeyboard(AddMenuActivity.this);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("menuCategoryId", menuCategoryId);
                    startActivity(SingleAndPackageProductActivity.class, bundle1);
                    break;
            }
        }
    };
    //左侧菜单footerView
    private View mLeftFooterView;
    /**
     * The from and to fields hold the ids on either side of the last drag step on the left and
     * right lists. Each step sends them straight away to menuCategorySort or menuItemSort.
     */
    private AddMenuLeftAdapter mAddMenuLeftAdapter;
    private int mFromMenuItemId;
    private int mToMenuItemId;
    private int mRightRvFromMenuItemId;
    private int mRightRvToMenuItemId;
    /**
     * Edit mode for the left list. It blocks left drags, shows the add-category footer view, and
     * is copied into LoginUtils.isEdit whenever it changes.
     */
    private boolean isEdit = false;
    //    拖动的
    private ItemTouchHelper.SimpleCallback mRightRvsimpleCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP
            | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
            0) {
        // Right-list rows can be dragged in all four directions, with swiping disabled by the 0
        // swipe flags. A move is accepted only between rows of the same view type, so a dish
        // cannot be dropped onto a row of another type such as the footer.
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target) {
            return viewHolder.getItemViewType() == target.getItemViewType();
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            Log.d("test", "onRightRvItemDragEnd" + viewHolder.getAdapterPosition());
        }

        // Each drag step moves the row in the adapter, then reads the menuItemId at the old and
        // new positions from the adapter's list and sends both to menuItemSort. A drag across
        // several rows therefore sends one request per step.
        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target,
                            int toPos, int x, int y) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);

            List<MenuCategoryItemBean> data = mAddMenuRightAdapter.getData();
            int originPosition = viewHolder.getAdapterPosition();
            int targetPistion = target.getAdapterPosition();
            mAddMenuRightAdapter.move(originPosition, targetPistion);
            mRightRvFromMenuItemId = data.get(originPosition).menuItemId;
            mRightRvToMenuItemId = data.get(targetPistion).menuItemId;
            menuItemSort(mRightRvFromMenuItemId, mRightRvToMenuItemId);

        }
    };
    int onRightRvItemDragStart;
    int onRightRvItemDragEnd;
    //    拖动的
    private ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP
            | ItemTouchHelper.DOWN,
            0) {

        // Left-list drags are vertical only, are refused while isEdit is true, and are also
        // limited to rows of the same view type.
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target) {
            return viewHolder.getItemViewType() == target.getItemViewType() && !isEdit;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            Log.d("test", "onItemDragEnd" + viewHolder.getAdapterPosition());
            // misInItem comes from the left adapter through onItemSortListener. When it is false,
            // the left adapter is rebuilt from its current data and the scroll offset is restored.
            // The flag is then cleared, so the next drag starts from false.
            if (!misInItem) {
                Log.e("test", "11111");
                List<MenuCategoryListBean> data = mAddMenuLeftAdapter.getData();
                initLeftRv();
                mAddMenuLeftAdapter.setNewData(data);
                mDy = 0;
                mRvLeftRecyclerView.scrollBy(0, mPerDy);

            }
            //            重置状态
            misInItem = false;
            Log.e("test", "2222222");
        }

        // Same per-step pattern as the right list, but it uses category ids and sends them to
        // menuCategorySort.
        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos,
                            int x, int y) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);


            int originPosition = viewHolder.getAdapterPosition();
            int targetPistion = target.getAdapterPosition();
            mAddMenuLeftAdapter.move(originPosition, targetPistion);
            Log.d("test", "originPosition=" + originPosition);
            Log.d("test", "targetPistion=" + targetPistion);

            mFromMenuItemId = mAddMenuLeftAdapter.getData().get(originPosition).id;
            mToMenuItemId = mAddMenuLeftAdapter.getData().get(targetPistion).id;
            menuCategorySort(mFromMenuItemId, mToMenuItemId);

        }
    };
    /**
     * Set by the left adapter through onItemSortListener, then read and cleared in clearView.
     */
    private boolean misInItem = false;

    //    判断软键盘打开和关闭
    private void addSoftInputListener() {
        // The keyboard counts as hidden when the visible frame is taller than two thirds of the
        // decor view. The division runs first, so for a 1920-pixel view the limit is 1920 / 3 * 2
        // = 1280, and a 1000-pixel visible frame counts as keyboard shown.
        final View decorView = getWindow().getDecorView();
//添加Layout大小发生改变监听器
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
//获取View可视区域的大小
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHight = rect.bottom - rect.top;
                int hight = decorView.getHeight();
//比较
                if (displayHight > (hight / 3) * 2) { //键盘隐藏
                    // With the keyboard hidden the submit button returns, and so does the edit
                    // button unless type is 2, matching onInit.
                    mBtSureEidt.setVisibility(View.VISIBLE);
                    if (type != 2) {
                        mTvEdit.setVisibility(View.VISIBLE);
                    } else {
                        mTvEdit.setVisibility(View.GONE);
                    }
                    if (mClearEditText != null) {
                        mClearEditText.clearFocus();
                        // Layout passes fire repeatedly while the keyboard stays hidden. Setting
                        // oldprice before sending stops those later passes from sending the same
                        // price again, and an empty price sends nothing.
                        if (!CommonUtil.isEmpty(price) && !price.equals(oldprice)) {
                            oldprice = price;
                            sendPrice(menuItemId, price);
                        }
                    }

                } else { //键盘弹出
                    // While the keyboard is up, the price field keeps focus and the submit and
                    // edit buttons are hidden.
                    if (mClearEditText != null) {
                        mClearEditText.requestFocus();
                    }
                    mBtSureEidt.setVisibility(View.GONE);
                    mTvEdit.setVisibility(View.GONE);


                }
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_menu_add;
    }

    /**
     * Reads menuId, model and type from the intent; each is 0 when absent, because getInt returns
     * 0 for a missing key. It then sets up both lists and starts the date request that begins the
     * load chain.
     */
    @Override
    protected void onInit() {
        super.onInit();
        mTvHeading.setText(CommonUtil.getString(this, R.string.select_shop));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            menuId = extras.getInt("menuId");
            model = extras.getInt("model");
            type = extras.getInt("type");

        }
        // Type 2 always shows the date list. Otherwise model 1 shows the tips text instead and any
        // other model shows the dates. The date request runs even when the list is hidden, because
        // its selected date is needed for the category request.
        if (type == 2) {
            mTvTips.setVisibility(View.GONE);
            mRvTime.setVisibility(View.VISIBLE);
        } else {
            if (model == 1) {
                mTvTips.setVisibility(View.VISIBLE);
                mRvTime.setVisibility(View.GONE);
            } else {
                mTvTips.setVisibility(View.GONE);
                mRvTime.setVisibility(View.VISIBLE);

            }
        }

        // Edit mode always starts off, so the shared flag is reset to match isEdit before the edit
        // button's text and colour are set from it.
        LoginUtils.isEdit = false;
        mTvEdit.setVisibility(type != 2 ? View.VISIBLE : View.GONE);
        mTvEdit.setText(CommonUtil.getString(this, isEdit ? R.string.complete : R.string.edit_category));
        mTvEdit.setTextColor(CommonUtil.getColor(this, isEdit ? R.color.colorAmount : R.color.text_color));
        initLeftRv();
        // The drag helper is attached to the RecyclerView, not to an adapter, so it keeps working
        // after initLeftRv replaces the left adapter.
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(simpleCallback);
        mItemTouchHelper.attachToRecyclerView(mRvLeftRecyclerView);
//        新增右侧adapter
        initRv();

        queryMenuDateList();
        AndroidBug5497Workaround.assistActivity(this);
        addSoftInputListener();

        // mDy accumulates every dy value and is copied into mPerDy only when the list goes idle,
        // so mPerDy is the offset of the last settled position. For example, scrolls of 40 and 60
        // give mDy 100, and mPerDy becomes 100 when the list stops.
        mRvLeftRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mPerDy = mDy;
                    Log.e("test", mPerDy + "=mPerDy11");

                } else {
                    Log.e("test", mDy + "mDy11");
                    Log.e("test", mPerDy + "=mPerDy11");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mDy = mDy + dy;
                Log.e("test", mDy + "mDy00");
                Log.e("test", mPerDy + "=mPerDy00");

            }
        });
    }


    /**
     * First step of the load chain. It fetches the dates for menuId, marks the one at
     * mSelectTimePosition as selected and, if the list is not empty, loads the categories for that
     * date.
     */
    private void queryMenuDateList() {
        Map<String, Object> params = new HashMap<>();
        params.put("menuId", menuId);
        // LanguageUtils code 0 sends "cn" and any other value sends "en"; every request in this
        // class builds the parameter the same way.
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().queryMenuDateList(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver(AddMenuActivity.this) {
                    @Override
                    public void onNext(Object datas) {
                        // The result arrives as an untyped object; its toString text is parsed by
                        // Gson into the typed list.
                        mDatesBeans = new Gson().fromJson(datas.toString(), new TypeToken<List<DatesBean>>() {
                        }.getType());
                        mTimeAdapter.setNewData(mDatesBeans);

                        // An empty date list ends the chain here, so no categories or dishes are
                        // requested.
                        if (!CommonUtil.isEmpty(mDatesBeans)) {
                            mDatesBeans.get(mSelectTimePosition).isSelect = true;
                            // mFristData holds the selected date string. It is sent with the
                            // category request and passed to AddMenuCategoryActivity.
                            mFristData = mDatesBeans.get(mSelectTimePosition).date;
                            queryMenuCategoryList();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });
    }

    /**
     * 分类菜单数据
     */
    private List<MenuCategoryListBean> mMenuCategoryListBeans;


    /**
     * 列表:加载分类菜单接口
     */
    private void queryMenuCategoryList() {
        // Second step of the chain. It fetches the categories for menuId on the date in
        // mFristData, restores the selection from mSelectFristPosition and mSelectSecondPosition,
        // requests that category's dishes and rebuilds the left list.
        Map<String, Object> params = new HashMap<>();
        params.put("menuId", menuId);
        params.put("date", mFristData);
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        Log.e("test", "111111==" + mFristData);
        ApiService.createUserService().queryMenuCategoryList(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver(AddMenuActivity.this) {
                    @Override
                    public void onNext(Object datas) {

                        mMenuCategoryListBeans = new Gson().fromJson(datas.toString(), new TypeToken<List<MenuCategoryListBean>>() {
                        }.getType());
                        if (!CommonUtil.isEmpty(mMenuCategoryListBeans)) {
                            MenuCategoryListBean menuCategoryListBean = mMenuCategoryListBeans.get(mSelectFristPosition);
                            List<MenuCategoryChildrenBean> children = menuCategoryListBean.children;
                            // A parent with children is never selected itself; instead the child
                            // at mSelectSecondPosition is marked and its id becomes
                            // menuCategoryId. With three children and mSelectSecondPosition 1,
                            // child 1 is selected and children 0 and 2 are cleared. If the index
                            // is past the end, no child is marked and menuCategoryId keeps its old
                            // value.
                            if (!CommonUtil.isEmpty(children)) {
                                menuCategoryListBean.isSelect = false;
                                for (int i = 0; i < children.size(); i++) {
                                    if (i == mSelectSecondPosition) {
                                        children.get(i).isSelect = true;
                                        menuCategoryId = children.get(i).id;
                                        isAddSecond = true;

                                    } else {
                                        children.get(i).isSelect = false;
                                    }
                                }


                            } else {
                                // A parent without children is selected directly, and its own id
                                // is used for the dish request.
                                menuCategoryListBean.isSelect = true;
                                isAddSecond = false;
                                menuCategoryId = mMenuCategoryListBeans.get(mSelectFristPosition).id;

                            }
                            // The right footer holds the add-dish button and is shown only when
                            // there is a category to add to.
                            mAddMenuRightAdapter.getFooterLayout().setVisibility(View.VISIBLE);
                            queryMenuCategoryItemList();
                        } else {
                            // With no categories, the dish list is emptied in place and the empty
                            // view is shown, because no dish request will follow.
                            mAddMenuRightAdapter.getFooterLayout().setVisibility(View.GONE);
                            mAddMenuRightAdapter.getData().clear();
                            mAddMenuRightAdapter.notifyDataSetChanged();
                            setRightEmpty();
                        }
                        // Rebuilds the left adapter and restores the scroll offset. mDy is zeroed
                        // first so that the scroll, added back by onScrolled, leaves mDy matching
                        // the restored position.
                        initLeftRv();
                        mAddMenuLeftAdapter.setNewData(mMenuCategoryListBeans);
                        mDy = 0;
                        mRvLeftRecyclerView.scrollBy(0, mPerDy);




                        // The footer layout shows when there are categories or while editing. The
                        // add-category view inside it is visible only in edit mode (set in
                        // initLeftRv), so the add button appears only while editing.
                        if (mAddMenuLeftAdapter.getData().size() > 0) {
                            mAddMenuLeftAdapter.getFooterLayout().setVisibility(View.VISIBLE);
                        } else {
                            if (isEdit) {
                                mAddMenuLeftAdapter.getFooterLayout().setVisibility(View.VISIBLE);
                            } else {
                                mAddMenuLeftAdapter.getFooterLayout().setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });
    }

    /**
     * 列表:加载分类下的菜品接口
     */
    private void queryMenuCategoryItemList() {
        // Last step of the chain: loads the dishes of menuCategoryId into the right list and
        // updates the empty view.
        Map<String, Object> params = new HashMap<>();
        params.put("menuCategoryId", menuCategoryId);
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().queryMenuCategoryItemList(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(AddMenuActivity.this) {
                    @Override
                    public void onNext(Object datas) {
                        List<MenuCategoryItemBean> menuCategoryItemBeans = new Gson().fromJson(datas.toString(), new TypeToken<List<MenuCategoryItemBean>>() {
                        }.getType());

                        mAddMenuRightAdapter.setNewData(menuCategoryItemBeans);
                        setRightEmpty();
                        setSubmitStatus();

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });
    }

    /**
     * 初始化日期列表和右侧菜品列表
     */
    private void initRv() {
        // The date list scrolls horizontally. Both this adapter and the right adapter report item
        // clicks to onItemClick, which tells them apart by adapter class.
        mRvTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTimeAdapter = new TimeTittleAdapter();
        mRvTime.setAdapter(mTimeAdapter);
        mTimeAdapter.setOnItemClickListener(this);
        mRvRightRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAddMenuRightAdapter = new AddMenuRightAdapter();
        mRvRightRecyclerView.setAdapter(mAddMenuRightAdapter);
        View menuBottomItemView = View.inflate(this, R.layout.rv_bottom_item, null);
        mAddMenuRightAdapter.addFooterView(menuBottomItemView);
        mAddMenuRightAdapter.getFooterLayout().setVisibility(View.GONE);
        // A view inflated with a null parent gets layout params only once addFooterView has placed
        // it in the footer layout. That is why its width is set to wrap content after that call.
        ViewGroup.LayoutParams layoutParams = menuBottomItemView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        menuBottomItemView.setLayoutParams(layoutParams);
        menuBottomItemView.findViewById(R.id.ll_add_menu).setOnClickListener(mClickListener);

        // The right adapter reports child clicks, item clicks and price edits back to this
        // activity.
        mAddMenuRightAdapter.setOnItemChildClickListener(this);
        mAddMenuRightAdapter.setOnEidtPricListener(this);
        mAddMenuRightAdapter.setOnItemClickListener(this);
        // The right drag helper is attached once here; the right adapter is created only in this
        // method and never replaced.
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mRightRvsimpleCallback);
        mItemTouchHelper.attachToRecyclerView(mRvRightRecyclerView);

    }

    /**
     * 初始化左侧分类列表
     */
    private void initLeftRv() {
        // Runs on every left refresh and creates a new layout manager, footer and adapter, then
        // rewires the listeners. This drops the scroll position, so every caller except onInit
        // follows it with setNewData and scrollBy(0, mPerDy).
        mRvLeftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLeftFooterView = View.inflate(this, R.layout.rv_left_footer_item, null);
        mLeftFooterView.findViewById(R.id.ll_add_frist_menu).setOnClickListener(mClickListener);
        mLeftFooterView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mAddMenuLeftAdapter = new AddMenuLeftAdapter();
        mAddMenuLeftAdapter.addFooterView(mLeftFooterView);
        mRvLeftRecyclerView.setAdapter(mAddMenuLeftAdapter);
        mAddMenuLeftAdapter.setOnItemChildClickListener(this);
        mAddMenuLeftAdapter.setOnItemClickListener(this);
        mAddMenuLeftAdapter.setOnClickInAdapterListener(this);

    }


    @OnClick({R.id.iv_back, R.id.ll_more, R.id.tv_edit, R.id.bt_sure_eidt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtil.closeKeyboard(this);
                finish();
                break;
            case R.id.ll_more:
                // The more pop-up listens on tv_creat_menu and tv_cancel. Either click dismisses
                // it, and tv_creat_menu also opens DineKonwWebActivity with this menuId as a
                // string.
                commonBaseDialog = CommonBaseDialog.showDialog(this, R.layout.pop_menu_view, R.style.AlertDialogStyle).setDialogLocation();
                commonBaseDialog.setViewListener(new CommonBaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(final Dialog dialog, int viewId) {
                        commonBaseDialog.dismiss();
                        switch (viewId) {
                            case R.id.tv_creat_menu:
                                Bundle bundle = new Bundle();
                                bundle.putString("mid", "" + menuId);
                                bundle.putInt("color", 2);
                                startActivity(DineKonwWebActivity.class, bundle);
                                break;

                        }
                    }
                }, R.id.tv_creat_menu, R.id.tv_cancel);
                break;
            case R.id.tv_edit:

//                编辑的状态
                isEdit = !isEdit;
                // Flipping edit mode marks every category and child with the new state, expands
                // all categories and rebuilds the left list with its scroll restored.
                LoginUtils.isEdit = isEdit;
                mTvEdit.setText(CommonUtil.getString(this, isEdit ? R.string.complete : R.string.edit_category));
                mTvEdit.setTextColor(CommonUtil.getColor(this, isEdit ? R.color.colorAmount : R.color.text_color));
                List<MenuCategoryListBean> menuCategoryListBeans = setEditItemStatus();
                initLeftRv();
                mAddMenuLeftAdapter.setNewData(menuCategoryListBeans);
                mDy = 0;
                mRvLeftRecyclerView.scrollBy(0, mPerDy);
                break;
            case R.id.bt_sure_eidt:
                CommonUtil.closeKeyboard(this);
                submitMenu();

                break;
        }
    }

    //设置左侧分类的编辑状态，并展开全部分类
    private List<MenuCategoryListBean> setEditItemStatus() {
        // Used by the edit toggle. Besides copying isEdit into every category and child, it sets
        // isShowRv on every category so each sub-list is expanded. It returns the adapter's own
        // data list.
        mLeftFooterView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        List<MenuCategoryListBean> menuCategoryListBeans = mAddMenuLeftAdapter.getData();
        for (MenuCategoryListBean menuCategoryListBean : menuCategoryListBeans) {
            menuCategoryListBean.isEdit = isEdit;
            menuCategoryListBean.isShowRv = true;
            if (!CommonUtil.isEmpty(menuCategoryListBean.children)) {
                for (MenuCategoryChildrenBean children : menuCategoryListBean.children) {
                    children.isEdit = isEdit;
                }
            }
        }
        return menuCategoryListBeans;
    }

    /**
     * 左侧分类的编辑状态
     */
    private void setEditStatus() {
        // Does the same as setEditItemStatus but leaves isShowRv unchanged and returns nothing.
        if (isEdit) {
            mLeftFooterView.setVisibility(View.VISIBLE);
        } else {
            mLeftFooterView.setVisibility(View.GONE);
        }
        List<MenuCategoryListBean> menuCategoryListBeans = mAddMenuLeftAdapter.getData();
        for (MenuCategoryListBean menuCategoryListBean : menuCategoryListBeans) {
            menuCategoryListBean.isEdit = isEdit;
            if (!CommonUtil.isEmpty(menuCategoryListBean.children)) {
                for (MenuCategoryChildrenBean children : menuCategoryListBean.children) {
                    children.isEdit = isEdit;
                }
            }
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Three adapters share this listener and are told apart by class.
        if (adapter instanceof TimeTittleAdapter) {
            TimeTittleAdapter mTimeAdapter = (TimeTittleAdapter) adapter;
            for (DatesBean datesBean : mTimeAdapter.getData()) {
                datesBean.isSelect = false;
            }
            DatesBean item = mTimeAdapter.getItem(position);
            // Choosing a date resets the category and sub-category picks to the first entry and
            // leaves edit mode before reloading the categories for that date.
            mSelectFristPosition = 0;
            mSelectSecondPosition = 0;
            mSelectTimePosition = position;
            mFristData = item.date;
            item.isSelect = true;
            isEdit = false;
            LoginUtils.isEdit = isEdit;
            mTvEdit.setText(CommonUtil.getString(this, isEdit ? R.string.complete : R.string.edit_category));
            mTvEdit.setTextColor(CommonUtil.getColor(this, isEdit ? R.color.colorAmount : R.color.text_color));
            adapter.notifyDataSetChanged();
            queryMenuCategoryList();


        } else if (adapter instanceof AddMenuLeftAdapter) {

            List<MenuCategoryListBean> data = mAddMenuLeftAdapter.getData();


            MenuCategoryListBean mCategoryListBean = data.get(position);
            // Tapping a top-level category toggles whether its children are shown. Only a category
            // with no children becomes the selection and loads its dishes; a parent with children
            // is selected through one of its children.
            mCategoryListBean.isShowRv = !mCategoryListBean.isShowRv;
            //              无子分类时直接选中该分类
            if (CommonUtil.isEmpty(mCategoryListBean.children)) {
                mSelectFristPosition = position;
                mSelectSecondPosition = 0;
                setInItemClickStatus();
                isAddSecond = false;
                mCategoryListBean.isSelect = true;
                menuCategoryId = mCategoryListBean.id;
                queryMenuCategoryItemList();
            }
            // Any exception thrown while rebuilding the left list is caught and ignored here.
            try {

                initLeftRv();
                mAddMenuLeftAdapter.setNewData(data);
                mDy = 0;
                mRvLeftRecyclerView.scrollBy(0, mPerDy);
            } catch (Exception e) {

            }


        } else if (adapter instanceof AddMenuRightAdapter) {
            AddMenuRightAdapter mAddMenuRightAdapter = (AddMenuRightAdapter) adapter;
            MenuCategoryItemBean menuCategoryItemBean = mAddMenuRightAdapter.getData().get(position);

            int baseItemId = menuCategoryItemBean.id;

            // setmeal 2 opens the product screen and setmeal 1 the package screen, each with the
            // dish's id as baseItemId; any other value does nothing.
            if (menuCategoryItemBean.setmeal == 2) {
//                产品
                Bundle bundle = new Bundle();
                bundle.putInt("baseItemId", baseItemId);
                startActivity(ProductInfosActivity.class, bundle);
            } else if (menuCategoryItemBean.setmeal == 1) {
//                套餐
                Bundle bundle = new Bundle();
                bundle.putInt("baseItemId", baseItemId);
                startActivity(PackageInformationActivity.class, bundle);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


        if (adapter instanceof AddMenuLeftAdapter) {
            AddMenuLeftAdapter mAddMenuLeftAdapter = (AddMenuLeftAdapter) adapter;
            MenuCategoryListBean menuCategoryListBean = mAddMenuLeftAdapter.getData().get(position);
            // tv_add_menu opens AddMenuCategoryActivity for a new sub-category (queryType 2) under
            // this category. iv_delte asks for confirmation and then deletes this top-level
            // category, passing -1 as the inner position.
            if (view.getId() == R.id.tv_add_menu) {
//                添加子分类
                Bundle bundle = new Bundle();
                bundle.putInt("queryType", 2);
                bundle.putInt("menuId", menuId);
                bundle.putInt("parentId", menuCategoryListBean.id);
                bundle.putString("data", mFristData);
                bundle.putInt("model", model);
                bundle.putInt("type", 1);
                startActivity(AddMenuCategoryActivity.class, bundle);
            } else if (view.getId() == R.id.iv_delte) {
                CommonUtil.showConfigDialog(AddMenuActivity.this, CommonUtil.getString(AddMenuActivity.this, R.string.sure),
                        CommonUtil.getString(AddMenuActivity.this, R.string.cancel), CommonUtil.getString(AddMenuActivity.this, R.string.delete_tips1),
                        null, new CommomConfirmAndCancel() {
                            @Override
                            public void onConfirmClick(View v) {
                                List<Integer> mCodes = new ArrayList<>();
                                mCodes.add(menuCategoryListBean.id);
                                deleteMenuCategory(mCodes, position, -1);
                            }
                        });
            }


        } else if (adapter instanceof AddMenuRightAdapter) {
            // Fast repeated taps on right-list children are dropped before any action runs.
            if (CommonUtil.isFastClick()) {
                return;
            }
            AddMenuRightAdapter mAddMenuRightAdapter = (AddMenuRightAdapter) adapter;
            int id = view.getId();
            if (id == R.id.item_right) {
                MenuCategoryItemBean menuCategoryItemBean = mAddMenuRightAdapter.getData().get(position);
                int baseItemId = menuCategoryItemBean.id;
                // Uses the same setmeal rule as a tap on the whole row in onItemClick.
                if (menuCategoryItemBean.setmeal == 2) {
//                产品
                    Bundle bundle = new Bundle();
                    bundle.putInt("baseItemId", baseItemId);
                    startActivity(ProductInfosActivity.class, bundle);
                } else if (menuCategoryItemBean.setmeal == 1) {
//                套餐
                    Bundle bundle = new Bundle();
                    bundle.putInt("baseItemId", baseItemId);
                    startActivity(PackageInformationActivity.class, bundle);
                }
            } else if (id == R.id.iv_scan) {

                // The iv_scan child deletes the dish straight away by its menuItemId, with no
                // confirmation dialog.
                deleteMenuItem(mAddMenuRightAdapter.getData().get(position).menuItemId, position);
            }
        }
    }

    /**
     * EventBus delivers these events on the main thread. "refresh_shop" carries the category to
     * show: type 2 restarts the whole chain from the dates, a selected sub-category reloads only
     * its dishes, and otherwise the category list reloads, which also reloads the dishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if ("refresh_shop".equals(event.getMessage())) {
            menuCategoryId = event.getMenuCategoryId();
            if (type == 2) {
                queryMenuDateList();
            } else if (isAddSecond) {
                queryMenuCategoryItemList();
            } else {
                queryMenuCategoryList();
            }
        }
        if ("REFRESH_MENU_ADD".equals(event.getMessage())) {
            queryMenuCategoryList();
        }
    }


    /**
     * Runs when a child row is tapped. It clears every selection flag, marks this child, rebuilds
     * the left list with its scroll restored and loads the child's dishes.
     */
    @Override
    public void onInItemClickListener(int outPosition, int inPosition) {
        MenuCategoryChildrenBean menuCategoryChildrenBean = mAddMenuLeftAdapter.getData().get(outPosition).children.get(inPosition);
        mSelectFristPosition = outPosition;
        mSelectSecondPosition = inPosition;
        setInItemClickStatus();
        menuCategoryChildrenBean.isSelect = true;
        List<MenuCategoryListBean> data = mAddMenuLeftAdapter.getData();
        initLeftRv();
        mAddMenuLeftAdapter.setNewData(data);
        mDy = 0;
        mRvLeftRecyclerView.scrollBy(0, mPerDy);
        isAddSecond = true;
        menuCategoryId = menuCategoryChildrenBean.id;
        queryMenuCategoryItemList();

    }

    @Override
    public void onClickDeleteListener(int outPosition, int inPosition) {

        CommonUtil.showConfigDialog(AddMenuActivity.this, CommonUtil.getString(AddMenuActivity.this, R.string.sure),
                CommonUtil.getString(AddMenuActivity.this, R.string.cancel), CommonUtil.getString(AddMenuActivity.this, R.string.delete_tips1),
                null, new CommomConfirmAndCancel() {
                    @Override
                    public void onConfirmClick(View v) {

                        // The child is looked up only after confirmation, using the positions
                        // captured when delete was tapped.
                        MenuCategoryChildrenBean menuCategoryChildrenBean = mAddMenuLeftAdapter.getData().get(outPosition).children.get(inPosition);
                        List<Integer> mCodes = new ArrayList<>();
                        mCodes.add(menuCategoryChildrenBean.id);
                        deleteMenuCategory(mCodes, outPosition, inPosition);
                    }
                });

    }

    /**
     * Clears the selection flag on every category and every child, so after the caller marks its
     * own entry only that one is selected.
     */
    public void setInItemClickStatus() {
        List<MenuCategoryListBean> data = mAddMenuLeftAdapter.getData();
        if (!CommonUtil.isEmpty(data)) {
            for (MenuCategoryListBean menuCategoryListBean : data) {
                menuCategoryListBean.isSelect = false;
                List<MenuCategoryChildrenBean> children = menuCategoryListBean.children;
                if (!CommonUtil.isEmpty(children)) {
                    for (MenuCategoryChildrenBean menuCategoryChildrenBean : children) {
                        menuCategoryChildrenBean.isSelect = false;
                    }
                }

            }
        }

    }

    public void setSubmitStatus() {


    }


    /**
     * Deletes categories on the server, then patches the left list locally. codes is sent as a
     * JSON array string, so a single id 12 goes as "[12]". An inPosition of -1 marks a top-level
     * category; any other value is a child at that index under outPosition.
     */
    private void deleteMenuCategory(List<Integer> codes, int outPosition, int inPosition) {
        Map<String, Object> params = new HashMap<>();
        params.put("menuCategoryArray", new Gson().toJson(codes));
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().deleteMenuCategory(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(AddMenuActivity.this) {
                    @Override
                    public void onNext(Object datas) {
                        if (inPosition != -1) {
                            MenuCategoryListBean menuCategoryListBean = mAddMenuLeftAdapter.getData().get(outPosition);
                            menuCategoryListBean.children.remove(inPosition);
                            // Deleting the selected child moves the selection to the parent when
                            // no children remain, otherwise to the child above. If index 1 is
                            // selected and removed, index 0 becomes selected; if index 0 is
                            // removed, 0 stays, which is now the former second child. The category
                            // list then reloads and applies the new indices.
                            if (outPosition == mSelectFristPosition && inPosition == mSelectSecondPosition) {
                                if (CommonUtil.isEmpty(menuCategoryListBean.children)) {
                                    mSelectFristPosition = outPosition;
                                    mSelectSecondPosition = 0;
                                    isAddSecond = false;
                                    menuCategoryListBean.isSelect = true;
                                    menuCategoryId = menuCategoryListBean.id;
                                } else {
                                    mSelectFristPosition = outPosition;
                                    mSelectSecondPosition = inPosition - 1;
                                    if (mSelectSecondPosition < 0) {
                                        mSelectSecondPosition = 0;
                                    }
                                    menuCategoryId = menuCategoryListBean.children.get(mSelectSecondPosition).id;
                                    menuCategoryListBean.children.get(mSelectSecondPosition).isSelect = true;
                                }
                                queryMenuCategoryList();
                            } else {
                                // A child deleted above the selected one in the same parent
                                // moves the selection up with it.
                                if (outPosition == mSelectFristPosition && inPosition < mSelectSecondPosition) {
                                    mSelectSecondPosition--;
                                }
                                // Any other child deletion only redraws the left list from local
                                // data, without a request.
                                List<MenuCategoryListBean> menuCategoryListBeans = mAddMenuLeftAdapter.getData();
                                initLeftRv();
                                mAddMenuLeftAdapter.setNewData(menuCategoryListBeans);
                                mDy = 0;
                                mRvLeftRecyclerView.scrollBy(0, mPerDy);
                            }
                        } else {

                            // Removing the selected top-level category empties the dishes and
                            // reselects the first category through a reload. Removing one above it
                            // shifts the index down, so selected 3 with 1 removed gives 2;
                            // removing one below leaves the index unchanged.
                            mAddMenuLeftAdapter.getData().remove(outPosition);
//                            如果是当前的选择分类的删除分类，则重新请求菜单
                            if (outPosition == mSelectFristPosition) {
                                mAddMenuRightAdapter.getData().clear();
                                mAddMenuRightAdapter.notifyDataSetChanged();
                                setRightEmpty();
                                mSelectFristPosition = 0;
                                mSelectSecondPosition = 0;
                                queryMenuCategoryList();
                                // Once the last category is gone, the add-dish footer is hidden.
                                if (mAddMenuLeftAdapter.getData().size() < 1) {
                                    mAddMenuRightAdapter.getFooterLayout().setVisibility(View.GONE);

                                }
                            } else if (outPosition < mSelectFristPosition) {
                                mSelectFristPosition--;
                            }
                            // The left list is redrawn from local data at once, even when a reload
                            // was started above; that reload's result replaces it later.
                            List<MenuCategoryListBean> menuCategoryListBeans = mAddMenuLeftAdapter.getData();
                            initLeftRv();
                            mAddMenuLeftAdapter.setNewData(menuCategoryListBeans);
                            mDy = 0;
                            mRvLeftRecyclerView.scrollBy(0, mPerDy);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);


                    }
                });
    }


    /**
     * Deletes one dish on the server. The right list is not edited locally but refreshed by a
     * reload: through the dates when type is 2, otherwise through the categories.
     */
    private void deleteMenuItem(int menuItemId, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("menuItemId", menuItemId);
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().deleteMenuItem(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver(AddMenuActivity.this) {
                    @Override
                    public void onNext(Object datas) {
                        setRightEmpty();
                        if (type == 2) {
                            queryMenuDateList();
                        } else {
                            queryMenuCategoryList();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });
    }


    private void submitMenu() {
        Map<String, Object> params = new HashMap<>();
        params.put("menuId", menuId);
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().submitMenu(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(AddMenuActivity.this) {
                    @Override
                    public void onNext(Object datas) {
                        // On success, this menu's cached category rows are removed from the local
                        // database before the two refresh events are posted and the screen closes.
                        deleteMenuDb();
                        EventBus.getDefault().post(new MessageEvent("refresh_menu_management"));
                        EventBus.getDefault().post(new MessageEvent("close_menu_edit"));
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });
    }


    /**
     * Opens the greenDAO database named "foodknowledge-db" for writing and keeps its category DAO
     * in mMenuCategoryBeanDao.
     */
    private void initDbHelp() {
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(this,
                "foodknowledge-db", null);
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        mMenuCategoryBeanDao = daoSession.getMenuCategoryBeanDao();
    }

    /**
     * Loads every cached category row, deletes those whose menuId matches, then closes the
     * database, so each call has to reopen it through initDbHelp.
     */
    private void deleteMenuDb() {
        initDbHelp();
        List<MenuCategoryBean> menuCategoryBeans = mMenuCategoryBeanDao.loadAll();
        if (!CommonUtil.isEmpty(menuCategoryBeans)) {
            for (MenuCategoryBean menuCategoryBean : menuCategoryBeans) {
                if (menuCategoryBean.menuId == menuId) {
                    mMenuCategoryBeanDao.delete(menuCategoryBean);
                }
            }
        }
        mMenuCategoryBeanDao.getDatabase().close();
    }

    /**
     * 价格编辑结束
     */
    @Override
    public void onInItemClickListener(int baseItemId, String price, EditText mClearEditText) {
        // Closes the keyboard first, then sends the price if it is non-empty, a number and greater
        // than 0.
        CommonUtil.closeKeyboard(this, mClearEditText);
        // Here the price comes straight from the adapter, not from the fields stored by
        // onClearFocus.
        if (!CommonUtil.isEmpty(price)) {
            sendPrice(baseItemId, price);
        }
    }

    /**
     * Sends a price that parses as a number above zero; any other text sends nothing.
     */
    private void sendPrice(int itemId, String price) {
        try {
            // The text is parsed twice, once for the test and once to send. For example, "12.5"
            // sends 12.5, "0" and "-3" send nothing, and "abc" only logs.
            if (Double.valueOf(price) > 0) {
                updateMenuItemPrice(itemId, Double.valueOf(price));
            }
        } catch (NumberFormatException e) {
            Log.e("test", "price not a number: " + price);
        }
    }

    /**
     * 失去焦点时的记录
     */
    @Override
    public void onClearFocus(int menuItemId, EditText mClearEditText, String price, String oldprice) {
        // Only stores the values; the keyboard-hide branch in addSoftInputListener decides whether
        // to send.
        this.mClearEditText = mClearEditText;
        this.price = price;
        this.menuItemId = menuItemId;
        this.oldprice = oldprice;
    }

    /**
     * Sends the new price under the key id. On success, only type 2 reloads, starting again from
     * the dates.
     */
    private void updateMenuItemPrice(int baseItemId, double price) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", baseItemId);
        params.put("price", price);
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().updateMenuItemPrice(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver(AddMenuActivity.this) {
                    @Override
                    public void onNext(Object datas) {

                        if (type == 2) {
                            queryMenuDateList();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });
    }


    /**
     * 菜品的排序
     */
    private void menuItemSort(int mFromMenuItemId, int mToMenuItemId) {
        // Sends one reorder step for the right list as the two menuItemIds from a single drag
        // step. Success does nothing further, so the local order stands.
        Map<String, Object> menuItemMap = new HashMap<>();
        menuItemMap.put("fromMenuItemId", mFromMenuItemId);
        menuItemMap.put("toMenuItemId", mToMenuItemId);
        menuItemMap.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().menuItemSort(menuItemMap)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(AddMenuActivity.this) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    /**
     * 分类的排序
     */
    private void menuCategorySort(int mFromMenuItemId, int mToMenuItemId) {
        // Sends one reorder step for the left list as fromMenuCatId and toMenuCatId. Success does
        // nothing further.
        Map<String, Object> menuItemMap = new HashMap<>();
        menuItemMap.put("fromMenuCatId", mFromMenuItemId);
        menuItemMap.put("toMenuCatId", mToMenuItemId);
        menuItemMap.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().menuCategorySort(menuItemMap)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver(AddMenuActivity.this) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    /**
     * Sort steps reported by the left adapter itself are also sent to menuCategorySort.
     */
    @Override
    public void onMenuItemSortListener(int mFromMenuItemId, int mToMenuItemId) {
        menuCategorySort(mFromMenuItemId, mToMenuItemId);
    }


    /**
     * The left adapter reports through this callback whether the current drag is inside an item;
     * clearView reads the flag.
     */
    @Override
    public void onItemSortListener(boolean misInItems) {
        Log.e("test", "00000111");
        misInItem = misInItems;
    }


    /**
     * Shows the empty view only when the right adapter holds no dishes. It reads the adapter's
     * current data, so callers update that data first.
     */
    private void setRightEmpty() {
        boolean hasDishes = mAddMenuRightAdapter.getData().size() > 0;

        mEmptyView.setVisibility(hasDishes ? View.GONE : View.VISIBLE);
    }

}

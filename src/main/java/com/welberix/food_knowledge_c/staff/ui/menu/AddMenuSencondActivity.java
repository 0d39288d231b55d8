/*
 * Runs the second step of building a menu: it loads the categories of the menu in the
 * "CreateMenuBean" extra, shows parents with their child rows above a footer for adding a
 * top-level category, and lets the user select, delete, drag to reorder and confirm. Selection
 * lives in the beans' isSelect flags; collectSelection turns them into the ids and removal sets
 * that deleteMenuCategory sends and prunes. After each change initRv rebuilds the adapter and
 * setNewData refills it. A "refresh_menu_sencond" event reloads from the server, and confirming
 * opens AddMenu2Activity and closes this screen.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.CreateMenuBean;
import com.welberix.food_knowledge_c.bean.MenuCategoryChildrenBean;
import com.welberix.food_knowledge_c.bean.MenuCategoryListBean;
import com.welberix.food_knowledge_c.staff.adapter.MenuSencondAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens both to clicks inside child rows (onInItemChildClick) and to clicks on parent rows
 * (onItemChildClick) of the same adapter.
 */
public class AddMenuSencondActivity extends BaseActivity
    implements MenuSencondAdapter.OnInItemChildClickListener, BaseQuickAdapter.OnItemChildClickListener {

  @BindView(R.id.tv_heading)
  MediumBoldTextView mTvHeading;
  @BindView(R.id.rv_item)
  RecyclerView mRvItem;
  @BindView(R.id.tv_add_tips)
  TextView mTvAddTips;
  @BindView(R.id.bt_title)
  MediumBoldTextView mBtTitle;
  @BindView(R.id.tv_time)
  TextView mTvTime;
  @BindView(R.id.bt_sure_eidt)
  MediumBoldTextView mBtSureEidt;
  @BindView(R.id.txt_right)
  TextView mTxtRight;
  @BindView(R.id.ll_frist)
  LinearLayout mLlFrist;
  @BindView(R.id.ll_second)
  LinearLayout mLlSecond;
  @BindView(R.id.ll_three)
  LinearLayout mLlThree;
  @BindView(R.id.ll_four)
  LinearLayout mLlFour;
  private MenuSencondAdapter mMenuSencondAdapter;
  /**
   * Comes from the "CreateMenuBean" extra; onInit and every request read it without a null check,
   * so the extra is required.
   */
  private CreateMenuBean mCreateMenuBean;
  private List<MenuCategoryListBean> mMenuCategoryListBeans;
  /**
   * Parents whose isSelect was set at the last delete press; they are removed from the list when
   * the delete succeeds.
   */
  private List<MenuCategoryListBean> deteltBeans;
  /**
   * Selected children of the parent that collectSelection is currently scanning, with a new list
   * for each parent.
   */
  private List<MenuCategoryChildrenBean> deteltChildrenBeans;
  /**
   * Maps the data index of each unselected parent that has children to its selected children,
   * which the delete callback removes by that index.
   */
  private HashMap<Integer, List<MenuCategoryChildrenBean>> mHashMap;
  /**
   * Ids sent for deletion: a fully selected parent's id alone, otherwise the id of each selected
   * child.
   */
  List<Integer> selectedCategoryIds;
  /**
   * Id of the dragged row, taken when the drag starts.
   */
  private int mFromMenuItemId;
  /**
   * Id of the neighbouring row at the drop position, sent as the sort target.
   */
  private int mToMenuItemId;

  @Override
  protected void onInit() {
    super.onInit();
    // Registered here and unregistered in onDestroy; refresh events arrive through
    // onEventMainThread.
    EventBus.getDefault().register(this);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      mCreateMenuBean = (CreateMenuBean) bundle.getSerializable("CreateMenuBean");
    }
    mBtTitle.setText(CommonUtil.getTextString(this, mCreateMenuBean.chname, mCreateMenuBean.enname));
    mTvTime.setText(CommonUtil.getTimeText(mCreateMenuBean.startDate)
        + " ~ "
        + CommonUtil.getTimeText(mCreateMenuBean.endDate));
    mTvHeading.setText(CommonUtil.getString(this, R.string.menu_creat));
    // Marks every child of the first two step indicators as selected; each child must be a
    // TextView or the cast in setSsatus throws.
    setSsatus(mLlSecond);
    setSsatus(mLlFrist);
    // Sets up an empty adapter with the add footer before the data arrives.
    initRv();
    //call onItemTouchHelper
    ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(simpleCallback);
    //bind recyclerview
    mItemTouchHelper.attachToRecyclerView(mRvItem);
    queryMenuCategoryList();
  }

  /*
   * query menu category list
   * */
  private void queryMenuCategoryList() {
    // The language is "cn" when LanguageUtils returns 0 and "en" for any other value; the other
    // requests build it the same way.
    Map<String, Object> map = new HashMap<>();
    map.put("menuId", mCreateMenuBean.id);
    map.put("date", mCreateMenuBean.fristDate);
    map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
    ApiService.createUserService()
        .queryMenuCategoryList(map)
        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        .compose(applySchedulers())
        .compose(handleResult(false))
        .subscribe(new DialogObserver(this) {
          @Override public void onNext(Object object) {
            // The response's string form is parsed as a JSON array of categories.
            mMenuCategoryListBeans = new Gson().fromJson(object.toString(), new TypeToken<List<MenuCategoryListBean>>() {
            }.getType());
            // A fresh adapter is built before the new data is set, as happens after every change
            // on this screen.
            initRv();
            mMenuSencondAdapter.setNewData(mMenuCategoryListBeans);
            setStatus();
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
          }
        });
  }

  /*
  * show the current status
  * */
  private void setStatus() {
    // With no categories the tip is shown and the confirm button is disabled, so an empty menu
    // cannot be confirmed.
    if (!CommonUtil.isEmpty(mMenuSencondAdapter.getData())) {
      mTvAddTips.setVisibility(View.GONE);
      mBtSureEidt.setEnabled(true);
    } else {
      mTvAddTips.setVisibility(View.VISIBLE);
      mBtSureEidt.setEnabled(false);
    }
  }

  /**
   * Every call replaces the layout manager, the adapter and the footer; callers then hand the data
   * back with setNewData.
   */
  private void initRv() {
    mRvItem.setLayoutManager(new LinearLayoutManager(this));
    mMenuSencondAdapter = new MenuSencondAdapter();
    mMenuSencondAdapter.setOnInItemChildClickListener(this);
    mMenuSencondAdapter.setOnItemChildClickListener(this);
    View inflate = View.inflate(this, R.layout.add_menu_bottom_item, null);
    inflate.findViewById(R.id.ll_add_menu).setOnClickListener(mClickListener);
    // getDragDirs treats any adapter position at or beyond the data size as this footer.
    mMenuSencondAdapter.addFooterView(inflate);
    mRvItem.setAdapter(mMenuSencondAdapter);
  }

  View.OnClickListener mClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      if (v.getId() == R.id.ll_add_menu) {
        //--------------------add a top-level category----------------------
        Bundle bundle = new Bundle();
        // queryType 1 with parentId 0 asks AddMenuCategoryActivity for a top-level category; the
        // parent-row handler sends 2 with a parent id.
        bundle.putInt("queryType", 1);
        bundle.putInt("menuId", mCreateMenuBean.id);
        bundle.putInt("parentId", 0);
        bundle.putInt("model", mCreateMenuBean.model);
        bundle.putString("data", mCreateMenuBean.fristDate);
        bundle.putSerializable("CreateMenuBean", mCreateMenuBean);
        startActivity(AddMenuCategoryActivity.class, bundle);
      }
    }
  };

  private void setSsatus(LinearLayout linearLayout) {
    for (int i = 0; i < linearLayout.getChildCount(); i++) {
      TextView textView = (TextView) linearLayout.getChildAt(i);
      textView.setSelected(true);
    }
  }

  @Override protected int getContentLayout() {
    return R.layout.activity_menu_add_second;
  }

  @OnClick({
      R.id.iv_back, R.id.bt_sure_eidt, R.id.bt_delet
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.bt_sure_eidt:
        updateMenuCategoryFlag();
        break;
      case R.id.bt_delet:
        // Refreshes selectedCategoryIds, deteltBeans and mHashMap from the current flags before
        // the check below.
        collectSelection();
        // selectedCategoryIds was filled by collectSelection just above. An empty list means nothing is
        // selected.
        if (!CommonUtil.isEmpty(selectedCategoryIds)) {
          deleteMenuCategory();
        } else {
          ToastUtils.showLongToast(this, CommonUtil.getString(this, R.string.categor_detle));
        }
        break;
      default:
        break;
    }
  }

  /*
  * add menu category success refresh
  * */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(MessageEvent messageEvent) {
    // Other messages are ignored.
    if ("refresh_menu_sencond".equals(messageEvent.getMessage())) {
      queryMenuCategoryList();
    }
  }

  /*
   * select single goods or not
   * */
  @Override public void onInItemChildClick(int position, int childPosition, View view) {
    MenuCategoryListBean menuCategoryListBean = mMenuSencondAdapter.getItem(position);
    // position indexes the parent in the adapter data, and childPosition indexes that parent's
    // children list.
    MenuCategoryChildrenBean menuCategoryChildrenBean = menuCategoryListBean.children.get(childPosition);
    if (view.getId() == R.id.iv_select) {
      menuCategoryChildrenBean.isSelect = !menuCategoryChildrenBean.isSelect;
      // The parent counts as selected only when all its children are: with three children and two
      // selected, ticking the third turns the parent on, and unticking any child turns it off.
      menuCategoryListBean.isSelect = getPartent(menuCategoryListBean);
      // The same data list is handed to the rebuilt adapter, so the flags just changed survive the
      // rebuild.
      List<MenuCategoryListBean> mMenuCategoryListBeans = mMenuSencondAdapter.getData();
      initRv();
      mMenuSencondAdapter.setNewData(mMenuCategoryListBeans);
    }
  }

  /*
    * 判断partent条目是否选中
    * */
  public boolean getPartent(MenuCategoryListBean menuCategoryListBeans) {
    for (MenuCategoryChildrenBean menuCategoryChildrenBean : menuCategoryListBeans.children) {
      if (!menuCategoryChildrenBean.isSelect) {
        return false;
      }
    }
    return true;
  }

  /*
   * select parent all or not
   * @param adapter
   * @param view
   * @param position
   * */
  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    MenuCategoryListBean menuCategoryListBean = mMenuSencondAdapter.getItem(position);
    switch (view.getId()) {
      case R.id.iv_select:
        // Toggling a parent copies its new state to every child, the reverse of what getPartent
        // derives.
        menuCategoryListBean.isSelect = !menuCategoryListBean.isSelect;
        if (!CommonUtil.isEmpty(menuCategoryListBean.children)) {
          for (MenuCategoryChildrenBean menuCategoryChildrenBean : menuCategoryListBean.children) {
            menuCategoryChildrenBean.isSelect = menuCategoryListBean.isSelect;
          }
        }
        List<MenuCategoryListBean> mMenuCategoryListBeans = mMenuSencondAdapter.getData();
        initRv();
        mMenuSencondAdapter.setNewData(mMenuCategoryListBeans);
        break;
      case R.id.tv_add_second_item:
        Bundle bundle = new Bundle();
        // Opens AddMenuCategoryActivity to add a second-level category under this parent's id.
        bundle.putInt("queryType", 2);
        bundle.putInt("menuId", mCreateMenuBean.id);
        bundle.putString("data", mCreateMenuBean.fristDate);
        bundle.putInt("parentId", menuCategoryListBean.id);
        bundle.putInt("model", mCreateMenuBean.model);
        bundle.putSerializable("CreateMenuBean", mCreateMenuBean);
        startActivity(AddMenuCategoryActivity.class, bundle);
        break;
      default:
        break;
    }
  }

  /*
   * delete the selected menu categories
   * */
  private void deleteMenuCategory() {
    Map<String, Object> map = new HashMap<>();
    // The ids go as a JSON array string, for example [3,17].
    map.put("menuCategoryArray", new Gson().toJson(selectedCategoryIds));
    map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
    ApiService.createUserService()
        .deleteMenuCategory(map)
        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        .compose(applySchedulers())
        .compose(handleResult(false))
        .subscribe(new DialogObserver(this) {
          @Override public void onNext(Object object) {
            // On success the list is pruned locally instead of reloaded.
            List<MenuCategoryListBean> data = mMenuSencondAdapter.getData();
            Set<Integer> integers = mHashMap.keySet();
            // Children are removed before the parents: mHashMap keys are indexes into data, and
            // removing whole parents first would shift those indexes onto other rows.
            if (!integers.isEmpty()) {
              // delete child items
              for (Integer position : integers) {
                // removeAll matches children by equals against the beans collected in
                // collectSelection.
                data.get(position).children.removeAll(mHashMap.get(position));
              }
            }
            data.removeAll(deteltBeans);
            initRv();
            mMenuSencondAdapter.setNewData(data);
            // If the delete emptied the list, the tip returns and confirm is disabled again.
            setStatus();
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
          }
        });
  }

  /*
   * get All select to be deleted
   * */
  public void collectSelection() {
    deteltBeans = new ArrayList<>();
    selectedCategoryIds = new ArrayList<>();
    mHashMap = new HashMap<>();
    List<MenuCategoryListBean> menuCategoryListBeans = mMenuSencondAdapter.getData();
    for (int i = 0; i < menuCategoryListBeans.size(); i++) {
      if (menuCategoryListBeans.get(i).isSelect) {
        deteltBeans.add(menuCategoryListBeans.get(i));
        selectedCategoryIds.add(menuCategoryListBeans.get(i).id);
      } else {
        List<MenuCategoryChildrenBean> children = menuCategoryListBeans.get(i).children;
        if (!CommonUtil.isEmpty(children)) {
          deteltChildrenBeans = new ArrayList<>();
          for (int i1 = 0; i1 < children.size(); i1++) {
            if (children.get(i1).isSelect) {
              selectedCategoryIds.add(children.get(i1).id);
              deteltChildrenBeans.add(children.get(i1));
            }
            // The put runs for each child but stores the same list under the same key, so the map
            // ends up holding it once. A parent with no selected child maps to an empty list,
            // which removes nothing.
            mHashMap.put(i, deteltChildrenBeans);
          }
        }
      }
    }
  }

  /*
   * adapter drag
   * */
  private int onItemDragStart, onItemDragEnd;
  /**
   * Allows dragging up and down, and no swipe directions.
   */
  private ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(
      ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
    //restricted in the same category
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
      // Rows only swap with rows of the same view type, so a data row cannot trade places with the
      // footer.
      return viewHolder.getItemViewType() == target.getItemViewType();
    }

    //the footer row that adds a category is not draggable
    @Override
    public int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      if (viewHolder.getAdapterPosition() >= mMenuSencondAdapter.getData().size()) {
        return 0;
      }
      return super.getDragDirs(recyclerView, viewHolder);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
      super.onSelectedChanged(viewHolder, actionState);
      if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
        Log.d("test", "onItemDragStart " + viewHolder.getAdapterPosition());
        // Position and id are captured when the drag starts, before onMoved changes the order.
        onItemDragStart = viewHolder.getAdapterPosition();
        mFromMenuItemId = mMenuSencondAdapter.getData().get(onItemDragStart).id;
      }
    }

    //drag finished: sort by the neighbouring item
    @Override public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      super.clearView(recyclerView, viewHolder);
      Log.d("test", "onItemDragEnd" + viewHolder.getAdapterPosition());
      onItemDragEnd = viewHolder.getAdapterPosition();
      // Dropping a row back where it started sends nothing.
      if (onItemDragEnd != onItemDragStart) {
        List<MenuCategoryListBean> data = mMenuSencondAdapter.getData();
        // The target is the row next to the drop position: the last position takes the row before,
        // the first takes the row after, and otherwise it is the row on the side the drag came
        // from. Example: in five rows, dragging from 0 to 2 picks index 1, and dragging from 4 to
        // 2 picks index 3.
        if (onItemDragEnd == data.size() - 1) {
          mToMenuItemId = data.get(onItemDragEnd - 1).id;
        } else if (onItemDragEnd == 0) {
          mToMenuItemId = data.get(onItemDragEnd + 1).id;
        } else {
          if (onItemDragStart > onItemDragEnd) {
            mToMenuItemId = data.get(onItemDragEnd + 1).id;
          } else if (onItemDragStart < onItemDragEnd) {
            mToMenuItemId = data.get(onItemDragEnd - 1).id;
          }
        }
        menuCategorySort1(mFromMenuItemId, mToMenuItemId);
      }
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder fromHolder, int fromPos,
        RecyclerView.ViewHolder target, int toPos, int x, int y) {
      super.onMoved(recyclerView, fromHolder, fromPos, target, toPos, x, y);
      int fromPosition = fromHolder.getAdapterPosition();
      int targetPosition = target.getAdapterPosition();
      // The positions come from the holders at this step, and ItemTouchHelper calls onMoved once
      // for each step of the drag.
      mMenuSencondAdapter.move(fromPosition, targetPosition);
      Log.d("test", "originPosition=" + fromPosition);
      Log.d("test", "targetPistion=" + targetPosition);
    }

    //the slide is not supported
    @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }
  };

  /**
   * Sends the result of a drag; on success the adapter is rebuilt with the current order instead
   * of reloading from the server.
   */
  private void menuCategorySort1(int fromMenuId, int catId) {
    Map<String, Object> map = new HashMap<>();
    map.put("fromMenuCatId", fromMenuId);
    map.put("toMenuCatId", catId);
    map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
    ApiService.createUserService()
        .menuCategorySort(map)
        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        .compose(applySchedulers())
        .compose(handleResult(false))
        .subscribe(new DialogObserver(this) {
          @Override public void onNext(Object object) {
            List<MenuCategoryListBean> data = mMenuSencondAdapter.getData();
            initRv();
            mMenuSencondAdapter.setNewData(data);
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
          }
        });
  }

  //--------------------- menu category sort-----------------------
  private void menuCategorySort(int mFromMenuItemId, int mToMenuItemId) {
    Map<String, Object> map = new HashMap<>();
    map.put("fromMenuCatId", mFromMenuItemId);
    map.put("toMenuCatId", mToMenuItemId);
    map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
    ApiService.createUserService()
        .menuCategorySort(map)
        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        .compose(applySchedulers())
        .compose(handleResult(false))
        .subscribe(new DialogObserver(this) {
          @Override public void onNext(Object object) {

          }

          @Override public void onError(Throwable e) {
            super.onError(e);
          }
        });
  }

  @Override public void onMenuItemSortListener(int fromMenuItemId, int toMenuItemId) {
    menuCategorySort(fromMenuItemId, toMenuItemId);
  }

  /*
   *updateMenuCategoryFlag
   * */
  private void updateMenuCategoryFlag() {
    Map<String, Object> map = new HashMap<>();
    map.put("menuId", mCreateMenuBean.id);
    map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
    ApiService.createUserService()
        .updateMenuCategoryFlag(map)
        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        .compose(applySchedulers())
        .compose(handleResult(false))
        .subscribe(new DialogObserver(this) {
          @Override public void onNext(Object object) {
            //--------------------jump to AddMenu2Activity------------------
            Bundle bundle = new Bundle();
            bundle.putInt("menuId", mCreateMenuBean.id);
            bundle.putInt("model", mCreateMenuBean.model);
            bundle.putInt("type", 1);
            startActivity(AddMenu2Activity.class, bundle);
            finish();
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
          }
        });
  }

  @Override
  protected void onDestroy() {
    // Unregistered before the base teardown, so no refresh event reaches a destroyed screen.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}

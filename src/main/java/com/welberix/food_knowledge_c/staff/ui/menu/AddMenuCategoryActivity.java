/*
 * Lets staff pick first- or second-level categories to add to a menu, and create new ones locally
 * before submitting. onInit reads the intent extras and opens the greenDAO database. It keeps the
 * locally cached categories matching this menu, level and parent, then asks the server for the
 * category list and shows the cached rows ahead of the visible server rows. The add icon opens a
 * dialog where a photo is uploaded and Chinese and English names are entered; the English name is
 * filled by translation when the Chinese field loses focus. The sure button sends every selected
 * row to the server, and on success marks created rows hidden in the database, posts a refresh
 * event and finishes.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.dialog.CommonBaseDialog;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.network.ResultModel;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.AddMenuParmsBean;
import com.welberix.food_knowledge_c.bean.CreateMenuBean;
import com.welberix.food_knowledge_c.bean.MenuCategoryBean;
import com.welberix.food_knowledge_c.bean.TransBean;
import com.welberix.food_knowledge_c.bean.UploadPicModel;
import com.welberix.food_knowledge_c.greendao.DaoMaster;
import com.welberix.food_knowledge_c.greendao.DaoSession;
import com.welberix.food_knowledge_c.greendao.MenuCategoryBeanDao;
import com.welberix.food_knowledge_c.staff.holder.AddCategoryViewHolder;
import com.welberix.food_knowledge_c.widget.util.CommonPhotoSelectUtils;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the listener for the add dialog's clicks and the photo popup's dismissal; onInit also
 * registers it as the adapter's item click listener.
 */
public class AddMenuCategoryActivity extends BaseLoadActivity implements CommonBaseDialog.OnCloseListener,
        CommonPhotoSelectUtils.PhotoSelectonDismissListener {
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.bt_sure)
    MediumBoldTextView mBtSure;
    private CommonBaseDialog mCommonBaseDialog;
    private LinearLayout mLlAdd;
    private EditText mEtCnName;
    private EditText mEtEnName;
    private RoundedImageView mShopImg;
    /**
     * Set by initDbHelp and used for loading, inserting and updating locally created categories.
     */
    private MenuCategoryBeanDao mMenuCategoryBeanDao;
    /**
     * Kept only so onDestroy can close the database opened in initDbHelp.
     */
    private DaoMaster.DevOpenHelper mDevOpenHelper;
    private CreateMenuBean mCreateMenuBean;
    /**
     * Full server list from the last query, including rows whose showFlag is false; isNameUnused
     * checks new names against it.
     */
    private List<MenuCategoryBean> mMenuCategoryBeans;
    /**
     * Rows actually listed, rebuilt on every query: cached rows first, then server rows with
     * showFlag set.
     */
    private List<MenuCategoryBean> mShowMenuCategoryBeans = new ArrayList<>();

    /**
     * 父类为0   次级的时候为父类id
     */
    private int parentId;
    /**
     * Name fields that getStatus() checks; initDialog adds both fields each time the dialog is
     * opened.
     */
    private List<TextView> mTextViews = new ArrayList<>();
    /**
     * Locally created categories for this menu, level and parent that are still visible (showFlag
     * true); they are always placed at the head of the list.
     */
    List<MenuCategoryBean> mCacheCategorys = new ArrayList<>();
    /**
     * 中文名称输入框是否获得过焦点，失去焦点时据此翻译英文名称
     */
    private boolean isSearch = false;
    private TextView tv_submit;
    private String photo;
    private CommonPhotoSelectUtils photoSelectUtils;
    private int menuId;

    /**
     * Request rows rebuilt by collectSelection and serialized to JSON by addMenuCategorys, so
     * collectSelection must run first.
     */
    List<AddMenuParmsBean> AddMenuParmsBeans;
    /**
     * Selected rows that were created locally; after a successful submit they are written back
     * with showFlag false so later onInit filters skip them.
     */
    List<MenuCategoryBean> mSelectCacheCategorys = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_menu_category;
    }
    /**
     * From the extras: a model of 2 combined with a type of 1 makes collectSelection attach the
     * menu date to each request row.
     */
    private int model;
    /**
     * Chooses the event posted after a successful submit: 1 posts REFRESH_MENU_ADD, anything else
     * posts refresh_menu_sencond.
     */
    private int type;

    @Override
    protected void onInit() {
        super.onInit();
        // The add icon is made visible only when the stored vendor type isn't 4.
        int vendorType = SPUtils.getInt(this, "VENDORTYPE");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            queryType = extras.getInt("queryType");
            menuId = extras.getInt("menuId");
            parentId = extras.getInt("parentId");
            model = extras.getInt("model");
            data = extras.getString("data");
            this.type = extras.getInt("type");
            mCreateMenuBean = (CreateMenuBean) extras.getSerializable("CreateMenuBean");

        }
        initDbHelp();
        // A cached row is kept only if all four conditions match. For example, menuId 5, queryType
        // 1 and parentId 0 keep only visible level-1 rows of menu 5 whose parent is 0.
        List<MenuCategoryBean> menuCategoryBeans = mMenuCategoryBeanDao.loadAll();
        if (!CommonUtil.isEmpty(menuCategoryBeans)) {
            for (MenuCategoryBean categoryBean : menuCategoryBeans) {
                if (categoryBean.menuId == menuId && categoryBean.categoryLevel == queryType && categoryBean.parentId == parentId && categoryBean.showFlag) {
                    mCacheCategorys.add(categoryBean);
                }
            }
        }
        // The heading follows the same rule as queryType: 1 means first level, any other value
        // means secondary.
        mTvHeading.setText(CommonUtil.getString(this, queryType == 1 ? R.string.addd_frist_category : R.string.add_secondary_category));
        if (vendorType != 4) {
            mIvRight.setVisibility(View.VISIBLE);
            mIvRight.setImageResource(R.mipmap.dhl_icon_tjan);
        }
        RecyclerConfig.Builder mBuilder = new RecyclerConfig.Builder();
        mBuilder.bind(MenuCategoryBean.class, AddCategoryViewHolder.class)
                .layoutManager(new LinearLayoutManager(this)).enableRefresh(true);
        buildConfig(mBuilder.build());
        setupRefreshLayout();
        setupRecyclerView();
        setLoadType(false);
        // photoSelectListener is a field with an initializer, so it is already set when onInit
        // runs.
        photoSelectUtils = new CommonPhotoSelectUtils(this, photoSelectListener, false);
        photoSelectUtils.setPhotoSelectonDismissListener(this);
        mAdapter.setOnItemClickListener(this);
        // Initial load; onRefresh repeats the same query.
        queryBaseCategoryList();

    }

    /**
     * Opens the writable "foodknowledge-db" database, starts a session and takes the category DAO
     * from it. The helper is stored so it can be closed on destroy.
     */
    private void initDbHelp() {
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(AddMenuCategoryActivity.this, "foodknowledge-db", null);
        mDevOpenHelper = devOpenHelper;
        SQLiteDatabase writableDatabase = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(writableDatabase);
        DaoSession daoSession = daoMaster.newSession();
        mMenuCategoryBeanDao = daoSession.getMenuCategoryBeanDao();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDevOpenHelper != null) {
            mDevOpenHelper.close();
        }
    }

    /**
     * 1：一级分类  其他：二级分类
     */
    int queryType = 1;
    /**
     * 首页菜单添加时间
     */
    private String data;

    /**
     * Builds the query map and sends the date only when one was passed in. The language is "cn"
     * when getLanguageCnEn returns 0 and "en" otherwise. The subscription is bound to DESTROY so a
     * late reply isn't delivered after the activity ends.
     */
    private void queryBaseCategoryList() {
        Map<String, Object> map = new HashMap<>();
        map.put("queryType", queryType);
        if (!CommonUtil.isEmpty(data)) {
            map.put("date", data);
        }
        map.put("menuId", menuId);
        map.put("parentId", parentId);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().queryBaseCategoryList(map)
                .compose(AddMenuCategoryActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(AddMenuCategoryActivity.this.applySchedulers())
                .compose(AddMenuCategoryActivity.this.handleResult(false))
                .subscribe(new DialogObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        finishRefresh();
                        mMenuCategoryBeans = new Gson().fromJson(o.toString(), new TypeToken<List<MenuCategoryBean>>() {
                        }.getType());
                        // Cleared first so a pull-to-refresh doesn't append duplicates.
                        mShowMenuCategoryBeans.clear();
                        for (MenuCategoryBean showMenuCategoryBea : mMenuCategoryBeans) {
                            if (showMenuCategoryBea.showFlag) {
                                mShowMenuCategoryBeans.add(showMenuCategoryBea);
                            }
                        }
                        // Cached rows go to the front in their stored order. For example, cache
                        // [A, B] with visible server rows [X] gives [A, B, X].
                        mShowMenuCategoryBeans.addAll(0, mCacheCategorys);
                        mAdapter.addAll(mShowMenuCategoryBeans, true);
                        setViewStatus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishRefresh();
                        super.onError(e);
                    }
                });
    }

    /**
     * The sure button is shown only while the list has rows; an empty list shows the empty view
     * and hides it.
     */
    private void setViewStatus() {
        if (mAdapter.getItems().size() > 0) {
            mBtSure.setVisibility(View.VISIBLE);
            hideEmpty();
        } else {
            showEmptyView(R.mipmap.qsy_img_zwcdnr, getString(R.string.No_data_available));
            mBtSure.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        queryBaseCategoryList();
    }

    @OnClick({R.id.bt_sure, R.id.iv_back, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_sure:
                // collectSelection must run first because it builds AddMenuParmsBeans and
                // mSelectCacheCategorys, which addMenuCategorys sends and persists.
                collectSelection();
                addMenuCategorys();
                break;

            case R.id.iv_back:
                CommonUtil.closeKeyboard(this);
                finish();
                break;
            case R.id.iv_right:
                // The dialog must be shown before initDialog, which fetches its views. The
                // listener covers the add area, cancel, submit and the image.
                mCommonBaseDialog = CommonBaseDialog.showDialog(this, R.layout.dialog_add_menu_item, R.style.AlertDialogStyle)
                        .setDialogLocation(Gravity.CENTER)
                        .setViewListener(this, R.id.add_ll, R.id.tv_cancel, R.id.tv_submit, R.id.shop_img);
                initDialog();
                break;

        }
    }

    /**
     * Caches the dialog's views for later use by onClick, uploadAvatar and the focus listener.
     */
    private void initDialog() {
        mLlAdd = mCommonBaseDialog.getView(R.id.add_ll);
        mShopImg = mCommonBaseDialog.getView(R.id.shop_img);
        mEtCnName = mCommonBaseDialog.getView(R.id.et_cn_name);
        mEtEnName = mCommonBaseDialog.getView(R.id.et_en_name);
        tv_submit = mCommonBaseDialog.getView(R.id.tv_submit);
        mTextViews.add(mEtCnName);
        mTextViews.add(mEtEnName);
        setListeren();
    }

    @Override
    public void onClick(Dialog dialog, int viewId) {
        switch (viewId) {
            case R.id.add_ll:
            // The dialog is dismissed while the photo popup is anchored at the add icon. It is
            // shown again by onDismiss with type 0 or by onActivityResult.
            case R.id.shop_img:
                CommonUtil.closeKeyboard(this, mEtCnName);
                dialog.dismiss();
                photoSelectUtils.showSelectPop(this, mIvRight);
                break;
            case R.id.tv_cancel:
                CommonUtil.closeKeyboard(this, mEtCnName);
                dialog.dismiss();
                break;
            case R.id.tv_submit:
                // Checks run in order: photo, then Chinese name, then English name. The first
                // failure shows a toast and returns with the dialog still open.
                String chname = mEtCnName.getText().toString().trim();
                String enname = mEtEnName.getText().toString().trim();
                if (CommonUtil.isEmpty(photo)) {
                    ToastUtils.showLongToast(this, CommonUtil.getString(this, R.string.category_pic_tips));
                    return;
                }
                if (CommonUtil.isEmpty(chname)) {
                    ToastUtils.showLongToast(this, CommonUtil.getString(this, R.string.category_ch_tips));
                    return;
                }
                if (CommonUtil.isEmpty(enname)) {
                    ToastUtils.showLongToast(this, CommonUtil.getString(this, R.string.category_en_tips));
                    return;

                }
                MenuCategoryBean categoryBean = new MenuCategoryBean();
                categoryBean.enname = enname;
                categoryBean.chname = chname;
                categoryBean.photo = photo;
                // Any queryType other than 1 is stored as level 2.
                categoryBean.categoryLevel = queryType == 1 ? 1 : 2;
                categoryBean.parentId = parentId;
                categoryBean.menuId = menuId;
                categoryBean.showFlag = true;
                // isCreatFlag marks the row as locally created, so collectSelection will hide it
                // in the database once it is submitted.
                categoryBean.isCreatFlag = true;

                // isNameUnused returns true when no duplicate was found. Only then is the row cached,
                // listed and the dialog closed. On a duplicate the dialog stays open with the
                // toast.
                if (isNameUnused(categoryBean)) {
                    CommonUtil.closeKeyboard(this, mEtCnName);
                    mCommonBaseDialog.dismiss();
                    mMenuCategoryBeanDao.insert(categoryBean);
                    mCacheCategorys.add(0, categoryBean);
                    mAdapter.getItems().add(0, categoryBean);
                    mAdapter.notifyDataSetChanged();
                    setViewStatus();
                }
                break;

        }
    }

    /**
     * Returns false and shows a toast on the first clash. It first checks every database row with
     * the same menuId and level, whatever its parent or showFlag, then every row of the last
     * server list. A clash is either name matching. For example, a stored row named "A" / "Beef"
     * blocks a new "B" / "Beef" because the English names match.
     */
    private boolean isNameUnused(MenuCategoryBean categoryBean) {
        List<MenuCategoryBean> menuCategoryBeans = mMenuCategoryBeanDao.loadAll();
        if (!CommonUtil.isEmpty(menuCategoryBeans)) {
            for (MenuCategoryBean menuCategoryBean : menuCategoryBeans) {
                if (categoryBean.menuId == menuCategoryBean.menuId && categoryBean.categoryLevel == menuCategoryBean.categoryLevel) {
                    if (menuCategoryBean.chname.equals(categoryBean.chname) || menuCategoryBean.enname.equals(categoryBean.enname)) {
                        ToastUtils.showLongToast(this, CommonUtil.getString(this, R.string.category_existed));
                        return false;
                    }
                }
            }
        }
        if (!CommonUtil.isEmpty(mMenuCategoryBeans)) {
            for (Object menuCategoryBean : mMenuCategoryBeans) {
                if (menuCategoryBean instanceof MenuCategoryBean) {
                    MenuCategoryBean bean = (MenuCategoryBean) menuCategoryBean;
                    if (bean.chname.equals(categoryBean.chname) || bean.enname.equals(categoryBean.enname)) {
                        ToastUtils.showLongToast(this, CommonUtil.getString(this, R.string.category_existed));
                        return false;
                    }
                }
            }
        }
        return true;
    }


    /**
     * True only when every field in mTextViews has non-blank text and a photo path is set. With no
     * fields registered it returns true.
     */
    public boolean getStatus() {
        for (TextView textView : mTextViews) {
            if (CommonUtil.isEmpty(textView.getText().toString().trim()) || CommonUtil.isEmpty(photo))
                return false;
        }
        return true;
    }

    /**
     * Sends the selected rows as a JSON array in categoryArray. Database rows are changed only on
     * success; after that the event is posted and the activity closes.
     */
    private void addMenuCategorys() {
        Map<String, Object> map = new HashMap<>();
        map.put("categoryArray", new Gson().toJson(AddMenuParmsBeans));
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().addMenuCategorys(map)
                .compose(AddMenuCategoryActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(AddMenuCategoryActivity.this.applySchedulers())
                .compose(AddMenuCategoryActivity.this.handleResult(false))
                .subscribe(new DialogObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        // These beans already had showFlag cleared in collectSelection, so the
                        // update persists the hidden state.
                        for (MenuCategoryBean selectCacheCategoryBean : mSelectCacheCategorys) {
                            mMenuCategoryBeanDao.update(selectCacheCategoryBean);
                        }
                        if (type == 1) {
                            EventBus.getDefault().post(new MessageEvent("REFRESH_MENU_ADD"));
                        } else {
                            EventBus.getDefault().post(new MessageEvent("refresh_menu_sencond"));
                        }
                        AddMenuCategoryActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Walks the adapter items and turns each selected category into a request row. Each row uses
     * the bean's level and names but this activity's menuId and parentId. Locally created
     * selections get showFlag cleared and are remembered for the database update.
     */
    public void collectSelection() {
        AddMenuParmsBeans = new ArrayList<>();
        mSelectCacheCategorys.clear();
        for (Object item : mAdapter.getItems()) {
            if (item instanceof MenuCategoryBean) {
                MenuCategoryBean categoryBean = (MenuCategoryBean) item;
                if (categoryBean.isSelect) {
                    if (categoryBean.isCreatFlag) {
                        categoryBean.showFlag = false;
                        mSelectCacheCategorys.add(categoryBean);
                    }
                    AddMenuParmsBean addMenuParmsBean = new AddMenuParmsBean(menuId
                            , categoryBean.categoryLevel, parentId, categoryBean.chname, categoryBean.enname, categoryBean.photo);
                    // The date is attached only when model is 2 and type is 1.
                    if (model == 2 && type == 1) {
                        Log.e("test","222222=="+data);
                        addMenuParmsBean.date = data;
                    }
                    AddMenuParmsBeans.add(addMenuParmsBean);
                }
            }
        }
    }

    /**
     * Toggles the tapped row's selection, redraws the list, and enables the sure button only while
     * at least one row is selected.
     */
    @Override
    public void onItemClick(int position, View view) {
        ((MenuCategoryBean) mAdapter.getItem(position)).isSelect = !((MenuCategoryBean) mAdapter.getItem(position)).isSelect;
        mAdapter.notifyDataSetChanged();
        List<Object> items = mAdapter.getItems();
        mBtSure.setEnabled(getStatus(items));
    }

    /**
     * Returns true as soon as one selected category is found; an empty list gives false.
     */
    private boolean getStatus(List<Object> items) {
        for (Object item : items) {
            if (item instanceof MenuCategoryBean) {
                MenuCategoryBean categoryBean = (MenuCategoryBean) item;
                if (categoryBean.isSelect)
                    return true;
            }
        }
        return false;
    }

    /**
     * Uploads the chosen image as a single multipart part named "file" with an empty
     * extra-parameter map. This reply isn't passed through handleResult, so the code "10000" is
     * checked here.
     */
    private void uploadAvatar(File file) {
        HashMap<String, RequestBody> imgMap = new HashMap<>();
        //1,创建MultipartBody.Builder,用于添加请求的数据
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody image = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), image);
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiService.createUserService().uploadPic(imgMap, parts)
                .compose(AddMenuCategoryActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(AddMenuCategoryActivity.this.applySchedulers())
                .subscribe(new DialogObserver<ResultModel<UploadPicModel>>(this) {
                    @Override
                    public void onNext(ResultModel<UploadPicModel> model) {
                        if ("10000".equals(model.code)) {
                            UploadPicModel data1 = model.data;
                            // On success the placeholder is swapped for the image and the returned
                            // path is kept in photo, which the submit validation requires.
                            mShopImg.setVisibility(View.VISIBLE);
                            mLlAdd.setVisibility(View.GONE);
                            photo = data1.path;
                            GlideUtil.load(AddMenuCategoryActivity.this, mShopImg, photo, R.mipmap.tyt_img_tpzwt);
                        } else {
                            ToastUtils.showShortToast(AddMenuCategoryActivity.this, model.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After a failed upload the dialog is shown again so the user can retry.
                        mCommonBaseDialog.show();
                        super.onError(e);

                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CommonPhotoSelectUtils.REQ_TAKE_PHOTO:
                if (grantResults.length == 0) {
                    ToastUtils.showShortToast(this, CommonUtil.getString(this, R.string.enable_take_photo));
                    return;
                }
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showShortToast(this, CommonUtil.getString(this, R.string.enable_take_photo));
                } else {
                    photoSelectUtils.takePhoto();
                }
                break;
            case CommonPhotoSelectUtils.REQ_SELECT_PHOTO:
                if (grantResults.length == 0) {
                    ToastUtils.showShortToast(this, CommonUtil.getString(AddMenuCategoryActivity.this, R.string.enable_read_write_the_phone_to_save));
                    return;
                }
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showShortToast(this, CommonUtil.getString(AddMenuCategoryActivity.this, R.string.enable_read_write_the_phone_to_save));
                } else {
                    photoSelectUtils.selectPhoto();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCommonBaseDialog != null) {
            mCommonBaseDialog.show();
        }
        try {
            photoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the photo helper's callbacks: finished photos go to uploadAvatar, and granted
     * permissions start the camera or gallery.
     */
    private CommonPhotoSelectUtils.PhotoSelectListener photoSelectListener = new CommonPhotoSelectUtils.PhotoSelectListener() {
        @Override
        public void onFinish(File outputFile, Uri outputUri, Bitmap bitmap, String path) {
            // Only a result that produced a bitmap is uploaded.
            if (bitmap != null)
                uploadAvatar(outputFile);
        }

        @Override
        public void OnHasPermission(int method) {

            switch (method) {
                case CommonPhotoSelectUtils.REQ_TAKE_PHOTO:
                    photoSelectUtils.takePhoto();
                    break;
                case CommonPhotoSelectUtils.REQ_SELECT_PHOTO:
                    photoSelectUtils.selectPhoto();
                    break;
            }
        }
    };

    @Override
    public void onDismiss(int type) {
        if (type == 0) {
            mCommonBaseDialog.show();
        }
    }

    /**
     * Translates the Chinese name once the field loses focus. isSearch is set on the first focus
     * and is never reset in this class. Blank text clears the English field instead of calling the
     * server.
     */
    public void setListeren() {
        mEtCnName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {


                if (hasFocus) {
                    isSearch = true;
                } else {
                    String s = mEtCnName.getText().toString().trim();
                    if (isSearch) {
                        if (!CommonUtil.isEmpty(s)) {
                            translate(s);
                        } else
                            mEtEnName.setText("");
                    }
                }

            }
        });
    }

    /**
     * Sends the text as transObj, fills the English field with the result and puts the cursor at
     * its end.
     */
    private void translate(String transObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("transObj", transObj);
        ApiService.createUserService().translate(params)
                .compose(AddMenuCategoryActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(AddMenuCategoryActivity.this.applySchedulers())
                .compose(AddMenuCategoryActivity.this.handleResult(false))
                .subscribe(new DialogObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        TransBean transBean = new Gson().fromJson(o.toString(), TransBean.class);
                        mEtEnName.setText(transBean.transResult);
                        mEtEnName.setSelection(transBean.transResult.length());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

}

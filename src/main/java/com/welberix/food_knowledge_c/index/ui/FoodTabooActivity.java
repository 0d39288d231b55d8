/*
 * Lets a user view and edit a person's food taboos and, when the server asks for review, attach up
 * to four photos before submitting. indexModel picks the endpoint family: 1 and 4 use the student
 * endpoints, 2 the staff endpoints, and any other value the tripartite endpoints, for both loading
 * and submitting. onInit reads the extras, builds the tag adapter and then loads the saved taboos,
 * whose callback fills addList, imageSources and paths and stores foodTabooModel. Confirm runs a
 * Handler loop that uploads local photos one at a time, then shows a dialog whose approval posts
 * the taboo ids and photo paths. The fields isChange and index are shared by the click, result and
 * upload paths.
 */
package com.welberix.food_knowledge_c.index.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

import com.google.gson.Gson;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.network.ResultModel;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.foodtaboo.AddFoodTabooActivity;
import com.welberix.food_knowledge_c.bean.FoodTabooModel;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.UploadPicModel;
import com.welberix.food_knowledge_c.widget.dialog.FoodTabooDialog;
import com.welberix.food_knowledge_c.widget.dialog.SelectManyPhotoDialog;
import com.welberix.food_knowledge_c.widget.dialog.TabooDialog;
import com.welberix.food_knowledge_c.widget.other.KeyboardStateObserver;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FoodTabooActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.iv_mine_img)
    RoundedImageView ivMineImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_student_id)
    TextView tvStudentId;
    @BindView(R.id.add_flow)
    TagFlowLayout addFlow;
    @BindView(R.id.tv_go_to_add_taboo)
    TextView tvGoToAddTaboo;
    @BindView(R.id.ll_taboo_tips)
    LinearLayout llTabooTips;
    @BindView(R.id.tv_taboo_tips)
    TextView tvTabooTips;
    @BindView(R.id.tv_images)
    TextView tvImages;
    @BindView(R.id.ll_upload_images)
    LinearLayout llUploadImages;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.v_view3)
    View vView3;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.v_view2)
    View vView2;
    @BindView(R.id.rl_3)
    RelativeLayout rl3;
    @BindView(R.id.iv_3)
    RoundedImageView iv3;
    @BindView(R.id.iv_close2)
    ImageView ivClose2;
    @BindView(R.id.rl_2)
    RelativeLayout rl2;
    @BindView(R.id.iv_2)
    RoundedImageView iv2;
    @BindView(R.id.v_view1)
    View vView1;
    @BindView(R.id.iv_close3)
    ImageView ivClose3;
    @BindView(R.id.iv_close1)
    ImageView ivClose1;
    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    @BindView(R.id.iv_close4)
    ImageView ivClose4;
    @BindView(R.id.iv_4)
    RoundedImageView iv4;
    @BindView(R.id.rl_4)
    RelativeLayout rl4;
    @BindView(R.id.iv_1)
    RoundedImageView iv1;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Person record taken from the "student" extra; every load and submit request reads its
     * schoolId and person id, and the tag adapter reads its relativesFriendsChildren flag.
     */
    IndexModel model;
    String stuId;
    /**
     * Endpoint selector read from the "INDEX_MODEL" extra; 4 behaves like 1 except that the
     * requests send getStudentId() as stuId instead of getStuId().
     */
    int indexModel;
    /**
     * The adapter wraps the addList instance created in setAdapter, so the list is changed in
     * place and notifyDataChanged is called after each change.
     */
    TagAdapter addAdapter;
    /**
     * Taboos shown as tags and later joined into the taboosIds parameter; filled by the load
     * callback and replaced by the result of the add screen.
     */
    ArrayList<FoodTabooModel.ChildTaboo> addList;
    private SelectManyPhotoDialog selectPhotoDialog;
    /**
     * Photos shown in the four slots, where entry i renders into imageViews entry i; entries
     * seeded from the server carry only a path, while locally picked ones also carry a file.
     */
    ArrayList<ImageItem> imageSources;
    ArrayList<ImageView> imageViews;
    /**
     * Server-side photo paths sent as the reviewContent JSON array; seeded from the loaded review
     * content and extended by each successful upload.
     */
    ArrayList<String> paths;
    /**
     * Last loaded response; null until a load callback runs, after which the tag adapter, the
     * confirm check and the submit callbacks read its review flags.
     */
    FoodTabooModel foodTabooModel;
    int size, addSize;
    /**
     * Set once the user removes a tag, deletes a photo or comes back from the add screen with a
     * changed list; updateConfirmButton enables the confirm button from it.
     */
    boolean isChange = false;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_food_taboo;
    }

    /**
     * Sets the title, fills imageViews with the four slot images, registers the keyboard listener,
     * reads the extras and starts the load for the current indexModel; the final
     * updateConfirmButton call leaves confirm disabled because isChange starts false.
     */
    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.food_taboo));
        imageSources = new ArrayList<>();
        paths = new ArrayList<>();

        // The insertion order iv1 to iv4 is what maps imageSources position i onto slot i in
        // refrashImageView and deleteImage.
        imageViews = new ArrayList<>();
        imageViews.add(iv1);
        imageViews.add(iv2);
        imageViews.add(iv3);
        imageViews.add(iv4);

        // 键盘监听
        KeyboardStateObserver.getKeyboardStateObserver(FoodTabooActivity.this).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {
                // Confirm is hidden while the keyboard is up and shown again only from
                // onKeyboardHide.
                btnConfirm.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHide() {
                // The first hide event only sets keyBoardFirst; from the second hide onward the
                // button is made visible again.
                if (!keyBoardFirst) {
                    keyBoardFirst = true;
                } else {
                    btnConfirm.setVisibility(View.VISIBLE);
                }
            }
        });


        Bundle bundle = getIntent().getExtras();
        // Without extras, stuId, indexModel and model keep their defaults, indexModel 0 selects
        // the tripartite load, and initInfo is skipped.
        if (bundle != null) {
            stuId = bundle.getString("stuId");
            indexModel = bundle.getInt("INDEX_MODEL");
            model = (IndexModel) bundle.getSerializable("student");
            if (model != null) {
                initInfo();
            }
        }
        // setAdapter has to run before the load because the load callback appends into the addList
        // that setAdapter creates.
        setAdapter();
        // Example: indexModel 4 calls getTaboos, which then replaces stuId with getStudentId().
        if (indexModel == 1 || indexModel == 4) {
            getTaboos();
        } else if (indexModel == 2) {
            getTaboosByTeacherStaff();
        } else {
            getTaboosByTripartite();
        }
        updateConfirmButton();
    }

    /**
     * Fills the avatar and name, then the id line by indexModel: student number for 1 and 4, staff
     * id for 2, and the line is hidden for any other value.
     */
    private void initInfo() {
        GlideUtil.load(this, ivMineImg, model.getAvatar(), R.mipmap.img_tjxs);
        tvName.setText(getString(R.string.name) + ":  " + model.getRealname());
        if (indexModel == 1 || indexModel == 4) {
            tvStudentId.setText(getString(R.string.student_id) + " " + model.getStudentNo());
        } else if (indexModel == 2) {
            tvStudentId.setText(getString(R.string.teacher_id) + " " + model.getStaffId());
        } else {
            tvStudentId.setVisibility(View.GONE);
        }
    }


    // 软键盘弹出影响 确认按钮，需处理
    private boolean keyBoardFirst = false;
    /**
     * Cursor into imageSources for the sequential upload loop; advanced by the Handler when it
     * skips an entry without a file and by uploadSimpleFile on success.
     */
    private int index = 0;

    /**
     * Dispatches every bound click: slot images open the preview at their position, close icons
     * delete that slot, the add views open the photo picker, and the add link opens the taboo
     * picker screen.
     */
    @OnClick({R.id.iv_back, R.id.tv_go_to_add_taboo, R.id.ll_add, R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4,
            R.id.iv_close1, R.id.iv_close2, R.id.iv_close3, R.id.iv_close4, R.id.iv_add, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_1:
                showImage(imageSources, 0);
                break;
            case R.id.iv_2:
                showImage(imageSources, 1);
                break;
            case R.id.iv_3:
                showImage(imageSources, 2);
                break;
            case R.id.iv_4:
                showImage(imageSources, 3);
                break;
            case R.id.iv_close1:
                deleteImage(0);
                break;
            case R.id.iv_close2:
                deleteImage(1);
                break;
            case R.id.iv_close3:
                deleteImage(2);
                break;
            case R.id.iv_close4:
                deleteImage(3);
                break;
            case R.id.btn_confirm:
                // Nothing is submitted until isChange is set, whatever the list holds.
                if (!isChange) {
                    ToastUtils.showShortToast(this, getString(R.string.please_add_food_taboos_first));
                    return;
                }
                if (!isChange && addList.size() == 0) {
                    ToastUtils.showShortToast(this, getString(R.string.please_add_food_taboos_first));
                    return;
                }
                // With any photos present the Handler loop runs first, uploading local files
                // before the confirm dialog appears; with no photos the dialog is shown directly
                // below.
                if (imageSources.size() > 0) {
                    handler.sendEmptyMessage(UPLOADFILE);
                } else {
                    // When the server requires review (taboosReview 1), taboos without any photo
                    // are refused; example: 2 taboos and 0 photos shows the upload_taboos toast
                    // and stops.
                    if (foodTabooModel.getTaboosReview() == 1) {
                        if (imageSources.size() < 1 && addList.size() > 0) {
                            ToastUtils.showShortToast(this, getString(R.string.upload_taboos));
                            return;
                        }
                    }
                    // Each dialog's onPass calls the submit method that matches the load method
                    // chosen in onInit for the same indexModel.
                    if (indexModel == 1 || indexModel == 4) {
                        new FoodTabooDialog(this).builder().setConfirm(new FoodTabooDialog.ConfirmOnListener() {
                            @Override
                            public void onCancle() {
                            }

                            @Override
                            public void onPass() {
                                addTaboos();
                            }
                        }).show();

                    } else if (indexModel == 2) {
                        new FoodTabooDialog(this).builder().setConfirm(new FoodTabooDialog.ConfirmOnListener() {
                            @Override
                            public void onCancle() {
                            }

                            @Override
                            public void onPass() {
                                addTaboosByTeacherStaff();
                            }
                        }).show();
                    } else {
                        new FoodTabooDialog(this).builder().setConfirm(new FoodTabooDialog.ConfirmOnListener() {
                            @Override
                            public void onCancle() {
                            }

                            @Override
                            public void onPass() {
                                addTaboosByTripartite();
                            }
                        }).show();
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_add:
            case R.id.iv_add:
                // The picker receives imageSources and reports either a single captured file or a
                // list of picked images, and each path ends by redrawing the slots.
                selectPhotoDialog = new SelectManyPhotoDialog(this, imageSources).builder()
                        .setPhotoListener(new SelectManyPhotoDialog.OnClickListener() {
                            @Override
                            public void onPhoto(File file, Uri fileUri, Bitmap photo) {
                                ImageItem picture = new ImageItem();
                                picture.file = file;
                                picture.path = picture.file.getPath();
                                // A captured photo gets both file and path, so the upload loop
                                // will send it.
                                imageSources.add(picture);
                                refrashImageView();
                            }

                            @Override
                            public void onPhoto(ArrayList<ImageItem> images) {
                                // The loop starts at imageSources.size(), treating the first
                                // entries of the returned list as already held; example: holding 2
                                // and receiving 4, entries 2 and 3 are appended.
                                for (int i = imageSources.size(); i < images.size(); i++) {
                                    if (images.get(i).file == null) {
                                        // Entries without a file get one built from their path,
                                        // which is what makes the upload loop send them instead of
                                        // skipping them.
                                        images.get(i).file = new File(images.get(i).path);
                                    }
                                    imageSources.add(images.get(i));
                                }
                                Log.e("e", "imageSources.size == " + imageSources.size());
                                Log.e("e", "imageSources.string == " + imageSources.toString());
                                refrashImageView();
                            }
                        });
                selectPhotoDialog.show();
                break;

            case R.id.tv_go_to_add_taboo:
                // Opens the taboo picker with the current addList and schoolId; request code 100
                // must match the value checked in onActivityResult, and the result list comes back
                // under the "resultKey" extra.
                Intent intent = new Intent(this, AddFoodTabooActivity.class);
                intent.putExtra("resultKey", "resultKey");
                int REQUEST_CODE = 100;
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", addList);
                bundle.putString("schoolId", model.getSchoolId());
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }


    /**
     * Creates addList, binds a tag adapter over it and installs a click handler that removes
     * tapped tags.
     */
    private void setAdapter() {
        addList = new ArrayList<>();
        LayoutInflater mInflater = LayoutInflater.from(this);
        addAdapter = new TagAdapter<FoodTabooModel.ChildTaboo>(addList) {
            @Override
            public View getView(FlowLayout parent, int position, FoodTabooModel.ChildTaboo o) {
                TextView tv;
                // A tag uses the tv_food_taboo_status layout when the review status is 1 or
                // relativesFriendsChildren is "1", and tv_food_taboo otherwise; this reads
                // foodTabooModel, which the load callback sets.
                if (foodTabooModel.getReviewStatus() == 1) {
                    tv = (TextView) mInflater.inflate(R.layout.tv_food_taboo_status, addFlow, false);
                } else {
                    String relativesFriendsChildren = model.getRelativesFriendsChildren();
                    if (!TextUtils.isEmpty(relativesFriendsChildren)
                            && relativesFriendsChildren.equals("1")) {
                        tv = (TextView) mInflater.inflate(R.layout.tv_food_taboo_status, addFlow, false);
                    } else {
                        tv = (TextView) mInflater.inflate(R.layout.tv_food_taboo, addFlow, false);
                    }
                }
                // Language code 0 shows the Chinese name; any other code shows the English name.
                if (LanguageUtils.getLanguageCnEn(FoodTabooActivity.this) == 0) {
                    tv.setText(o.getChname());
                } else {
                    tv.setText(o.getEnname());
                }
                return tv;
            }
        };
        addFlow.setAdapter(addAdapter);
        addFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String relativesFriendsChildren = model.getRelativesFriendsChildren();
                if (TextUtils.isEmpty(relativesFriendsChildren)
                        || !relativesFriendsChildren.equals("1")) {
                    if (foodTabooModel.getReviewStatus() != 1) {
                        addList.remove(position);
                        addAdapter.notifyDataChanged();
                        isChange = true;
                        updateConfirmButton();
                    }
                }
                return true;
            }
        });

    }

    /**
     * A successful result for request 100 replaces the tag list; any other result is passed to the
     * photo picker so it can finish its own camera or gallery request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int REQUEST_CODE = 100;
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<FoodTabooModel.ChildTaboo> result = (ArrayList<FoodTabooModel.ChildTaboo>) data.getSerializableExtra("resultKey");
            // A non-empty result always counts as a change; an empty one counts only when the
            // current list was not empty, for example 3 current tags and 0 returned.
            if (!CommonUtil.isEmpty(result)) {
                isChange = true;
                updateConfirmButton();
            } else {
                if (result.size() != addList.size()) {
                    isChange = true;
                    updateConfirmButton();
                }
            }
            // The list is cleared and refilled instead of reassigned because the adapter holds
            // this same instance.
            addList.clear();
            addList.addAll(result);
            size = addList.size();
            addSize = addList.size();
            addAdapter.notifyDataChanged();

        } else {
            try {
                // If the photo picker has not been opened yet, selectPhotoDialog is null and the
                // resulting exception is caught and printed here.
                selectPhotoDialog.attachToActivityForResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the student's saved taboos and review state, then fills the tag list and, when review
     * applies, the photo slots.
     */
    private void getTaboos() {
        Map<String, Object> map = new HashMap<>();
        // schoolId is parsed as a float and truncated to an int before being sent as text, so
        // "12.0" is sent as "12".
        map.put("schoolId", "" + (int) Float.parseFloat(model.getSchoolId()));
        map.put("stuId", model.getStuId());
        // For indexModel 4 this second put overwrites the stuId set just above.
        if (indexModel == 4) {
            map.put("stuId", model.getStudentId());
        }
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createIndexService()
                .getTaboos(map)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(this.<Object>applySchedulers())
                .compose(this.<Object>handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object json) {
                        dismiss();
                        // The result arrives as a plain Object, so it is turned into a string and
                        // parsed into FoodTabooModel with Gson.
                        String s = json.toString();

                        FoodTabooModel model1 = new Gson().fromJson(s, FoodTabooModel.class);
                        foodTabooModel = model1;
                        // taboosReview 1 turns on the photo section; setImageSources runs before
                        // setViewStatus because setViewStatus redraws the slots from imageSources,
                        // and status 3 additionally shows the clickable tips line.
                        if (model1.getTaboosReview() == 1) {
                            tvImages.setVisibility(View.VISIBLE);
                            llUploadImages.setVisibility(View.VISIBLE);
                            setImageSources(model1.getReviewContent());
                            paths.clear();
                            paths.addAll(model1.getReviewContent());
                            setViewStatus(model1.getReviewStatus());
                            if (model1.getReviewStatus() == 3) {
                                llTabooTips.setVisibility(View.VISIBLE);
                                initTips();
                            }
                        }

                        List<FoodTabooModel.ChildTaboo> taboosList = model1.getTaboosList();
                        for (int i = 0; i < taboosList.size(); i++) {
                            // Ids arrive as the string taboosId and are parsed to int, because the
                            // submit methods join getId() values; a non-numeric value would throw
                            // NumberFormatException here.
                            taboosList.get(i).setId(Integer.parseInt(taboosList.get(i).getTaboosId()));
                            taboosList.get(i).setSelect(true);
                        }
                        // Loaded taboos are appended to whatever addList already holds rather than
                        // replacing it.
                        addList.addAll(taboosList);
                        size = addList.size();
                        addSize = addList.size();
                        addAdapter.notifyDataChanged();
                        // For indexModel 1 with relativesFriendsChildren "1", the screen becomes
                        // read-only: confirm is greyed and disabled, the close icons are hidden
                        // and the add controls are disabled.
                        if (indexModel == 1) {
                            String relativesFriendsChildren = model.getRelativesFriendsChildren();
                            if (!TextUtils.isEmpty(relativesFriendsChildren)
                                    && relativesFriendsChildren.equals("1")) {
                                llTabooTips.setVisibility(View.GONE);
                                btnConfirm.setBackground(getResources().getDrawable(R.color.text_color_hint));
                                btnConfirm.setEnabled(false);
                                ivClose1.setVisibility(View.GONE);
                                ivClose2.setVisibility(View.GONE);
                                ivClose3.setVisibility(View.GONE);
                                ivClose4.setVisibility(View.GONE);
                                tvGoToAddTaboo.setVisibility(View.GONE);
                                tvGoToAddTaboo.setEnabled(false);
                                ivAdd.setEnabled(false);
                                llAdd.setEnabled(false);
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
     * Makes the key phrase inside the tips text blue, 13dp and clickable, opening TabooDialog with
     * the reason from foodTabooModel; the key string must occur in the tips string, since indexOf
     * returns -1 otherwise and setSpan then receives a negative start.
     */
    private void initTips() {
        String tips = getString(R.string.foodtaboo_tips1);
        String key = getString(R.string.foodtaboo_tips1_key);
        final int index = tips.indexOf(key);

        SpannableString spannableString = new SpannableString(tips);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_point)),
                index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // 设置字体大小（13dp）
        spannableString.setSpan(new AbsoluteSizeSpan(13, true),
                index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The span range index to index + key.length() is the same for all three spans, so color,
        // size and click cover exactly the key phrase.
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        new TabooDialog(FoodTabooActivity.this, foodTabooModel.getReason()).builder().show();
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        // Underline is turned off so the link keeps only the blue
                                        // color.
                                        ds.setUnderlineText(false);
                                    }
                                }, index, index + key.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTabooTips.setText(spannableString);
        // LinkMovementMethod is what routes touches to the ClickableSpan; without it the phrase
        // would not react.
        tvTabooTips.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Status 1 puts the screen into the "examining" state: confirm disabled with the grey
     * background, close icons hidden and add controls disabled; every status ends by redrawing the
     * slots.
     */
    private void setViewStatus(int reviewStatus) {
        if (reviewStatus == 1) {
            // 审核中，隐藏添加等
            llTabooTips.setVisibility(View.GONE);
            btnConfirm.setText(getString(R.string.examining));
            btnConfirm.setBackground(getResources().getDrawable(R.drawable.bg_button_sh_gray_4dp));
            btnConfirm.setEnabled(false);
            ivClose1.setVisibility(View.GONE);
            ivClose2.setVisibility(View.GONE);
            ivClose3.setVisibility(View.GONE);
            ivClose4.setVisibility(View.GONE);
            tvGoToAddTaboo.setVisibility(View.GONE);
            tvGoToAddTaboo.setEnabled(false);
            ivAdd.setEnabled(false);
            llAdd.setEnabled(false);
            refrashImageView();
        } else {
            refrashImageView();
        }

    }


    /**
     * Staff version of the load, keyed by teacherStaffId; it parses and fills the screen the same
     * way as getTaboos but has no read-only check for relativesFriendsChildren.
     */
    private void getTaboosByTeacherStaff() {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", "" + (int) Float.parseFloat(model.getSchoolId()));
        map.put("teacherStaffId", model.getTeacherStaffId());
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createIndexService()
                .getTaboosByTeacherStaff(map)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(this.<Object>applySchedulers())
                .compose(this.<Object>handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object json) {
                        dismiss();
                        String s = json.toString();

                        FoodTabooModel model1 = new Gson().fromJson(s, FoodTabooModel.class);
                        foodTabooModel = model1;
                        if (model1.getTaboosReview() == 1) {
                            tvImages.setVisibility(View.VISIBLE);
                            llUploadImages.setVisibility(View.VISIBLE);
                            setImageSources(model1.getReviewContent());
                            paths.clear();
                            paths.addAll(model1.getReviewContent());
                            setViewStatus(model1.getReviewStatus());
                            if (model1.getReviewStatus() == 3) {
                                llTabooTips.setVisibility(View.VISIBLE);
                                initTips();
                            }
                        }

                        List<FoodTabooModel.ChildTaboo> taboosList = model1.getTaboosList();
                        for (int i = 0; i < taboosList.size(); i++) {
                            taboosList.get(i).setId(Integer.parseInt(taboosList.get(i).getTaboosId()));
                            taboosList.get(i).setSelect(true);
                        }
                        addList.addAll(taboosList);
                        size = addList.size();
                        addSize = addList.size();
                        addAdapter.notifyDataChanged();
                    }
                });
    }


    /**
     * Tripartite version of the load, sent through the user service with tripartiteStaffId
     * converted to text as tripartiteId.
     */
    private void getTaboosByTripartite() {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", "" + (int) Float.parseFloat(model.getSchoolId()));
        map.put("tripartiteId", "" + model.getTripartiteStaffId());
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService()
                .getTaboosByTripartite(map)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(this.<Object>applySchedulers())
                .compose(this.<Object>handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object json) {
                        dismiss();
                        String s = json.toString();

                        FoodTabooModel model1 = new Gson().fromJson(s, FoodTabooModel.class);
                        foodTabooModel = model1;
                        if (model1.getTaboosReview() == 1) {
                            tvImages.setVisibility(View.VISIBLE);
                            llUploadImages.setVisibility(View.VISIBLE);
                            setImageSources(model1.getReviewContent());
                            paths.clear();
                            paths.addAll(model1.getReviewContent());
                            setViewStatus(model1.getReviewStatus());
                            if (model1.getReviewStatus() == 3) {
                                llTabooTips.setVisibility(View.VISIBLE);
                                initTips();
                            }
                        }

                        List<FoodTabooModel.ChildTaboo> taboosList = model1.getTaboosList();
                        for (int i = 0; i < taboosList.size(); i++) {
                            taboosList.get(i).setId(Integer.parseInt(taboosList.get(i).getTaboosId()));
                            taboosList.get(i).setSelect(true);
                        }
                        addList.addAll(taboosList);
                        size = addList.size();
                        addSize = addList.size();
                        addAdapter.notifyDataChanged();
                    }
                });
    }

    /**
     * Adds one path-only item per server path; since file stays null, the upload loop skips these.
     * The parameter hides the paths field.
     */
    private void setImageSources(List<String> paths) {
        for (int i = 0; i < paths.size(); i ++) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = paths.get(i);
            imageSources.add(imageItem);
        }
    }


    /**
     * Joins addList ids with commas, for example ids 3, 7 and 12 give "3,7,12" and an empty list
     * gives "", then posts them with the student id and the paths as a JSON array.
     */
    private void addTaboos() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < addList.size(); i++) {
            buffer.append(addList.get(i).getId());
            if (i < addList.size() - 1) {
                buffer.append(",");
            }
        }
        String taboosIds = "" + buffer.toString();

        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", "" + (int) Float.parseFloat(model.getSchoolId()));
        map.put("stuId", model.getStuId());
        if (indexModel == 4) {
            map.put("stuId", model.getStudentId());
        }
        map.put("taboosIds", taboosIds);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // paths holds the server-seeded entries followed by the newly uploaded ones, in the order
        // they were added.
        map.put("reviewContent", new Gson().toJson(paths));
        ApiService.createIndexService()
                .addTaboos(map)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(this.<Object>applySchedulers())
                .compose(this.<Object>handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object json) {
                        // On success, a review-required record switches the screen to the
                        // examining state; otherwise the activity closes.
                        if (foodTabooModel.getTaboosReview() == 1) {
                            setViewStatus(1);
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Staff version of the submit: same id joining and reviewContent, keyed by teacherStaffId.
     */
    private void addTaboosByTeacherStaff() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < addList.size(); i++) {
            buffer.append(addList.get(i).getId());
            if (i < addList.size() - 1) {
                buffer.append(",");
            }
        }
        String taboosIds = "" + buffer.toString();

        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", "" + (int) Float.parseFloat(model.getSchoolId()));
        map.put("teacherStaffId", model.getTeacherStaffId());
        map.put("taboosIds", taboosIds);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        map.put("reviewContent", new Gson().toJson(paths));
        ApiService.createIndexService()
                .addTaboosByTeacherStaff(map)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(this.<Object>applySchedulers())
                .compose(this.<Object>handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object json) {
                        if (foodTabooModel.getTaboosReview() == 1) {
                            setViewStatus(1);
                        } else {
                            finish();
                        }
                    }
                });
    }


    /**
     * Tripartite version of the submit, sent through the user service with tripartiteId.
     */
    private void addTaboosByTripartite() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < addList.size(); i++) {
            buffer.append(addList.get(i).getId());
            if (i < addList.size() - 1) {
                buffer.append(",");
            }
        }
        String taboosIds = "" + buffer.toString();

        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", "" + (int) Float.parseFloat(model.getSchoolId()));
        map.put("tripartiteId", "" + model.getTripartiteStaffId());
        map.put("taboosIds", taboosIds);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        map.put("reviewContent", new Gson().toJson(paths));
        ApiService.createUserService()
                .addTaboosByTripartite(map)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(this.<Object>applySchedulers())
                .compose(this.<Object>handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object json) {
                        if (foodTabooModel.getTaboosReview() == 1) {
                            setViewStatus(1);
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Message code that drives one step of the upload loop.
     */
    public static final int UPLOADFILE = 0;

    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * builds the activity and handleMessage runs there. Example: for [server image, local, local],
     * index 0 is skipped, index 1 is uploaded and on success posts again, index 2 is uploaded,
     * then index 3 reaches the end and the dialog appears.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOADFILE:
                    // 逐个顺序上传，没有本地文件的网络图片直接跳过；全部完成后弹出确认框
                    if (index < imageSources.size()) {
                        if (imageSources.get(index).file != null) {
                            uploadSimpleFile(imageSources.get(index).file);
                        } else {
                            index++;
                            handler.sendEmptyMessage(UPLOADFILE);
                        }
                    } else {
                        // The dialog choice here repeats the indexModel mapping used by the
                        // no-photo branch of the confirm click.
                        if (indexModel == 1 || indexModel == 4) {
                            new FoodTabooDialog(FoodTabooActivity.this).builder().setConfirm(new FoodTabooDialog.ConfirmOnListener() {
                                @Override
                                public void onCancle() {
                                }

                                @Override
                                public void onPass() {
                                    addTaboos();
                                }
                            }).show();
                        } else if (indexModel == 2) {
                            new FoodTabooDialog(FoodTabooActivity.this).builder().setConfirm(new FoodTabooDialog.ConfirmOnListener() {
                                @Override
                                public void onCancle() {
                                }

                                @Override
                                public void onPass() {
                                    addTaboosByTeacherStaff();
                                }
                            }).show();
                        } else {
                            new FoodTabooDialog(FoodTabooActivity.this).builder().setConfirm(new FoodTabooDialog.ConfirmOnListener() {
                                @Override
                                public void onCancle() {
                                }

                                @Override
                                public void onPass() {
                                    addTaboosByTripartite();
                                }
                            }).show();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Sends one file as the multipart part "file" with an empty map of extra fields; the upload
     * loop continues only from onNext.
     */
    private void uploadSimpleFile(File file) {
        HashMap<String, RequestBody> hashMap = new HashMap<>();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        MultipartBody mb = builder.build();

        List<MultipartBody.Part> partList = mb.parts();

        ApiService.createIndexService()
                .uploadSimpleFile(hashMap, partList)
                .compose(this.<ResultModel<UploadPicModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(this.<ResultModel<UploadPicModel>>applySchedulers())
                .subscribe(new DialogObserver<ResultModel<UploadPicModel>>(this) {
                    @Override
                    public void onNext(ResultModel<UploadPicModel> model) {
                        // Code "10000" is treated as success: the returned path is kept, index
                        // moves on and the next loop step is posted; any other code shows the
                        // server message and posts nothing, so the loop stops there.
                        if ("10000".equals(model.code)) {
                            String path = model.data.getPath();
                            paths.add(path);
                            index++;
                            handler.sendEmptyMessage(UPLOADFILE);

                        } else {
                            ToastUtils.showShortToast(FoodTabooActivity.this, model.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /**
     * Shows as many slots as there are photos and sets the gap views to match; example: 2 photos
     * show rl1 and rl2 with vView1 visible and vView2 and vView3 gone. The add controls are hidden
     * only at 4, and the counter reads "(n/4)".
     */
    private void refrashImageView() {
        int size = imageSources.size();

        switch (size) {
            case 4:

                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.VISIBLE);
                rl3.setVisibility(View.VISIBLE);
                rl4.setVisibility(View.VISIBLE);

                vView1.setVisibility(View.GONE);
                vView2.setVisibility(View.GONE);
                vView3.setVisibility(View.GONE);

                ivAdd.setVisibility(View.GONE);
                llAdd.setVisibility(View.GONE);
                break;
            case 3:
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.VISIBLE);
                rl3.setVisibility(View.VISIBLE);
                rl4.setVisibility(View.GONE);

                vView1.setVisibility(View.GONE);
                vView2.setVisibility(View.GONE);
                vView3.setVisibility(View.GONE);

                ivAdd.setVisibility(View.VISIBLE);
                llAdd.setVisibility(View.VISIBLE);
                break;
            case 2:
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.VISIBLE);
                rl3.setVisibility(View.GONE);
                rl4.setVisibility(View.GONE);

                vView1.setVisibility(View.VISIBLE);
                vView2.setVisibility(View.GONE);
                vView3.setVisibility(View.GONE);

                ivAdd.setVisibility(View.VISIBLE);
                llAdd.setVisibility(View.VISIBLE);
                break;
            case 1:
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.GONE);
                rl3.setVisibility(View.GONE);
                rl4.setVisibility(View.GONE);

                vView1.setVisibility(View.VISIBLE);
                vView2.setVisibility(View.VISIBLE);
                vView3.setVisibility(View.GONE);

                ivAdd.setVisibility(View.VISIBLE);
                llAdd.setVisibility(View.VISIBLE);
                break;
            case 0:
                rl1.setVisibility(View.GONE);
                rl2.setVisibility(View.GONE);
                rl3.setVisibility(View.GONE);
                rl4.setVisibility(View.GONE);

                vView1.setVisibility(View.VISIBLE);
                vView2.setVisibility(View.VISIBLE);
                vView3.setVisibility(View.VISIBLE);

                ivAdd.setVisibility(View.VISIBLE);
                llAdd.setVisibility(View.VISIBLE);
                break;
        }

        // Loads each photo into its slot with a placeholder drawable, using the path for both
        // server and local items.
        for (int i = 0; i < imageSources.size(); i++) {
            GlideUtil.load(this, imageViews.get(i), imageSources.get(i).path, R.mipmap.tyt_img_tpzwt);
        }
        tvImages.setText(getString(R.string.upload_taboos) + " （" + imageSources.size() + "/" + 4 + "）");
    }


    /**
     * Removes one photo slot and redraws. The paths entry at the same position is removed only if
     * it equals that photo's path, so a local photo that is not in paths leaves paths unchanged;
     * example: paths [a, b] and photos [a, b, local], deleting position 2 keeps paths [a, b].
     */
    private void deleteImage(int position) {
        if (!CommonUtil.isEmpty(paths)) {
            if (position < paths.size()) {
                if (imageSources.get(position).path.equals(paths.get(position))) {
                    paths.remove(position);
                }
            }
        }
        // Deleting any photo counts as a change and enables confirm.
        isChange = true;
        updateConfirmButton();
        imageSources.remove(position);
        int size = imageSources.size();

        // Same slot layout as refrashImageView, except that only ivAdd changes here and llAdd
        // keeps its current visibility.
        switch (size) {
            case 4:

                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.VISIBLE);
                rl3.setVisibility(View.VISIBLE);
                rl4.setVisibility(View.VISIBLE);

                vView1.setVisibility(View.GONE);
                vView2.setVisibility(View.GONE);
                vView3.setVisibility(View.GONE);

                ivAdd.setVisibility(View.GONE);
                break;
            case 3:
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.VISIBLE);
                rl3.setVisibility(View.VISIBLE);
                rl4.setVisibility(View.GONE);

                vView1.setVisibility(View.GONE);
                vView2.setVisibility(View.GONE);
                vView3.setVisibility(View.GONE);

                ivAdd.setVisibility(View.VISIBLE);
                break;
            case 2:
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.VISIBLE);
                rl3.setVisibility(View.GONE);
                rl4.setVisibility(View.GONE);

                vView1.setVisibility(View.VISIBLE);
                vView2.setVisibility(View.GONE);
                vView3.setVisibility(View.GONE);

                ivAdd.setVisibility(View.VISIBLE);
                break;
            case 1:
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.GONE);
                rl3.setVisibility(View.GONE);
                rl4.setVisibility(View.GONE);

                vView1.setVisibility(View.VISIBLE);
                vView2.setVisibility(View.VISIBLE);
                vView3.setVisibility(View.GONE);

                ivAdd.setVisibility(View.VISIBLE);
                break;
            case 0:
                rl1.setVisibility(View.GONE);
                rl2.setVisibility(View.GONE);
                rl3.setVisibility(View.GONE);
                rl4.setVisibility(View.GONE);

                vView1.setVisibility(View.VISIBLE);
                vView2.setVisibility(View.VISIBLE);
                vView3.setVisibility(View.VISIBLE);

                ivAdd.setVisibility(View.VISIBLE);
                break;
        }

        for (int i = 0; i < imageSources.size(); i++) {
            GlideUtil.load(this, imageViews.get(i), imageSources.get(i).path, R.mipmap.tyt_img_tpzwt);
        }
        tvImages.setText(getString(R.string.upload_taboos) + " （" + imageSources.size() + "/" + 4 + "）");
    }

    /**
     * 图片预览
     */
    private void showImage(List<ImageItem> imgUrls, int position) {
        // Collects the photo paths into a local list that hides the paths field; the preview shows
        // all photos, starting at the tapped position.
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < imgUrls.size(); i++) {
            paths.add(imgUrls.get(i).path);
        }
        OnBigImageLongClickListener listener = new OnBigImageLongClickListener() {
            @Override
            public boolean onLongClick(View view, int position) {

                return false;
            }
        };

        // The preview opens at the tapped index with a 300 ms zoom transition, an indicator and
        // error toasts enabled.
        ImagePreview.getInstance()
                .setContext(this)
                .setIndex(position)
                .setImageInfoList(getImageInfo(paths))
                .setZoomTransitionDuration(300)
                .setShowErrorToast(true)
                .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                .setShowIndicator(true)
                .setBigImageLongClickListener(listener)
                .start();
    }

    /**
     * Builds one ImageInfo per path, using the same string as both original and thumbnail.
     */
    private List<ImageInfo> getImageInfo(List<String> imgUrls) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        for (int i = 0; i < imgUrls.size(); i++) {
            String s = imgUrls.get(i);
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(s);
            imageInfo.setThumbnailUrl(s);
            imageInfoList.add(imageInfo);
        }
        return imageInfoList;
    }

    /**
     * Ties the button to isChange: enabled with the normal background when true, disabled with the
     * grey background when false.
     */
    private void updateConfirmButton() {
        btnConfirm.setEnabled(isChange);
        btnConfirm.setBackground(isChange ? getResources().getDrawable(R.drawable.bg_button_sh_4dp) : getResources().getDrawable(R.drawable.bg_button_sh_gray_4dp));
    }

}

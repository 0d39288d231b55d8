/*
 * Collects a feedback form with five toggled categories, a description capped at 240 characters
 * and up to four images, then sends it to the server. On submit the images are uploaded one at a
 * time through a Handler message loop: each successful upload adds the returned path to paths,
 * advances index and posts the next message. When index reaches the image count, feedBackSave
 * posts the text, the category flags and the paths as JSON. imageSources, index and paths are
 * shared by the click handler, the Handler and the upload callback, so submit resets index and
 * paths before the loop starts.
 */
package com.welberix.food_knowledge_c.main.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.network.ResultModel;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.UploadPicModel;
import com.welberix.food_knowledge_c.widget.dialog.SelectManyPhotoDialog;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackActivity extends BaseActivity {

    /**
     * Message code that drives the upload loop; each message uploads imageSources[index] or, once
     * all are done, saves the form.
     */
    public static final int UPLOADFILE = 0;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.rtn_1)
    TextView rtn1;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.rtn_2)
    TextView rtn2;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.img_3)
    ImageView img3;
    @BindView(R.id.rtn_3)
    TextView rtn3;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    @BindView(R.id.img_4)
    ImageView img4;
    @BindView(R.id.rtn_4)
    TextView rtn4;
    @BindView(R.id.ll_4)
    LinearLayout ll4;
    @BindView(R.id.img_5)
    ImageView img5;
    @BindView(R.id.rtn_5)
    TextView rtn5;
    @BindView(R.id.ll_5)
    LinearLayout ll5;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_font_num)
    TextView tvFontNum;
    @BindView(R.id.iv_1)
    RoundedImageView iv1;
    @BindView(R.id.iv_close1)
    ImageView ivClose1;
    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    @BindView(R.id.v_view1)
    View vView1;
    @BindView(R.id.iv_2)
    RoundedImageView iv2;
    @BindView(R.id.iv_close2)
    ImageView ivClose2;
    @BindView(R.id.rl_2)
    RelativeLayout rl2;
    @BindView(R.id.v_view2)
    View vView2;
    @BindView(R.id.iv_3)
    RoundedImageView iv3;
    @BindView(R.id.iv_close3)
    ImageView ivClose3;
    @BindView(R.id.rl_3)
    RelativeLayout rl3;
    @BindView(R.id.iv_4)
    RoundedImageView iv4;
    @BindView(R.id.iv_close4)
    ImageView ivClose4;
    @BindView(R.id.rl_4)
    RelativeLayout rl4;
    @BindView(R.id.v_view3)
    View vView3;
    @BindView(R.id.tv_images)
    TextView tvImages;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.txt_right)
    TextView txtRight;
    ArrayList<Bitmap> bitmaps;
  /**
   * The four image containers in slot order.
   */
  ArrayList<View> views;
  //图片view
  ArrayList<ImageView> imageViews;
  int position = 0;
  /**
   * Each flag is flipped by tapping its ll_n row and is sent as "2" when set and "1" when not.
   */
  boolean rtn1Flag = false;
  boolean rtn2Flag = false;
  boolean rtn3Flag = false;
  boolean rtn4Flag = false;
  boolean rtn5Flag = false;
  //上传图片路径
  ArrayList<String> paths;
  /**
   * Rebuilt on each submit from the five flags, only to test whether at least one category is
   * selected.
   */
  ArrayList<Boolean> categoryFlags;
  /**
   * List order is slot order; the layout code handles counts from 0 to 4.
   */
  ArrayList<ImageItem> imageSources; // 图片数据源
  private SelectManyPhotoDialog selectPhotoDialog;
  /**
   * Index of the next image to upload; it reaches imageSources.size() once every upload has
   * succeeded.
   */
  private int index = 0;
  /**
   * Created without a looper argument, so messages run on the thread that builds the activity, and
   * the upload chain and the final save start from there.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case UPLOADFILE:
          // Example with two images: messages at index 0 and 1 upload those files, and the message
          // sent after the second success sees index 2 and saves the form.
          if (index < imageSources.size()) {
            uploadSimpleFile(imageSources.get(index).file);
          }else{
            feedBackSave();
          }

          break;
        default:
          break;
      }
    }
  };

  @Override
  protected int getContentLayout() {
    return R.layout.activity_feedback;
  }

  @Override
  protected void onInit() {
    tvHeading.setText(getString(R.string.feedback));
    bitmaps = new ArrayList<>();
    imageSources = new ArrayList<>();
    initRtn();
    initView();
  }

  private void initView() {
    views = new ArrayList<>();
    imageViews = new ArrayList<>();
    paths = new ArrayList<>();
    categoryFlags = new ArrayList<>();
    views.add(rl1);
    views.add(rl2);
    views.add(rl3);
    views.add(rl4);
    imageViews.add(iv1);
    imageViews.add(iv2);
    imageViews.add(iv3);
    imageViews.add(iv4);
    // The image counter starts at zero of four, because no images are loaded yet.
    tvImages.setText(getString(R.string.please_provide_related_image) + " （0/4）");
    etFeedback.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                    int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1,
                                int i2) {
        // The counter shows the raw length, so it can read above 240 briefly before the cut below.
        tvFontNum.setText("" + charSequence.length() + "/240");
        // Example: pasting 250 characters cuts the text to the first 240; setText fires this
        // callback again with length 240, which only updates the counter.
        if (charSequence.length() > 240) {
          String newText = charSequence.toString().substring(0,
              240);
          etFeedback.setText(newText);
          // Resetting the text would otherwise move the cursor, so it is put back at the end.
          etFeedback.setSelection(newText.length());
          tvFontNum.setText("" + newText.length() + "/240");
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
  }

  @OnClick({R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.iv_close1,
      R.id.iv_close2, R.id.iv_close3, R.id.iv_close4, R.id.iv_1, R.id.iv_2, R.id.iv_3,
      R.id.iv_4, R.id.iv_add, R.id.btn_next, R.id.iv_back})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_1:
        // Flipping the flag and swapping between two backgrounds keeps the row's look in step with
        // the value sent in feedBackSave.
        rtn1Flag = !rtn1Flag;
        if (rtn1Flag) {
          img1.setBackground(getResources().getDrawable(R.mipmap.dljm_img_ygx));
        } else {
          img1.setBackground(getResources().getDrawable(R.mipmap.dljm_img_wgx));
        }
        break;
      case R.id.ll_2:
        rtn2Flag = !rtn2Flag;
        if (rtn2Flag) {
          img2.setBackground(getResources().getDrawable(R.mipmap.dljm_img_ygx));
        } else {
          img2.setBackground(getResources().getDrawable(R.mipmap.dljm_img_wgx));
        }
        break;
      case R.id.ll_3:
        rtn3Flag = !rtn3Flag;
        if (rtn3Flag) {
          img3.setBackground(getResources().getDrawable(R.mipmap.dljm_img_ygx));
        } else {
          img3.setBackground(getResources().getDrawable(R.mipmap.dljm_img_wgx));
        }
        break;
      case R.id.ll_4:
        rtn4Flag = !rtn4Flag;
        if (rtn4Flag) {
          img4.setBackground(getResources().getDrawable(R.mipmap.dljm_img_ygx));
        } else {
          img4.setBackground(getResources().getDrawable(R.mipmap.dljm_img_wgx));
        }
        break;
      case R.id.ll_5:
        rtn5Flag = !rtn5Flag;
        if (rtn5Flag) {
          img5.setBackground(getResources().getDrawable(R.mipmap.dljm_img_ygx));
        } else {
          img5.setBackground(getResources().getDrawable(R.mipmap.dljm_img_wgx));
        }
        break;
      case R.id.iv_add:
        // The dialog gets the current list; a single photo is appended to it, while a multi-pick
        // result replaces the whole list.
        selectPhotoDialog = new SelectManyPhotoDialog(FeedbackActivity.this,
            imageSources).builder().setPhotoListener(new SelectManyPhotoDialog.OnClickListener() {
          @Override
          public void onPhoto(File file, Uri uri, Bitmap bitmap) {
            ImageItem imageItem = new ImageItem();
            imageItem.file = file;
            imageItem.path = file.getPath();
            imageSources.add(imageItem);
            refrashImageView();
          }

          @Override
          public void onPhoto(ArrayList<ImageItem> imageSources1) {
            // Only the field's reference changes, so later deletes and uploads act on the list the
            // dialog returned.
            imageSources = imageSources1;
            refrashImageView();
          }
        });
        selectPhotoDialog.show();
        break;
      case R.id.btn_next:
        // only the current selection counts, not that of earlier attempts
        categoryFlags.clear();
        categoryFlags.add(rtn1Flag);
        categoryFlags.add(rtn2Flag);
        categoryFlags.add(rtn3Flag);
        categoryFlags.add(rtn4Flag);
        categoryFlags.add(rtn5Flag);
        boolean isCheck = false;
        // At least one category must be selected before submitting.
        for (boolean choose : categoryFlags) {
          if (choose) {
            isCheck = true;
            break;
          }
        }
        if (!isCheck) {
          ToastUtils.showShortToast(FeedbackActivity.this,
              getString(R.string.check_tips_toast));
          return;
        }
        // The check uses the untrimmed text, while feedBackSave sends it trimmed; "   abc     "
        // has length 11 and passes but sends "abc".
        if (etFeedback.getText().toString().length() < 10) {
          ToastUtils.showShortToast(FeedbackActivity.this,
              getString(R.string.please_describe_the_issue_in_at_least_ten_words));
          return;
        }
        // each submit uploads the current images from the start
        index = 0;
        paths.clear();
        if (imageSources.size() > 0) {
          // Uploads start through the Handler; each success posts the next message, so files go up
          // one after another.
          handler.sendEmptyMessage(UPLOADFILE);
        } else {
          // With no images the form is saved at once and picUrl is an empty JSON array.
          feedBackSave();
        }
        break;
      case R.id.iv_back:
        finish();
        break;
      // Tapping a thumbnail does nothing; only the close icons change the list.
      case R.id.iv_1:
      case R.id.iv_2:
      case R.id.iv_3:
      case R.id.iv_4:
        break;
      case R.id.iv_close1:
        // Close icons 1 to 4 map to list indices 0 to 3, matching the slot order.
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
      default:
        break;
    }
  }

  private void refrashImageView() {
    // With n images the first n containers show, and the add icon hides only at four. The spacer
    // views fill the freed room: all three show at 0 images, vView1 and vView2 at 1, only vView1
    // at 2, none at 3 or 4.
    switch (imageSources.size()) {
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
    }
    // Every visible slot is reloaded, because a replaced list can change what each position holds.
    for (int i = 0; i < imageSources.size(); i++) {
      GlideUtil.load(this,imageViews.get(i),imageSources.get(i).path,R.mipmap.tyt_img_tpzwt);
    }
    tvImages.setText(getString(R.string.please_provide_related_image) + " （" + imageSources.size() + "/4）");
  }

  /**
   * Removing an entry shifts later images down one slot; for example, deleting index 0 of three
   * moves images 1 and 2 into slots 0 and 1 and hides rl3.
   */
  private void deleteImage(int position) {
    imageSources.remove(position);
    switch (imageSources.size()) {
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
    }
    // Slots are reloaded from the shifted list, so each thumbnail matches its new position.
    for (int i = 0; i < imageSources.size(); i++) {
      GlideUtil.load(this, imageViews.get(i), imageSources.get(i).path, R.mipmap.tyt_img_tpzwt);
    }
    tvImages.setText(getString(R.string.please_provide_related_image) + " （" + imageSources.size() + "/4）");
  }

  /**
   * 提交意见反馈
   */
  private void feedBackSave() {
    Map<String, Object> params = new HashMap<>();
    params.put("content", etFeedback.getText().toString().trim());
    // Each category is encoded as "2" when selected and "1" when not.
    params.put("malfunction", rtn1Flag ? "2" : "1");
    params.put("productSuggestion", rtn2Flag ? "2" : "1");
    params.put("safeQuestion", rtn3Flag ? "2" : "1");
    params.put("terminalException", rtn4Flag ? "2" : "1");
    params.put("other", rtn5Flag ? "2" : "1");
    // The collected server paths are sent as a JSON array string, in upload order.
    params.put("picUrl", new Gson().toJson(paths));
    // "cn" is sent when getLanguageCnEn returns 0, and "en" for any other value.
    params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
    ApiService.createUserService()
        .feedBackSave(params)
        .compose(applySchedulers())
        .compose(handleResult(false))
        .subscribe(new DialogObserver<Object>(this) {

          @Override
          public void onNext(Object result) {
            // The screen closes only after the save succeeds.
            finish();
          }
        });
  }

  /**
   * 简单文件上传
   */
  private void uploadSimpleFile(File file) {
    // An empty map is passed with the parts, so the request carries only the file part.
    HashMap<String, RequestBody> params = new HashMap<>();
    List<MultipartBody.Part> parts;
    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    // 创建RequestBody
    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
    // The file goes under the form field "file" with its own name as the filename.
    builder.addFormDataPart("file", file.getName(), requestBody);
    parts = builder.build().parts();
    ApiService.createIndexService()
        .uploadSimpleFile(params, parts)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .compose(applySchedulers())
        .subscribe(new DialogObserver<ResultModel<UploadPicModel>>(this) {
          @Override
          public void onNext(ResultModel<UploadPicModel> p) {
            // Only code "10000" counts as success. On any other code the toast shows the server
            // message, index does not advance and no message is sent, so the chain stops; the next
            // submit starts again from index 0.
            if ("10000".equals(p.code)) {
              paths.add(p.data.getPath());
              index++;
              handler.sendEmptyMessage(UPLOADFILE);
            } else {
              ToastUtils.showShortToast(FeedbackActivity.this, p.message);
            }
          }

          @Override
          public void onError(Throwable e) {
            // Errors go to the base observer and no next message is sent, so the loop ends here.
            super.onError(e);
          }
        });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    try {
      // Forwards picker or camera results to the dialog; if no dialog has been opened yet the call
      // throws, and the exception is caught and printed.
      selectPhotoDialog.attachToActivityForResult(requestCode, resultCode, intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void initRtn() {
  }
}

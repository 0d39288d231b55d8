/*
 * Shows a student's or staff member's current food taboos and lets the user submit a changed set.
 * onInit fills the header from the intent's IndexModel and then loads the existing taboos through
 * the parent or teacher-staff endpoint, chosen by the login, appending them to addList, which
 * backs the tag flow. Tapping a tag removes it, and the add link opens AddFoodTabooActivity with
 * the current list and replaces addList with the list it returns. Confirm joins the ids into a
 * comma-separated string, posts it through the matching endpoint and closes the screen on success.
 */
package com.welberix.food_knowledge_c.foodtaboo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.FoodTabooModel;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.welberix.food_knowledge_c.widget.other.KeyboardStateObserver;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoodTabooActivity extends BaseActivity {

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
  @BindView(R.id.iv_mine_img)
  RoundedImageView ivMineImg;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_student_id)
  TextView tvStudentId;
  @BindView(R.id.add_flow)
  TagFlowLayout addFlow;
  /**
   * Read from the intent extras and sent as stuId by addTaboos; getTaboos takes stuId from model
   * instead.
   */
  String stuId;
  /**
   * Arrives in the "student" extra; both loads return without a request when it is null, and
   * schoolId is read from it for every request.
   */
  IndexModel model;
  @BindView(R.id.tv_go_to_add_taboo)
  TextView tvGoToAddTaboo;
  @BindView(R.id.btn_confirm)
  Button btnConfirm;

  @Override
  protected int getContentLayout() {
    return R.layout.activity_food_taboo;
  }

  TagAdapter addAdapter;

  /**
   * Becomes true once a tag is removed or the add screen returns a list, and it lets Confirm
   * submit even when addList is empty.
   */
  boolean isChange = false;
  /**
   * Backs addAdapter, so every change to it needs notifyDataChanged before it shows; it is created
   * in setAdapter.
   */
  ArrayList<FoodTabooModel.ChildTaboo> addList;//口味忌讳
  int size;
  int addSize;

  /**
   * Lets the first keyboard-hide event pass without showing btnConfirm; every later hide makes the
   * button visible again.
   */
  private boolean keyBoardFirst = false;
  @Override
  protected void onInit() {
    tvHeading.setText(getString(R.string.food_taboo));
    KeyboardStateObserver.getKeyboardStateObserver(this).
        setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
      @Override
      public void onKeyboardShow() {
        btnConfirm.setVisibility(View.GONE);
      }

      @Override
      public void onKeyboardHide() {
        if (!keyBoardFirst) {
          keyBoardFirst = true;
          return;
        }
        btnConfirm.setVisibility(View.VISIBLE);
      }
    });
    // Without extras, neither stuId nor model is set, so initInfo is skipped and both loads return
    // early, leaving the list empty.
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      stuId = bundle.getString("stuId");
      model = (IndexModel) bundle.getSerializable("student");
      if (model != null) {
        initInfo();
      }
    }
    // Must run before the load, because the load callbacks append to the addList created here.
    setAdapter();
    if (LoginUtils.getInstance().isParentLogin()) {
      getTaboos();
    }else {
      getTaboosByTeacherStaff();
    }
  }

  private void initInfo() {
    GlideUtil.load(this, ivMineImg, model.getAvatar(), R.mipmap.img_tjxs);
    tvName.setText(getString(R.string.name) + ":" + model.getRealname());
    // Parents see the student number, and any other login sees the staff id from the same model.
    if (LoginUtils.getInstance().isParentLogin()) {
      tvStudentId.setText(getString(R.string.student_id) + " " + model.getStudentNo());
    }else{
      tvStudentId.setText(getString(R.string.teacher_id) + " " + model.getStaffId());
    }
  }

  @OnClick({R.id.iv_back, R.id.tv_go_to_add_taboo, R.id.btn_confirm})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_go_to_add_taboo:
        Intent intent = new Intent(this, AddFoodTabooActivity.class);
        // The extra uses the same name under which onActivityResult reads the returned list.
        intent.putExtra("resultKey", "resultKey");
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", addList);
        bundle.putString("schoolId", model.getSchoolId());
        intent.putExtras(bundle);
        // Request code 100 is the value that onActivityResult checks for.
        startActivityForResult(intent, 100);
        break;
      case R.id.btn_confirm:
        // Example: if nothing was loaded or changed, Confirm only shows a toast. After the last
        // tag is removed, isChange is true, so an empty id string is submitted.
        if (!isChange && addList.size() == 0) {
          ToastUtils.showShortToast(this, getString(R.string.please_add_food_taboos_first));
          return;
        }
        if (LoginUtils.getInstance().isParentLogin()) {
          addTaboos();
        }else{
          addTaboosByTeacherStaff();
        }
        break;
    }
  }

  private void setAdapter() {
    addList = new ArrayList<>();
    final LayoutInflater mInflater = LayoutInflater.from(this);
    addAdapter = new TagAdapter<FoodTabooModel.ChildTaboo>(addList) {
      @Override
      public View getView(FlowLayout parent, int position, FoodTabooModel.ChildTaboo model) {
        TextView tv = (TextView) mInflater.inflate(R.layout.tv_food_taboo, addFlow, false);
        // A getLanguagePosition() value of 0 shows getChname, and any other value shows getEnname.
        tv.setText(getLanguagePosition() == 0 ? model.getChname() : model.getEnname());
        return tv;
      }
    };
    addFlow.setAdapter(addAdapter);

    addFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
      @Override
      public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The position given to the tap matches addList's index because the adapter draws that
        // list directly in order.
        addList.remove(position);
        addAdapter.notifyDataChanged();
        isChange = true;
        return true;
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 100 && resultCode == RESULT_OK && null != data) {
      // The returned list replaces addList completely instead of being merged, so the add screen's
      // result becomes the whole new selection.
      ArrayList<FoodTabooModel.ChildTaboo> tempList = (ArrayList<FoodTabooModel.ChildTaboo>) data.getSerializableExtra("resultKey");
      isChange = true;
      addList.clear();
      addList.addAll(tempList);
      size = addList.size();
      addSize = addList.size();
      addAdapter.notifyDataChanged();
    }
  }


  private void getTaboos() {
    if (model == null) {
      return;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("schoolId", model.getSchoolId());
    params.put("stuId", model.getStuId());
    params.put("language", getLanguage());
    ApiService.createIndexService().getTaboos(params)
        .compose(applySchedulers())
        .compose(handleResult(false))
        .subscribe(new DialogObserver<Object>(FoodTabooActivity.this) {
          @Override
          public void onNext(Object o) {
            // The result arrives as an untyped object, so its string form is parsed again by Gson
            // as a list of ChildTaboo.
            Type type=new TypeToken<List<FoodTabooModel.ChildTaboo>>(){}.getType();
            List<FoodTabooModel.ChildTaboo> list=new Gson().fromJson(o.toString(),type);
            for (int i=0;i<list.size();i++){
              // The numeric id later joined for submission is parsed from the string taboosId, and
              // a non-numeric value makes parseInt throw.
              list.get(i).setId(Integer.parseInt(list.get(i).getTaboosId()));
              // Loaded taboos are marked selected, which is the flag AddFoodTabooHolder uses to
              // colour and toggle a tag.
              list.get(i).setSelect(true);
            }
            // The items are appended rather than replacing the list, which relies on onInit making
            // only one load after setAdapter has created an empty list.
            addList.addAll(list);
            size = addList.size();
            addSize = size;
            addAdapter.notifyDataChanged();
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
          }
        });
  }

  private void getTaboosByTeacherStaff() {
    if (model == null) {
      return;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("schoolId", model.getSchoolId());
    // Staff requests identify the user by the logged-in teacherStaffId instead of by a student id.
    params.put("teacherStaffId", LoginUtils.getInstance().getTeacherStaffId());
    params.put("language", getLanguage());
    ApiService.createIndexService().getTaboosByTeacherStaff(params)
        .compose(applySchedulers())
        .compose(handleResult(false))
        .subscribe(new DialogObserver<Object>(FoodTabooActivity.this) {
          @Override
          public void onNext(Object o) {
            Type type=new TypeToken<List<FoodTabooModel.ChildTaboo>>(){}.getType();
            List<FoodTabooModel.ChildTaboo> list=new Gson().fromJson(o.toString(),type);
            for (int i=0;i<list.size();i++){
              list.get(i).setId(Integer.parseInt(list.get(i).getTaboosId()));
              list.get(i).setSelect(true);
            }
            addList.addAll(list);
            size = addList.size();
            addSize = size;
            addAdapter.notifyDataChanged();
          }
        });
  }

  private void addTaboos() {
    // Joins the ids with commas and no trailing comma: ids 3, 7 and 12 give "3,7,12", and an empty
    // list gives an empty string.
    StringBuffer tabooIds = new StringBuffer();
    for (int i = 0; i < addList.size(); i++) {
      tabooIds.append(addList.get(i).getId());
      if (i < addList.size() - 1) {
        tabooIds.append(",");
      }
    }
    Map<String, Object> params = new HashMap<>();
    params.put("schoolId", model.getSchoolId());
    params.put("stuId", stuId);
    params.put("taboosIds", tabooIds.toString());
    params.put("language", getLanguage());
    ApiService.createIndexService().addTaboos(params)
        .compose(applySchedulers())
        .compose(handleResult(true))
        .subscribe(new DialogObserver<Object>(this) {
          @Override
          public void onNext(Object o) {
            // finish is called only from onNext, so a failed request leaves the screen open.
            finish();
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
          }
        });
  }

  private void addTaboosByTeacherStaff() {
    // Uses the same comma joining as addTaboos, but the request is sent with the teacher-staff id
    // in place of stuId.
    StringBuffer tabooIds = new StringBuffer();
    for (int i = 0; i < addList.size(); i++) {
      tabooIds.append(addList.get(i).getId());
      if (i < addList.size() - 1) {
        tabooIds.append(",");
      }
    }
    Map<String, Object> params = new HashMap<>();
    params.put("schoolId", model.getSchoolId());
    params.put("teacherStaffId", LoginUtils.getInstance().getTeacherStaffId());
    params.put("taboosIds", tabooIds.toString());
    params.put("language", getLanguage());
    ApiService.createIndexService().addTaboosByTeacherStaff(params)
        .compose(applySchedulers())
        .compose(handleResult(true))
        .subscribe(new DialogObserver<Object>(this) {
          @Override
          public void onNext(Object o) {
            finish();
          }
        });
  }
}

/*
 * Shows a swipeable preview of the images whose strings arrive in the intent's "image_items" list,
 * starting on the page given by "image_position". MyImagePageAdapter turns each string into a
 * page, and the back button just closes the screen.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseActivity;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.adapter.MyImagePageAdapter;

import java.util.ArrayList;

/**
 * 图片预览
 */
public class MyImagePreviewActivity extends BaseActivity {
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.vpImgPreview)
    ViewPager vpImgPreview;

    @Override
    protected void onInit() {
        super.onInit();
        tvHeading.setText(getString(R.string.preview));
        // Defaults to the first page when no position was passed.
        int position = getIntent().getIntExtra("image_position", 0);
        ArrayList<String> imageItems = getIntent().getStringArrayListExtra("image_items");
        MyImagePageAdapter myImagePageAdapter = new MyImagePageAdapter(this, imageItems);
        vpImgPreview.setAdapter(myImagePageAdapter);
        // Set after the adapter so the pager already has pages to move to.
        vpImgPreview.setCurrentItem(position);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_image_preview;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}

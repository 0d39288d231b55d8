/*
 * A guide page whose layout is fragment_guide; it declares an image, a text view and two string
 * fields but sets nothing on them after its view is created.
 */
package com.welberix.food_knowledge_c.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.base.BaseFragment;
import com.welberix.food_knowledge_c.R;

public class GuideFragment extends BaseFragment {


    @BindView(R.id.iv_guide)
    ImageView ivGuide;

    String title;
    String imgId;
    @BindView(R.id.tv)
    TextView tv;


    @Override
    protected int getContentView() {
        return R.layout.fragment_guide;
    }


    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        // Only the base fragment's view setup runs here, so the page shows its layout as defined.
        super.onViewCreated(view, savedInstanceState);


    }



}

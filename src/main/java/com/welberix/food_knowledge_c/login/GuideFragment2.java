/*
 * A guide page backed by fragment_guide2, with its image view bound but left exactly as the layout
 * defines it.
 */
package com.welberix.food_knowledge_c.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.welberix.common.base.BaseFragment;
import com.welberix.food_knowledge_c.R;

public class GuideFragment2 extends BaseFragment {


    @BindView(R.id.iv_guide)
    ImageView ivGuide;




    @Override
    protected int getContentView() {
        return R.layout.fragment_guide2;
    }


    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        // Nothing is added here beyond the base fragment's own view setup.
        super.onViewCreated(view, savedInstanceState);


    }



}

/*
 * Inflates a row with three clickable cards (staff, vendor, student) and passes each card's click
 * on to the base holder's listener handling, while the model given at bind time is never read. The
 * matching binding class fills the view fields and installs the click listeners that call
 * onViewClicked.
 */
package com.welberix.food_knowledge_c.refactor.holder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.MessageModel;

public class RefactorHomeRZHolder extends BaseViewHolder<MessageModel> {
    @BindView(R.id.iv_staff)
    ImageView ivStaff;
    @BindView(R.id.tv_faculty_rz)
    TextView tvFacultyRz;
    @BindView(R.id.iv_faculty_next)
    ImageView ivFacultyNext;
    @BindView(R.id.v_view2)
    View vView2;
    @BindView(R.id.cl_staff)
    ConstraintLayout clStaff;
    @BindView(R.id.iv_vendor)
    ImageView ivVendor;
    @BindView(R.id.tv_vendor_rz)
    TextView tvVendorRz;
    @BindView(R.id.iv_vendor_next)
    ImageView ivVendorNext;
    @BindView(R.id.v_view3)
    View vView3;
    @BindView(R.id.cl_vendor)
    ConstraintLayout clVendor;
    @BindView(R.id.iv_student)
    ImageView ivStudent;
    @BindView(R.id.tv_stu_rz)
    TextView tvStuRz;
    @BindView(R.id.icon_stu_next)
    ImageView iconStuNext;
    @BindView(R.id.cl_student)
    ConstraintLayout clStudent;
    @BindView(R.id.cl_position)
    ConstraintLayout clPosition;

    /**
     * Inflates with attachToRoot false because the RecyclerView adds the item view itself; the
     * context is stored in the inherited mContext.
     */
    public RefactorHomeRZHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_refactor_main_sfrz, parent, false));
        mContext = context;
    }

    /**
     * Leaves every view as inflated; neither position nor data is read.
     */
    @Override
    public void bindTo(int position, MessageModel data, RecyclerAdapter mRecycleAdapter) {

    }

    /**
     * All three cards share this one handler, and the clicked view is passed on unchanged to
     * bindOtherListener, so its id is what tells the cards apart.
     */
    @OnClick({R.id.cl_staff, R.id.cl_vendor, R.id.cl_student})
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }
}

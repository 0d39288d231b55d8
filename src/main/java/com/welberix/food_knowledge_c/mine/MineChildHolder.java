/*
 * Row holder for the mine page list of UserInfoModel.UserChildModel entries. Position 0 is the
 * account's own row: it carries the people-center header, shows the phone number, and hides the
 * name when it is empty. Later rows always show the name and show a school name, picked by a saved
 * or system language setting. Only positions 0 and 1 show the section header and divider, so the
 * list reads as one own-profile section followed by one child section. Row clicks are handed to
 * the base holder through bindOtherListener.
 */
package com.welberix.food_knowledge_c.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.UserInfoModel;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Description: <孩子信息 ><br>
 */
public class MineChildHolder extends BaseViewHolder<UserInfoModel.UserChildModel> {


    @BindView(R.id.iv_mine_img)
    RoundedImageView ivMineImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_mine_child)
    LinearLayout llMineChild;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.v_view)
    View vView;

    /**
     * Keeps the context for string lookups and image loading in bindTo.
     */
    public MineChildHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_mine_child, parent, false));
        this.mContext = mContext;

    }

    @Override
    public void bindTo(int position, UserInfoModel.UserChildModel data, RecyclerAdapter adapter) {
        // Defaults are written for every bind because holders are recycled; position 0 then
        // overrides the header text.
        tvSchoolName.setText(mContext.getString(R.string.my_child));
        tvName.setText(data.getRealname());
        GlideUtil.load(mContext, ivMineImg, data.getAvatar(), R.mipmap.img_tjxs);
        // Without the else branch, a recycled row that was once position 0 could keep a hidden
        // name.
        if (position == 0) {
            tvSchoolName.setText(mContext.getString(R.string.people_center));
            tvPosition.setText(data.getPhone());
            if (TextUtils.isEmpty(data.getRealname())) {
                tvName.setVisibility(View.GONE);
            } else {
                tvName.setVisibility(View.VISIBLE);
            }
        } else {
            tvName.setVisibility(View.VISIBLE);

            // -1 is treated as no saved choice and falls back to CommonUtil.getLanguage(). A value
            // of 0 then selects getSchoolChname; any other value selects getSchoolEnname.
            int language = SPUtils.getInt(mContext, "heibajiao.com");
            if (language == -1) {
                language = CommonUtil.getLanguage();
            }
            if (language == 0) {
                tvPosition.setText(data.getSchoolChname());
            } else {
                tvPosition.setText(data.getSchoolEnname());
            }
        }

        // Positions 0 and 1 keep the header and divider; from position 2 on both are hidden, so
        // the child section shows its header only once.
        if (position > 1) {
            tvSchoolName.setVisibility(View.GONE);
            vView.setVisibility(View.GONE);
        } else {
            tvSchoolName.setVisibility(View.VISIBLE);
            vView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ll_mine_child)
    public void onViewClicked(View view) {
        // Delegates the row click to BaseViewHolder's listener dispatch.
        bindOtherListener(view);
    }
}

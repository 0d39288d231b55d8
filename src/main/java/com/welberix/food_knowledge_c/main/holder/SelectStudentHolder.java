/*
 * Binds one student to a row of item_select_student. reportStatus 2 shows both the ivMc mark and
 * the check icon. The avatar is loaded through GlideUtil with a default image resource. A name
 * containing a space is shown as its first part, cut to 8 characters plus "...", with the
 * uppercase initial of the second part beside it. isHaveTaboos 2 shows the taboo label and
 * recolors both name views. Tapping the row goes to bindOtherListener.
 */
package com.welberix.food_knowledge_c.main.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.SelectStudentModel;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class SelectStudentHolder extends BaseViewHolder<SelectStudentModel.StudentModel> {

    @BindView(R.id.iv_photo)
    RoundedImageView ivPhoto;
    @BindView(R.id.iv_mc)
    RoundedImageView ivMc; //报餐标识
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_taboo)
    TextView tvTaboo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    @BindView(R.id.tv_last_name)
    TextView tvLastName;

    public SelectStudentHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_select_student, parent, false));
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int position, SelectStudentModel.StudentModel studentModel, RecyclerAdapter adapter) {
        // Any status other than 2 hides both views, so they always change together.
        if (studentModel.reportStatus == 2) {
            ivMc.setVisibility(View.VISIBLE);
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivMc.setVisibility(View.GONE);
            ivCheck.setVisibility(View.GONE);
        }
        GlideUtil.load(mContext, ivPhoto, studentModel.avatar, R.mipmap.img_name_nm);
        // Only the trimmed name decides whether to split, so a name with just a trailing space is
        // shown whole.
        String realname = studentModel.realname.trim();
        if (realname.contains(" ")) {
           String firstName = "";
            String lastName = "";
            if (studentModel.realname.contains(" ")) {
                String[] names = realname.split(" ");
                // The name is trimmed first, so a leading or trailing space does not split it.
                // A double space makes names[1] empty, so no initial is shown.
                if (names.length > 1) {
                    // For example, "abcdefghij kim" gives "abcdefgh..." and "K". With "a b c", the
                    // parts after the second are ignored, giving "a" and "B".
                    if (names[0].length() > 8) {
                        firstName = names[0].substring(0, 8) + "...";
                    } else {
                        firstName = names[0];
                    }
                    if (names[1].trim().length() > 0) {
                        lastName = names[1].trim().substring(0, 1).toUpperCase();
                    }
                }
            }
            tvName.setText(firstName);
            tvLastName.setText(lastName);
        } else {
            // Without a space, the untrimmed full name is shown with no length cut, and the
            // initial view is cleared.
            tvName.setText(studentModel.realname);
            tvLastName.setText("");
        }
        // Both branches set the label visibility and the text colors, so a recycled row never
        // keeps the previous student's colors. INVISIBLE keeps the label's space in the layout.
        if (studentModel.isHaveTaboos == 2) {
            tvTaboo.setVisibility(View.VISIBLE);
            tvName.setTextColor(mContext.getResources().getColor(R.color.colorAmount_1));
            tvLastName.setTextColor(mContext.getResources().getColor(R.color.colorAmount_1));
        } else {
            tvTaboo.setVisibility(View.INVISIBLE);
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_29));
            tvLastName.setTextColor(mContext.getResources().getColor(R.color.color_29));
        }
    }

    /**
     * This method's name must match the call in the binding class, which invokes it for rl_layout.
     */
    @OnClick(R.id.rl_layout)
    public void onViewCkicked(View view) {
        bindOtherListener(view);
    }
}

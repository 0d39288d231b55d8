/*
 * Shows one student row of the school switch list: the school name in the chosen language, the
 * student's name and avatar, and a school header only where a new school begins. bindTo decides
 * the header by comparing the row's school id with the previous row's in the adapter. A tap on the
 * row's button is handed on through bindOtherListener.
 */
package com.welberix.food_knowledge_c.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.SwitchSchoolModel;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class SwitchSchoolHolder extends BaseViewHolder<SwitchSchoolModel> {
    @BindView(R.id.iv_mine_img)
    RoundedImageView ivMineImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_mine_child)
    LinearLayout llMineChild;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.rl_school_add)
    LinearLayout rlSchoolAdd;
    @BindView(R.id.v_view)
    View vView;

    @BindView(R.id.btn_comming)
    Button btnComming;

    public SwitchSchoolHolder(Context context, ViewGroup root) {
        // Inflates with attachToRoot false so the list adds the item view itself.
        super(LayoutInflater.from(context).inflate(R.layout.item_switch_school, root, false));
        this.mContext = context;
    }

    @Override
    public void bindTo(int position, SwitchSchoolModel data, RecyclerAdapter adapter) {

        // Reads the saved language setting; -1 means follow the system, after which 0 picks the
        // Chinese name and any other value the English one.
        int language = SPUtils.getInt(mContext, "heibajiao.com");
        //-1 表示跟随系统语言
        if (language == -1) {
            language = CommonUtil.getLanguage();
        }
        if (language==0){
            //中文
            tvSchoolName.setText(data.getSchoolChname());
        }else {
            //英文
            tvSchoolName.setText(data.getSchoolEnname());
        }
        tvName.setText(data.getRealname());
        // Shows the img_tjxs image when the avatar cannot be shown.
        GlideUtil.load(mContext, ivMineImg, data.getAvatar(), R.mipmap.img_tjxs);
        // Example: rows A, A, B show the header on rows 0 and 2. Row 1 hides it and vView because
        // its school id matches row 0's. Rows after the first start hidden and show both only when
        // the school changes.
        if (position!=0) {
            //判断学校名称相同情况下的显示
            rlSchoolAdd.setVisibility(View.GONE);
            vView.setVisibility(View.GONE);
            SwitchSchoolModel model = (SwitchSchoolModel) adapter.getItem(position - 1);
            if (!data.getSchoolId().equals(model.getSchoolId())) {
                rlSchoolAdd.setVisibility(View.VISIBLE);
                vView.setVisibility(View.VISIBLE);
            }else {
                return;
            }
        } else if (position == 0) {
            //第一项
            rlSchoolAdd.setVisibility(View.VISIBLE);
        }
    }



    @OnClick({R.id.btn_comming})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_comming:
                bindOtherListener(view);
                break;
            default:

                break;
        }
    }
}

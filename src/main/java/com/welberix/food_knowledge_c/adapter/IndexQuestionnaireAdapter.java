/*
 * Shows a list of questionnaire entries as rows inflated from item_questionnaire, each with a
 * round logo, a title and a child view that is hidden on the last row. The constructor stores its
 * context in the static BCApplication.mContext, and every bind reads resources and loads images
 * through that shared field. The title comes from the Chinese or English field of
 * QuestionnaireModel, chosen by LanguageUtils.getLanguageCnEn. Tapping a row passes that row's
 * model to the listener set through setOnItemClickListener, which must be set before any row is
 * tapped.
 */
package com.welberix.food_knowledge_c.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberix.common.app.BCApplication;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.QuestionnaireModel;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.welberix.food_knowledge_c.widget.view.CircleImageView;

import java.util.List;

public class IndexQuestionnaireAdapter extends RecyclerView.Adapter<IndexQuestionnaireAdapter.ViewHolder> {
    private OnItemClickListener listener;
    List<QuestionnaireModel> list;

    /**
     * The context goes into a static shared field rather than an instance field, so the adapter
     * built most recently decides which context all binds use.
     */
    public IndexQuestionnaireAdapter(Context mContext, List<QuestionnaireModel> list) {
        BCApplication.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public IndexQuestionnaireAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questionnaire, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IndexQuestionnaireAdapter.ViewHolder holder, final int position) {
        // Both branches are needed because recycled holders keep the visibility from their
        // previous row; for a list of 5, only position 4 hides the view.
        if (position == list.size() - 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        holder.imageLogo.setBorderColor(BCApplication.mContext.getResources().getColor(R.color.colorAmount));
        holder.imageLogo.setBorderWidth(CommonUtil.pxToDp(BCApplication.mContext, 15));
        // Passes the item's getSchoolLogo value and the img_tjxs resource to GlideUtil.load for
        // this row's logo view.
        GlideUtil.load(BCApplication.mContext, holder.imageLogo, list.get(position).getSchoolLogo(), R.mipmap.img_tjxs);
        Log.e("e", "" + list.get(position).getTitleCn());
        String titleCn = list.get(position).getTitleCn();
        String titleEn = list.get(position).getTitleEn();
        // A language code of 0 shows getTitleCn (held in titleCn). Any other value shows getTitleEn.
        holder.tvName.setText(LanguageUtils.getLanguageCnEn(BCApplication.mContext) == 0 ? titleCn : titleEn);
        // A new click listener replaces the old one on every bind, capturing this bind's position,
        // so the tapped row's model is what the listener receives.
        holder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(list.get(position));
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the child views once when the holder is created so binding does not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView imageLogo;
        public LinearLayout itemview;
        public TextView tvName;
        public View view;

        public ViewHolder(View view) {
            super(view);
            imageLogo = view.findViewById(R.id.image_logo);
            itemview = view.findViewById(R.id.itemview);
            tvName = view.findViewById(R.id.tv_name);
            this.view = view.findViewById(R.id.view);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(QuestionnaireModel questionnaireModel);
    }
}

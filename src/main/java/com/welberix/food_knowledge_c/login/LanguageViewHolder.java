/*
 * Shows one country row in a RecyclerView list: a flag drawable looked up by name, the dialing
 * code with a plus sign, and the country name in Chinese or English. The language comes from the
 * saved setting. Taps on the row go to the base holder's bindOtherListener.
 */
package com.welberix.food_knowledge_c.login;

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
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.CountryModel;

public class LanguageViewHolder extends BaseViewHolder<CountryModel> {


    @BindView(R.id.flag_img)
    ImageView flagImg;
    @BindView(R.id.item_language)
    RelativeLayout itemLanguage;
    @BindView(R.id.name_tv)
    TextView nameTxt;
    @BindView(R.id.prefix_tv)
    TextView prefixTxt;

    /**
     * Context used for resource lookups and preferences; set once in the constructor.
     */
    private Context mContext;

    public LanguageViewHolder(Context context, ViewGroup parent) {
        // Inflates with attachToRoot false so that the RecyclerView, not the inflater, adds the
        // row to the parent.
        super(LayoutInflater.from(context).inflate(R.layout.language_item, parent, false));
        mContext = context;
    }

    @Override
    public void bindTo(int position, CountryModel item, RecyclerAdapter adapter) {
        flagImg.setImageResource(getDrawableByName(item.logoName));
        prefixTxt.setText("+" + item.phoneCode);
        // A stored -1 counts as no saved choice and is replaced by CommonUtil.getLanguage(). Then
        // 0 selects countryName and any other value selects EnglishName; for example, a stored 1
        // shows EnglishName.
        int intLanguage = SPUtils.getInt(mContext, "language");
        if (intLanguage == -1) {
            intLanguage = CommonUtil.getLanguage();
        }

        if (intLanguage == 0) {
            nameTxt.setText(item.countryName);
        } else {
            nameTxt.setText(item.EnglishName);
        }

    }

    protected String getStringByName(String string) {
        // Builds a resource name from country_ plus the argument; getIdentifier returns 0 when no
        // string resource matches.
        int id = mContext.getResources().getIdentifier("country_" + string, "string", mContext.getPackageName());
        return mContext.getString(id);
    }

    protected int getDrawableByName(String string) {
        // Looks up the drawable country_flag_ plus logoName in this app's package; returns 0 when
        // no drawable matches.
        return mContext.getResources().getIdentifier("country_flag_" + string, "drawable", mContext.getPackageName());
    }



    @OnClick(R.id.item_language)
    public void onViewClicked(View view) {
        bindOtherListener(view);
    }
}

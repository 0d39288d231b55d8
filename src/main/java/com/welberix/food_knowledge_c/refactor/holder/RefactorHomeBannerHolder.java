/*
 * Shows a rotating banner of school photos and updates the logo and names of the school on the
 * current page as pages change. bindTo splits the school list into parallel photo and logo lists.
 * setBannerData then configures the banner, attaches its page and click listeners and starts it.
 * Clicks are not handled here; they are published on the default EventBus.
 */
package com.welberix.food_knowledge_c.refactor.holder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.welberix.common.base.BaseViewHolder;
import com.welberix.common.base.RecyclerAdapter;
import com.welberix.common.event.MessageEvent;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.SchoolProfileModel;
import com.welberix.food_knowledge_c.widget.listener.IndexGlideImageLoader;
import com.welberix.food_knowledge_c.widget.listener.OnBannerClickListener;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.welberix.food_knowledge_c.widget.view.MyBanner2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RefactorHomeBannerHolder extends BaseViewHolder<BCUserInfo> {
    @BindView(R.id.banner)
    MyBanner2 bannerInvoice;
    @BindView(R.id.image_logo1)
    RoundedImageView imageLogo1;
    @BindView(R.id.tv_school_en_name)
    TextView tvSchoolEnName;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;

    public RefactorHomeBannerHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.item_home_index_banner, parent, false));
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int position, BCUserInfo homeBannerModels, final RecyclerAdapter adapter) {
        // Both lists keep the school list's order, so index i in each, and in getSchoolList,
        // refers to the same school.
        List<String> banners = new ArrayList<>();
        List<String> logos = new ArrayList<>();
        for (SchoolProfileModel model : homeBannerModels.getSchoolList()) {
            banners.add(model.getPhoto());
            logos.add(model.getLogo());
        }
        setBannerData(banners, logos, homeBannerModels);
    }

    /**
     * All configuration must come before the start call at the end. The listener holds value, so
     * later page changes read names from the model passed to bindTo.
     */
    private void setBannerData(final List<String> list, final List<String> logos, final BCUserInfo value) {

        //设置banner样式
        bannerInvoice.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        bannerInvoice.setIndicatorGravity(BannerConfig.CENTER);
        //设置图片加载器
        bannerInvoice.setImageLoader(new IndexGlideImageLoader());
        //设置图片集合
        bannerInvoice.setImages(list);
        //设置轮播时间
        bannerInvoice.setDelayTime(3000);

        //翻页时更新学校logo和名称
        bannerInvoice.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Page index i is used directly against logos and against the school list.
            // bg_transfrom_shape is the placeholder image for the logo.
            @Override
            public void onPageSelected(int i) {
                // Any exception from the load or the lookups is discarded, so the previous logo
                // and names stay on screen.
                try {
                    GlideUtil.load(mContext, imageLogo1, logos.get(i), R.drawable.bg_transfrom_shape);
                    tvSchoolEnName.setText(value.getSchoolList().get(i).getEname());
                    tvSchoolName.setText(value.getSchoolList().get(i).getName());
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        bannerInvoice.setOnBannerListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {

                // The click becomes a MessageEvent tagged banner_click, whose bundle carries the
                // page under the key position.
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                EventBus.getDefault().post(new MessageEvent(bundle, "banner_click"));
            }
        });

        //启动轮播图
        bannerInvoice.start();
    }
}

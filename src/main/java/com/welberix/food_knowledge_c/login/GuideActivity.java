package com.welberix.food_knowledge_c.login;

import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.util.CustomViewPager;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.adapter.MainPagerAdapter;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * First-run guide, opened once the privacy dialog is accepted: the four guide pages in a pager with
 * a dot indicator. The last page's button opens phone login and posts "close_guide", which closes
 * this screen.
 */
public class GuideActivity extends BaseActivity {

    @BindView(R.id.custom_view_pager)
    CustomViewPager customViewPager;
    @BindView(R.id.indicator)
    ViewPagerIndicator indicator;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onInit() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new GuideFragment());
        fragments.add(new GuideFragment2());
        fragments.add(new GuideFragment3());
        fragments.add(new GuideFragment4());
        // The pages have no titles; the adapter only needs one entry per page.
        String[] titles = new String[fragments.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = "";
        }
        customViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments, titles));
        customViewPager.setOffscreenPageLimit(fragments.size());
        indicator.setViewPager(customViewPager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if ("close_guide".equals(event.getMessage())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

package com.welberix.food_knowledge_c.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.dialog.ShareDialog;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.wxapi.WxShareUtils;

/**
 * Share page of a menu waiting for approval (menu management, status 2): the H5 page menuShare.html
 * for the menu ("id") and the role that approves it next ("nextRole"). The share button sends the
 * page's link to a WeChat chat or the WeChat timeline, so the next approver can open it.
 */
public class DineKonwShareWebActivity extends CommonWebActivity {

    @BindView(R.id.iv_right)
    ImageView ivRight;
    /**
     * The page's address; it carries no token, since it is what gets shared.
     */
    private String url;

    @Override
    protected String pageUrl() {
        tvHeading.setText(getString(R.string.menu_share));
        String id = null;
        String nextRole = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            nextRole = bundle.getString("nextRole");
        }
        if (id == null || nextRole == null) {
            return null;
        }
        url = CommonWebActivity.toH5Url(this, "menuShare.html?id=" + id + "&nextRole=" + nextRole
                + "&language=" + getLanguage());
        ivRight.setImageResource(R.mipmap.fx_img_wx);
        ivRight.setVisibility(View.VISIBLE);
        return url;
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                if (url == null) {
                    return;
                }
                new ShareDialog(this).builder().setOnShareClickListener(new ShareDialog.OnShareClickListener() {
                    @Override
                    public void onClick(View v, int position) {
                        // Sheet position 0 is a WeChat chat (share type 1), 1 the timeline (2).
                        String title = getString(R.string.menu_share);
                        String description = webview.getTitle() == null ? "" : webview.getTitle();
                        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.dl_img_logo);
                        WxShareUtils.shareWeb(DineKonwShareWebActivity.this, position == 0 ? 1 : 2,
                                url, title, description, thumb);
                    }
                }).show();
                break;
        }
    }
}

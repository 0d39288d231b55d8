/*
 * Shows a bottom-anchored language picker that reuses the photo-choice layout, and applies the
 * chosen language only after the server accepts it. The caller constructs it with a BaseActivity,
 * calls builder() to inflate the views and wire the clicks, then calls show(). Calling show() or
 * hide() before builder() fails, because the dialog field is still null. Picking a language other
 * than the stored one sends it to the server. Only a successful response switches the app locale
 * and posts a "changeLanguage" MessageEvent on the EventBus.
 */
package com.welberix.food_knowledge_c.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectLanguageDialog {
    private Dialog dialog;
    /**
     * A BaseActivity rather than a plain Context, because saveLan needs its lifecycle binding,
     * scheduler transformer and result-handling transformer.
     */
    private BaseActivity context;
    private TextView tvChinese;
    private TextView tvEnglish;
    private View tvCancel;
    private SelectPhotoDialog.PhotoDismissListener mPhotoDismissListener;
    public SelectLanguageDialog(BaseActivity context) {
        this.context = context;
    }

    public SelectLanguageDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_takephoto_view, null);
        // tv_take_photo becomes the Chinese row and tv_pic_from_phone the English row; both texts
        // are replaced just below.
        tvChinese = view.findViewById(R.id.tv_take_photo);
        tvEnglish = view.findViewById(R.id.tv_pic_from_phone);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvChinese.setText(context.getString(R.string.language_zh));
        tvEnglish.setText(context.getString(R.string.language_en));


        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        // Together with the full-width setLayout below, this makes the dialog a sheet along the
        // bottom edge that animates with the share_animation style.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.share_animation);  //添加动画
        dialogWindow.setContentView(view);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Must run after the findViewById calls above, since setClick attaches listeners to
        // tvChinese, tvEnglish and tvCancel.
        setClick();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        return this;
    }

    private void setClick() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        tvEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // English is code 1. A stored value of 1 sends nothing, and any other stored value
                // sends "en". In both cases the dialog closes at once, before the request
                // finishes.
                if(SPUtils.getInt(context, "heibajiao.com") != 1){
                    //如果选择当前语言，关闭窗口
                    saveLan("en");
                }
                hide();
            }
        });
        tvChinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the English handler, using code 0 and "cn".
                if(SPUtils.getInt(context, "heibajiao.com") != 0){
                    //如果选择当前语言，关闭窗口
                    saveLan("cn");
                }
                hide();
            }
        });
    }

    /**
     * name is "cn" or "en". It is sent as the language field, and in onNext it also picks which
     * locale code is applied.
     */
    private void saveLan(final String name) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("schoolId", SPUtils.getString("schoolId"));
        String type;
            // Parents are identified by their user id with userType "5"; everyone else by the
            // teacher staff id with userType "2".
            if(LoginUtils.getInstance().isParentLogin()){
                parms.put("id", LoginUtils.getInstance().getUserId());
                type = "5";
            } else {
                parms.put("id", LoginUtils.getInstance().getTeacherStaffId());
                type = "2";
            }
        parms.put("userType", type); //类型  2-教师  5-成员
        parms.put("language", name);
        // The request is cut off when the activity is destroyed and passed through the activity's
        // scheduler and result transformers. Only onNext changes local state, so a failed call
        // leaves the language as it was.
        ApiService.createIndexService().saveLan(parms)
                .compose(context.bindUntilEvent(ActivityEvent.DESTROY)).compose(context.applySchedulers())
                .compose(context.handleResult(false))
                .subscribe(new DialogObserver<Object>(context,false) {
                    @Override
                    public void onNext(Object o) {
                        // Maps back to the same codes the click handlers compare against: "cn"
                        // gives 0, and anything else gives 1.
                        if("cn".equals(name)){
                            CommonUtil.setLanguage(context, 0);
                        } else {
                            CommonUtil.setLanguage(context, 1);
                        }
                        // Posted after setLanguage, so the locale is already applied when the
                        // event goes out.
                        EventBus.getDefault().post(new MessageEvent("changeLanguage"));
                    }
                });
    }

    public void setPhotoDismissListener(SelectPhotoDialog.PhotoDismissListener mPhotoDismissListener) {
        this.mPhotoDismissListener = mPhotoDismissListener;
    }



    /**
     * Requires builder() to have run first.
     */
    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }


}

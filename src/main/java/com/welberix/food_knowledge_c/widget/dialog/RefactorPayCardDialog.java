/*
 * Presents a dialog pinned to the bottom of the screen that lists payment cards from a
 * RefactorCardsBean and returns the chosen card on confirm. The constructor stores the bean,
 * Context and listener. builder() filters the bean's card list in place, finds the preselected
 * card, wires PayCardAdapter for single selection and creates the full-width Dialog. The mModel
 * field holds the shared selection: builder seeds it, card taps replace it, and the confirm button
 * hands it to the listener.
 */
package com.welberix.food_knowledge_c.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.RefactorCardsBean;
import com.welberix.food_knowledge_c.refactor.adapter.PayCardAdapter;

import java.util.ArrayList;
import java.util.List;

public class RefactorPayCardDialog {

    private Context context;
    private Dialog dialog;
    LinearLayout llClose;
    Button btnConfirm;
    RecyclerView recyclerView;
    OnClickedListener listener;
    RefactorCardsBean bean;

    public RefactorPayCardDialog(RefactorCardsBean  bean, Context context, OnClickedListener listener) {
        this.context = context;
        this.bean = bean;
        this.listener = listener;
    }

    /**
     * Currently chosen card; it stays null if no card is marked selected and none is tapped.
     */
    RefactorCardsBean.CardModel mModel ;
    public RefactorPayCardDialog builder( ) {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_refactor_pay_card, null);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        llClose = view.findViewById(R.id.ll_close);
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        recyclerView  = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        List<RefactorCardsBean.CardModel> mList = new ArrayList<>();
        // The filtered subset then overwrites bean.bindDtos, so the caller's bean loses the other
        // cards. E.g. three cards with cardStatus 1/1/0 and existCard 1/0/1 leave only the first.
        for (RefactorCardsBean.CardModel model  : bean.bindDtos){
            if (model.cardStatus ==1  && model.existCard ==1){
                //过滤：只保留 cardStatus 为 1 且 existCard 为 1 的卡
                mList.add(model);
            }
        }
        bean.bindDtos.clear();
        bean.bindDtos.addAll(mList);

        // If several cards have isSelect set, the last one in list order wins.
        for (RefactorCardsBean.CardModel model : bean.bindDtos) {
            if (model.isSelect){
                //查找已选中的
                mModel = model;
            }
        }
        PayCardAdapter adapter = new PayCardAdapter(bean.bindDtos);
        adapter.setOnItemCardListener(new PayCardAdapter.OnItemCardClickedListener() {
            @Override
            public void onCardClick(RefactorCardsBean.CardModel  model) {
                //选择当前选中的
                mModel = model;
                // Cards are matched by id and schoolId together, so only the tapped card stays
                // selected and all others are cleared before the list redraws.
                for (RefactorCardsBean.CardModel m : bean.bindDtos) {
                    if (m.id ==  model.id  && m.schoolId == model.schoolId){
                        //是点击的
                        m.isSelect = true;
                    }else{
                        m.isSelect = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current selection, which may be null, and then dismisses.
                listener.onClick(mModel);
                hide();
            }
        });

        Window window = dialog.getWindow();
        window.setContentView(view);
        // Pinned to the bottom edge at full display width and half the display height, e.g. 1080 x
        // 960 px on a 1080 x 1920 display.
        window.setGravity(Gravity.BOTTOM);
        Display display = window.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();  //设置宽度
        int height = (int) (display.getHeight() * 0.5);  //设置高度
        window.setLayout(width, height);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }


    public interface  OnClickedListener{
        void onClick(RefactorCardsBean.CardModel model);
    }



}

/*
 * Lists questionnaire entries in a modal dialog and reports the one the user taps.
 * builder(Context, List) does all setup with the passed Context: it inflates the layout, wires the
 * cancel button, fills a RecyclerView through IndexQuestionnaireAdapter, spaces the rows and sizes
 * the window. The item handler reads the listener field only when a row is tapped.
 * setOnItemClickListener may therefore be called before or after builder, but it must be called
 * before any tap.
 */
package com.welberix.food_knowledge_c.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.adapter.IndexQuestionnaireAdapter;
import com.welberix.food_knowledge_c.bean.QuestionnaireModel;

import java.util.List;

public class QuestionDialog {

    private Context context;
    private Dialog dialog;
    private Button btnCancle;
    private RecyclerView recyclerView;


    //接口
    private QuestionDialog.OnItemClickListener listener;

    public QuestionDialog(Context context) {
        this.context = context;
    }

    public QuestionDialog  builder(final Context context, final List<QuestionnaireModel> list) {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_question, null);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // The back key and outside touches do nothing, so only the cancel button or a row tap
        // closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        /**
         * 按钮
         */
        btnCancle = view.findViewById(R.id.btn_cancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

        /**
         * 初始化recyclerview
         */
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        IndexQuestionnaireAdapter adapter = new IndexQuestionnaireAdapter(context, list);
        recyclerView.setAdapter(adapter);

        /**
         * 初始化间距
         */
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row except the last gets a 50 px bottom gap, and the last gets 150 px.
                // With three items, positions 0 and 1 get 50 and position 2 gets 150.
                if (parent.getChildPosition(view)!=(list.size()-1)){
                    outRect.bottom = 50;
                }else{
                    outRect.bottom = 150;
                }
            }
        });

        /**
         * 监听item
         */
        adapter.setOnItemClickListener(new IndexQuestionnaireAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuestionnaireModel model) {
                // Dismisses first, then passes the tapped model to the listener.
                hide();
                listener.onItemClick(model);
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The attribute dim is zeroed, then set to an effective 50% by setDimAmount.
        params.dimAmount = 0f;
        window.setAttributes(params);
        window.setDimAmount(0.5f);
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        Display display = window.getWindowManager().getDefaultDisplay();
        // 80% of the display width and 60% of the display height, e.g. 864 x 1152 px on a 1080 x
        // 1920 display.
        int width = (int) (display.getWidth() * 0.8);  //设置宽度
        int height = (int) (display.getHeight() * 0.6);  //设置高度
        window.setLayout(width, height);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    public Dialog getDialog(){
        return this.dialog;
    }

    /**
     * Returns this so the call can be chained with builder() and show().
     */
    public QuestionDialog setOnItemClickListener(QuestionDialog.OnItemClickListener listener){
        this.listener = listener;
        return this;
    }
    public interface OnItemClickListener{
        void onItemClick(QuestionnaireModel model);
    }




}

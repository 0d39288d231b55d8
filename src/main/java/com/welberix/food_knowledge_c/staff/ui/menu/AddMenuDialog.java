/*
 * Wraps a cancelable Dialog that shows the dialog_add_menu layout with a save button and an unsave
 * button. builder() must run first, because it creates the Dialog and finds the buttons that
 * setOnDialogClickListener, show and hide use.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.welberix.food_knowledge_c.R;

public class AddMenuDialog {

  ConfirmOnListener listener;

  private Context context;

  private Dialog dialog;

  Button btnSave, btnUnSave;

  public AddMenuDialog(Context context) {
    this.context = context;
  }

  public AddMenuDialog builder() {
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_menu, null);
    btnSave = view.findViewById(R.id.btn_save);
    btnUnSave = view.findViewById(R.id.btn_unsave);
    dialog = new Dialog(context, R.style.AlertDialogStyle);
    dialog.setCanceledOnTouchOutside(true);
    dialog.setCancelable(true);
    // The width set below is 70% of the default display width, truncated: a 1080-pixel display
    // gives 1080 * 0.7 = 756.0, so 756 pixels.
    Window window = dialog.getWindow();
    //set the layout of the dialog
    window.setContentView(view);
    //width: 70% of the screen, height: wrap the content
    window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.7),
        WindowManager.LayoutParams.WRAP_CONTENT);
    return this;
  }

  public void setOnDialogClickListener(final ConfirmOnListener listener) {
    btnSave.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Save leaves the dialog open; the listener decides when to call hide.
        listener.onSave();
      }
    });
    btnUnSave.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onUnSave();
        // Unsave dismisses the dialog after notifying the listener.
        hide();
      }
    });
  }

  public void show() {
    dialog.show();
  }

  public void hide() {
    dialog.dismiss();
  }

  public interface ConfirmOnListener {

    void onSave();

    void onUnSave();
  }
}

/*
 * Wraps an Android Dialog for use from a B4A activity and turns its show, cancel, dismiss and key
 * callbacks into events whose names are the lowercased prefix plus a fixed suffix. Initialize must
 * run first, because it creates the dialog that every other method forwards to. The layout helpers
 * act on the dialog's window: SetMargins replaces its background, and SetGravity edits its
 * attributes.
 */
package com.example.alimo_basedialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import anywheresoftware.b4a.BA;

@BA.Author("JohnRoe")
@BA.ShortName("Alimo_BaseDialog")
@BA.Version(2.0f)
@BA.ActivityObject

public class Alimo_BaseDialog {

    public Dialog dialog;
    private String eventName;

    public void Initialize(final anywheresoftware.b4a.BA ba, final String EventName) {
        // The prefix is lowercased with the B4A culture, so every raised name is lowercase; for
        // example "MyDlg" gives "mydlg_onshow" and "mydlg_onkey".
        eventName = EventName.toLowerCase(BA.cul);
        this.dialog = new Dialog(ba.context);

        //EVENTS\\

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface di) {
                // Each listener raises its event with a null sender and no arguments, except the
                // key event, which passes the key code.
                ba.raiseEvent(null, eventName + "_onshow");
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface di) {
                ba.raiseEvent(null, eventName + "_oncancel");
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface di) {
                ba.raiseEvent(null, eventName + "_ondismiss");
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // The event's return value decides whether the key is consumed; no handler means not consumed
                Object ret = ba.raiseEvent(null,
                        eventName + "_onkey", keyEvent.getKeyCode());
                // Android calls this for both key down and key up, and only the key code is
                // passed, so a handler sees each press twice; a non-null result must be a Boolean
                // or the cast fails.
                if (ret != null)
                    return (Boolean) ret;
                else
                    return false;
            }
        });

    }

        //METHODS\\

    public void SetContentView(View view){
        dialog.setContentView(view);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void hide() {
        dialog.hide();
    }

    public void cancel(){
        dialog.cancel();
    }

    public void create(){
        dialog.create();
    }

    public void SetCancelable(Boolean b){
        dialog.setCancelable(b);
    }

    public void SetTitle(String text){
        dialog.setTitle(text);
    }

    public void SetCanceledOnTouchOutside(Boolean b){
        dialog.setCanceledOnTouchOutside(b);
    }

    public Boolean isShowing(){
        return dialog.isShowing();
    }

    public Window GetWindow(){
        return dialog.getWindow();
    }

    public void SetMargins(int l,int t,int r,int b){
        // The window background becomes a transparent colour inset by l, t, r and b pixels, so the
        // content sits that far from each window edge; any earlier background is replaced.
        dialog.getWindow().setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), l,t, r, b));
    }

    public void SetGravity(int gravity){
        // Expects an android.view.Gravity value such as Gravity.BOTTOM, written straight into the
        // window's attributes object.
        dialog.getWindow().getAttributes().gravity=gravity;
    }

}

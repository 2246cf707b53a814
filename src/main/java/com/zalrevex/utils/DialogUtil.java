/*
 * Shows and dismisses the app's dialogs: a shared progress dialog, confirm dialogs that report a
 * button choice, login prompts, and a loading dialog that is built but not shown. The progress
 * dialog lives in one static field, so showProgressDialog and closeProgressDialog must be called
 * in pairs from the UI thread. The confirm dialogs all inflate the same prompt layout and report
 * through IDialogClickLister, with 1 for confirm and 0 for cancel. checkUserIsLogin builds on
 * getConfirmDialog to send the user to LoginActivity when no token is stored.
 */
package com.zalrevex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalrevex.application.IApplication;
import com.zalrevex.ui.LoginActivity;
import com.zalrevex.ui.R;

public class DialogUtil
{
    /**
     * Holds only the most recently shown progress dialog; a second showProgressDialog overwrites
     * the reference without dismissing the earlier dialog, so closeProgressDialog can no longer
     * reach the earlier one.
     */
    private static Dialog progressDialog;

    /**
     * Shows a progress dialog that ignores outside touches; any failure while building or showing
     * it is swallowed, so the caller gets no signal that nothing appeared.
     */
    public static void showProgressDialog(final Context contxt,final String content) {
        try{
            // The context must be an Activity; any other context throws ClassCastException here,
            // which the catch below silently absorbs.
            Activity cat=(Activity)contxt;
            // Showing a dialog on a finishing Activity fails with a window error, so that case is
            // skipped and the field keeps its old value.
            if (!cat.isFinishing()) {
                progressDialog = new Dialog(contxt,R.style.Dialog);
                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back dismisses the dialog, and every other key also returns true, so all
                        // key events are consumed while the dialog is up.
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                dialog.dismiss();
                                break;

                            default:
                                return true;
                        }
                        return true;
                    }
                });
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                final Window win = progressDialog.getWindow();
                win.setContentView(R.layout.progressbarui);
                // A null or empty message hides the text view, leaving only the spinner from the
                // layout.
                if (content != null && !content.isEmpty()) {
                    ((TextView) win.findViewById(R.id.progressbartxt)).setText(content);
                } else {
                    ((TextView) win.findViewById(R.id.progressbartxt)).setVisibility(View.GONE);
                }

            }
        }catch(IllegalArgumentException e){

        }catch (Exception e) {
        }
    }

    /**
     * Safe to call repeatedly: the field is cleared before dismiss, so a second call finds null
     * and does nothing.
     */
    public static void closeProgressDialog() {
        try{
            if(progressDialog!=null){
                Dialog dialog=progressDialog;
                progressDialog=null;
                dialog.dismiss();
            }
        }catch(IllegalArgumentException e){

        }catch (Exception e) {
        }
    }

    /**
     * Builds and shows a confirm dialog with the layout's default button labels and returns it
     * already showing.
     */
    public static Dialog getConfirmDialog(final Context context,final IDialogClickLister listener,String content){
        final Dialog popWindow = new Dialog(context, R.style.Dialogloading);
        View v = View.inflate(context, R.layout.promptdialogui, null);
        TextView dialogContentTxt = v.findViewById( R.id.dialogcontenttxt);
        TextView dialogConfirmTxt= v.findViewById(R.id.dialogconfirmtxt);
        TextView dialogCancleTxt= v.findViewById(R.id.dialogcancletxt);
        dialogContentTxt.setText(content);
        // Confirm notifies the listener before dismissing, while cancel below dismisses first;
        // callers that rely on the dialog state inside itemClick see a different state for each
        // button.
        dialogConfirmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.itemClick(1);
                }
                popWindow.dismiss();
            }
        });
        dialogCancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                if (listener!=null){
                    listener.itemClick(0);
                }
            }
        });

        popWindow.setContentView(v);
        // Back or an outside touch also closes the dialog, but no cancel listener is set, so in
        // that case itemClick is never called.
        popWindow.setCancelable(true);
        popWindow.setCanceledOnTouchOutside(true);
        popWindow.show();
        return popWindow;
    }

    /**
     * Same as getConfirmDialog except that the confirm and cancel labels come from the caller.
     */
    public static Dialog getConfirmDialog2(final Context context,final IDialogClickLister listener,String content,String confirmTxt,String cancelTxt){
        final Dialog popWindow = new Dialog(context, R.style.Dialogloading);
        View v = View.inflate(context, R.layout.promptdialogui, null);
        TextView dialogContentTxt = v.findViewById( R.id.dialogcontenttxt);
        TextView dialogConfirmTxt= v.findViewById(R.id.dialogconfirmtxt);
        TextView dialogCancleTxt= v.findViewById(R.id.dialogcancletxt);

        dialogContentTxt.setText(content);
        dialogConfirmTxt.setText(confirmTxt);
        dialogCancleTxt.setText(cancelTxt);
        dialogConfirmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.itemClick(1);
                }
                popWindow.dismiss();
            }
        });
        dialogCancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                if (listener!=null){
                    listener.itemClick(0);
                }
            }
        });

        popWindow.setContentView(v);
        popWindow.setCancelable(true);
        popWindow.setCanceledOnTouchOutside(true);
        popWindow.show();
        return popWindow;
    }

    /**
     * Like getConfirmDialog2 but also paints the confirm button background with confirmBgColor, a
     * resolved ARGB color and not a resource id.
     */
    public static Dialog getConfirmDialog3(final Context context, final IDialogClickLister listener, String content, String confirmTxt, String cancelTxt,int confirmBgColor){
        final Dialog popWindow = new Dialog(context, R.style.Dialogloading);
        View v = View.inflate(context, R.layout.promptdialogui, null);
        TextView dialogContentTxt = v.findViewById( R.id.dialogcontenttxt);
        TextView dialogConfirmTxt= v.findViewById(R.id.dialogconfirmtxt);
        TextView dialogCancleTxt= v.findViewById(R.id.dialogcancletxt);
        dialogContentTxt.setText(content);
        dialogConfirmTxt.setText(confirmTxt);
        dialogConfirmTxt.setBackgroundColor(confirmBgColor);
        // The text turns white only when the color exactly equals the checkedfontcolor resource;
        // any other background keeps the layout's text color.
        if(confirmBgColor==context.getResources().getColor(R.color.checkedfontcolor)){
            dialogConfirmTxt.setTextColor(context.getResources().getColor(R.color.commwhitecolor));
        }
        dialogCancleTxt.setText(cancelTxt);
        dialogConfirmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.itemClick(1);
                }
                popWindow.dismiss();
            }
        });
        dialogCancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                if (listener!=null){
                    listener.itemClick(0);
                }
            }
        });

        popWindow.setContentView(v);
        popWindow.setCancelable(true);
        popWindow.setCanceledOnTouchOutside(true);
        popWindow.show();
        return popWindow;
    }
/**
 * Receives 1 when confirm is tapped and 0 when cancel is tapped.
 */
public interface IDialogClickLister{
   void itemClick(int pos);
}


    /**检查用户是否已经登录
     * @param context
     * @return true:已登录 false:未登录
     */
    public static boolean checkUserIsLogin(final Context context){
        // Reads the token from the "HYJ_INFO" preferences through the application context, so the
        // passed context only matters for showing the dialog.
        SharedPrefUtil sharedPrefUtil=new SharedPrefUtil(IApplication.appContext,"HYJ_INFO");
       String token= sharedPrefUtil.getString("token","");
        if (!TextUtils.isEmpty(sharedPrefUtil.getString("token",""))){
            return true;
        }else{
            // The dialog is shown and false returned at once; opening LoginActivity happens later,
            // only if the user taps confirm.
            getConfirmDialog(context, new IDialogClickLister() {
                @Override
                public void itemClick(int pos) {
                   if (pos==1){
                       context.startActivity(new Intent(context,LoginActivity.class));
                   }
                }
            },"您还未登录，现在去登录？");
            return false;
        }
    }
    /**弹框提示用户登录
     * @param mContext 对象
     */
    public static void GetDialogs(final Context mContext) {
        // Unlike checkUserIsLogin, this always prompts without checking any token; confirm starts
        // LoginActivity from mContext.
        new AlertDialog.Builder(mContext)
                .setTitle("系统提示")
                .setMessage("您还未登录，不能执行此功能，请登录后再执行")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent mIntent=new Intent();
                                mIntent.setClass(mContext, LoginActivity.class);
                                mContext.startActivity(mIntent);
                            }
                        }).setNegativeButton("返回",
                new DialogInterface.OnClickListener() {
                    // The negative button only closes the dialog, since AlertDialog dismisses
                    // itself on any button press.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     *  得到自定义的progressDialog
     * @param context
     * @param msg
     * @return
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        // Returns the dialog without showing it, so the caller must call show() and dismiss()
        // itself; it is not stored in progressDialog, so closeProgressDialog never closes it.
        View v = LayoutInflater.from(context).inflate(R.layout.progressbarui, null);// 得到加载view
        ((TextView) v.findViewById(R.id.progressbartxt)).setText(msg);
        Dialog loadingDialog = new Dialog(context);// 创建dialog
       loadingDialog.setCancelable(true);
        loadingDialog.getWindow().setGravity(Gravity.CENTER);
        loadingDialog.setContentView(v);// 设置布局
        return loadingDialog;

    }

}

/*
 * Modal dialog that shows an id, an optional date and one of two notes, with a confirm button and
 * an optional cancel button. Values come in through setters and are read only in onCreate, so they
 * must be set before the first show, and later setter calls do not change the views. Both buttons
 * hand the clicked view to the callback and then close the dialog. showUmidDialog builds,
 * configures and shows one, and it reformats the date for US display when NetworkUtil asks for
 * that.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.cloud.AcUm1012CloudServiceActivity;

import common.app.util.NetworkUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UmidDialog extends Dialog {
    /**
     * The button and text fields stay null until onCreate runs on the first show.
     */
    public Button confirmButton;
    public Button cancelButton;
    public TextView umidText;
    public TextView dateText;
    public TextView noteText;

    public String umid;
    public String date;
    private boolean showCancel;
    private int noteType;

    public OnDialogButtonClickListener callback;


    public UmidDialog(Context context) {
        super(context);
    }

    public UmidDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Back and outside touches are disabled, so only the two buttons close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Must come before setContentView; requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_my_text);
        Window dialogWindow = getWindow();
        dialogWindow.setDimAmount(0.3f);
        dialogWindow.setBackgroundDrawableResource(R.drawable.bg_white_rectangle_radius);
        confirmButton = findViewById(R.id.bt_confirm);
        cancelButton = findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback!=null){
                    callback.onButtonClick(v);
                }
                UmidDialog.this.dismiss();
            }
        });

        if(showCancel){
            cancelButton.setVisibility(View.VISIBLE);
        }else{
            cancelButton.setVisibility(View.GONE);
        }

        umidText=findViewById(R.id.tv_umid);
        dateText=findViewById(R.id.tv_date);
        noteText=findViewById(R.id.tv_note);

        Context context=getContext();
        String id=context.getResources().getString(R.string.umid2,umid);

        umidText.setText(id);

        // A null or empty date hides the date line.
        if(TextUtils.isEmpty(date)){
            dateText.setVisibility(View.GONE);
        }else{
            String time=context.getResources().getString(R.string.date2,(date));
            dateText.setText(time);
        }

        // noteType 0 picks the first note text; any other value picks the second.
        noteText.setText(noteType==0?R.string.note:R.string.note2);

        // Confirm behaves like cancel, so the callback tells the buttons apart by view id.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback!=null){
                    callback.onButtonClick(v);
                }
                UmidDialog.this.dismiss();
            }
        });
    }

    /**
     * 显示UMID对话框，确认跳转云服务页面，取消则关闭当前Activity
     */
    public static UmidDialog showUmidDialog(Activity activity,String umid,String date,boolean showCancel,int noteType){
        UmidDialog umidDialog=new UmidDialog(activity);
        umidDialog.setUmid(umid);

        if(!TextUtils.isEmpty(date)){
            // Text in yyyy-MM-dd HH:mm:ss form is rewritten as MM/dd/yyyy HH:mm:ss, with the same
            // fields in a new order; text that does not parse is logged and kept as given.
            if(NetworkUtil.useUsDateFormat(activity)){
                SimpleDateFormat formatSrc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat formatDest = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

                try {
                    Date dateInst=formatSrc.parse(date);
                    date = formatDest.format(dateInst);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        umidDialog.setDate(date);
        umidDialog.setShowCancel(showCancel);
        umidDialog.setNoteType(noteType);

        umidDialog. setCallback(new OnDialogButtonClickListener() {

                    @Override

                    public void onButtonClick(View v) {

                        // The request code 0x1234 routes the cloud screen's result to the host
                        // activity's onActivityResult; the umid, channel and pt extras go with the
                        // intent.
                        switch (v.getId()) {
                            case R.id.bt_cancel:
                                activity.finish();
                                break;
                            case R.id.bt_confirm:
                                Intent intent = new Intent(activity, AcUm1012CloudServiceActivity.class);
                                intent.putExtra("umid", umid);
                                intent.putExtra("channel", 1);
                                intent.putExtra("pt", "103");
                                activity.startActivityForResult(intent, 0x1234);
                                break;
                        }
                    }

                }

        );

        umidDialog.show();

        return umidDialog;
    }

    /**
     * Returns null until the dialog has been shown once.
     */
    public Button getCancelButton(){
        return cancelButton;
    }
    public void setDate(String date) {
        this.date = date;
    }

    public void setCallback(OnDialogButtonClickListener callback) {
        this.callback = callback;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public void setUmid(String umid) {
        this.umid = umid;
    }

    //  创建一个interface点击dialog上button的回调
    public interface OnDialogButtonClickListener {

        void onButtonClick(View v);

    }

}

/*
 * Connects AcUm1012InPutWiFiActivity to its layout. The constructor looks up the spinner, password
 * field and eye checkbox by id and stores them in the activity's fields. It also routes taps on
 * the Next button and the requirements link to onViewClicked. unbind undoes all of this and may
 * run only once; afterwards the activity's view fields are null.
 */
package com.bellavo.lite.Ui.dvr;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012InPutWiFiActivity_ViewBinding implements Unbinder {
    private AcUm1012InPutWiFiActivity target;

    private View nextView;
    private View wifiRequireView;

    @UiThread
    public AcUm1012InPutWiFiActivity_ViewBinding(AcUm1012InPutWiFiActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcUm1012InPutWiFiActivity_ViewBinding(final AcUm1012InPutWiFiActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or the view has the wrong type, and the
        // quoted text names the field in that error.
        target.um1012sp_wifiname = Utils.findRequiredViewAsType(source, R.id.id__sp_wifiname, "field 'um1012sp_wifiname'", Spinner.class);
        target.um1012etPwd = Utils.findRequiredViewAsType(source, R.id.id__et_pwd, "field 'um1012etPwd'", EditText.class);
        target.um1012cbEye = Utils.findRequiredViewAsType(source, R.id.id__cb_eye, "field 'um1012cbEye'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.id__next, "method 'onViewClicked'");
        // The view is kept so unbind can remove its listener.
        nextView = view;
        // The debouncing listener ignores a tap that arrives while a previous click is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__tx_wifi_require, "method 'onViewClicked'");
        wifiRequireView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AcUm1012InPutWiFiActivity target = this.target;
        // A second unbind call throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.um1012sp_wifiname = null;
        target.um1012etPwd = null;
        target.um1012cbEye = null;

        nextView.setOnClickListener(null);
        nextView = null;
        wifiRequireView.setOnClickListener(null);
        wifiRequireView = null;
    }
}

/*
 * Builds an AlertDialog inside a DialogFragment from a title, a message and a showCancel flag that
 * ConfirmDialog.Builder copies straight into the fragment's private fields. onCreateDialog always
 * adds an OK button, and adds a Cancel button only when showCancel is set. Each button calls the
 * listener given to setConfirmListener, if one is set.
 */
package com.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A title, a message, an OK button and an optional cancel button. The listener hears which one
 * was pressed.
 */
public class ConfirmDialog extends DialogFragment {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    private String title;
    private String message;
    private boolean showCancel;
    /**
     * May stay null; then either button only closes the dialog and nothing is reported.
     */
    private ConfirmListener confirmListener;

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                });
        // With showCancel false the dialog shows only OK, so no button can ever call onCancel.
        if (showCancel) {
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                if (confirmListener != null) {
                    confirmListener.onCancel();
                }
            });
        }
        return builder.create();
    }

    public static class Builder {
        private String title;
        private String message;
        /**
         * Defaults to true, so back or an outside touch closes the dialog unless
         * setCancelable(false) is called; such a close calls neither listener method.
         */
        private boolean cancelable = true;
        private boolean showCancel;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }

        public ConfirmDialog build() {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.title = title;
            dialog.message = message;
            dialog.showCancel = showCancel;
            // Goes to DialogFragment.setCancelable rather than to a field, because the fragment
            // decides whether back closes it.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}

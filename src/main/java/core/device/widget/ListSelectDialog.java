/*
 * Shows a single-choice AlertDialog built from a title and items that the nested Builder copies
 * in, with the item equal to selectedItem checked. Tapping an item dismisses the dialog and passes
 * its index and text to the listener, and the cancel button calls onCancel. Only Builder writes
 * the title and items. The selected item and the listener must be set before onCreateDialog runs,
 * because it reads them then.
 */
package core.device.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Arrays;

/**
 * A titled list of choices with the current one checked; a tap reports the choice and closes.
 */
public class ListSelectDialog extends DialogFragment {

    public interface OnItemClickListener {
        void onItemClick(int index, String title);

        void onCancel();
    }

    private String title;
    private String[] items = new String[0];
    private String selectedItem;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Checks the item with this text when the dialog shows. */
    public void setSelectedItem(String item) {
        this.selectedItem = item;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setSingleChoiceItems(items, Arrays.asList(items).indexOf(selectedItem), (dialog, which) -> {
                    // Dismisses before notifying, so the listener runs with the dialog already
                    // closing.
                    dialog.dismiss();
                    if (listener != null) {
                        // The index is the position in the items array, so items[which] is the
                        // tapped text.
                        listener.onItemClick(which, items[which]);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .create();
    }

    public static class Builder {
        /**
         * Cancelable by default. build passes this flag to DialogFragment.setCancelable, which
         * decides whether back or an outside touch closes the dialog.
         */
        private boolean cancelable = true;
        private String title;
        private String[] items = new String[0];

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public ListSelectDialog build() {
            ListSelectDialog dialog = new ListSelectDialog();
            dialog.title = title;
            dialog.items = items;
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}

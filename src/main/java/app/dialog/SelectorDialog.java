/*
 * Shows a list of strings as a full-width dialog pinned to the bottom of the screen, with one
 * tappable TextView per item and thin dividers between them. A tap records the position, tells
 * ItemSelectListener, then closes the dialog. The cancel button and the back key report to
 * CancelListener. Title, items, selection and the colour flag are written to the saved-state
 * Bundle and read back in onCreate, so a re-created instance rebuilds the same list. Both show
 * methods write DialogFragment's own private fields by reflection before adding the fragment to a
 * transaction.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.meyetech.umeye.android.R;

import java.lang.reflect.Field;

import common.app.util.Logger;
import core.display.util.DensityUtils;

/**
 * @className: SelectorDialog
 * @packageName: app.dialog
 * @description: 选择器对话框
 **/
public class SelectorDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Item TextViews and divider Views alternate in this layout. It is assigned in onCreateView,
     * so highlightItem needs the view to exist first.
     */
    private LinearLayout itemLayout;

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    public interface CancelListener {
        void onCancel();
    }

    private ItemSelectListener itemSelectListener;

    private CancelListener cancelListener;

    /**
     * -1 means nothing is selected. Passed to highlightItem, it matches no item, so every item
     * keeps the normal text colour.
     */
    private int selectedIndex = -1;

    private String title;

    private String[] items;

    /**
     * When false, highlightItem returns at once, so items keep the colour they were created with.
     */
    private boolean colorEnabled = true;

    /**
     * Title and items are held only in fields, not in fragment arguments. They survive re-creation
     * only through onSaveInstanceState and onCreate.
     */
    @SuppressLint("ValidFragment")
    public SelectorDialog(String title, String... items) {
        this.title = title;
        this.items = items;
    }

    /**
     * Used when the fragment is re-created. The fields are then filled from the saved Bundle in
     * onCreate.
     */
    public SelectorDialog() {

    }


    /**
     * The field is looked up on DialogFragment itself, not on this subclass, because the names
     * belong to that class. Any failure, such as no field of that name, is only printed, and the
     * caller carries on.
     */
    private void setPrivateField(String fieldName, Object obj, Object fieldValue) {
        try {
            Field field = DialogFragment.class.
                    getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(obj, fieldValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only TextView children are counted, so dividers are skipped. Example: children [T0, div, T1,
     * div, T2] with position 1 turn the child at index 2 red and T0 and T2 normal.
     */
    private void highlightItem(int position) {
        if (!colorEnabled) return;
        Logger.log("llItemView.getChildCount(): " + itemLayout.getChildCount());
        int itemIndex = 0;
        for (int i = 0; i < itemLayout.getChildCount(); i++) {
            View view = itemLayout.getChildAt(i);
            if (view instanceof TextView) {
                if (itemIndex == position) {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.um1012_color_red));
                } else {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.um1012_color_text));
                }
                itemIndex++;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog already exists at this point, so its window can be resized. Width is the
        // display width in pixels, and height wraps the content.
        Window window = requireDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Returning false leaves the back key to its normal handling; cancelListener is only
        // notified, once, when the key is released.
        requireDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && cancelListener != null) {
                    cancelListener.onCancel();
                }
                return false;
            }
        });
        // Touches outside the window no longer close it. The cancel button and an item tap still
        // do.
        requireDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system re-creates through the no-arg constructor gets its title, items and
        // selection back.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            items = savedInstanceState.getStringArray("items");
            selectedIndex = savedInstanceState.getInt("selectedIndex", -1);
            colorEnabled = savedInstanceState.getBoolean("colorEnabled", true);
        }
        // The style has to be set before the dialog is built in onCreateDialog, which is why it is
        // set here. STYLE_NO_TITLE drops the window's own title area; the layout's title view is
        // used instead.
        setStyle(STYLE_NO_TITLE, R.style.um1012_window_background);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.log("onCreateView");
        View view = inflater.inflate(R.layout.um1012_dialog_selector, container, false);
        TextView tvTitle = view.findViewById(R.id.id__tv_title);
        // A null or empty title hides the title view entirely instead of leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        TextView btnCancel = view.findViewById(R.id.id__btn_cancel);
        btnCancel.setText(R.string.strings__cancel);
        btnCancel.setOnClickListener(this);

        // 初始化item
        itemLayout = view.findViewById(R.id.id__ll_item_view);
        // For n items this adds n TextViews and n-1 dividers. For example, 3 items give 5
        // children.
        for (int i = 0; i < items.length; i++) {
            TextView itemView = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemView.setText(items[i]);
            itemView.setGravity(Gravity.CENTER);
            itemView.setTextSize(16);
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.size_14);
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setTextColor(getContext().getResources().getColor(R.color.um1012_color_text));
            // The tag stores the position, so the click handler reads back which item was tapped.
            itemView.setTag(i);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) itemView.getTag();
                    // selectedIndex is updated before the listener runs, so getSelectedIndex
                    // inside the callback already returns the new position.
                    selectedIndex = tag;
                    if (itemSelectListener != null) itemSelectListener.onItemSelected(tag);
                    dismiss();
                    highlightItem(tag);
                }
            });
            itemLayout.addView(itemView, layoutParams);
            if (i < items.length - 1) {
                View divideView = new View(getContext());
                // The divider is 1dp tall, converted to pixels for the current screen density.
                LinearLayout.LayoutParams divideLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 1f));
                divideView.setBackgroundColor(getContext().getResources().getColor(R.color.um1012_color_F6F6F6));
                itemLayout.addView(divideView, divideLayoutParams);
            }
        }
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Logger.log("onCreateDialog");
        // Only logs and delegates. The window is sized later, in onActivityCreated.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys must match the ones read back in onCreate.
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putStringArray("items", items);
        outState.putInt("selectedIndex", selectedIndex);
        outState.putBoolean("colorEnabled", colorEnabled);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Precondition: selectedIndex must be within items, so call this only after a tap or after
     * setSelectedIndex with an in-range value.
     */
    public String getSelectedItem() {
        return items[selectedIndex];
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the stored selection colour each time the view is built. This covers a value set
        // through setSelectedIndex before showing and one restored from saved state.
        highlightItem(selectedIndex);
    }

    public void setColorEnabled(boolean colorEnabled) {
        this.colorEnabled = colorEnabled;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener. The dialog is dismissed first,
        // then the cancel callback runs.
        if (v.getId() == R.id.id__btn_cancel) {
            this.dismiss();
            if (this.cancelListener != null) this.cancelListener.onCancel();
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        // Only stored here. The colour changes the next time the view is created, in
        // onViewCreated.
        this.selectedIndex = selectedIndex;
    }

    public void showDialog(FragmentManager manager, String tag) {
        // Sets by reflection the same two flags that DialogFragment.show sets. It then adds this
        // fragment under the given tag and commits.
        setPrivateField("mDismissed", this, false);
        setPrivateField("mShownByMe", this, true);
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }


    public void showWithTransaction(FragmentTransaction transaction, String tag) {
        setPrivateField("mDismissed", this, false);
        setPrivateField("mShownByMe", this, true);
        transaction.add(this, tag);
        setPrivateField("mViewDestroyed", this, false);
        // The caller's transaction is committed here, so the caller must not commit it again.
        transaction.commit();
    }
}

// Stand-in for happybubble's BubbleDialog: a dialog that shows its content in a bubble pointing at a clicked view.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BubbleDialog extends Dialog {

    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private BubbleLayout mBubbleLayout;
    private View mAddView;
    private View mClickedView;
    private Position[] mPositions = {Position.BOTTOM};
    private boolean mCalBar;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** true: the clicked view's place is measured from below the status bar, as the window is. */
    public BubbleDialog calBar(boolean cal) {
        mCalBar = cal;
        return this;
    }

    /** Leaves the screen behind the bubble undimmed. */
    public BubbleDialog setTransParentBackground() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return this;
    }

    /** Sides of the clicked view to try, in order; the first with room for the bubble wins. */
    public BubbleDialog setPosition(Position... positions) {
        mPositions = positions;
        return this;
    }

    public BubbleDialog addContentView(View view) {
        mAddView = view;
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        mClickedView = view;
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout bubbleLayout) {
        mBubbleLayout = bubbleLayout;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mBubbleLayout == null) {
            mBubbleLayout = new BubbleLayout(getContext());
        }
        if (mAddView != null && mAddView.getParent() == null) {
            mBubbleLayout.addView(mAddView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The window fills the screen and stays see-through; a tap outside the bubble closes it.
        final FrameLayout root = new FrameLayout(getContext());
        root.setOnClickListener(v -> dismiss());
        root.addView(mBubbleLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                placeBubble(root);
            }
        });
    }

    private void placeBubble(FrameLayout root) {
        int[] rootAt = new int[2];
        root.getLocationOnScreen(rootAt);
        Rect anchor = new Rect();
        if (mClickedView != null) {
            int[] viewAt = new int[2];
            mClickedView.getLocationOnScreen(viewAt);
            anchor.set(viewAt[0], viewAt[1], viewAt[0] + mClickedView.getWidth(), viewAt[1] + mClickedView.getHeight());
        }
        anchor.offset(-rootAt[0], mCalBar ? -rootAt[1] : 0);
        for (Position position : mPositions) {
            if (place(position, anchor, root.getWidth(), root.getHeight(), false)) {
                return;
            }
        }
        place(mPositions[0], anchor, root.getWidth(), root.getHeight(), true);
    }

    /** Puts the bubble on the given side of the anchor, unless it does not fit there and force is false. */
    private boolean place(Position position, Rect anchor, int width, int height, boolean force) {
        mBubbleLayout.setLook(position == Position.LEFT ? BubbleLayout.LOOK_RIGHT : position == Position.TOP ? BubbleLayout.LOOK_BOTTOM
                : position == Position.RIGHT ? BubbleLayout.LOOK_LEFT : BubbleLayout.LOOK_TOP);
        mBubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        int w = mBubbleLayout.getMeasuredWidth();
        int h = mBubbleLayout.getMeasuredHeight();
        int x;
        int y;
        if (position == Position.TOP || position == Position.BOTTOM) {
            x = Math.max(0, Math.min(width - w, anchor.centerX() - w / 2));
            y = position == Position.TOP ? anchor.top - h : anchor.bottom;
        } else {
            x = position == Position.LEFT ? anchor.left - w : anchor.right;
            y = Math.max(0, Math.min(height - h, anchor.centerY() - h / 2));
        }
        if (!force && (x < 0 || y < 0 || x + w > width || y + h > height)) {
            return false;
        }
        boolean vertical = position == Position.TOP || position == Position.BOTTOM;
        mBubbleLayout.setLookPosition(vertical ? anchor.centerX() - x : anchor.centerY() - y);
        mBubbleLayout.setTranslationX(x);
        mBubbleLayout.setTranslationY(y);
        return true;
    }
}

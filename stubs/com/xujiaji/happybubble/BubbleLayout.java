// Stand-in for happybubble's BubbleLayout: a FrameLayout drawn as a rounded, shadowed bubble with a pointer on one side.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    /**
     * The pointer sides here are package-private int constants, whereas happybubble's BubbleLayout
     * takes them as values of its public Look enum.
     */
    static final int LOOK_LEFT = 0;
    static final int LOOK_TOP = 1;
    static final int LOOK_RIGHT = 2;
    static final int LOOK_BOTTOM = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final int mLookLength;
    private final int mLookWidth;
    private final int mShadowRadius;
    private final int mPadding;
    private int mLook = LOOK_BOTTOM;
    private int mLookPosition = -1;
    private int mRadius;
    private int mBubbleColor = Color.WHITE;
    private int mShadowColor = Color.GRAY;

    public BubbleLayout(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mLookLength = (int) (8 * density);
        mLookWidth = (int) (14 * density);
        mShadowRadius = (int) (3 * density);
        mPadding = (int) (6 * density);
        mRadius = (int) (8 * density);
        setWillNotDraw(false);
        setClickable(true);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        updatePadding();
    }

    public void setBubbleColor(int bubbleColor) {
        mBubbleColor = bubbleColor;
        invalidate();
    }

    public void setShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
        invalidate();
    }

    public void setBubbleRadius(int bubbleRadius) {
        mRadius = bubbleRadius;
        invalidate();
    }

    /** The side the pointer sticks out of. */
    void setLook(int look) {
        mLook = look;
        updatePadding();
    }

    /** Where along its side the pointer sits, in px from the bubble's left or top. */
    void setLookPosition(int lookPosition) {
        mLookPosition = lookPosition;
        invalidate();
    }

    private void updatePadding() {
        int p = mShadowRadius + mPadding;
        setPadding(p + (mLook == LOOK_LEFT ? mLookLength : 0), p + (mLook == LOOK_TOP ? mLookLength : 0),
                p + (mLook == LOOK_RIGHT ? mLookLength : 0), p + (mLook == LOOK_BOTTOM ? mLookLength : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = mShadowRadius + (mLook == LOOK_LEFT ? mLookLength : 0);
        float top = mShadowRadius + (mLook == LOOK_TOP ? mLookLength : 0);
        float right = getWidth() - mShadowRadius - (mLook == LOOK_RIGHT ? mLookLength : 0);
        float bottom = getHeight() - mShadowRadius - (mLook == LOOK_BOTTOM ? mLookLength : 0);
        mPath.reset();
        mPath.addRoundRect(new RectF(left, top, right, bottom), mRadius, mRadius, Path.Direction.CW);
        float half = mLookWidth / 2f;
        if (mLook == LOOK_TOP || mLook == LOOK_BOTTOM) {
            float at = mLookPosition < 0 ? getWidth() / 2f : mLookPosition;
            at = Math.max(left + mRadius + half, Math.min(right - mRadius - half, at));
            float edge = mLook == LOOK_TOP ? top : bottom;
            float tip = mLook == LOOK_TOP ? top - mLookLength : bottom + mLookLength;
            mPath.moveTo(at - half, edge);
            mPath.lineTo(at, tip);
            mPath.lineTo(at + half, edge);
        } else {
            float at = mLookPosition < 0 ? getHeight() / 2f : mLookPosition;
            at = Math.max(top + mRadius + half, Math.min(bottom - mRadius - half, at));
            float edge = mLook == LOOK_LEFT ? left : right;
            float tip = mLook == LOOK_LEFT ? left - mLookLength : right + mLookLength;
            mPath.moveTo(edge, at - half);
            mPath.lineTo(tip, at);
            mPath.lineTo(edge, at + half);
        }
        mPath.close();
        mPaint.setColor(mBubbleColor);
        mPaint.setShadowLayer(mShadowRadius, 0, 0, mShadowColor);
        canvas.drawPath(mPath, mPaint);
    }
}

/*
 * Shows a caller-supplied view as a separate panel window at screen coordinates, moves it by
 * offsets and removes it through the context's WindowManager. show must run first, since hide and
 * moveBy use the view and the manager it stores; dismiss removes the view and clears it. The inner
 * KeyAwareFrameLayout can serve as that view: it tracks the back key and closes the window on a
 * touch outside it.
 */
package app.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class FloatingWindow {
    private final Context context;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private View floatingView;
    public FloatingWindow(Context context) {
        this.context = context;

        layoutParams = new WindowManager.LayoutParams();
    }

    /**
     * Looks up the WindowManager itself when show never ran; a repeated call finds floatingView
     * null and removes nothing.
     */
    public void dismiss(){
        if(windowManager==null){
            windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        }
        if(floatingView!=null){
            windowManager.removeView(floatingView);
        }

        floatingView = null;
    }

    /**
     * Only hides the view; it stays attached until dismiss.
     */
    public void hide(){
        floatingView.setVisibility(View.GONE);
    }
    public void show(View view, int x, int y) {
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams.height= WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width=WindowManager.LayoutParams.WRAP_CONTENT;
        // Top-left gravity makes x and y offsets from the top-left corner.
        layoutParams.gravity= Gravity.LEFT | Gravity.TOP;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.x = x;
        layoutParams.y = y;
        // A panel of the context's window: apps may no longer add TYPE_TOAST windows (API 26+).
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // Not focusable, so key input goes to the window behind; WATCH_OUTSIDE_TOUCH delivers
        // ACTION_OUTSIDE for touches beyond the view.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                |WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

        floatingView = view;

        windowManager.addView(floatingView, layoutParams);
    }

    /**
     * Float offsets are added to int fields, so the fraction is dropped: x of 10 moved by 2.7
     * becomes 12.
     */
    public void moveBy(float x, float y) {
            layoutParams.x += x;
            layoutParams.y += y;
            windowManager.updateViewLayout(floatingView, layoutParams);
     }

    /**
     * An inner class, so its dismiss call removes the enclosing window.
     */
    public class KeyAwareFrameLayout extends FrameLayout{

        public KeyAwareFrameLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                final KeyEvent.DispatcherState state = getKeyDispatcherState();
                if (state == null)
                    return super.dispatchKeyEvent(event);
                else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    state.startTracking(event, this);
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (state != null && state.isTracking(event) && !event.isCanceled()) {
                       return super.dispatchKeyEvent(event);
                    }
                }
            }
            return super.dispatchKeyEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent motionevent)
        {
            int x = (int)motionevent.getX();
            int y = (int)motionevent.getY();

            // A press that lands outside the view's bounds is swallowed, and an outside touch
            // reported by the window closes it.
            if(motionevent.getAction()==MotionEvent.ACTION_DOWN&&(x < 0 || x >= getWidth() || y < 0 || y >= getHeight())){
                return true;
            }else if(motionevent.getAction()==MotionEvent.ACTION_OUTSIDE) {
                dismiss();
                return true;
            }

            return super.onTouchEvent(motionevent);
        }
    }
}

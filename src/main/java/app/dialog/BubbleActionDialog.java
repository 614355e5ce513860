/*
 * Wraps an inflated layout in a bubble dialog placed above its anchor with a transparent
 * background, and reports clicks on chosen child views to one listener by view id.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.xujiaji.happybubble.BubbleDialog;

public class BubbleActionDialog extends BubbleDialog implements View.OnClickListener {
    private View contentView;
    private OnActionClickListener actionListener;
    public BubbleActionDialog(Context context, int resId) {
        super(context);

        calBar(true);
        setTransParentBackground();
        setPosition(BubbleDialog.Position.TOP);
        contentView= LayoutInflater.from(context).inflate(resId,null);
        addContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are ignored.
        if(actionListener!=null){
            actionListener.onActionClick(v.getId());
        }
    }

    public void setActionListener(OnActionClickListener listener){
        this.actionListener=listener;
    }


    /**
     * Each id must name a view in the inflated layout; a missing one makes findViewById return
     * null and the call throw.
     */
    public void bindClickIds(int... ids){
        for (int id:ids){
            contentView.findViewById(id).setOnClickListener(this);
        }
    }

    public interface OnActionClickListener{
        void onActionClick(int actionId);
    }
}

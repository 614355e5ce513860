/*
 * Shows an inflated menu layout as a bubble dialog above its anchor and forwards clicks on
 * registered child views to a menu listener as view ids.
 */
package app.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.xujiaji.happybubble.BubbleDialog;

public class BubbleMenuDialog extends BubbleDialog implements View.OnClickListener {

    private View contentView;
    private OnMenuClickListener menuListener;
    public BubbleMenuDialog(Activity context, int resId) {
        super(context);

        calBar(true);
        setTransParentBackground();
        setPosition(BubbleDialog.Position.TOP);
        contentView= LayoutInflater.from(context).inflate(resId,null);
        addContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing.
        if(menuListener!=null){
            menuListener.onMenuClick(v.getId());
        }
    }

    public void setMenuListener(OnMenuClickListener listener){
        this.menuListener=listener;
    }


    /**
     * Ids must come from the inflated layout; an id not in it makes findViewById return null and
     * setOnClickListener throw.
     */
    public void bindClickIds(int... ids){
        for (int id:ids){
            contentView.findViewById(id).setOnClickListener(this);
        }
    }

    public interface OnMenuClickListener{
        void onMenuClick(int menuId);
    }
}

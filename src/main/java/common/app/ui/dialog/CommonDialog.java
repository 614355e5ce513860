package common.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain dialog of the app.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }
}

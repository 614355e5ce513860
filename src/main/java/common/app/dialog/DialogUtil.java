package common.app.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.meyetech.umeye.android.R;

/**
 * The first-run privacy consent dialog.
 */
public class DialogUtil {

    public interface PrivacyDialogListener {
        void onDisagree();

        void onAgree();

        void onOpenPolicy();
    }

    /**
     * Asks the user to accept the privacy policy at url. The dialog closes only through one of
     * its buttons; "Privacy policy" opens the policy and leaves the question open.
     */
    public static void showPrivacyDialog(Activity activity, String url, PrivacyDialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(activity.getString(R.string.privacy_content) + "\n" + url)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, (d, which) -> listener.onAgree())
                .setNegativeButton(R.string.privacy_disagree, (d, which) -> listener.onDisagree())
                .setNeutralButton(R.string.private_ps_, null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                .setOnClickListener(v -> listener.onOpenPolicy()));
        dialog.show();
    }
}

package common.app.dialog;

import android.app.Activity;
import android.app.AlertDialog;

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
                .setTitle("Privacy policy")
                .setMessage("Please read and agree to the privacy policy before using the app:\n" + url)
                .setCancelable(false)
                .setPositiveButton("Agree", (d, which) -> listener.onAgree())
                .setNegativeButton("Disagree", (d, which) -> listener.onDisagree())
                .setNeutralButton("Privacy policy", null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                .setOnClickListener(v -> listener.onOpenPolicy()));
        dialog.show();
    }
}

package common.base.permission.listener;

import java.util.List;

/**
 * The answer to a runtime permission request.
 */
public interface PermissionCallback {

    void onGranted(int requestCode, List<String> perms);

    void onDenied(int requestCode, List<String> perms);

    /** The user denied and chose not to be asked again. */
    default void onNeverAskAgain(int requestCode, List<String> perms) {
    }

    /** The user came back from the app's system settings page. */
    default void onSettingsBack() {
    }
}

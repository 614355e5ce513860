package com.app.widget;

/** Result of a snapshot: the saved picture's path, or a string resource id telling why it failed. */
public interface SnapCallback {
    void onSuccess(String filePath);

    void onFailure(Integer resId);
}

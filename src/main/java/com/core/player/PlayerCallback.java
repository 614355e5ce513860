package com.core.player;

import android.graphics.Bitmap;

/** Capture and recording reports of a player. */
public interface PlayerCallback {
    void onCapture(boolean success, Bitmap bitmap);

    /** finished: the recording stopped; fileName: the saved file. */
    void onRecord(boolean finished, String fileName);
}

package common.app.ui.task;

import android.content.Context;
import android.os.Handler;

import com.UmCore.View.Um1012PlayNode;

/**
 * Turns off the cloud's alarm push for one device. The handler gets what 0 on success, otherwise
 * the server code.
 */
public class DisablePushTask extends EnablePushTask {

    public DisablePushTask(Context context, String devId, String clientId, Um1012PlayNode node, Handler handler) {
        super(devId, clientId, node, handler, 0);
    }
}

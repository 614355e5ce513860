package common.app.ui.task;

import android.content.Context;
import android.os.Handler;

import com.Player.web.response.ResponseCommon;
import com.UmCore.View.Um1012PlayNode;

import common.app.session.SessionManager;
import common.sdk.cloud.api.CloudApiClient;

/**
 * Turns on the cloud's alarm push for one device toward this phone's push client id. The handler
 * gets what 0 on success, otherwise the server code; obj is the reply.
 */
public class EnablePushTask {
    private final String devId;
    private final String clientId;
    private final Handler handler;
    private final int state;

    public EnablePushTask(Context context, String devId, String clientId, Um1012PlayNode node, Handler handler) {
        this(devId, clientId, node, handler, 1);
    }

    EnablePushTask(String devId, String clientId, Um1012PlayNode node, Handler handler, int state) {
        this.devId = devId;
        this.clientId = clientId;
        this.handler = handler;
        this.state = state;
    }

    public void execute() {
        CloudApiClient.getInstance().setAlarmPush(devId, clientId, state, new SessionManager.Reply() {
            @Override
            protected void ok(ResponseCommon r) {
                handler.sendMessage(handler.obtainMessage(0, r));
            }

            @Override
            protected void fail(int code) {
                handler.sendMessage(handler.obtainMessage(code));
            }
        });
    }
}

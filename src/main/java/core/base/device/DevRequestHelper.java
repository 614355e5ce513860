package core.base.device;

import android.os.Handler;
import android.os.Looper;

import com.Player.Core.CoustomFun.Entity.DevResponse;

import core.common.api.ResultCallbacks;
import core.player.engine.PlayerCore;

/**
 * Sends a custom command over a playing connection off the main thread and reports on the main
 * thread: onSuccess with the reply, onFailure with the ret code (-1 when the connection is gone).
 */
public class DevRequestHelper {

    public static void send(final long deviceHandle, final byte[] request, Object requestTag,
                            final ResultCallbacks.ResultCallback<DevResponse, Integer> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                PlayerCore player = PlayerCore.fromHandle(deviceHandle);
                final DevResponse response = player == null ? new DevResponse(-1, null) : player.sendCustomCommand(request);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.ret == -1) {
                            callback.onFailure(response.ret);
                        } else {
                            callback.onSuccess(response);
                        }
                    }
                });
            }
        }.start();
    }
}

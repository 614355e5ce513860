package common.app.session;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Player.web.response.ResponseCommon;
import com.Player.web.response.UserInfo;
import com.meyetech.umeye.android.R;

import com.igexin.sdk.PushManager;

import common.sdk.cloud.api.CloudApiClient;
import core.common.api.ResultCallbacks;
import core.common.callback.ApiRequest;

/**
 * The account session and the app's saved settings. The fields are loaded from the "session"
 * preferences by load(Context) and written back by save, saveLoginInfo and clearSession. Account
 * requests go to the cloud client; their callbacks get a string resource id to show, except
 * resetPassword's failure, which gets the server code (514 = wrong verification code).
 */
public class SessionManager {
    private static final String PREFS = "session";

    /** Login mode: 0 phone, 2 user name or e-mail, 1 local (no cloud). */
    public static int mode = 2;
    public static String userName = "";
    public static String password = "";
    public static String areaCode = "";
    public static String ipAddress = "";
    public static int port;
    public static boolean autoLogin;
    public static boolean loggedIn;

    public static boolean playFluentEnabled;
    public static boolean noDisturbEnabled;
    public static boolean alarmSoundEnabled = true;
    public static boolean audioNoiseReduceEnabled;
    public static boolean playScaleEnabled;

    public static void load(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        mode = sp.getInt("mode", 2);
        userName = sp.getString("userName", "");
        password = sp.getString("password", "");
        areaCode = sp.getString("areaCode", "");
        ipAddress = sp.getString("ipAddress", "");
        port = sp.getInt("port", 0);
        autoLogin = sp.getBoolean("autoLogin", false);
        playFluentEnabled = sp.getBoolean("playFluentEnabled", false);
        noDisturbEnabled = sp.getBoolean("noDisturbEnabled", false);
        alarmSoundEnabled = sp.getBoolean("alarmSoundEnabled", true);
        audioNoiseReduceEnabled = sp.getBoolean("audioNoiseReduceEnabled", false);
        playScaleEnabled = sp.getBoolean("playScaleEnabled", false);
    }

    /** Saves the settings switches. */
    public static void save(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("playFluentEnabled", playFluentEnabled)
                .putBoolean("noDisturbEnabled", noDisturbEnabled)
                .putBoolean("alarmSoundEnabled", alarmSoundEnabled)
                .putBoolean("audioNoiseReduceEnabled", audioNoiseReduceEnabled)
                .putBoolean("playScaleEnabled", playScaleEnabled)
                .apply();
    }

    /** Saves the login mode, account and auto-login flag. */
    public static void saveLoginInfo(Activity activity) {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt("mode", mode)
                .putString("userName", userName)
                .putString("password", password)
                .putString("areaCode", areaCode)
                .putString("ipAddress", ipAddress)
                .putInt("port", port)
                .putBoolean("autoLogin", autoLogin)
                .apply();
    }

    /** Ends the saved session: the password and auto-login are dropped, the account name stays for the login form. */
    public static void clearSession(Activity activity) {
        password = "";
        autoLogin = false;
        loggedIn = false;
        saveLoginInfo(activity);
        UserInfo.setUserInfo(activity, null);
    }

    /** The message shown for a server code. */
    public static int messageOf(int code) {
        switch (code) {
            case CloudApiClient.ERR_PASSWORD:
                return R.string.password_s_error;
            case CloudApiClient.ERR_NOT_FOUND:
                return R.string.account_s_not_exist;
            case CloudApiClient.ERR_EXISTS:
                return R.string.account_s_exists;
            case CloudApiClient.ERR_VERIFY_CODE:
                return R.string.validation_s_error;
            case CloudApiClient.ERR_NOT_LOGIN:
                return R.string.not_s_login;
            default:
                return R.string.s_net_s_error;
        }
    }

    /** Reads a ResponseCommon reply on the main thread: 200 runs ok, anything else (or no reply) fail. */
    public abstract static class Reply extends Handler {
        public Reply() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            ResponseCommon r = (ResponseCommon) msg.obj;
            int code = r == null || r.h == null ? msg.what : r.h.e;
            if (code == CloudApiClient.OK) {
                ok(r);
            } else {
                fail(code);
            }
        }

        protected abstract void ok(ResponseCommon r);

        protected abstract void fail(int code);
    }

    /** A reply that reports success with okMessage and failure with the code's message. */
    private static Reply reply(final ResultCallbacks.ResultCallback<Integer, Integer> cb, final int okMessage) {
        return new Reply() {
            @Override
            protected void ok(ResponseCommon r) {
                cb.onSuccess(okMessage);
            }

            @Override
            protected void fail(int code) {
                cb.onFailure(messageOf(code));
            }
        };
    }

    private static String phoneAccount(String cc, String phone) {
        return (cc == null ? "" : cc.replace("+", "").trim()) + phone.trim();
    }

    /** Logs in with the saved account at start: modes 0, 2 and 3 go to the cloud. */
    public static void requestAuth(final Activity activity, int mode, String user, String pwd, String ip, int port,
                                   String productId, final ResultCallbacks.ResultCallback<Integer, Integer> cb) {
        String account = mode == 0 ? phoneAccount(areaCode, user) : user;
        CloudApiClient.getInstance().login(account, pwd, new Reply() {
            @Override
            protected void ok(ResponseCommon r) {
                loggedIn = true;
                // Push hands its client id to the intent service again, now for this user.
                PushManager.getInstance().initialize(activity);
                UserInfo.setUserInfo(activity, (UserInfo) r.b);
                cb.onSuccess(R.string.login_s_success);
            }

            @Override
            protected void fail(int code) {
                cb.onFailure(messageOf(code));
            }
        });
    }

    /** Logs in; on success the session and the user info are saved. */
    public static void login(final Activity activity, final int type, final String user, final String pwd,
                             final String areaCode, final boolean autoLogin, String webAddress,
                             final ResultCallbacks.ResultCallback<Integer, Integer> cb) {
        String account = type == 0 ? phoneAccount(areaCode, user) : user.trim();
        CloudApiClient.getInstance().login(account, pwd, new Reply() {
            @Override
            protected void ok(ResponseCommon r) {
                SessionManager.mode = type;
                SessionManager.userName = user.trim();
                SessionManager.password = pwd;
                SessionManager.areaCode = areaCode == null ? "" : areaCode;
                SessionManager.autoLogin = autoLogin;
                SessionManager.loggedIn = true;
                PushManager.getInstance().initialize(activity);
                saveLoginInfo(activity);
                UserInfo.setUserInfo(activity, (UserInfo) r.b);
                cb.onSuccess(R.string.login_s_success);
            }

            @Override
            protected void fail(int code) {
                cb.onFailure(messageOf(code));
            }
        });
    }

    /** Works without the cloud (devices only) under a local user name. */
    public static void localLogin(final Activity activity, String user, String pwd, final boolean autoLogin,
                                  final ApiRequest.Callback<Boolean> cb) {
        CloudApiClient.getInstance().loginLocal(user);
        mode = 1;
        SessionManager.autoLogin = autoLogin;
        loggedIn = true;
        saveLoginInfo(activity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(true);
            }
        });
    }

    /** A phone number of 5 to 15 digits with its country code ("+86" or "86"). */
    public static boolean isPhoneValid(String cc, String phone) {
        String all = phoneAccount(cc, phone == null ? "" : phone);
        return phone != null && phone.trim().matches("\\d{5,14}") && all.matches("\\d{6,15}");
    }

    /** Asks the cloud for a verification code sent to the phone. */
    public static void sendPhoneCode(int type, String phone, String cc,
                                     ResultCallbacks.ResultCallback<Integer, Integer> cb) {
        CloudApiClient.getInstance().getVerifyCode(type, phoneAccount(cc, phone), reply(cb, R.string.code_s_sent));
    }

    /** Asks the cloud for a verification code sent to the e-mail address. */
    public static void sendVerifyCode(Activity activity, int type, String email,
                                      ResultCallbacks.ResultCallback<Integer, Integer> cb) {
        CloudApiClient.getInstance().getVerifyCode(type, email.trim(), reply(cb, R.string.code_s_sent));
    }

    public static void registerByPhone(String cc, String phone, String pwd, String code,
                                       ResultCallbacks.ResultCallback<Integer, Integer> cb) {
        String account = phoneAccount(cc, phone);
        CloudApiClient.getInstance().register(account, pwd, "", account, code, reply(cb, R.string.register_s_success));
    }

    public static void registerByAccount(String user, String pwd, String email, String s4, String s5, String s6,
                                         ResultCallbacks.ResultCallback<Integer, Integer> cb) {
        CloudApiClient.getInstance().register(user.trim(), pwd, email, "", "", reply(cb, R.string.register_s_success));
    }

    /** Sets a new password with a verification code; type 1 = phone account, 2 = e-mail. Failure gets the server code. */
    public static void resetPassword(String account, String code, String pwd, int type,
                                     final ResultCallbacks.ResultCallback<Integer, Integer> cb) {
        CloudApiClient.getInstance().resetPassword(account.trim(), code, pwd, new Reply() {
            @Override
            protected void ok(ResponseCommon r) {
                cb.onSuccess(R.string.modify_s_success);
            }

            @Override
            protected void fail(int code) {
                cb.onFailure(code);
            }
        });
    }

    public static void modifyPassword(String oldPwd, String newPwd, ResultCallbacks.ResultCallback<Integer, Integer> cb) {
        CloudApiClient.getInstance().modifyPassword(oldPwd, newPwd, reply(cb, R.string.modify_s_success));
    }

    /** Deletes the logged-in account; on success the saved session is cleared. */
    public static void unregisterAccount(final Activity activity, final ResultCallbacks.ResultCallback<Integer, Integer> cb) {
        CloudApiClient.getInstance().deleteAccount(new Reply() {
            @Override
            protected void ok(ResponseCommon r) {
                userName = "";
                clearSession(activity);
                cb.onSuccess(R.string.delete_s_success);
            }

            @Override
            protected void fail(int code) {
                cb.onFailure(messageOf(code));
            }
        });
    }
}

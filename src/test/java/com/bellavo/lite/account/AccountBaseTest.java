/*
 * Gives the account tests shared helpers on top of Robolectric: typing into views, clicking and
 * then draining the main looper, reading the next started intent and the latest toast, and
 * recovering verification codes from the log. The helpers that click or look up fragments idle the
 * looper, so tests see the effects of work posted in response.
 */
package com.bellavo.lite.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import common.sdk.cloud.api.CloudApiClient;

/** Shared steps of the account tests: type, click, the next screen, toasts, the issued code. */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountBaseTest {

    protected final Application app = RuntimeEnvironment.getApplication();

    /** A name no other test has used: the cloud stand-in keeps its accounts for the whole run. */
    protected static String unique(String prefix) {
        // Appends the last nine digits of System.nanoTime: prefix 137 at time 1234567890123 gives
        // 137567890123.
        return prefix + System.nanoTime() % 1000000000L;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idles after the click so that handlers and runnables it posted have run before the test
        // checks anything.
        idle();
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Idles first so pending fragment transactions are committed before the list is searched.
        // The first fragment of the type wins.
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected void assertToast(int res) {
        assertEquals(app.getString(res), ShadowToast.getTextOfLatestToast());
    }

    /** The next screen started, or null. */
    protected Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static void assertScreen(Class<?> screen, Intent intent) {
        // A null intent compares as null, so the assertion fails with the expected name instead of
        // throwing.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    /** The verification code the cloud stand-in issued (and logged) for the account. */
    protected static String codeFor(String account) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CloudApiClient.TAG)) {
            // Keeps the last matching log line, so a later code for the same account replaces an
            // earlier one. The code is the text after the line's last space, so a line ending ":
            // 123456" yields 123456.
            if (item.msg.contains(" for " + account + ": ")) {
                code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        // Null when no log line mentions the account.
        return code;
    }
}

/*
 * Getui PushService subclass that adds no behaviour of its own.
 */
package com.bellavo.lite.PushMessage;

import com.igexin.sdk.PushService;

public class Um1012MyPushService extends PushService {
}

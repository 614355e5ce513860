// Stand-in for the push SDK's notification message (passed to the service's callbacks only).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}

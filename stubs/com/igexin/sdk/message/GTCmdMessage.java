// Stand-in for the push SDK's command-result message (passed to the service's callback only).
package com.igexin.sdk.message;

public class GTCmdMessage {
}

package com.UmCore.View;

import com.bellavo.lite.Json.base.Um1012BaseReqCommand;

/**
 * The ability query sent to a device (Operation 109, Request_Type 0); it carries no value.
 */
public class Um1012ReqDevAbilityLevel extends Um1012BaseReqCommand<Object> {
}

package com.bellavo.lite.Json;

import com.bellavo.lite.Json.base.Um1012BaseCommandModel;

/**
 * A device's reply to the hardware info query (and to a reboot); Result 1 = done.
 */
public class Um1012DevHardInfoRet extends Um1012BaseCommandModel {
    public int Operation;
    public int Request_Type;
    public int Result;
    public Um1012DevHardInfo Value;
}

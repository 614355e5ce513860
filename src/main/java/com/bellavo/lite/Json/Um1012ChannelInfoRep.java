package com.bellavo.lite.Json;

import com.bellavo.lite.Json.base.Um1012BaseRepCommand;

/**
 * A device's reply to a channel setting write; Result 1 = saved.
 */
public class Um1012ChannelInfoRep extends Um1012BaseRepCommand {
}

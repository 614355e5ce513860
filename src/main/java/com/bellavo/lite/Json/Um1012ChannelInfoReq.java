package com.bellavo.lite.Json;

import com.bellavo.lite.Json.base.Um1012BaseReqCommand;

/**
 * A read of one channel's setting (record plan 106, alarms 112): the channel goes in the value.
 */
public class Um1012ChannelInfoReq extends Um1012BaseReqCommand<Um1012ChannelInfoReq.ValueBean> {

    public static class ValueBean {
        private int Channel;

        public int getChannel() {
            return Channel;
        }

        public void setChannel(int Channel) {
            this.Channel = Channel;
        }
    }
}

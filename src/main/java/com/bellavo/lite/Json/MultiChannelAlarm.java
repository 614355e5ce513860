/*
 * Holds one channel's alarm settings: the value carries the channel number and one
 * enable-and-level pair for each of five alarm types. The types are independent of each other, and
 * any of them may be absent. Callers therefore null-check each type's getter before reading its
 * flag or level.
 */
package com.bellavo.lite.Json;

import com.bellavo.lite.Json.base.Um1012BaseRepCommand;

/**
 * One channel's alarm setting (Operation 112): per alarm type an enable flag and, where the type
 * has one, a sensitivity level from 1. A type the device lacks is null.
 */
public class MultiChannelAlarm extends Um1012BaseRepCommand {
    /**
     * Null until set or filled from a reply, so check it before reading the channel or any type.
     */
    private ValueBean Value;

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    public static class ValueBean {
        /**
         * Channel number these settings belong to.
         */
        private int Channel;
        /**
         * Motion alarm setting; like the other four types it is null when the device lacks it.
         */
        private AlarmBean Motion;
        private AlarmBean VideoLose;
        private AlarmBean Human;
        private AlarmBean SmartTrack;
        private AlarmBean VideoBlind;

        public int getChannel() {
            return Channel;
        }

        public void setChannel(int Channel) {
            this.Channel = Channel;
        }

        public AlarmBean getMotion() {
            return Motion;
        }

        public void setMotion(AlarmBean Motion) {
            this.Motion = Motion;
        }

        public AlarmBean getVideoLose() {
            return VideoLose;
        }

        public void setVideoLose(AlarmBean VideoLose) {
            this.VideoLose = VideoLose;
        }

        public AlarmBean getHuman() {
            return Human;
        }

        public void setHuman(AlarmBean Human) {
            this.Human = Human;
        }

        public AlarmBean getSmartTrack() {
            return SmartTrack;
        }

        public void setSmartTrack(AlarmBean SmartTrack) {
            this.SmartTrack = SmartTrack;
        }

        public AlarmBean getVideoBlind() {
            return VideoBlind;
        }

        public void setVideoBlind(AlarmBean VideoBlind) {
            this.VideoBlind = VideoBlind;
        }
    }

    /**
     * Enable flag and sensitivity level of a single alarm type.
     */
    public static class AlarmBean {
        private int Enable;
        /**
         * An int never set reads as 0, which lies below the sensitivity levels that start at 1, so
         * 0 means no level was given.
         */
        private int Level;

        public int getEnable() {
            return Enable;
        }

        public void setEnable(int Enable) {
            this.Enable = Enable;
        }

        public int getLevel() {
            return Level;
        }

        public void setLevel(int Level) {
            this.Level = Level;
        }
    }
}

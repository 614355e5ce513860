/*
 * Holds a device's ability reply as a bean. The command fields come from the base reply class, and
 * the answer sits in one Value object of feature flags. Each flag is a plain int with a getter and
 * setter, so a flag that is never set reads 0. Light_Conf is a list of ints.
 */
package com.UmCore.View;

import com.bellavo.lite.Json.base.Um1012BaseRepCommand;

import java.io.Serializable;
import java.util.List;

/**
 * A device's reply to the ability query (Operation 109): which optional features it has.
 */
public class Um1012DevAbilityLevel extends Um1012BaseRepCommand {
    /**
     * Null until setValue is called, so callers must check it before reading any flag.
     */
    private ValueBean Value;

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    /**
     * Serializable, so a ValueBean can be put into an Intent or Bundle extra.
     */
    public static class ValueBean implements Serializable {
        private int Enable_Milti_Alarm;
        private int Enable_Inversion;
        private int Picture_Ctrl;
        private int Lamp_Light;
        /**
         * Stays null when never set, unlike the int flags, which default to 0.
         */
        private List<Integer> Light_Conf;
        private int Talk_Local;
        private int Talk_Radio;
        private int Talk_Front_End;

        public int getEnable_Milti_Alarm() {
            return Enable_Milti_Alarm;
        }

        public void setEnable_Milti_Alarm(int Enable_Milti_Alarm) {
            this.Enable_Milti_Alarm = Enable_Milti_Alarm;
        }

        public int getEnable_Inversion() {
            return Enable_Inversion;
        }

        public void setEnable_Inversion(int Enable_Inversion) {
            this.Enable_Inversion = Enable_Inversion;
        }

        public int getPicture_Ctrl() {
            return Picture_Ctrl;
        }

        public void setPicture_Ctrl(int Picture_Ctrl) {
            this.Picture_Ctrl = Picture_Ctrl;
        }

        public int getLamp_Light() {
            return Lamp_Light;
        }

        public void setLamp_Light(int Lamp_Light) {
            this.Lamp_Light = Lamp_Light;
        }

        public List<Integer> getLight_Conf() {
            return Light_Conf;
        }

        public void setLight_Conf(List<Integer> Light_Conf) {
            this.Light_Conf = Light_Conf;
        }

        public int getTalk_Local() {
            return Talk_Local;
        }

        public void setTalk_Local(int Talk_Local) {
            this.Talk_Local = Talk_Local;
        }

        public int getTalk_Radio() {
            return Talk_Radio;
        }

        public void setTalk_Radio(int Talk_Radio) {
            this.Talk_Radio = Talk_Radio;
        }

        public int getTalk_Front_End() {
            return Talk_Front_End;
        }

        public void setTalk_Front_End(int Talk_Front_End) {
            this.Talk_Front_End = Talk_Front_End;
        }
    }
}

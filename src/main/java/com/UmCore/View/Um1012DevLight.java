package com.UmCore.View;

import com.bellavo.lite.Json.base.Um1012BaseRepCommand;

/**
 * A device's reply to the light query: the light mode (0 to 2) and how long it stays on, in seconds.
 */
public class Um1012DevLight extends Um1012BaseRepCommand {
    public static final int OPERATION = 113;

    private ValueBean Value;

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    public static class ValueBean {
        private int LightType;
        private int Duration;

        public int getLightType() {
            return LightType;
        }

        public void setLightType(int LightType) {
            this.LightType = LightType;
        }

        public int getDuration() {
            return Duration;
        }

        public void setDuration(int Duration) {
            this.Duration = Duration;
        }
    }
}

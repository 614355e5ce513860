/*
 * Models a channel's record plan as nested lists: per-stream record states, and a weekly plan
 * whose days each hold schedule sections with start and end seconds and four trigger flags. The
 * value can be put in a Parcel to pass between screens. It goes through a JSON round trip, so
 * writeToParcel and createFromParcel must agree on one string, and any field Gson does not
 * serialize is lost.
 */
package com.bellavo.lite.Json;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellavo.lite.Json.base.Um1012BaseRepCommand;
import com.google.gson.Gson;

import java.util.List;

/**
 * One channel's record plan (Operation 106): the record state of each stream and, for each day of
 * the week, the time sections (seconds of the day) with the record triggers they enable (1 on,
 * 0 off, -1 not offered).
 */
public class Um1012VideoPlanInfo extends Um1012BaseRepCommand {
    /**
     * Null until set or filled from a reply.
     */
    private ValueBean Value;

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    /** Parcelled as its JSON text. */
    public static class ValueBean implements Parcelable {
        private int Channel;
        /**
         * Renaming this field changes the JSON key used when parcelling, so both ends of a parcel
         * must use the same class.
         */
        private List<SwtichBean> Swtich;
        private PlanBean Plan;

        /**
         * Reads back the single string written by writeToParcel and rebuilds the whole tree with
         * Gson, so nested lists come back as new objects, not the originals.
         */
        public static final Creator<ValueBean> CREATOR = new Creator<ValueBean>() {
            @Override
            public ValueBean createFromParcel(Parcel in) {
                // A null string gives a null value here, and text that is not this class's JSON
                // makes Gson throw.
                return new Gson().fromJson(in.readString(), ValueBean.class);
            }

            @Override
            public ValueBean[] newArray(int size) {
                // Plain array allocation; the slots start null and are filled by the Parcel code.
                return new ValueBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Nothing but a string is written, so there are no special contents to report.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Uses a new Gson each call and writes the whole tree, lists included, as one JSON
            // string.
            dest.writeString(new Gson().toJson(this));
        }

        public int getChannel() {
            return Channel;
        }

        public void setChannel(int Channel) {
            this.Channel = Channel;
        }

        public List<SwtichBean> getSwtich() {
            return Swtich;
        }

        public void setSwtich(List<SwtichBean> Swtich) {
            this.Swtich = Swtich;
        }

        public PlanBean getPlan() {
            return Plan;
        }

        public void setPlan(PlanBean Plan) {
            this.Plan = Plan;
        }

        public static class SwtichBean {
            /** 0 = main stream, 1 = sub stream. */
            private int Stream;
            /**
             * Record state of the stream named in Stream; the Stream note tells main from sub.
             */
            private int Record_state;

            public int getStream() {
                return Stream;
            }

            public void setStream(int Stream) {
                this.Stream = Stream;
            }

            public int getRecord_state() {
                return Record_state;
            }

            public void setRecord_state(int Record_state) {
                this.Record_state = Record_state;
            }
        }

        public static class PlanBean {
            /**
             * Each entry names its day in Week, so find days by that field, not by their position
             * in the list.
             */
            private List<WeekSectBean> Week_sect;

            public List<WeekSectBean> getWeek_sect() {
                return Week_sect;
            }

            public void setWeek_sect(List<WeekSectBean> Week_sect) {
                this.Week_sect = Week_sect;
            }

            public static class WeekSectBean {
                /** 0 = Sunday. */
                private int Week;
                /**
                 * The sections of one day, each covering its own span of seconds.
                 */
                private List<ScheduleBean> Schedule;

                public int getWeek() {
                    return Week;
                }

                public void setWeek(int Week) {
                    this.Week = Week;
                }

                public List<ScheduleBean> getSchedule() {
                    return Schedule;
                }

                public void setSchedule(List<ScheduleBean> Schedule) {
                    this.Schedule = Schedule;
                }

                public static class ScheduleBean {
                    /**
                     * Seconds from midnight: for example 08:30 is 8*3600 + 30*60 = 30600.
                     */
                    private int Start_time;
                    /**
                     * Same scale as Start_time: a section running to 18:00 ends at 18*3600 =
                     * 64800.
                     */
                    private int End_time;
                    /**
                     * General, input alarm, motion and analysis triggers each have their own flag;
                     * a flag read as -1 marks a trigger the device does not offer, not one that is
                     * switched off.
                     */
                    private int Ena_general;
                    private int Ena_inputalarm;
                    private int Ena_motion;
                    private int Ena_analyalarm;

                    public int getStart_time() {
                        return Start_time;
                    }

                    public void setStart_time(int Start_time) {
                        this.Start_time = Start_time;
                    }

                    public int getEnd_time() {
                        return End_time;
                    }

                    public void setEnd_time(int End_time) {
                        this.End_time = End_time;
                    }

                    public int getEna_general() {
                        return Ena_general;
                    }

                    public void setEna_general(int Ena_general) {
                        this.Ena_general = Ena_general;
                    }

                    public int getEna_inputalarm() {
                        return Ena_inputalarm;
                    }

                    public void setEna_inputalarm(int Ena_inputalarm) {
                        this.Ena_inputalarm = Ena_inputalarm;
                    }

                    public int getEna_motion() {
                        return Ena_motion;
                    }

                    public void setEna_motion(int Ena_motion) {
                        this.Ena_motion = Ena_motion;
                    }

                    public int getEna_analyalarm() {
                        return Ena_analyalarm;
                    }

                    public void setEna_analyalarm(int Ena_analyalarm) {
                        this.Ena_analyalarm = Ena_analyalarm;
                    }
                }
            }
        }
    }
}

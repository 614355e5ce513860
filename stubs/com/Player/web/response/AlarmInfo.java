// Stand-in for one alarm kept by the cloud stand-in.
package com.Player.web.response;

import java.io.Serializable;

public class AlarmInfo implements Serializable {
    public String alarm_id;
    public String dev_id;
    public int dev_ch;
    public int alarm_event;
    public String alarm_time;
    public String link_img_id;
    public String link_video_id;
    public int file_source_type;
}

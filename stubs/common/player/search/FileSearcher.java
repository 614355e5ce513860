// Stand-in for the vendor's device record-file search: the device holds one recording per hour of every day.
package common.player.search;

import android.content.Context;

import com.Player.Source.Date_Time;
import com.Player.Source.TVideoFile;

import java.util.ArrayDeque;
import java.util.Calendar;

import app.device.client.DeviceClient;

/**
 * startSearch finds the files of the node's channel inside the asked range: one per hour (the
 * hour's first 59 minutes 59 seconds, cut to the range), alarm recordings at even hours. It
 * returns how many it found, or -1 when the device does not answer; nextFile hands them out in
 * time order and then null.
 */
public class FileSearcher {
    private final ArrayDeque<TVideoFile> files = new ArrayDeque<>();

    public FileSearcher(Context context) {
    }

    public synchronized int startSearch(String connParams, Date_Time start, Date_Time end, int fileType) {
        files.clear();
        if (new DeviceClient().queryDevVersion(connParams, new com.Player.Source.DevInfo()) != 0) {
            return -1;
        }
        int channel = DeviceClient.channelOf(connParams);
        long from = millis(start);
        long to = millis(end);
        Calendar hour = Calendar.getInstance();
        hour.setTimeInMillis(from);
        hour.set(Calendar.MINUTE, 0);
        hour.set(Calendar.SECOND, 0);
        hour.set(Calendar.MILLISECOND, 0);
        long now = System.currentTimeMillis();
        for (; hour.getTimeInMillis() <= to && hour.getTimeInMillis() <= now; hour.add(Calendar.HOUR_OF_DAY, 1)) {
            long s = Math.max(from, hour.getTimeInMillis());
            long e = Math.min(Math.min(to, now), hour.getTimeInMillis() + 3599000L);
            if (e <= s) {
                continue;
            }
            TVideoFile f = new TVideoFile();
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(s);
            f.syear = c.get(Calendar.YEAR);
            f.smonth = c.get(Calendar.MONTH) + 1;
            f.sday = c.get(Calendar.DAY_OF_MONTH);
            f.shour = c.get(Calendar.HOUR_OF_DAY);
            f.sminute = c.get(Calendar.MINUTE);
            f.ssecond = c.get(Calendar.SECOND);
            c.setTimeInMillis(e);
            f.eyear = c.get(Calendar.YEAR);
            f.emonth = c.get(Calendar.MONTH) + 1;
            f.eday = c.get(Calendar.DAY_OF_MONTH);
            f.ehour = c.get(Calendar.HOUR_OF_DAY);
            f.eminute = c.get(Calendar.MINUTE);
            f.esecond = c.get(Calendar.SECOND);
            f.iCreateMode = f.shour % 2 == 0 ? 1 : 0;
            f.iAlarmEvent = f.iCreateMode == 1 ? 1 : 0;
            f.nChannel = channel;
            f.sFileName = String.format("ch%02d_%04d%02d%02d%02d.h264", channel, f.syear, f.smonth, f.sday, f.shour);
            if (fileType == 255 || fileType == f.iCreateMode) {
                files.add(f);
            }
        }
        return files.size();
    }

    public synchronized TVideoFile nextFile() {
        return files.poll();
    }

    public synchronized void stopSearch() {
        files.clear();
    }

    private static long millis(Date_Time t) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(t.year, t.month - 1, t.day, t.hour, t.minute, t.second);
        return c.getTimeInMillis();
    }
}

/*
 * Writes a list of alarms to an XML file as one alarm element per entry, with id, dev, name,
 * event, time and new attributes. It reads such a file back into new Um1012MessageInfo objects.
 * Both methods log any exception instead of throwing. save leaves whatever part of the file got
 * written, and load returns the alarms it parsed before the error.
 */
package d.app.main.data;

import android.util.Xml;

import com.UmCore.View.Um1012MessageInfo;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import common.app.util.Logger;

/**
 * Keeps the app-wide alarm list in an XML file, so that the read flags survive a reload.
 */
public class AlarmStorage {

    public static void save(String path, List<Um1012MessageInfo> list) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            XmlSerializer xml = Xml.newSerializer();
            xml.setOutput(out, "UTF-8");
            xml.startDocument("UTF-8", true);
            xml.startTag(null, "alarms");
            for (Um1012MessageInfo info : list) {
                xml.startTag(null, "alarm");
                // String.valueOf turns a null field into the text "null", and load later reads
                // that text back as it is, not as null.
                xml.attribute(null, "id", String.valueOf(info.getAlarmId()));
                xml.attribute(null, "dev", String.valueOf(info.getDevId()));
                xml.attribute(null, "name", String.valueOf(info.getDevName()));
                xml.attribute(null, "event", String.valueOf(info.getAlarmEvent()));
                xml.attribute(null, "time", String.valueOf(info.getAlarmTime()));
                xml.attribute(null, "new", String.valueOf(info.isNew()));
                xml.endTag(null, "alarm");
            }
            xml.endTag(null, "alarms");
            xml.endDocument();
        } catch (Exception e) {
            Logger.log("AlarmStorage.save " + path + ": " + e);
        }
    }

    /** The list saved at path; empty when there is none. */
    public static List<Um1012MessageInfo> load(String path) {
        // A missing file throws in the FileInputStream constructor, which is logged, and the empty
        // list comes back.
        List<Um1012MessageInfo> list = new ArrayList<>();
        try (FileInputStream in = new FileInputStream(path)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Walks the event stream to the end, taking alarm start tags at any depth and skipping
            // every other event.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "alarm".equals(parser.getName())) {
                    Um1012MessageInfo info = new Um1012MessageInfo();
                    info.setAlarmId(parser.getAttributeValue(null, "id"));
                    info.setDevId(parser.getAttributeValue(null, "dev"));
                    info.setDevName(parser.getAttributeValue(null, "name"));
                    // The event attribute must parse as an integer. A missing or non-numeric value
                    // throws, which ends the load and keeps only the alarms read before it.
                    info.setAlarmEvent(Integer.parseInt(parser.getAttributeValue(null, "event")));
                    info.setAlarmTime(parser.getAttributeValue(null, "time"));
                    // parseBoolean gives false for anything other than "true" in any case,
                    // including a missing attribute, so such an alarm loads as read.
                    info.setNew(Boolean.parseBoolean(parser.getAttributeValue(null, "new")));
                    list.add(info);
                }
            }
        } catch (Exception e) {
            Logger.log("AlarmStorage.load " + path + ": " + e);
        }
        return list;
    }
}

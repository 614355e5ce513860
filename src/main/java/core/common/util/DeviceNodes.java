package core.common.util;

import android.content.Context;

import com.UmCore.View.Um1012PlayNode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import common.sdk.cache.CachePaths;

/**
 * The device tree of the signed-in user (kept per server and user for the run) and the folders of
 * the local album.
 */
public class DeviceNodes {
    /** The push client id. */
    public static String clientId;
    /** Folder of the device trace logs, with a trailing separator. */
    public static final String LOG_DIR = dir("log");

    private static final Map<String, List<Um1012PlayNode>> byUser = new HashMap<>();
    private static String user = "";
    private static List<Um1012PlayNode> nodes = new ArrayList<>();

    private static String dir(String name) {
        String path = CachePaths.getDir(name);
        if (path == null) {
            path = new File(System.getProperty("java.io.tmpdir"), name).getPath();
        }
        new File(path).mkdirs();
        return path + File.separator;
    }

    /** Switches to the nodes of that user on that server (none the first time). */
    public static synchronized void loadForUser(Context context, String server, String userName) {
        user = server + "/" + userName;
        nodes = byUser.get(user);
        if (nodes == null) {
            nodes = new ArrayList<>();
            byUser.put(user, nodes);
        }
    }

    /**
     * Keeps the user's nodes and links each channel to its device: the children of a node are the
     * nodes whose parent id is its id.
     */
    public static synchronized void setNodes(List<Um1012PlayNode> list) {
        for (Um1012PlayNode n : list) {
            n.setChildren(new ArrayList<Um1012PlayNode>());
        }
        for (Um1012PlayNode child : list) {
            Um1012PlayNode parent = findNode(list, child.getParentId());
            if (parent != null && parent != child) {
                parent.getChildren().add(child);
                child.parentIsDvr = parent.isDvr();
            }
        }
        nodes = new ArrayList<>(list);
        byUser.put(user, nodes);
    }

    /** The node with that node id, or null. */
    public static Um1012PlayNode findNode(List<Um1012PlayNode> list, String nodeId) {
        if (list == null || nodeId == null) {
            return null;
        }
        for (Um1012PlayNode n : list) {
            if (nodeId.equals(n.getNodeId())) {
                return n;
            }
        }
        return null;
    }

    /** The album's recordings folder (one sub-folder per device). */
    public static String getVideoPath() {
        return CachePaths.getDir("record");
    }

    /** The album's photo folder (one sub-folder per device). */
    public static String getPhotoPath() {
        return CachePaths.getDir("photo");
    }

    /** The album's file for a picture or recording: root/<device name>/yyyyMMddHHmmss<ext>. */
    public static File mediaFile(String root, String deviceName, String ext) {
        File dir = new File(root, deviceName);
        dir.mkdirs();
        return new File(dir, timeName() + ext);
    }

    public static String timeName() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}

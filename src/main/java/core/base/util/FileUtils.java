package core.base.util;

import android.app.Activity;

import com.UmCore.View.Um1012MultiMediaBean;
import com.meyetech.umeye.android.R;

import core.common.api.ResultCallbacks;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds and deletes the album's files: photos and recordings named yyyyMMddHHmmss, in one folder
 * per device under the album folders.
 */
public class FileUtils {

    /** Adds every .jpg/.png/.mp4 file under dir (and its device folders) to list, newest name first. */
    public static List<Um1012MultiMediaBean> collectMedia(List<Um1012MultiMediaBean> list, String dir) {
        List<File> files = new ArrayList<>();
        collectFiles(new File(dir), files);
        Collections.sort(files, (a, b) -> b.getName().compareTo(a.getName()));
        for (File file : files) {
            Um1012MultiMediaBean bean = new Um1012MultiMediaBean();
            bean.setPath(file.getPath());
            bean.setThumbnail(file.getPath());
            list.add(bean);
        }
        return list;
    }

    private static void collectFiles(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) {
                collectFiles(child, out);
            } else if (name.length() >= 8 && (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".mp4"))) {
                out.add(child);
            }
        }
    }

    /** Deletes the files; the callback gets a message string id, or the path that could not be deleted. */
    public static void deleteMedia(Activity activity, ArrayList<String> paths, ResultCallbacks.ResultCallback<Integer, String> callback) {
        for (String path : paths) {
            File file = new File(path);
            if (file.exists() && !file.delete()) {
                callback.onFailure(activity.getString(R.string.album_s_delete_failed) + ": " + path);
                return;
            }
        }
        callback.onSuccess(R.string.album_s_deleted);
    }
}

/*
 * Lists recorded videos from the device video directory and shares or plays them, filling in hooks
 * of the base media fragment. Sharing turns each selected file into a URI another app can read and
 * sends exactly one through a chooser. On Android 10 and later that URI is a MediaStore entry, on
 * 7 to 9 a FileProvider URI, and before that a file URI. Opening a video starts the local player
 * with the file path and its parent folder name.
 */
package app.alarm.event;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.UmCore.View.Um1012MultiMediaBean;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.main.AcUm1012MediaFragment;
import com.bellavo.lite.Ui.realview.AcUm1012LocalVideoPlayActivity;

import core.app.media.event.PlayTypeInfo;
import core.common.util.DeviceNodes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class VideoShareFragment extends AcUm1012MediaFragment {

    @Override
    public boolean checkEvent(PlayTypeInfo playTypeInfo) {
        // Only events whose type is 1 belong to this screen.
        return playTypeInfo.getType() == 1;
    }

    @Override
    public String getDirectory() {
        return DeviceNodes.getVideoPath();
    }

    /**
     * Returns the second-to-last path segment: "/a/b/c.mp4" splits into "", "a", "b" and "c.mp4",
     * giving "b". A path with no slash, or a null path, throws inside the try and yields "".
     */
    private String getParentFolderName(String filePath){
        try{
            String[] folders=filePath.split("/");
            return folders[folders.length-2];
        }catch (Exception e){
            return "";
        }
    }

    /**
     * On Q and later, copies the file into the shared MediaStore video collection and returns that
     * entry's URI, or null when the copy fails. Earlier versions return a FileProvider URI.
     */
    public static Uri toShareUri(Context context,File file){//用于分享媒体文件
        Uri uri ;
        ContentValues values =  new ContentValues();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/Folder");
            values.put(MediaStore.Video.Media.TITLE, file.getName());
            values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            // MediaStore takes DATE_ADDED in seconds and DATE_TAKEN in milliseconds, hence the two
            // units.
            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            // IS_PENDING 1 keeps the new entry hidden from other apps until the copy below
            // finishes and the flag is set back to 0.
            values.put(MediaStore.Video.Media.IS_PENDING, 1);
            Uri external = MediaStore.Video.Media.getContentUri("external_primary");
            uri =context.getContentResolver().insert(external, values);

            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "w");
                 FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor());
                 FileInputStream fis = new FileInputStream(file)) {
                // Copies in 8 KiB chunks; on any exception the half-written entry is deleted and
                // null returned.
                byte[] buf = new byte[8 * 1024];
                int len;
                while ((len = fis.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }

            } catch (Exception e) {
                e.printStackTrace();
                context.getContentResolver().delete(uri, null, null);
                return null;
            }
            values.clear();
            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            context.getContentResolver().update(uri, values, null, null);
        }else{
            // The authority must match the provider declared under the package name plus
            // ".FileProvider".
            uri = FileProvider.getUriForFile(context, context.getPackageName()+".FileProvider", file);
        }

        return uri;
    }



    @Override
    public void shareMedia(List<Um1012MultiMediaBean> mediaList) {
        List<Uri> videos=new ArrayList<>();

        Uri shareUri;

        for(Um1012MultiMediaBean bean: mediaList){
            if(bean.isSelected()){
                File file = new File(bean.getFilePath());
                // From Android 7 a file URI handed to another app throws FileUriExposedException,
                // so a content URI is built instead.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                    shareUri = toShareUri(getContext(),file);
                }else{
                    shareUri = Uri.fromFile(file);
                }

               // Files whose copy failed are left out.
               if (shareUri != null) videos.add(shareUri);
            }
        }

        // Conversion happens before the count is checked, so on Android 10 and later every
        // selected file is already copied into MediaStore by the time two or more selections lead
        // to the toast.
        if(videos.size()==0){
            return;
        }else if(videos.size()>1){
            showToast(R.string.share_s_video_must_1);
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, videos.get(0));

        Intent chooser = Intent.createChooser(intent, getString(R.string.shares_));
        startActivity(chooser);
    }

    @Override
    public void openMediaDetail(List<Um1012MultiMediaBean> mediaList, int position) {
        // The parent folder name and the full path of the chosen item are passed to the player.
        AcUm1012LocalVideoPlayActivity.start(getActivity(),getParentFolderName(mediaList.get(position).getFilePath()),mediaList.get(position).getFilePath());
    }
}

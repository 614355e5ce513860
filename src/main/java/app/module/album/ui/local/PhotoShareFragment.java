/*
 * Plugs the photo folder into the shared album fragment. It claims only album events of type 0,
 * lists files from the photo path, shares one selected photo through the system chooser and opens
 * a photo in a full-screen dialog. Shared files leave the app as content URIs from its
 * FileProvider, not as raw paths.
 */
package app.module.album.ui.local;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.UmCore.View.Um1012MultiMediaBean;
import com.bumptech.glide.Glide;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.main.AcUm1012MediaFragment;

import core.app.media.event.PlayTypeInfo;
import core.common.util.DeviceNodes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Media fragment for the photos taken in live view and playback. Handles album events of type 0;
 * sharing allows exactly one photo.
 */
public class PhotoShareFragment extends AcUm1012MediaFragment {

    @Override
    public boolean checkEvent(PlayTypeInfo playTypeInfo) {
        return playTypeInfo.getType() == 0;
    }

    @Override
    public String getDirectory() {
        return DeviceNodes.getPhotoPath();
    }

    private Uri toUri(String path) {
        // The authority is the package name plus ".FileProvider". It must match the provider
        // declared for the app, or getUriForFile throws.
        return FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".FileProvider", new File(path));
    }

    @Override
    public void shareMedia(List<Um1012MultiMediaBean> list) {
        List<Uri> pictures = new ArrayList<>();
        // Every selected bean becomes a URI before the count is checked.
        for (Um1012MultiMediaBean bean : list) {
            if (bean.isSelected()) {
                pictures.add(toUri(bean.getFilePath()));
            }
        }
        // With no selection nothing happens and no message is shown. With more than one, a toast
        // is shown and no share starts.
        if (pictures.size() == 0) {
            return;
        } else if (pictures.size() > 1) {
            showToast(R.string.share_s_video_must_1);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, pictures.get(0));
        // Lets the receiving app read the content URI without holding a storage permission of its
        // own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.shares_)));
    }

    /** Shows the photo full screen; a tap closes it. */
    @Override
    public void openMediaDetail(List<Um1012MultiMediaBean> list, int index) {
        ImageView imageView = new ImageView(getContext());
        // Glide loads the file into the view asynchronously while the dialog opens.
        Glide.with(this).load(list.get(index).getFilePath()).into(imageView);
        Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(imageView);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}

package core.app.media.event;

/**
 * Share the selected items of the tab.
 */
public class SharePhotoMessage extends PlayTypeInfo {

    public SharePhotoMessage(int type) {
        super(type);
    }
}

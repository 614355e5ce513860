package core.app.media.event;

/**
 * Delete the selected items of the tab.
 */
public class DeletePhotoMessage extends PlayTypeInfo {

    public DeletePhotoMessage(int type) {
        super(type);
    }
}

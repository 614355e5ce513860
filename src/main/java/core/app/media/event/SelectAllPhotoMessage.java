package core.app.media.event;

/**
 * Select all items of the tab, or clear them all when all are selected.
 */
public class SelectAllPhotoMessage extends PlayTypeInfo {

    public SelectAllPhotoMessage(int type) {
        super(type);
    }
}

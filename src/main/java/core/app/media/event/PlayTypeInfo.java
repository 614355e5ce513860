package core.app.media.event;

/**
 * An album event for one media tab: 0 photos, 1 videos.
 */
public class PlayTypeInfo {

    private final int type;

    public PlayTypeInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

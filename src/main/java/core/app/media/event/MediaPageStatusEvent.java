package core.app.media.event;

/**
 * The album's mode: 1 edit (items can be selected), 0 browse.
 */
public class MediaPageStatusEvent {

    private final int mode;

    public MediaPageStatusEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}

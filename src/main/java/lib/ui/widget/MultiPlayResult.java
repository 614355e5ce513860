package lib.ui.widget;

/** How many nodes a playback layout has set up to play together. */
public class MultiPlayResult {
    public int count;

    public MultiPlayResult(int count) {
        this.count = count;
    }
}

package lib.ui.widget;

import com.UmCore.View.Um1012PlayNode;

/** The node a playback layout has set up to play. */
public class PlayResult {
    public Um1012PlayNode node;

    public PlayResult(Um1012PlayNode node) {
        this.node = node;
    }
}

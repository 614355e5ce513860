package core.app.bus.event;

import com.UmCore.View.Um1012PlayNode;

/**
 * Posted when a device node changed (name, password, alarm push); state 1 means its alarm push is on.
 */
public class NodeRefreshEvent {

    private final Um1012PlayNode node;
    public int state;

    public NodeRefreshEvent(Um1012PlayNode node) {
        this.node = node;
    }

    public Um1012PlayNode getNode() {
        return node;
    }

    public NodeRefreshEvent setType(int state) {
        this.state = state;
        return this;
    }
}

package core.common.request;

import com.UmCore.View.Um1012PlayNode;

/**
 * An edited node (name, user, password, stream) to save through ShareApi.modifyNode.
 */
public class ModifyNodeRequest {
    private Um1012PlayNode node;

    public Um1012PlayNode getNode() {
        return node;
    }

    public void setNode(Um1012PlayNode node) {
        this.node = node;
    }
}

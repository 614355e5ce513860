package core.common.helper;

import com.UmCore.View.Um1012PlayNode;

/**
 * Name and node for renaming a channel node through ShareApi.modifyNodeName.
 */
public class ShareParams {
    private Um1012PlayNode node;
    private String name;

    public Um1012PlayNode getNode() {
        return node;
    }

    public void setNode(Um1012PlayNode node) {
        this.node = node;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

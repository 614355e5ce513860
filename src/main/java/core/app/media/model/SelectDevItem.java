package core.app.media.model;

/**
 * One row of a filter popup: a device (or alarm type) name, its node id, and whether it is chosen.
 */
public class SelectDevItem {

    private String name;
    private String nodeId;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

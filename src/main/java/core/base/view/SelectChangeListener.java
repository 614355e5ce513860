package core.base.view;

/** Told which window of a player layout the user selected. */
public interface SelectChangeListener {
    void onSelectChanged(int index);
}

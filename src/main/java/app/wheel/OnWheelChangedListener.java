package app.wheel;

import com.bellavo.lite.Widget.TimeWheel.Um1012WheelView;

public interface OnWheelChangedListener {
	
	/**
	 * Callback method to be invoked when current item changed
	 * @param wheel the wheel view whose state has changed
	 * @param oldValue the old value of current item
	 * @param newValue the new value of current item
	 */
	void onChanged(Um1012WheelView wheel, int oldValue, int newValue);
}

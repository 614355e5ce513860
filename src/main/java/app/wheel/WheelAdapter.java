package app.wheel;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {
	
	/** 
	 * Gets items count
	 * @return the count of wheel items
	 */
	int getItemCount();
	
	/**
	 * Gets the max label length.
	 * 比如如果日 maxLabelLength = 2,因为31 天 最多两位数
	 * @return the max label length
	 */
	int getMaxLabelLength();
	
	/**
	 * Gets item string
	 * @param index the item index
	 * @return the item or null
	 */
	String getItem(int index);
}

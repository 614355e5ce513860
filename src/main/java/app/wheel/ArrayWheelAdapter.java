/*
 * Adapts an array to a wheel. Each label is the element's toString, and indexes outside the array
 * give null. The maximum label length is whatever the caller passed, or AUTO_LENGTH (-1) when it
 * was omitted.
 */
package app.wheel;

public class ArrayWheelAdapter<T> implements WheelAdapter {

	public static final int AUTO_LENGTH = -1;
	private T[] items;
	private int maxLabelLength = AUTO_LENGTH;
	
	public ArrayWheelAdapter(T[] items) {
		this(items, AUTO_LENGTH);
	}

	public ArrayWheelAdapter(T[] items, int maxLabelLength) {
		this.items = items;
		this.maxLabelLength = maxLabelLength;
	}
	
	public int getItemCount() {
		return items.length;
	}
	
	public int getMaxLabelLength() {
		return maxLabelLength;
	}

	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

}

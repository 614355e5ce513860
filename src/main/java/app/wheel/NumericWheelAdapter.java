/*
 * Presents the consecutive integers from minValue to maxValue as wheel items, with index 0 showing
 * minValue.
 */
package app.wheel;

public class NumericWheelAdapter implements WheelAdapter {

	public static final int DEFAULT_MAX = 9;

	private static final int DEFAULT_MIN = 0;
	
	private int minValue;

	private int maxValue;
	
	private String format;

	public NumericWheelAdapter() {
		this(DEFAULT_MIN, DEFAULT_MAX);
	}

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public int getItemCount() {
		// The range is inclusive, so the defaults 0 to 9 give 10 items.
		return maxValue - minValue + 1;
	}
	
	public int getMaxLabelLength() {
		// Counts the digits of the larger magnitude, plus one for a minus sign. For example, min
		// -5 and max 12 give 2 + 1 = 3.
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		return minValue < 0 ? maxLen + 1 : maxLen;
	}

	public String getItem(int index) {
		if (index >= 0 && index < getItemCount()) {
			int value = minValue + index;
			// format is a String.format pattern. For example, "%02d" with min 0 turns index 7 into
			// "07".
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}
}

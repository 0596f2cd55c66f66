package com.jaltatia.clientservices.uccl.autoconfig.settings;

/**
 * Represents a range of integer values, with an associated default.
 */
public final class IntegerRange {

	private final int minimum;
	private final int maximum;
	private final int defaultValue;

	/**
	 * Construct an instance of {@link IntegerRange}.
	 *
	 * @param minimum minimum value of the range
	 * @param maximum maximum value of the range
	 * @param defaultValue default value of the range
	 */
	public IntegerRange(int minimum, int maximum, int defaultValue) {
		// No check that minimum <= defaultValue <= maximum; a range with minimum above maximum
		// accepts no value.
		this.minimum = minimum;
		this.maximum = maximum;
		this.defaultValue = defaultValue;
	}

	/**
	 * @return minimum value of the range.
	 */
	public int getMinimum() {
		return minimum;
	}

	/**
	 * @return maximum value of the range.
	 */
	public int getMaximum() {
		return maximum;
	}

	/**
	 * @return default value for the range.
	 */
	public int getDefault() {
		return defaultValue;
	}

	@Override
	public String toString() {
		// Example: IntegerRange(1, 10, 5) prints "1...10; default=5".
		return minimum + "..." + maximum + "; default=" + defaultValue;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof IntegerRange)) {
			return false;
		}
		IntegerRange otherRange = (IntegerRange) other;
		return ((minimum == otherRange.minimum) && (maximum == otherRange.maximum) && (defaultValue == otherRange.defaultValue));
	}

	@Override
	public int hashCode() {
		// Combines all three fields so it stays consistent with equals, e.g. (1, 10, 5) hashes to
		// (1*31+10)*31+5 = 1276.
		int result = minimum;
		result = 31 * result + maximum;
		result = 31 * result + defaultValue;
		return result;
	}

}

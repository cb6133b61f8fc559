/*
 * Mutable int holder; preIncrement returns the value after adding one, postIncrement the value
 * before it.
 */
package ru.quarara.fss.common.export;

public class Counter {
	private int value;

	public Counter(int initValue) {
		value = initValue;
	}

	public int preIncrement() {
		return ++value;
	}

	public int postIncrement() {
		return value++;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int newValue) {
		value = newValue;
	}
}

/*
 * Generic pair of start and finish bounds with an inclusive containment check and value-based
 * equality.
 */
package ru.quarara.fss.common.custom;

public class Range<T> {
	private T start;
	private T finish;

	public Range(T start, T finish) {
		this.start = start;
		this.finish = finish;
	}

	public Range() {
		this(null, null);
	}

	public T getStart() {
		return start;
	}

	public void setStart(T start) {
		this.start = start;
	}

	public T getFinish() {
		return finish;
	}

	public void setFinish(T finish) {
		this.finish = finish;
	}

	/**
	 * Inclusive at both ends: for Range(1, 5), contains(5) gets compareTo 0 and returns true,
	 * while contains(6) gets 1 and returns false. Values that are not Comparable always give
	 * false.
	 */
	public boolean contains(T object) {
		if (object instanceof Comparable) {

			int startCondition = ((Comparable) object).compareTo(start);
			int finishCondition = ((Comparable) object).compareTo(finish);
			if (startCondition >= 0 && finishCondition <= 0) {
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}
	}

	@Override
	public boolean equals(Object o) {
		// Each bound is compared in both directions, so a null on either side matches only null;
		// Range(null, 5) equals only ranges whose start is null and whose finish equals 5.
		if (o instanceof Range<?>) {
			Object rStart = ((Range<?>) o).getStart();
			Object rFinish = ((Range<?>) o).getFinish();

			if (start != null && !start.equals(rStart)) {
				return false;
			}
			if (finish != null && !finish.equals(rFinish)) {
				return false;
			}

			if (rStart != null && !rStart.equals(start)) {
				return false;
			}
			if (rFinish != null && !rFinish.equals(finish)) {
				return false;
			}

			return true;
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Built from both bounds' string forms, so Range(1, 5) hashes "1:5"; null bounds print as
		// "null".
		String s = start + ":" + finish;
		return s.hashCode();
	}

}

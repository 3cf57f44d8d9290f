/*
 * Holds one named column as an array of values indexed by row; the varargs array is stored without
 * a copy.
 */
package com.daltevex.data.column;

import java.io.Serializable;

public class ColumnModel implements Serializable {

	static final long serialVersionUID = 1L;

	private final String name;
	private final Object[] values;

	public ColumnModel(String name, Object... values) {
		this.name = name;
		this.values = values;
	}

	public String getName() {
		return name;
	}

	public int getRowCount() {
		return values.length;
	}

	/**
	 * An index outside 0 to getRowCount() minus one throws ArrayIndexOutOfBoundsException.
	 */
	public Object getValue(int rowIndex) {
		return values[rowIndex];
	}

}

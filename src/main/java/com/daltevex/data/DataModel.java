/*
 * Holds a table as an array of column models, addressed by index from zero to getColumnCount minus
 * one.
 */
package com.daltevex.data;

import com.daltevex.data.column.ColumnModel;

import java.io.Serializable;

public class DataModel implements Serializable {

	static final long serialVersionUID = 1L;

	private final ColumnModel[] columnModels;

	public DataModel(ColumnModel... columnModels) {
		// Stores the varargs array as given, so an array the caller passes in is shared.
		this.columnModels = columnModels;
	}

	public int getColumnCount() {
		return columnModels.length;
	}

	public ColumnModel getColumnModel(int columnIndex) {
		return columnModels[columnIndex];
	}

}

/*
 * Turns one column into a single-column frame under the given key. Its values are copied into a
 * new array, so the frame does not share the source column's array.
 */
package com.daltevex.molap.dataframe.java;

import com.daltevex.data.DataModel;
import com.daltevex.data.DataModelDataFrame;
import com.daltevex.data.column.ColumnModel;

import java.util.stream.IntStream;

public class ColumnModelDataFrame extends DataModelDataFrame {

	public ColumnModelDataFrame(String columnKey, ColumnModel columnModel) {
		super(new DataModel(new ColumnModel(columnKey, IntStream.range(0, columnModel.getRowCount()).mapToObj(columnModel::getValue).toArray())));
	}

}

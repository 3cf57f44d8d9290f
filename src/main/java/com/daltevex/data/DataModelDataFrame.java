/*
 * Presents a DataModel as a DataFrame keyed by row index and column name, reading the model anew
 * on every call.
 */
package com.daltevex.data;

import com.daltevex.data.column.ColumnModel;
import com.daltevex.molap.dataframe.DataFrame;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class DataModelDataFrame implements DataFrame<Integer, String, Object> {

	private final DataModel dataModel;

	public DataModelDataFrame(DataModel dataModel) {
		this.dataModel = dataModel;
	}

	@Override
	public List<Integer> getRowKeys() {
		// The first column sets the row count, so a model with no columns has no rows.
		int rowCount = dataModel.getColumnCount() > 0 ? dataModel.getColumnModel(0).getRowCount() : 0;
		return IntStream.range(0, rowCount).boxed().collect(Collectors.toList());
	}

	@Override
	public List<String> getColumnKeys() {
		return IntStream.range(0, dataModel.getColumnCount()).mapToObj(dataModel::getColumnModel).map(ColumnModel::getName).collect(Collectors.toList());
	}

	@Override
	public Object getValue(Integer rowKey, String columnKey) {
		// Looks the name up on each call. With duplicate names the first column wins. An unknown
		// name gives index -1 and an ArrayIndexOutOfBoundsException.
		return dataModel.getColumnModel(getColumnKeys().indexOf(columnKey)).getValue(rowKey);
	}

}

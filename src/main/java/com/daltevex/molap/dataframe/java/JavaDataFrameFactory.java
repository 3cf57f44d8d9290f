/*
 * Turns JSON of the form {"data": [row objects]} into a frame built column by column; getInstance
 * hands out one shared instance.
 */
package com.daltevex.molap.dataframe.java;

import com.daltevex.data.DataModel;
import com.daltevex.data.DataModelDataFrame;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

public class JavaDataFrameFactory {

	private static final JavaDataFrameFactory INSTANCE = new JavaDataFrameFactory();

	public static JavaDataFrameFactory getInstance() {
		return INSTANCE;
	}

	@SuppressWarnings("unchecked")
	public DataFrame<Integer, String, Object> fromJsonString(String json) {
		// Gson maps untyped JSON numbers to Double, so an integer such as 5 arrives as 5.0.
		List<Map<String, Object>> rows = (List<Map<String, Object>>) new Gson().fromJson(json, Map.class).get("data");
		// Columns follow the first row's keys, and each collects that key from every row, with
		// null where a row lacks it. An empty "data" list throws on get(0).
		return new DataModelDataFrame(new DataModel(rows.get(0).keySet().stream()
				.map(name -> new ColumnModel(name, rows.stream().map(row -> row.get(name)).toArray()))
				.toArray(ColumnModel[]::new)));
	}

}

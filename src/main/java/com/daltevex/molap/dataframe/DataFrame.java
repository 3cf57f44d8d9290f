/*
 * Declares a table read by row key and column key.
 */
package com.daltevex.molap.dataframe;

import java.util.List;

public interface DataFrame<R, C, V> {

	List<R> getRowKeys();

	List<C> getColumnKeys();

	V getValue(R rowKey, C columnKey);

}

/*
 * Bean of one column's metadata, filled by the getAllColumnDetails statement for one language, so
 * column_description is already in that language. table_name tells which view the column belongs
 * to, and column_name is the name compared in rights, templates and widths.
 */
package com.velmeno.table_preferences;

import java.io.Serializable;

/**
 * Details of a column of a table (view), in the language of the session
 */
public class Column implements Serializable {

	private static final long serialVersionUID = 2915874093413466172L;

	private String table_name;
	private String column_name;
	private String column_description;
	// VARCHAR2, NUMBER or DATE
	private String data_type;

	public String getTable_name() {
		return table_name;
	}

	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}

	public String getColumn_name() {
		return column_name;
	}

	public void setColumn_name(String column_name) {
		this.column_name = column_name;
	}

	public String getColumn_description() {
		return column_description;
	}

	public void setColumn_description(String column_description) {
		this.column_description = column_description;
	}

	public String getData_type() {
		return data_type;
	}

	public void setData_type(String data_type) {
		this.data_type = data_type;
	}
}

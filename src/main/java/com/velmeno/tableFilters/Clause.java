package com.velmeno.tableFilters;

import com.velmeno.table_preferences.Column;
import com.velmeno.utils.DateUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * One condition of a filter: column, operator (see Operators) and value
 */
public class Clause implements Serializable {

	private static final long serialVersionUID = -8573542153702370474L;

	private Column column;
	private String operator;
	private Object value;

	public Clause() {
	}

	public Clause(Column column, String operator, Object value) {
		this.column = column;
		this.operator = operator;
		this.value = value;
	}

	public Column getColumn() {
		return column;
	}

	public void setColumn(Column column) {
		this.column = column;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * The value as the filter list and the SQL take it: a date as dd/MM/yyyy HH:mm text
	 */
	public Object getValueAsText() {
		return value instanceof Date ? DateUtils.DateToString((Date) value) : value;
	}

	@Override
	public String toString() {
		return (column == null ? null : column.getColumn_name()) + " " + operator + " " + getValueAsText();
	}
}

/*
 * Holds the paging state (index of the first row and page size) and the sort state of one table so
 * it can be restored when the table is shown again. It is a plain mutable bean: until set, first
 * and pageSize are 0 and the sort field and order are null.
 */
package com.velmeno.utils;

import java.io.Serializable;

import org.primefaces.model.SortOrder;

/**
 * Paging and sorting of a table, kept in the session's NavigationUtils per data model
 */
public class TablePrefs implements Serializable {

	private static final long serialVersionUID = 5043415526117530254L;

	private int pageSize;
	private int first;
	private SortOrder sortOrder;
	private String sortField;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getFirst() {
		return first;
	}

	public void setFirst(int first) {
		this.first = first;
	}

	public SortOrder getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(SortOrder sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getSortField() {
		return sortField;
	}

	public void setSortField(String sortField) {
		this.sortField = sortField;
	}

	@Override
	public String toString() {
		return "first: " + first + " pageSize: " + pageSize + " sortField: " + sortField + " sortOrder: " + sortOrder;
	}
}

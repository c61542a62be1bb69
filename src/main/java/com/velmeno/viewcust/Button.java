package com.velmeno.viewcust;

import java.io.Serializable;

/**
 * A button of a table (view); GENERAL holds the menu buttons
 */
public class Button implements Serializable {

	private static final long serialVersionUID = 6201544587105470352L;

	private String table_name;
	private String button_id;

	public String getTable_name() {
		return table_name;
	}

	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}

	public String getButton_id() {
		return button_id;
	}

	public void setButton_id(String button_id) {
		this.button_id = button_id;
	}
}

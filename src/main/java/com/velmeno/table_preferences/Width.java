package com.velmeno.table_preferences;

import java.io.Serializable;

/**
 * Width saved by a user for a component, such as VW_TASKS.colDESCRIPTION
 */
public class Width implements Serializable {

	private static final long serialVersionUID = -1682219934622404566L;

	private String component_id;
	private String width;

	public String getComponent_id() {
		return component_id;
	}

	public void setComponent_id(String component_id) {
		this.component_id = component_id;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}
}

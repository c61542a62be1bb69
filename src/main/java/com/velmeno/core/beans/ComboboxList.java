package com.velmeno.core.beans;

import java.io.Serializable;

/**
 * Item of a combobox; only used as the element type of the table columns list of the filters
 */
public class ComboboxList implements Serializable {

	private static final long serialVersionUID = -3838712462937004981L;
}

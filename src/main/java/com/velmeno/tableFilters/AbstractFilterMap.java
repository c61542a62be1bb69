package com.velmeno.tableFilters;

import java.io.Serializable;

/**
 * Filter map of a controller; created with each controller, no member is used yet
 */
public class AbstractFilterMap implements Serializable {

	private static final long serialVersionUID = 1805361785496366290L;
}

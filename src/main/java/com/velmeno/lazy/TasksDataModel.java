package com.velmeno.lazy;

/**
 * Lazy model of VW_TASKS: while the implicit filter is on, only the open tasks (TYPE_CODE 1)
 */
public class TasksDataModel extends ViewDataModel {

	private static final long serialVersionUID = -3020783343993626415L;

	public TasksDataModel() {
		super("VW_TASKS");
	}

	@Override
	protected void verifyImplicitFilter() {
		checkImplicitFilter(1, SelectionType.INTEGER, "TYPE_CODE", "=");
	}
}

/*
 * Binds the tasks page to VW_TASKS and sets TasksDataModel, which adds the open-task implicit
 * filter, as its lazy model.
 */
package com.velmeno.controllers;

import com.velmeno.lazy.TasksDataModel;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

/**
 * Controller of the VW_TASKS page
 */
@ManagedBean(name = "tasksController")
@ViewScoped
public class TasksController extends AbstractController {

	private static final long serialVersionUID = -4669661430552102090L;

	public TasksController() {
		super("VW_TASKS");
		lazyModel = new TasksDataModel();
	}
}

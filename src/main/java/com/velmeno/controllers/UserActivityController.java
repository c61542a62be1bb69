/*
 * Binds the user activity page to VW_USER_ACTIVITY and sets a ViewDataModel of the same view, so
 * its rows come from View.getRows with that view name.
 */
package com.velmeno.controllers;

import com.velmeno.lazy.ViewDataModel;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

/**
 * Controller of the VW_USER_ACTIVITY page
 */
@ManagedBean(name = "userActivityController")
@ViewScoped
public class UserActivityController extends AbstractController {

	private static final long serialVersionUID = -6670032593930948122L;

	public UserActivityController() {
		super("VW_USER_ACTIVITY");
		lazyModel = new ViewDataModel("VW_USER_ACTIVITY");
	}
}

package com.velmeno.utils;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.primefaces.component.growl.Growl;

/**
 * Messages for the growl of the page
 */
public class FacesUtils {

	private FacesUtils() {
	}

	public static void addMessage(String message, Growl growl) {
		FacesContext.getCurrentInstance().addMessage(growl.getFor(), new FacesMessage(FacesMessage.SEVERITY_INFO, message, null));
	}

	/**
	 * The stack trace is the detail of the message
	 */
	public static void addErrorMessage(String message, String stackTrace, Growl growl) {
		FacesContext.getCurrentInstance().addMessage(growl.getFor(), new FacesMessage(FacesMessage.SEVERITY_ERROR, message, stackTrace));
	}
}

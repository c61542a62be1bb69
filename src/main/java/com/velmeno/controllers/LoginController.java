package com.velmeno.controllers;

import com.velmeno.utils.NavigationUtils;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Sign-in: puts the user, the language and the navigation utils into the session, then loads
 * the session of the user
 */
@ManagedBean(name = "login")
@RequestScoped
public class LoginController implements Serializable {

	private static final long serialVersionUID = -2297816471730513626L;

	private static transient Logger logger = Logger.getLogger(LoginController.class);

	private String user;
	private String language = "EN";

	/**
	 * @return "failed" when the user has no role, else the tasks page
	 */
	public String signIn() {
		HttpSession hsession = (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(true);
		// saved preferences and widths are found again under the upper case name
		hsession.setAttribute("logged_user_name", user.toUpperCase());
		hsession.setAttribute("language", language);
		hsession.setAttribute("navyUtils", new NavigationUtils());
		String outcome = new AbstractController().reloadSession(true);
		logger.info("sign-in of " + user + ": " + outcome);
		return "failed".equals(outcome) ? outcome : "tasks?faces-redirect=true";
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
}

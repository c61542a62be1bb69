/*
 * Checks sign-in against the database built from schema.sql. A user with a role is sent to the
 * tasks page, with the name stored upper-cased and the rights in the session; a user without a
 * role gets "failed".
 */
package com.velmeno.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velmeno.FacesMock;
import com.velmeno.rights.UserRights;
import com.velmeno.utils.NavigationUtils;

import java.util.Map;

import org.junit.Test;

public class LoginControllerTest {

	private String signIn(String user) {
		LoginController login = new LoginController();
		login.setUser(user);
		login.setLanguage("RO");
		return login.signIn();
	}

	@Test
	public void userWithRoleReachesTheTasksWithTheSessionLoaded() {
		Map<String, Object> session = FacesMock.start("/login.xhtml");

		// Entered in lower case, so the assertion on logged_user_name checks the upper-casing done
		// by signIn.
		assertEquals("tasks?faces-redirect=true", signIn("clerk"));

		assertEquals("CLERK", session.get("logged_user_name"));
		assertTrue(session.get("navyUtils") instanceof NavigationUtils);
		UserRights rights = (UserRights) session.get("user_rights");
		assertTrue(rights.isComponentVisible("GENERAL.btnTASKS"));
		assertFalse(rights.isComponentVisible("GENERAL.btnMENU_ITEMS"));
	}

	@Test
	public void userWithoutRoleFails() {
		FacesMock.start("/login.xhtml");

		assertEquals("failed", signIn("GUEST"));
	}
}

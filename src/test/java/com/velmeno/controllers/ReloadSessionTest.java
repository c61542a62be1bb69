package com.velmeno.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velmeno.FacesMock;
import com.velmeno.login.information.AppDetails;
import com.velmeno.login.information.UserPrefs;
import com.velmeno.rights.UserRights;

import java.util.Map;

import org.junit.Test;

public class ReloadSessionTest {

	private static Map<String, Object> session(String user) {
		Map<String, Object> session = FacesMock.start("/tasks.xhtml");
		session.put("logged_user_name", user);
		session.put("language", "EN");
		return session;
	}

	@Test
	public void adminGetsRightsPrefsAndDetails() {
		Map<String, Object> session = session("ADMIN");

		assertEquals("/tasks.xhtml?faces-redirect=true", new AbstractController().reloadSession(true));

		assertTrue(((UserRights) session.get("user_rights")).isComponentVisible("GENERAL.btnMENU_ITEMS"));
		assertTrue(((UserPrefs) session.get("user_prefs")).getPreferences().containsKey("columnsOrder"));
		assertEquals("Due date", ((AppDetails) session.get("app_details")).getColumnsByTable("VW_TASKS").get("DUE_DATE").getColumn_description());
	}

	@Test
	public void userWithoutRoleFails() {
		Map<String, Object> session = session("guest");

		assertEquals("failed", new AbstractController().reloadSession(true));
		assertFalse(session.containsKey("user_rights"));
	}
}

/*
 * Tests AbstractController.reloadSession on FacesMock sessions that already hold a user name and
 * language, as sign-in leaves them. The tests check which objects it stores, that the
 * administrator flag follows the role, and that the stored objects still work after Java
 * serialization. They also check that a user without a role gets "failed" and no rights.
 */
package com.velmeno.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velmeno.FacesMock;
import com.velmeno.login.information.AppDetails;
import com.velmeno.login.information.UserPrefs;
import com.velmeno.rights.UserRights;
import com.velmeno.tableFilters.AbstractTableFilters;
import com.velmeno.tableFilters.Clause;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

import org.junit.Test;

public class ReloadSessionTest {

	private static Map<String, Object> session(String user) {
		Map<String, Object> session = FacesMock.start("/tasks.xhtml");
		// Set by hand instead of through LoginController, so the name is used exactly as given,
		// lower case included.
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
	public void onlyTheAdminRoleIsAdministrator() {
		Map<String, Object> session = session("ADMIN");
		new AbstractController().reloadSession(true);
		assertEquals(true, session.get("isAdministrator"));

		session = session("CLERK");
		new AbstractController().reloadSession(true);
		assertEquals(false, session.get("isAdministrator"));
	}

	/**
	 * Writes and reads back an object with Java serialization, which fails if anything reachable
	 * from it is not Serializable; transient and static fields are not carried over.
	 */
	private static Object restored(Object object) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(object);
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void sessionObjectsWorkAfterARestore() throws Exception {
		Map<String, Object> session = session("ADMIN");
		new AbstractController().reloadSession(true);

		assertTrue(((UserRights) restored(session.get("user_rights"))).isComponentVisible("GENERAL.btnTASKS"));
		assertEquals(3, ((AppDetails) restored(session.get("app_details"))).getButtonsByTable("GENERAL").size());
		AbstractTableFilters filters = new AbstractTableFilters();
		filters.getFilters().add(new Clause());
		// The restored list holds a Clause whose fields are all null, and reinit is expected to
		// handle it and return null.
		assertEquals(null, ((AbstractTableFilters) restored(filters)).reinit());
	}

	@Test
	public void userWithoutRoleFails() {
		// guest has no role, so the test expects "failed" and no user_rights in the session.
		Map<String, Object> session = session("guest");

		assertEquals("failed", new AbstractController().reloadSession(true));
		assertFalse(session.containsKey("user_rights"));
	}
}

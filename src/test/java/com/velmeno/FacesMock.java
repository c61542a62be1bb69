/*
 * Builds a fake JSF environment for tests. start installs a mocked FacesContext as the current
 * instance, with a session whose attribute calls and session map all read and write one HashMap,
 * which is returned to the test. signIn then runs the real LoginController on that context, so a
 * test starts from the session that a sign-in creates. move copies the pick list buttons by moving
 * an item between the source and target lists.
 */
package com.velmeno;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.velmeno.controllers.LoginController;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.Application;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

import org.primefaces.component.datatable.DataTable;
import org.primefaces.model.DualListModel;

/**
 * A FacesContext of Mockito mocks for the tests, with a session backed by a map
 */
public abstract class FacesMock extends FacesContext {

	/**
	 * @return the attributes of the session
	 */
	public static Map<String, Object> start(String viewId) {
		FacesContext context = mock(FacesContext.class);
		ExternalContext external = mock(ExternalContext.class);
		HttpSession session = mock(HttpSession.class);
		// The one store behind getAttribute, setAttribute, removeAttribute and getSessionMap, so
		// code using either API sees the same values.
		Map<String, Object> attributes = new HashMap<String, Object>();
		when(context.getExternalContext()).thenReturn(external);
		when(external.getSession(anyBoolean())).thenReturn(session);
		when(external.getSessionMap()).thenReturn(attributes);
		when(session.getAttribute(anyString())).thenAnswer(call -> attributes.get(call.getArgument(0)));
		doAnswer(call -> attributes.put(call.getArgument(0), call.getArgument(1))).when(session).setAttribute(anyString(), any());
		doAnswer(call -> attributes.remove(call.getArgument(0))).when(session).removeAttribute(anyString());
		// A spy keeps the real view root, while findComponent("form:table") returns a fresh
		// DataTable, the id that ViewDataModel uses as its formId.
		UIViewRoot root = spy(new UIViewRoot());
		root.setViewId(viewId);
		// the data table of the table pages
		doReturn(new DataTable()).when(root).findComponent("form:table");
		when(context.getViewRoot()).thenReturn(root);
		Application application = mock(Application.class);
		when(context.getApplication()).thenReturn(application);
		when(application.getResourceBundle(context, "msgs")).thenReturn(ResourceBundle.getBundle("msgs"));
		// setCurrentInstance is protected in FacesContext and is reachable here because FacesMock
		// extends it; code under test then gets this mock from getCurrentInstance.
		setCurrentInstance(context);
		return attributes;
	}

	/**
	 * The session of a user signed in through the sign-in page's bean
	 */
	public static Map<String, Object> signIn(String viewId, String user) {
		Map<String, Object> attributes = start(viewId);
		LoginController login = new LoginController();
		login.setUser(user);
		login.signIn();
		return attributes;
	}

	/**
	 * Moves an item of a pick list as the page's buttons do
	 */
	public static <T> void move(T item, DualListModel<T> list, boolean toTarget) {
		(toTarget ? list.getSource() : list.getTarget()).remove(item);
		(toTarget ? list.getTarget() : list.getSource()).add(item);
	}
}

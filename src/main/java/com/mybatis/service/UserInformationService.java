/*
 * Wraps the UserInformation mapped statements: each public method opens its own auto-commit
 * session from ConnectionFactory, runs one statement and closes the session before returning.
 * Reads cover roles, the rights of roles, column and button details, widths and column templates.
 * Writes store widths, column templates and component rights. Only the column template writes
 * catch failures, turning them into an SQLResult that carries a bundle key and the stack trace
 * text; the other methods let MyBatis exceptions reach the caller.
 */
package com.mybatis.service;

import com.mybatis.config.ConnectionFactory;
import com.mybatis.config.SQLResult;
import com.velmeno.rights.UserRights;
import com.velmeno.table_preferences.Column;
import com.velmeno.table_preferences.Width;
import com.velmeno.utils.IBundleMsgs;
import com.velmeno.viewcust.Button;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.apache.log4j.Logger;

/**
 * Users, their roles and rights, column details, buttons, column templates and widths
 */
public class UserInformationService implements Serializable {

	private static final long serialVersionUID = -1502712771286418541L;

	private static transient Logger logger = Logger.getLogger(UserInformationService.class);

	/**
	 * Prefix of every statement id used here, so "getRoles" runs UserInformation.getRoles.
	 */
	private static final String NS = "UserInformation.";

	/**
	 * Picks the separator that addComponentRight puts between the view and the component name.
	 */
	public enum ComponentType {
		BUTTON, COLUMN
	}

	public List<String> getRoles(String user) {
		try (SqlSession session = ConnectionFactory.openSession()) {
			return session.selectList(NS + "getRoles", user);
		}
	}

	public List<String> getAllVisibleComponentsByRoles(List<String> roles) {
		// a user without roles has no rights
		if (roles.isEmpty()) {
			// A new mutable list, so callers may add to it; returning here also keeps the
			// statement from running with an empty role list, and a null list throws
			// NullPointerException at isEmpty.
			return new ArrayList<String>();
		}
		try (SqlSession session = ConnectionFactory.openSession()) {
			return session.selectList(NS + "getAllVisibleComponentsByRoles", roles);
		}
	}

	public List<String> getVisibleComponentsForSingleRole(String roleId) {
		try (SqlSession session = ConnectionFactory.openSession()) {
			return session.selectList(NS + "getVisibleComponentsForSingleRole", roleId);
		}
	}

	public List<Column> getAllColumnDetails(String language) {
		try (SqlSession session = ConnectionFactory.openSession()) {
			return session.selectList(NS + "getAllColumnDetails", language);
		}
	}

	public List<Button> getAllButtonsDetails() {
		try (SqlSession session = ConnectionFactory.openSession()) {
			return session.selectList(NS + "getAllButtonsDetails");
		}
	}

	/**
	 * p_view is a LIKE pattern, such as VW_TASKS.col%
	 */
	public ArrayList<Width> getWidths(Map<String, String> params) {
		try (SqlSession session = ConnectionFactory.openSession()) {
			// Copied into an ArrayList to match the declared return type.
			return new ArrayList<Width>(session.<Width>selectList(NS + "getWidths", params));
		}
	}

	public String getWidthForColumn(Map<String, Object> params) {
		try (SqlSession session = ConnectionFactory.openSession()) {
			return session.selectOne(NS + "getWidthForColumn", params);
		}
	}

	/**
	 * Inserts the width, or updates it when the user has one for the component
	 */
	public void updateWidthForColumn(Map<String, Object> params) {
		try (SqlSession session = ConnectionFactory.openSession()) {
			session.update(NS + "updateWidthForColumn", params);
		}
	}

	/**
	 * @return view -> column template saved by the user
	 */
	public Map<String, String> getColumnTemplates(String p_user) {
		Map<String, String> templates = new HashMap<String, String>();
		try (SqlSession session = ConnectionFactory.openSession()) {
			// Each row is a column-name map. A later row with the same TABLE_NAME replaces the
			// earlier template, and no rows gives an empty map.
			for (Map<String, String> row : session.<Map<String, String>>selectList(NS + "getColumnTemplates", p_user)) {
				templates.put(row.get("TABLE_NAME"), row.get("COLUMN_TEMPLATE"));
			}
		}
		return templates;
	}

	public int getColumnTemplateRowCount(Map<String, String> params) {
		try (SqlSession session = ConnectionFactory.openSession()) {
			// The Integer is unboxed to int, so a null result from selectOne would throw
			// NullPointerException.
			return session.<Integer>selectOne(NS + "getColumnTemplateRowCount", params);
		}
	}

	public SQLResult updateColumnsPref(Map<String, String> params) {
		return changeColumnTemplate("updateColumnsPref", params);
	}

	public SQLResult insertColumnTemplate(Map<String, String> params) {
		return changeColumnTemplate("insertColumnTemplate", params);
	}

	/**
	 * Shared by both column-template writes. Because the session is auto-commit, a statement that
	 * returns has been committed, which gives COLUMN_PREF_DONE. Any Exception, including one from
	 * opening the session, is logged and returned as SQL_ERROR with the printed stack trace rather
	 * than thrown.
	 */
	private SQLResult changeColumnTemplate(String statement, Map<String, String> params) {
		try (SqlSession session = ConnectionFactory.openSession()) {
			session.update(NS + statement, params);
			return new SQLResult(true, IBundleMsgs.COLUMN_PREF_DONE, null);
		} catch (Exception e) {
			logger.error("column template not saved", e);
			StringWriter stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			return new SQLResult(false, IBundleMsgs.SQL_ERROR, stackTrace.toString());
		}
	}

	public boolean hasComponentRight(Map<String, String> params) {
		try (SqlSession session = ConnectionFactory.openSession()) {
			// A count of 1 or more gives true, and 0 gives false.
			return session.<Integer>selectOne(NS + "hasComponentRight", params) > 0;
		}
	}

	public void removeComponentRight(Map<String, String> params) {
		try (SqlSession session = ConnectionFactory.openSession()) {
			session.delete(NS + "removeComponentRight", params);
		}
	}

	/**
	 * Stores the right VIEW.colNAME or VIEW.btnNAME for the role
	 */
	public void addComponentRight(ComponentType type, String name, String roleId, String view) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("p_role", roleId);
		// Example: for COLUMN, view "vw_tasks" and name DESCRIPTION, the key is VW_TASKS, then
		// UserRights.COLUMN_FORMAT, then DESCRIPTION. Only the view is upper-cased; the name is
		// kept as given.
		params.put("p_component", view.toUpperCase() + (type == ComponentType.COLUMN ? UserRights.COLUMN_FORMAT : UserRights.BUTTON_FORMAT) + name);
		try (SqlSession session = ConnectionFactory.openSession()) {
			session.insert(NS + "addComponentRight", params);
		}
	}
}

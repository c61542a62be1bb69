/*
 * Drives TasksController against the schema.sql data after a FacesMock sign-in. The tests cover
 * the columns each user sees, saving column templates, leaving out saved columns the user may no
 * longer see, storing resized widths, the bold XLS header, saving role rights through
 * RolesRightsCustomizer, and matching rights by the exact view name. Several tests write
 * templates, widths or rights to the shared database. The template and rights tests move their
 * column back before they end.
 */
package com.velmeno.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.mybatis.service.UserInformationService;
import com.velmeno.FacesMock;
import com.velmeno.core.beans.Role;
import com.velmeno.login.information.RolesRightsCustomizer;
import com.velmeno.login.information.UserPrefs;
import com.velmeno.rights.UserRights;
import com.velmeno.table_preferences.Column;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.primefaces.behavior.ajax.AjaxBehavior;
import org.primefaces.component.api.UIColumn;
import org.primefaces.component.datatable.DataTable;
import org.primefaces.event.ColumnResizeEvent;

import pf.custom.datatable.ColumnModel;

public class TasksControllerTest {

	/**
	 * Signs in again and builds a new controller on each call, so a second open shows what an
	 * earlier one saved.
	 */
	private static TasksController open(String user) {
		FacesMock.signIn("/tasks.xhtml", user);
		return new TasksController();
	}

	private static List<String> names(List<ColumnModel> columns) {
		List<String> names = new ArrayList<String>();
		for (ColumnModel column : columns) {
			names.add(column.getName());
		}
		return names;
	}

	private static Column column(List<Column> columns, String name) {
		for (Column column : columns) {
			if (column.getColumn_name().equals(name)) {
				return column;
			}
		}
		return null;
	}

	@Test
	public void columnsFollowTheRightsOfTheUser() {
		// Follows the rights in schema.sql: CLERK lacks QUANTITY, TYPE_CODE and WAREHOUSE.
		assertEquals(Arrays.asList("DESCRIPTION", "DUE_DATE", "QUANTITY", "TASK_ID", "TYPE_CODE", "WAREHOUSE"), names(open("ADMIN").getColumns()));
		assertEquals(Arrays.asList("DESCRIPTION", "DUE_DATE", "TASK_ID"), names(open("CLERK").getColumns()));
	}

	@Test
	public void columnPreferencesInsertedThenUpdated() {
		TasksController tasks = open("ADMIN");
		Map<String, String> params = new HashMap<String, String>();
		params.put("p_user", "ADMIN");
		params.put("p_table", "VW_TASKS");
		Column warehouse = column(tasks.getPrefList().getTarget(), "WAREHOUSE");

		// Moving WAREHOUSE to the source hides it. The first save inserts the template row and the
		// second updates it, so the count stays 1.
		FacesMock.move(warehouse, tasks.getPrefList(), false);
		tasks.saveColumnsState();
		assertEquals(1, new UserInformationService().getColumnTemplateRowCount(params));
		assertFalse(names(tasks.getColumns()).contains("WAREHOUSE"));

		FacesMock.move(warehouse, tasks.getPrefList(), true);
		tasks.saveColumnsState();
		assertEquals(1, new UserInformationService().getColumnTemplateRowCount(params));
		assertTrue(names(tasks.getColumns()).contains("WAREHOUSE"));
		assertEquals(Arrays.asList("DESCRIPTION", "DUE_DATE", "QUANTITY", "TASK_ID", "TYPE_CODE", "WAREHOUSE"), names(open("ADMIN").getColumns()));
	}

	@Test
	public void savedColumnNoLongerAllowedIsLeftOut() {
		Map<String, Object> session = FacesMock.signIn("/tasks.xhtml", "CLERK");
		((UserPrefs) session.get("user_prefs")).getPreferences().get("columnsOrder").put("VW_TASKS", "warehouse task_id ");
		TasksController tasks = new TasksController();

		assertEquals(Arrays.asList("TASK_ID"), names(tasks.getColumns()));
		assertEquals(null, column(tasks.getPrefList().getTarget(), "WAREHOUSE"));
	}

	@Test
	public void resizedWidthStoredAndReadBack() {
		TasksController tasks = open("CLERK");
		UIColumn column = mock(UIColumn.class);
		// The key ends in index 1, the second shown column, which is the one expected to get width
		// 233.
		when(column.getColumnKey()).thenReturn("form:table:columns:1");

		// The event carries width 233 and height 20.
		tasks.onColResize(new ColumnResizeEvent(new DataTable(), new AjaxBehavior(), 233, 20, column));

		assertEquals("233", tasks.getColumns().get(1).getWidth());
		assertEquals("233", open("CLERK").getColumns().get(1).getWidth());
	}

	@Test
	public void xlsHeaderMadeBold() {
		HSSFWorkbook workbook = new HSSFWorkbook();
		HSSFRow header = workbook.createSheet().createRow(0);
		header.createCell(0).setCellValue("Description");
		header.createCell(1).setCellValue("Due date");

		open("CLERK").postProcessXLS(workbook);

		assertTrue(header.getCell(1).getCellStyle().getFont(workbook).getBold());
	}

	@Test
	public void roleRightsSaved() {
		RolesRightsCustomizer rights = open("ADMIN").getRolesRightsCustomizer();
		// Index 1 is taken as the clerk role, which depends on the order that getAllRoles returns.
		Role clerk = rights.getRoles().get(1);
		rights.setSelectedRole(clerk);
		rights.reinit();
		Column warehouse = column(rights.getColumns().getSource(), "WAREHOUSE");

		// Grants the column by moving it to the target and saving, then revokes it by moving it
		// back. Each check reads the rights again through a new UserRights.
		FacesMock.move(warehouse, rights.getColumns(), true);
		rights.saveChanges();
		assertTrue(new UserRights(clerk).getVisibleColumns("VW_TASKS").contains("WAREHOUSE"));

		FacesMock.move(warehouse, rights.getColumns(), false);
		rights.saveChanges();
		assertFalse(new UserRights(clerk).getVisibleColumns("VW_TASKS").contains("WAREHOUSE"));
	}

	@Test
	public void rightsOfAnotherViewAreNotTaken() {
		// ADMIN holds the rights of VW_TASKS, whose name holds TASKS
		UserRights rights = new UserRights(Arrays.asList("ADMIN"));
		assertEquals(Arrays.asList(), rights.getVisibleColumns("TASKS"));
		assertEquals(Arrays.asList(), rights.getVisibleButtons("TASKS"));
	}
}

/*
 * Exercises the lazy table model behind the tasks page, comparing the TASK_ID values of the rows
 * each load returns. Every test starts from a fresh ADMIN session on /tasks.xhtml and a model
 * taken from a new TasksController. The tests use header filters, sort and paging arguments,
 * advanced filters edited through the model's TableFilters, and the implicit filter. Changes to
 * advanced filters show only on the next load, which is also what refreshes getRowCount.
 */
package com.velmeno.lazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.velmeno.FacesMock;
import com.velmeno.controllers.TasksController;
import com.velmeno.controllers.UserActivityController;
import com.velmeno.convertors.CalendarConverter;
import com.velmeno.table_preferences.Column;
import com.velmeno.tableFilters.Clause;
import com.velmeno.tableFilters.TableFilters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;

import org.junit.Before;
import org.junit.Test;
import org.primefaces.component.datatable.DataTable;
import org.primefaces.model.SortOrder;

public class ViewDataModelTest {

	private ViewDataModel tasks;

	/**
	 * Runs before each test, so no filter, page or sort state carries over between tests.
	 */
	@Before
	public void signIn() {
		FacesMock.signIn("/tasks.xhtml", "ADMIN");
		tasks = (ViewDataModel) new TasksController().getLazyModel();
	}

	/**
	 * Goes through Number so any numeric type for TASK_ID works, and keeps row order so sort order
	 * is checked too.
	 */
	private static List<Integer> ids(List<Map<String, Object>> rows) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Map<String, Object> row : rows) {
			ids.add(((Number) row.get("TASK_ID")).intValue());
		}
		return ids;
	}

	/**
	 * First page of five rows, unsorted, with a single header filter.
	 */
	private List<Integer> load(String property, String value) {
		Map<String, Object> filters = new HashMap<String, Object>();
		filters.put(property, value);
		return ids(tasks.load(0, 5, null, null, filters));
	}

	private List<Integer> load() {
		return ids(tasks.load(0, 5, null, null, new HashMap<String, Object>()));
	}

	@Test
	public void headerFilterOfEachType() {
		assertEquals(Arrays.asList(1, 8), load("description", "truck"));
		assertEquals(Arrays.asList(4), load("quantity", "25"));
		// A date alone matches the whole day, tasks 3 and 4, while adding a time narrows it to
		// task 4.
		assertEquals(Arrays.asList(3, 4), load("due_date", "07/01/2027"));
		assertEquals(Arrays.asList(4), load("due_date", "07/01/2027 14:15"));
		// a date neither way is dropped
		assertEquals(Arrays.asList(1, 2, 3, 4, 5), load("due_date", "31/02/2027"));
		// letters for a number: no row, and an error message instead of a failed request
		assertEquals(Arrays.asList(), load("quantity", "abc"));
	}

	@Test
	public void sortEachWayAndSecondPage() {
		assertEquals(Arrays.asList(1, 2, 3, 4, 5), ids(tasks.load(0, 5, "task_id", SortOrder.ASCENDING, new HashMap<String, Object>())));
		assertEquals(Arrays.asList(8, 7, 6, 5, 4), ids(tasks.load(0, 5, "task_id", SortOrder.DESCENDING, new HashMap<String, Object>())));
		// Starting at row 5 of eight leaves only three rows, so the page is shorter than its size.
		assertEquals(Arrays.asList(3, 2, 1), ids(tasks.load(5, 5, "task_id", SortOrder.DESCENDING, new HashMap<String, Object>())));
		assertEquals(8, tasks.getRowCount());
	}

	@Test
	public void advancedFilterAddedChangedAndCleared() {
		TableFilters advFilters = tasks.getAdvFilters();
		Column warehouse = null;
		for (Column column : advFilters.getColumns()) {
			if (column.getColumn_name().equals("WAREHOUSE")) {
				warehouse = column;
			}
		}
		// The model's own editing clause is filled in, added to the filter list, and reinit is
		// called before the next load.
		advFilters.getClause().setColumn(warehouse);
		advFilters.getClause().setOperator("=");
		advFilters.getClause().setValue("north");
		advFilters.getFilters().add(advFilters.getClause());
		advFilters.reinit();
		assertEquals(Arrays.asList(4, 5, 8), load());

		// The result is office rows only; north and office together would match nothing, so the
		// value of the existing clause was replaced, not joined by a second clause.
		advFilters.modifyValueForClause(new Clause(warehouse, "=", "office"));
		assertEquals(Arrays.asList(3, 7), load());

		advFilters.clearFilters();
		// This load is needed, as getRowCount only changes when the model reloads.
		load();
		assertEquals(8, tasks.getRowCount());
	}

	@Test
	public void advancedDateFilterFromTheCalendar() {
		CalendarConverter calendar = new CalendarConverter();
		FacesContext context = FacesContext.getCurrentInstance();
		Column due = tasks.getAdvFilters().getAllColumnsDetails().get("DUE_DATE");

		// The converter reads dd/MM/yyyy HH:mm text as the page's calendar sends it.
		Date picked = (Date) calendar.getAsObject(context, null, "15/01/2027 06:30");
		tasks.getAdvFilters().getFilters().add(new Clause(due, "LIKE", picked));
		assertEquals(Arrays.asList(8), load());
		// set(0, ...) replaces the LIKE clause, so only the >= clause is active.
		tasks.getAdvFilters().getFilters().set(0, new Clause(due, ">=", calendar.getAsObject(context, null, "11/01/2027 00:00")));
		assertEquals(Arrays.asList(5, 6, 7, 8), load());
		try {
			calendar.getAsObject(context, null, "15.01.2027");
			fail("converted");
		} catch (ConverterException e) {
			// The message detail carries the rejected text itself.
			assertEquals("15.01.2027", e.getFacesMessage().getDetail());
		}
	}

	@Test
	public void clauseHandedOnToTheNextModelOfItsSessionOnly() {
		Clause north = new Clause(tasks.getAdvFilters().getAllColumnsDetails().get("WAREHOUSE"), "=", "north");
		// The clause goes into a CLERK session, which a model in the later ADMIN session must not
		// see.
		FacesMock.signIn("/tasks.xhtml", "CLERK").put("clause", north);
		Map<String, Object> session = FacesMock.signIn("/tasks.xhtml", "ADMIN");
		assertEquals(0, new TasksController().getLazyModel().getAdvFilters().getFilters().size());

		session.put("clause", north);
		// The first model built after the put takes the clause, and the next one gets none, so the
		// clause is used once.
		assertEquals(Arrays.asList(north), new TasksController().getLazyModel().getAdvFilters().getFilters());
		assertEquals(0, new TasksController().getLazyModel().getAdvFilters().getFilters().size());
	}

	@Test
	public void implicitFilterSwitchedOff() {
		load();
		assertEquals(8, tasks.getRowCount());
		// The implicit filter hides four of the twelve rows for this user, and they show after the
		// next load.
		tasks.setImplicitFilterStatus(false);
		load();
		assertEquals(12, tasks.getRowCount());
	}

	@Test
	public void pageAndSortRestoredOnComingBack() {
		tasks.load(5, 5, "task_id", SortOrder.DESCENDING, new HashMap<String, Object>());

		FacesContext.getCurrentInstance().getViewRoot().setViewId("/userActivity.xhtml");
		// Visiting another page whose model also loads must not wipe the tasks page state.
		new UserActivityController().getLazyModel().load(0, 5, null, null, new HashMap<String, Object>());
		FacesContext.getCurrentInstance().getViewRoot().setViewId("/tasks.xhtml");
		tasks = (ViewDataModel) new TasksController().getLazyModel();

		// The saved start 5 and descending sort override the zero start and null sort passed by
		// load(), hence 3, 2, 1.
		assertEquals(Arrays.asList(3, 2, 1), load());
		assertEquals(5, ((DataTable) FacesContext.getCurrentInstance().getViewRoot().findComponent("form:table")).getFirst());
	}
}

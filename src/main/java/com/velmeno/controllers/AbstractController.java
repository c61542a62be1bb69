/*
 * Base JSF controller for a table page. It builds the page's column list from session data: user
 * preferences, user rights and application column metadata. It also lets the user show, hide and
 * reorder columns through a dual list, saves that choice, records column widths and formats Excel
 * and PDF exports. The view-taking constructor calls initColumns, which fills VALID_COLUMN_KEYS,
 * columnTemplate, colDetails and widths, then builds columns and prefList from them, so the
 * session must already hold "user_prefs", "user_rights", "app_details" and "logged_user_name", as
 * reloadSession sets them. saveColumnsState writes the dual list's target back as a template and
 * rebuilds columns, and results appear through the shared growl.
 */
package com.velmeno.controllers;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.mybatis.config.SQLResult;
import com.mybatis.service.UserInformationService;
import com.velmeno.lazy.AbstractDataModel;
import com.velmeno.login.information.AppDetails;
import com.velmeno.login.information.LoggedUser;
import com.velmeno.login.information.RolesRightsCustomizer;
import com.velmeno.login.information.UserPrefs;
import com.velmeno.rights.UserRights;
import com.velmeno.tableFilters.AbstractFilterMap;
import com.velmeno.tableFilters.TableFilters;
import com.velmeno.table_preferences.Column;
import com.velmeno.utils.FacesUtils;
import com.velmeno.utils.ResourceBundleUtils;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor.HSSFColorPredefined;
import org.primefaces.component.growl.Growl;
import org.primefaces.event.ColumnResizeEvent;
import org.primefaces.model.DualListModel;

import pf.custom.datatable.ColumnModel;

public class AbstractController implements Serializable {
	private static final long serialVersionUID = 4914730655247427648L;

	/**
	 * Column names the user's rights allow for this view; template keys are upper-cased before
	 * being matched against it, so only upper-case entries can match.
	 */
	protected List<String> VALID_COLUMN_KEYS;
	protected List<ColumnModel> columns;
	/**
	 * Space-separated column keys in display order, e.g. "id name status "; saveColumnsState and
	 * initColumnsFromRolesTable write them lower-case with a trailing space.
	 */
	protected String columnTemplate;
	protected String view;
	protected DualListModel<Column> prefList;
	protected UserInformationService userInfoService = new UserInformationService();
	/**
	 * Column metadata for the view keyed by column name; lookups use upper-cased template keys, so
	 * every allowed key needs an entry here.
	 */
	protected Map<String, Column> colDetails;
	protected RolesRightsCustomizer rolesRightsCustomizer;
	// each controller has its lazy model
	protected AbstractDataModel<?> lazyModel;
	protected transient Growl messagesGrowl = new Growl();
	private static transient Logger logger = Logger.getLogger(AbstractController.class);	
	private AbstractFilterMap filterMap;
	protected boolean renderFromColumn;
	protected int contor;
	protected List<String> rolesOfLogged = new ArrayList<String>();
	// params map for all controllers
	private Map<String, Object> params = new HashMap<String, Object>();
	// current user
	private String logged;
	/**
	 * Saved widths keyed "VIEW.colCOLUMN_NAME"; createDynamicColumns reads them by the same key
	 * form.
	 */
	private Map<String, String> widths = new HashMap<String,String>();

	
	public Map<String, String> getWidths() {
		return widths;
	}

	public void setWidths(Map<String, String> widths) {
		this.widths = widths;
	}
	
	public AbstractController() {

	}

	/**
	 * view must be assigned before initColumns, which reads it; getSession(false) does not create
	 * a session, so one must already exist with the attributes initColumns reads.
	 */
	public AbstractController(String view) {
		this.view = view;

		initColumns();
		filterMap = new AbstractFilterMap();
		rolesRightsCustomizer = new RolesRightsCustomizer(view);
		// the first information within the pages must always be rendered
		renderFromColumn = true;
		HttpSession hsession = (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(false);
		// Cached user name, later sent by onColResize with each width update.
		logged = (String)hsession.getAttribute("logged_user_name");
		
	}
	

	/**
	 * method with which the user can add an info message on the message output
	 * of the page
	 */
	protected void addInfoMessage(String theInfoMessage) {
		FacesUtils.addMessage(theInfoMessage, messagesGrowl);
	}

	/**
	 * method with which the user can add an error message on the message output
	 * of the page
	 */
	protected void addErrorMessage(String theErrorMessage, String theStackTrace) {
		FacesUtils.addErrorMessage(theErrorMessage, theStackTrace, messagesGrowl);
	}
	/**
	 * when called, reinitializes the columns and resets the advanced filters
	 * of the lazy model
	 */
	public void reinit() {
		
		initColumns();
		// lazyModel is set by the subclass and must exist before this call; the advanced filters
		// are replaced with a fresh set for the same view.
		lazyModel.setAdvFilters(new TableFilters(view));
	}

	/**
	 * turns on/off the details page (on Tasks page and the user activity page) -
	 * see boolean renderFromColumn
	 */
	public void hideColumnInfos() {
		// Only these two views toggle the details panel; on any other view the call changes
		// nothing.
		if ( view.equals("VW_TASKS")	|| view.equals("VW_USER_ACTIVITY") ) {
			renderFromColumn = !renderFromColumn;
		}
	}

	/**
	 * method through which the session is reloaded
	 * 
	 * @return - the "failed" navigation in case the user is not authorized on
	 *         any roles or the current page reload
	 */
	public String reloadSession(boolean menu) {

		// The user name is upper-cased before LoggedUser loads roles, rights and preferences, so
		// the lookup is case-insensitive on the stored name.
		HttpSession hsession = (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(false);

		String username = hsession.getAttribute("logged_user_name").toString();

		// receiving information about the user
		LoggedUser loggedUser = new LoggedUser(username.toUpperCase());

		// A user with no roles gets "failed" and the session keeps its previous rights and
		// preferences.
		if (loggedUser.getRoles() == null || loggedUser.getRoles().size() == 0) {
			return "failed";
		} else {
			// The session map and hsession expose the same session attributes, so these removals
			// clear what is then set again below.
			FacesContext.getCurrentInstance().getExternalContext().getSessionMap().remove("user_rights");
			FacesContext.getCurrentInstance().getExternalContext().getSessionMap().remove("user_roles");
			hsession.setAttribute("user_rights", loggedUser.getRights());
			hsession.setAttribute("user_prefs", loggedUser.getPreferences());
			// The flag is true only when the role list contains exactly "ADMIN".
			hsession.setAttribute("isAdministrator", loggedUser.getRoles().contains("ADMIN"));

			AppDetails appSettings = new AppDetails();
			hsession.setAttribute("app_details", appSettings);
		}

		// when it is not the menu session which is reloaded
		if (!menu) {
			// With menu false, the columns are rebuilt from the freshly stored preferences and
			// rights; a menu reload leaves the current columns as they are.
			initColumns();
		}

		String viewId = FacesContext.getCurrentInstance().getViewRoot().getViewId();
		logger.info("to the: " + viewId + "?faces-redirect=true");
		return viewId + "?faces-redirect=true";
	}

	protected void createDynamicColumns() {
		// split drops trailing empty strings, so the trailing space written by saveColumnsState
		// adds no empty key. Keys not in VALID_COLUMN_KEYS are skipped, e.g. template "id name "
		// with VALID_COLUMN_KEYS ["ID"] yields only the id column.
		String[] columnKeys = columnTemplate.split(" ");
		columns = new ArrayList<ColumnModel>();
		logger.info("VALID: "+ VALID_COLUMN_KEYS.size());
		for (String columnKey : columnKeys) {
			String key = columnKey.trim();
			logger.info("key: "+key);
			if (VALID_COLUMN_KEYS.contains(key.toUpperCase())) {
				logger.info("view: "+view);
				logger.info("colDetails.get: "+colDetails.get(key.toUpperCase()).getColumn_name());
				logger.info("looking for: "+view +".col"+colDetails.get(key.toUpperCase()).getColumn_name() );
				// width is null when the user never resized this column.
				String width = widths.get(view +".col"+colDetails.get(key.toUpperCase()).getColumn_name() ); 
				logger.info("width: "+width);
				logger.info("Current Column => " + colDetails.get(key.toUpperCase()).getTable_name() + " and "
						+ colDetails.get(key.toUpperCase()).getColumn_description());				
				// The ColumnModel keeps the key as written in the template, with the header text,
				// column name and saved width taken from colDetails and widths.
				columns.add(new ColumnModel(
						colDetails.get(key.toUpperCase()).getColumn_description(),
						columnKey,
						colDetails.get(key.toUpperCase()).getColumn_name(),
						width));
			}
		}
	}

	/**
	 * metoda initializeaza coloanele pe pagina
	 * care sint renderate pe pagina
	 */
	public void initColumns() {
		
		// preferences must hold a "columnsOrder" map; its entry for this view is the user's saved
		// template.
		HttpSession hsession = (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(false);
		UserPrefs user_prefs = (UserPrefs) hsession.getAttribute("user_prefs");
		UserRights user_rights = (UserRights) hsession.getAttribute("user_rights");
		AppDetails app_details = (AppDetails)hsession.getAttribute("app_details");
		
		Map<String, Map<String, String>> columnsOrdMap = user_prefs.getPreferences();
		VALID_COLUMN_KEYS = user_rights.getVisibleColumns(view);
		logger.info("Valid: "+VALID_COLUMN_KEYS);
		columnTemplate = columnsOrdMap.get("columnsOrder").get(view);
		// Without a saved order, the template falls back to every allowed column in rights order.
		if (columnTemplate == null) {
			initColumnsFromRolesTable();
		}		
		logger.info("myView: "+view);
		
		colDetails = app_details.getColumnsByTable(view) ;			
		String username = hsession.getAttribute("logged_user_name").toString();		
		logger.info("colDetails.count: "+ colDetails.size());
		// Widths are fetched for this user and every component whose id is the view followed by
		// ".col" and any suffix.
		widths =  app_details.getWidthsByTable(username.toUpperCase(),view +".col%");

		// Both builders depend on the template, allowed keys and colDetails set above, so they
		// must run last.
		createDynamicColumns();
		initDualList();
	}

	/**
	 * method for initializing / adapting the visible columns for the advanced
	 * filters. For this the set of visible columns must be moved from the
	 * source list to the target list of the dual list
	 */
	private void initDualList() {
		// Source list gets allowed columns absent from the template; target gets template columns
		// still allowed, in template order. E.g. allowed [A,B,C] and template "c a " give source
		// [B], target [C,A].
		List<Column> hiddenColumns = new ArrayList<Column>();
		// Upper-casing the template lets its keys match the rights list.
		String[] columnKeys = columnTemplate.toUpperCase().split(" ");
		List<String> visibleColumns = Arrays.asList(columnKeys) ;

		logger.info("here valiD_column_keys: "+VALID_COLUMN_KEYS);
		for (String column : VALID_COLUMN_KEYS) {
			if (!visibleColumns.contains(column)) {
				hiddenColumns.add(colDetails.get(column));
			}
		}
		
		List<Column> visList = new ArrayList<Column>();
		logger.info("number of visible columns: "+visibleColumns.size());
		for (String column : visibleColumns) {
			// a saved column that the rights no longer allow is left out, as in createDynamicColumns
			if (VALID_COLUMN_KEYS.contains(column)) {
				visList.add(colDetails.get(column));
			}
		}
		logger.info("visList: "+visList.size());
		for (Column c : visList){
			logger.info("name "+c.getColumn_name());
			logger.info("type "+c.getData_type());
		}
		prefList = new DualListModel<Column>(hiddenColumns, visList);
	}

	/**
	 * method with which the change of the prefered columns is sent to the
	 * database
	 */
	public void saveColumnsState() {
		// The target list order becomes the new template: each name is lower-cased and followed by
		// a space.
		Map<String, String> paramMap = new HashMap<>();
		HttpSession hsession = (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(false);
		String user_id = (String) hsession.getAttribute("logged_user_name");
		StringBuilder newColTemplate = new StringBuilder();
		for (Column col : prefList.getTarget()){
			newColTemplate.append(col.getColumn_name().toLowerCase()).append(" ");			
		}
		paramMap.put("p_user", user_id);
		paramMap.put("p_columnTemplate", newColTemplate.toString());
		paramMap.put("p_table", view);
		
		// An existing row for this user and view is updated; otherwise a new row is inserted.
		// Either way the result key is shown as an info or error message.
		int columnTemplateRowCount = userInfoService.getColumnTemplateRowCount(paramMap);
		if (columnTemplateRowCount > 0) {			
			SQLResult result = userInfoService.updateColumnsPref(paramMap);			
			if (result.isOk()) {
				addInfoMessage(ResourceBundleUtils.getMessage(result.getResultMessage()));
			} else {
				addErrorMessage(ResourceBundleUtils.getMessage(result.getResultMessage()), result.getStackTrace());
			}
		} else {
			SQLResult result = userInfoService.insertColumnTemplate(paramMap);
			if (result.isOk()) {
				addInfoMessage(ResourceBundleUtils.getMessage(result.getResultMessage()));
			} else {
				addErrorMessage(ResourceBundleUtils.getMessage(result.getResultMessage()), result.getStackTrace());
			}
		}		
		// after saving the new state we must recreate the dynamic columns
		// so they match the new state
		columnTemplate = newColTemplate.toString();
		createDynamicColumns();
	}

	/**
	 * Builds a template from every allowed column in rights order, lower-cased and
	 * space-terminated; VALID_COLUMN_KEYS must be set first.
	 */
	public void initColumnsFromRolesTable() {

		StringBuilder auxTemplate = new StringBuilder();
		for (String columnName : VALID_COLUMN_KEYS) {			
			auxTemplate.append(columnName.toLowerCase()).append(" ") ;
		}
		columnTemplate = auxTemplate.toString();		
	}

	/**
	 * method for refreshing the current page
	 */
	public void refresh() throws IOException {
		ExternalContext ec = FacesContext.getCurrentInstance().getExternalContext();
		// getRequestURI excludes the query string, so the redirect reloads the page without its
		// request parameters.
		ec.redirect(((HttpServletRequest) ec.getRequest()).getRequestURI());
	}

	/**
	 * method called in the postProcess of the xlsExport component which formats
	 * the header of the excel document
	 */
	public void postProcessXLS(Object document) {
		HSSFWorkbook wb = (HSSFWorkbook) document;
		HSSFSheet sheet = wb.getSheetAt(0);
		// Only the first sheet is formatted, auto-sizing one sheet column per entry in columns.
		for (int i = 0; i < columns.size(); i++) {
			sheet.autoSizeColumn(i);
		}
		HSSFRow header = sheet.getRow(0);

		// A single bold 10-point black Arial style is created once and shared by every header cell
		// in row 0.
		HSSFCellStyle cellStyle = wb.createCellStyle();
		HSSFFont hSSFFont = wb.createFont();
		hSSFFont.setFontName(HSSFFont.FONT_ARIAL);
		hSSFFont.setFontHeightInPoints((short) 10);
		hSSFFont.setBold(true);
		hSSFFont.setColor(HSSFColorPredefined.BLACK.getIndex());

		cellStyle.setFont(hSSFFont);
		// The cell count is used as an index bound, so header cells are expected to sit
		// contiguously from column 0.
		for (int i = 0; i < header.getPhysicalNumberOfCells(); i++) {
			HSSFCell cell = header.getCell(i);

			cell.setCellStyle(cellStyle);
		}
	}

	/**
	 * method for setting the pdf to landscape
	 */
	public void preProcessPDF(Object document) {
		Document doc = (Document) document;
		// Rotating A4 swaps width and height, giving landscape pages.
		doc.setPageSize(PageSize.A4.rotate());
	}
	
	public String getWidthForColumn(Column col){
		
		params.clear();		
		// Builds the same "TABLE.colCOLUMN_NAME" id used as the widths key, then reads the stored
		// width for this user.
		String component_id = col.getTable_name()+".col"+col.getColumn_name();		
		params.put("p_comp_id", component_id);
		HttpSession hsession = (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(false);		
		// Refreshes the cached user name from the session before the lookup.
		logged = (String)hsession.getAttribute("logged_user_name");
		params.put("p_user_id", logged);
		
		
		return userInfoService.getWidthForColumn(params);
  }
  
	public void onColResize(ColumnResizeEvent event) {
		// The part after the last ':' is used as an index into columns, e.g. "form:table:3" gives
		// "3" and columns.get(3).
		String column = event.getColumn().getColumnKey().substring( event.getColumn().getColumnKey().lastIndexOf(":") +1, event.getColumn().getColumnKey().length()) ; 
		
		// Keys containing "j_" are skipped, so their width is neither saved nor applied.
		if (! column.contains("j_")){
			int index = Integer.parseInt(column);
			String component_id = view +".col"+columns.get(index).getName();
			logger.info("component_id: "+component_id);
				
			// A local map shadows the shared params field, so a resize does not disturb
			// getWidthForColumn's entries.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("p_comp_id", component_id);
			params.put("p_width", event.getWidth() );
			params.put("p_user_id", logged);
			userInfoService.updateWidthForColumn(params);
			// The new width is also set on the in-memory column so the next render matches the
			// stored value without reloading widths.
			columns.get(index).setWidth( Integer.toString(event.getWidth()) );
		}
		
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}
	
	/**
	 * method for date formating in the table
	 */
	public String formatDate(Object myDate) {
		logger.info("myDate: "+myDate);
		// null shows as an empty cell; a Date becomes day/month/year with 24-hour time; any other
		// value must already be a String.
		if (myDate == null ){
			return "";
		}		
		if (myDate instanceof Date ) { 
			return new SimpleDateFormat("dd/MM/yyyy HH:mm").format((Date) myDate);
		} else {
			return (String) myDate;
		}
	}


	/**
	 * Stays null unless a subclass assigns its own model.
	 */
	public AbstractDataModel<?> getLazyModel() {
		return lazyModel;
	}

	public List<ColumnModel> getColumns() {
		return columns;
	}

	public String getColumnTemplate() {
		return columnTemplate;
	}

	public void setColumnTemplate(String columnTemplate) {
		this.columnTemplate = columnTemplate;
	}

	public List<String> getVALID_COLUMN_KEYS() {
		return VALID_COLUMN_KEYS;
	}

	public void setVALID_COLUMN_KEYS(List<String> vALID_COLUMN_KEYS) {
		VALID_COLUMN_KEYS = vALID_COLUMN_KEYS;
	}

	public DualListModel<Column> getPrefList() {
		return prefList;
	}

	public void setPrefList(DualListModel<Column> prefList) {
		this.prefList = prefList;
	}

	public Growl getMessagesGrowl() {
		return messagesGrowl;
	}

	public void setMessagesGrowl(Growl messagesGrowl) {
		this.messagesGrowl = messagesGrowl;
	}

	public AbstractFilterMap getFilterMap() {
		return filterMap;
	}


	public List<String> getRolesOfLogged() {
		return rolesOfLogged;
	}

	public void setRolesOfLogged(List<String> rolesOfLogged) {
		this.rolesOfLogged = rolesOfLogged;
	}


	public void setFilterMap(AbstractFilterMap filterMap) {
		this.filterMap = filterMap;
	}
	
	 public RolesRightsCustomizer getRolesRightsCustomizer() {
	        return rolesRightsCustomizer;
	    }

	    public void setRolesRightsCustomizer(RolesRightsCustomizer rolesRightsCustomizer) {
	        this.rolesRightsCustomizer = rolesRightsCustomizer;
	    }

	public boolean isRenderFromColumn() {
		return renderFromColumn;
	}

	public void setRenderFromColumn(boolean renderFromColumn) {
		this.renderFromColumn = renderFromColumn;
	}

	public int getContor() {
		return contor;
	}

	public void setContor(int contor) {
		this.contor = contor;
	}

	public UserInformationService getUserInfoService() {
		return userInfoService;
	}

	public void setUserInfoService(UserInformationService userInfoService) {
		this.userInfoService = userInfoService;
	}


	
}

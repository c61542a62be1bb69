/*
 * Base for PrimeFaces lazy table models. Each standardLoad turns paging, sorting, column header
 * filters, advanced filters and an optional implicit filter into a parameters map with the keys
 * rowStart, rowEnd, pSize, hasFilters, boundries, sort, sortField and sortOrder. It reads the
 * session attributes app_details, navyUtils and clause, and keeps table preferences per model
 * class in NavigationUtils, so page and sort come back when the user returns to a view. Filters
 * become Clause objects in boundries, and their String values are upper-cased. The loaded page is
 * held in datasource, and the row accessors map an absolute rowIndex into it.
 */
package com.velmeno.lazy;

import com.velmeno.login.information.AppDetails;
import com.velmeno.tableFilters.Clause;
import com.velmeno.tableFilters.TableFilters;
import com.velmeno.table_preferences.Column;
import com.velmeno.utils.NavigationUtils;
import com.velmeno.utils.TablePrefs;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

import org.primefaces.component.datatable.DataTable;
import org.primefaces.model.LazyDataModel;
import org.primefaces.model.SortOrder;

public abstract class AbstractDataModel<Bean> extends LazyDataModel<Bean> implements Serializable {

	private static final long serialVersionUID = -5831029503976889294L;
	
	public enum DataType{
		CHAR,
		NUMBER,
		TIME
	}
	
	/**
	 * Chooses how checkImplicitFilter reads selectionId: INTEGER casts it to Integer and matches
	 * with "=", while STRING casts it to String and matches with LIKE.
	 */
	public enum SelectionType{
		INTEGER,
		STRING
	}
	
	protected boolean implicitFilterStatus = true;
	/**
	 * Set by setImplicitFilterStatus or changeImplicitStatus. On the next load, checkSortField and
	 * checkSortOrder return null, and checkSortOrder clears the flag.
	 */
	protected boolean switchstatusChanged = false;
	
	protected TableFilters advFilters;
	/**
	 * Column lookups in this class upper-case the name first, so keys are matched in upper case.
	 */
	protected Map<String, Column> columnsState;
	
	/**
	 * Holds only the current page, which is indexed with rowIndex % pageSize.
	 */
	protected List<Bean> datasource = new ArrayList<Bean>();
	
	protected String viewId  = null;
	/**
	 * Stays null unless a subclass sets it, and while null, table preferences are skipped.
	 * Otherwise it must be the id that findComponent resolves to the DataTable.
	 */
	protected String formId = null;	
	private SortOrder sortOrder = null;
	/**
	 * Kept between loads, so an incoming sort field of "" keeps the previous field.
	 */
	private String sortField = null;
	
	protected int pageSize;
	protected int rowIndex;
	protected int rowCount;
	/**
	 * The clauses for the current load; standardLoad empties the list first.
	 */
	protected ArrayList<Clause> boundries;
	protected HashMap<String, Object> parameters;
	
	private static transient Logger logger = Logger.getLogger(AbstractDataModel.class.getName());
	
    /**
     * Must run inside a faces request. getSession(false) creates no session, so one must already
     * exist and hold app_details.
     */
    public AbstractDataModel(String view) {
    	super();
		initColumnsDetails(view);
		advFilters = new TableFilters(view);
		boundries = new ArrayList<Clause>();
		parameters = new HashMap<String, Object>();
        //Figure out the viewId of this source then use it in all standardLoads!
        viewId = FacesContext.getCurrentInstance().getViewRoot().getViewId();

        // A clause set as the session attribute "clause" is added to the advanced filters of the
        // next model of that session, and then removed, so it applies to one model only.
        HttpSession hsession = (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(false);
        Clause clause = (Clause) hsession.getAttribute("clause");
        if(clause!=null)
        {
        	advFilters.getFilters().add(clause);
        	hsession.removeAttribute("clause");
        }
    }
    
	private void initColumnsDetails(String view){
		
		//Read the column details of this table from the session's app details
		HttpSession hsession = (HttpSession)  FacesContext.getCurrentInstance().getExternalContext().getSession(false);		
		AppDetails app_details = (AppDetails) hsession.getAttribute("app_details");		
		columnsState = app_details.getColumnsByTable(view);	
	}
	
	//This is to avoid Case issues in processing the boundries
	private void makeFiltersCaseInsensitive(){
		if(boundries!=null){
			logger.info("the parameter list contains items");
			ArrayList<Clause> newList = new ArrayList<Clause>();
    		for(Clause current : boundries){	    			
    			if(current.getValue() instanceof String)
    			{	    					    				
    				current.setValue(current.getValue().toString().toUpperCase());
    				newList.add(current);
    			}else{
    				newList.add(current);
    			}
    		}
    		
    		boundries = newList;
		}
	}
	
	//This marks fields with values in the column filtering of the table as Boundries
	private void parseColumnHeaderFilters(Map<String, Object> filters){

		// Turn each header filter into a Clause
		if (!filters.isEmpty()) {
			for (String filterProperty : filters.keySet()) {			
				String filterValue = (String) filters.get(filterProperty);
				// Filter names with no matching column add no clause.
				Column currCol = columnsState.get(filterProperty.toUpperCase());
				if(currCol!=null){
					String columnType = currCol.getData_type();				
					if (columnType.equalsIgnoreCase("VARCHAR2")) {
						// For example, abc becomes %abc%, which makeFiltersCaseInsensitive later
						// turns into %ABC%.
						boundries.add(new Clause(currCol, "LIKE", new StringBuilder("%").append(filterValue).append("%").toString()));
					} else if (columnType.equalsIgnoreCase("NUMBER")) {					
						boundries.add(new Clause(currCol, "=", filterValue));
					} else if(columnType.equalsIgnoreCase("DATE")){
						// The full pattern is tried first because parse accepts leading text:
						// "10/03/2024 14:30" would also pass the date-only check. A date-only
						// value such as "10/03/2024" is matched with LIKE and no wildcards. Values
						// such as "10/03", and other column types, add no clause.
						if (isThisDateValid(filterValue, "dd/MM/yyyy HH:mm"))
						{
							boundries.add(new Clause(currCol, "=", filterValue));
						}else if(isThisDateValid(filterValue, "dd/MM/yyyy"))
						{
							boundries.add(new Clause(currCol, "LIKE", filterValue));
						}
					}
				}	
			}
		}
	}
	
	/**
	 * The parse is strict, so 31/02/2024 fails. Text after a valid prefix is still accepted, so
	 * "10/03/2024 abc" passes against dd/MM/yyyy.
	 */
	private boolean isThisDateValid(String dateToValidate, String dateFormat) {

		if (dateToValidate == null) {
			return false;
		}

		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		format.setLenient(false);

		try {
			// if not valid, it will throw ParseException
			Date date = format.parse(dateToValidate);
			logger.info("Valid date: "+ date);

		} catch (Exception e) {
			logger.info("Invalid date: "+ dateToValidate);
			return false;
		}
		return true;
	}
	
	/**
	 * Leaves the flag set, so checkSortOrder, which clears it, must be called after this.
	 */
	protected String checkSortField(String sortField){
		if(switchstatusChanged)
		{
			logger.info("switchstatusChanged- : true");
			return null;
		}else{
			logger.info("switchstatusChanged- : FALSE");
			return sortField;
		}		
	}
	
	protected SortOrder checkSortOrder(SortOrder sortOrder){
		if(switchstatusChanged)
		{
			logger.info("switchstatusChanged- : true");
			switchstatusChanged = false;
			return null;
		}else{
			logger.info("switchstatusChanged- : FALSE");
			return sortOrder;
		}		
	}
	
	//This is like a hook, classes which do not need to filter by 0/1 Type Code should skip it
	protected void checkImplicitFilter(Object selectionId, SelectionType selectionType, String filterByColumn, String operator){
		
		if (implicitFilterStatus) {
			logger.info("implictFilter is TRUE");
			logger.info("SelectionType: " + selectionType);
			parameters.put("hasFilters", "yes");
			Clause clause = null;
			if (selectionType == SelectionType.INTEGER) {
				// For INTEGER, selectionId must be an Integer, since it is unboxed here.
				int selectionValue = (Integer) selectionId;
				logger.info("selectionid: " + selectionValue);
				// An unknown column gives a clause with a null column.
				Column currColumn = columnsState.get(filterByColumn.toUpperCase());
				clause = new Clause(currColumn, "=", selectionValue);
			}
			if (selectionType == SelectionType.STRING) {
				String selectionValue = (String) selectionId;
				Column currColumn = columnsState.get(filterByColumn.toUpperCase());
				clause = new Clause(currColumn, "LIKE", selectionValue);
			}
			boundries.add(clause);
		}
		logger.info("implictFilter is FALSE");
	}
	
	protected void parseFilters(Map<String, Object> columnsHeaderFilters){

		// Decided from the raw inputs before parsing. By this point boundries holds only a clause
		// added through verifyImplicitFilter, so an active implicit filter keeps this "yes".
		if (columnsHeaderFilters.isEmpty() && advFilters.getFilters().isEmpty() && boundries.size()==0) {
			parameters.put("hasFilters", "no");
		} else {
			parameters.put("hasFilters", "yes");
		}

		parseAdvancedFilters();
		parseColumnHeaderFilters(columnsHeaderFilters);
		// Runs after both parse steps so that every String value is upper-cased.
		makeFiltersCaseInsensitive();
		// Must come after makeFiltersCaseInsensitive, which replaces boundries with a new list.
		parameters.put("boundries", boundries);
		logger.info("Boundry list size:"+boundries.size()+" hasFilters: "+parameters.get("hasFilters"));
	}
	
	protected void parseSort(String sortField, SortOrder sortOrder){
		
		if (sortField == null || sortField.equals("")) {
			parameters.put("sort", "false");
			logger.info("Sort : false");
		} else {
			parameters.put("sort", "true");
			parameters.put("sortField", sortField);
			// The order must not be null when a field is given. ASCENDING maps to ASC, and any
			// other order, UNSORTED included, maps to DESC.
			parameters.put("sortOrder",(sortOrder.compareTo(SortOrder.ASCENDING) == 0? "ASC": "DESC") );
			logger.info("Sort : true, field:"+sortField+" order : "+(sortOrder.compareTo(SortOrder.ASCENDING) == 0? "ASC": "DESC"));
		}
	}
	
	private void parseAdvancedFilters(){
		
		if(!advFilters.getFilters().isEmpty())
		{
			List<Clause> filterList = advFilters.getFilters();
			for(Clause clause : filterList)
			{
				// A copy, so that the user's clause keeps its value; a date is matched as text.
				Object value = clause.getValueAsText();
				if(clause.getOperator().equals("LIKE"))
				{
					// For example, ab becomes %ab%. Other operators keep the value as it is.
					value = new StringBuilder("%").append(value).append("%").toString();
				}
				boundries.add(new Clause(clause.getColumn(), clause.getOperator(), value));
			}
		}
	}
	
	protected TablePrefs computeTablePrefs(TablePrefs tablePrefs, int first, int pageSize, 
			String sortField, SortOrder sortOrder, String prevViewId, String formId){
		
		TablePrefs pf = new TablePrefs();
		
		String sourceViewId = FacesContext.getCurrentInstance().getViewRoot().getViewId();
		logger.info("SOURCE: "+sourceViewId+" PREVIOUS: "+prevViewId);
         
		// Reloading the same view, or having nothing saved, uses the incoming page and sort.
		// Coming from another view restores the saved object itself.
		if(sourceViewId.equals(prevViewId))
		{
			pf.setPageSize(pageSize);
			pf.setFirst(first);
			pf.setSortOrder(sortOrder);
			pf.setSortField(sortField);
		}else if(tablePrefs == null)
		{
			pf.setPageSize(pageSize);
			pf.setFirst(first);
			pf.setSortOrder(sortOrder);
			pf.setSortField(sortField);
		}else{
			pf = tablePrefs;
		}
		
		// Applying the page size and first row to the table keeps the shown page in step with the
		// preferences.
		DataTable mydataTable = (DataTable) FacesContext.getCurrentInstance().getViewRoot().findComponent(formId);		
		mydataTable.setRows(pf.getPageSize());
		mydataTable.setFirst(pf.getFirst());

		logger.info("for form:"+formId+" preferences:"+pf.toString());
		return pf;
		
	}
	
	public boolean isImplicitFilterStatus() {
		return implicitFilterStatus;
	}

	//Hook for subclasses; does nothing by default
	protected void verifyImplicitFilter() {
	}
	/**
	 * Also flags the switch, so the next load drops the sort.
	 */
	public void setImplicitFilterStatus(boolean implicitFilterStatus) {
		logger.info("implicitFilterStatus: "+implicitFilterStatus);
		this.implicitFilterStatus = implicitFilterStatus;
		setSwitchstatusChanged(true);
	}
	public boolean isSwitchstatusChanged() {
		return switchstatusChanged;
	}
	public void setSwitchstatusChanged(boolean switchstatusChanged) {
		this.switchstatusChanged = switchstatusChanged;
	}

	public void changeImplicitStatus(){
		setSwitchstatusChanged(true);
	}
	
	protected void clearFilters() {
		boundries.clear();
		// boundries is emptied in place, which also empties a list stored in the previous
		// parameters map. parameters, by contrast, gets a new map.
		parameters = new HashMap<String, Object>();
	}
	
	/**
	 * @return the advFilters
	 */
	public TableFilters getAdvFilters() {
		return advFilters;
	}

	/**
	 * @param advFilters the advFilters to set
	 */
	public void setAdvFilters(TableFilters advFilters) {
		this.advFilters = advFilters;
	}

	public void setWrappedData(Object list) {
		datasource = (List<Bean>) list;
	}

	public Bean getRowData() {
		if (datasource == null)
			return null;

		// rowIndex is absolute, so for example rowIndex 23 with pageSize 10 gives position 3.
		// pageSize must not be 0. A rowIndex of -1 gives -1 and so returns null.
		int index = rowIndex % pageSize;
		if (index < 0 || index >= datasource.size())
			return null;

		return datasource.get(index);
	}

	public List<Bean> getWrappedData() {
		return datasource;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	public int getPageSize(){
		return this.pageSize;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public int getRowCount() {
		return rowCount;
	}

	public boolean isRowAvailable() {
		if (datasource == null)
			return false;

		// Same mapping as getRowData, so both agree on which rows exist.
		int index = rowIndex % pageSize;
		
		logger.info("datasource: "+datasource.size());
		logger.info("index: "+index);
		
		if (index >= 0 && index < datasource.size())
			return true;
		else
			return false;
	}
	
	//Saves the last state of the data source and refreshes the page if needed.
    public void standardLoad(int slFirst, int slPageSize, String slSortField, SortOrder slSortOrder, Map<String, Object> slFilters){
  
    	// The session must hold navyUtils.
    	HttpSession session = (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(false);        
        NavigationUtils navUtils = (NavigationUtils) session.getAttribute("navyUtils");
        
        long tStart = System.currentTimeMillis();
    	logger.info("Starting standardLoad with first/pageSize:"+ slFirst + "/"+pageSize+" sortField/SortOrder:"+sortField+"/"+sortOrder );
    	
        String prevViewId = navUtils.getPreviousView();
        // The view is added to the route only when it differs from the previous one, so repeated
        // loads of the same view add no entries.
        if(!prevViewId.equalsIgnoreCase(viewId))
        {
        	navUtils.addToRoute(viewId);
        }
        
        String intermediarySortField = checkSortField(slSortField);
        // "" keeps the previous field, while null, from no sort or a set switch flag, is stored
        // and clears the sort.
        if(!"".equals(intermediarySortField))
        {
        	this.sortField = intermediarySortField;
        }
   
        logger.info("this.SortField:"+this.sortField);
        
        this.sortOrder = checkSortOrder(slSortOrder);
		
		//Standard Initializations
       
		//Reset the boundries and parameters
		clearFilters();
		//Set the boundries, start and end according to parameters.
		setRowBounds(slFirst,slPageSize);
        //Create implicit filter if TRUE
		verifyImplicitFilter();
		
		//Table preferences are only handled when a formID is known
		if(this.formId != null)
		{
			// Preferences are keyed by the simple class name, so models of the same class share
			// one entry.
			TablePrefs savedTabPrefs = navUtils.getSavedTablePref(this.getClass().getSimpleName());

			TablePrefs currTablePrefs = computeTablePrefs(savedTabPrefs, slFirst, slPageSize, sortField, sortOrder, prevViewId, this.formId);
			navUtils.setSavedTablePref(this.getClass().getSimpleName(), currTablePrefs);
			logger.info("TablePref : "+ currTablePrefs.toString());
			// Restored prefs override the incoming page and sort, which parseSort then uses.
			setRowBounds(currTablePrefs.getFirst(), currTablePrefs.getPageSize());
			this.sortField = currTablePrefs.getSortField();
			this.sortOrder = currTablePrefs.getSortOrder();
		}
        //Check which filters are fed into here : Table Header + Advanced + StatusFilter
		parseFilters(slFilters);
		//set sort 
		parseSort(sortField, sortOrder);
		long tEnd = System.currentTimeMillis();
	    logger.info("Execution of stdload load lasted: "+ (tEnd - tStart) + " ms");
    }

	/**
	 * rowEnd is first plus pageSize, so first 20 with pageSize 10 gives rowStart 20, rowEnd 30 and
	 * pSize 10. A second call overwrites all three.
	 */
	private void setRowBounds(int first, int pageSize) {
		parameters.put("rowStart", first);
		parameters.put("rowEnd", first + pageSize);
		parameters.put("pSize", pageSize);
		logger.info("setting limits start:"+first+" end:"+(first + pageSize));
	}
}

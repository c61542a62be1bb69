/*
 * Builds, for one table view, the ordered list of columns the current user may see and filter, and
 * holds the filter clauses being edited for that view. The constructor reads the user's
 * preferences, rights and application details from the current JSF session. It takes the column
 * order saved for the view or, when none is saved, an order built from the rights. It then keeps
 * only the keys the rights allow, in template order. Clause editing works on the filters list and
 * the single draft clause, which reinit replaces with a fresh one.
 */
package com.velmeno.tableFilters;

import com.velmeno.login.information.AppDetails;
import com.velmeno.login.information.UserPrefs;
import com.velmeno.rights.UserRights;
import com.velmeno.table_preferences.Column;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

/**
 *
 * @category The highest abstraction for filtering object
 * used when all columns can be filtered
 */
public class TableFilters  implements Serializable
{

    /**
     * My Defined Serial UID
     */
    private static final long serialVersionUID = -7914124219479044271L;
    /**
     * The view name is the key into the saved column orders and into the application's column map,
     * and it is the prefix that UserRights upper-cases when it selects column rights.
     */
    private String view;
    private List <Clause> filters = new ArrayList <Clause> ();
    private Clause clause = new Clause ();
    private List <String> operators = Operators.getOpers ();
    protected List <Column> columns; // Columns which are visible by the user
    private boolean dateSelect = false;
    private String columnTemplate;
    /**
     * These are the column keys the user's rights allow for this view. A key only matches if it is
     * stored in upper case, because template keys are upper-cased before the contains check.
     */
    protected List <String> VALID_COLUMN_KEYS;

    private Map <String, Column> allColumnsDetails;

    /**
     * Order matters: initColumns must fill columnTemplate, VALID_COLUMN_KEYS and allColumnsDetails
     * before generateVisibleColumnDetails reads them.
     */
    public TableFilters (String tableName) {
            view = tableName;
            columns = new ArrayList <Column> ();
            initColumns ();
            generateVisibleColumnDetails ();
    }

    public void reinit () {
            clause = new Clause ();
    }

    public void clearFilters () {
            filters.clear ();
    }


    private void initColumns () {
            // getSession(false) never creates a session. The code needs an existing session that
            // already holds user_prefs, user_rights and app_details, or the casts and reads below
            // fail with a NullPointerException.
            HttpSession hsession = ( HttpSession ) FacesContext.getCurrentInstance ()
                            .getExternalContext ().getSession ( false );
            UserPrefs user_prefs = ( UserPrefs ) hsession.getAttribute ( "user_prefs" );
            UserRights user_rights = ( UserRights ) hsession.getAttribute ( "user_rights" );
            AppDetails app_details = ( AppDetails ) hsession.getAttribute ( "app_details" );

            Map <String, Map <String, String>> columnsOrdMap = user_prefs.getPreferences ();
            allColumnsDetails = app_details.getColumnsByTable ( view );
            VALID_COLUMN_KEYS = user_rights.getVisibleColumns ( view );

            // The preferences map is nested: the outer key "columnsOrder" selects a map of view
            // name to a space-separated list of column keys.
            columnTemplate = columnsOrdMap.get ( "columnsOrder" ).get ( view );

            // A null template means no order is saved for this view, so the order falls back to
            // the order of the rights list.
            if ( null == columnTemplate )
                    initColumnsTemplateFromRolesRights ();
    }

    /**
     * Builds the column template from the columns the user's rights allow
     */
    public void initColumnsTemplateFromRolesRights () {
            StringBuilder auxTemplate = new StringBuilder ();

            // For example, allowed keys ["ID", "NAME"] give the template "id name ", with a
            // trailing space.
            for (String columnName : VALID_COLUMN_KEYS) {
                    auxTemplate.append ( columnName.toLowerCase () ).append ( " " );
            }

            columnTemplate = auxTemplate.toString ();
    }

    /**
     *
     * @category Generate the currently visible columns
     */
    private void generateVisibleColumnDetails () {

            // split drops trailing empty strings, so "id name " yields ["id", "name"]. Example:
            // the template "name id qty" with allowed ["ID", "NAME"] adds NAME and then ID, and
            // qty is skipped. An allowed key with no entry in allColumnsDetails adds null to
            // columns.
            String[] columnKeys = columnTemplate.split ( " " );
            for (String columnKey : columnKeys) {
                    if ( VALID_COLUMN_KEYS.contains ( columnKey.toUpperCase () ) ) {
                            columns.add ( allColumnsDetails.get ( columnKey.toUpperCase () ) );
                    }
            }
    }



    /**
     * Verify if a Column is currently used by a clause
     * @param ColName
     * @return boolean
     */
    public boolean hasClauseForColumn (String ColName) {

            // Returns on the first clause whose column name matches, ignoring case.
            for (Clause clause : filters) {
                    if ( clause.getColumn ().getColumn_name ().equalsIgnoreCase ( ColName ) ) 
                                    return true;
            }
            return false;
    }

    /**
     * Copies the value of newClause to the clauses on the same column
     * @param newClause
     */
    public void modifyValueForClause (Clause newClause) {
            // Every clause on the same column is updated, not only the first. If no clause
            // matches, nothing changes and newClause is not added.
            for (Clause clause : filters) {
                    if ( clause.getColumn ().getColumn_name ()
                                    .equalsIgnoreCase ( newClause.getColumn ().getColumn_name () ) ) {
                            clause.setValue ( newClause.getValue () );
                    }
            }
    }

    public String getView () {
            return view;
    }

    public void setView (String view) {
            this.view = view;
    }

    public List <Clause> getFilters () {
            return filters;
    }

    public void setFilters (List <Clause> filters) {
            this.filters = filters;
    }

    public Clause getClause () {
            return clause;
    }

    public void setClause (Clause clause) {
            this.clause = clause;
    }

    public List <Column> getColumns () {
            return columns;
    }

    public void setColumns (List <Column> columns) {
            this.columns = columns;
    }

    public boolean isDateSelect () {
            return dateSelect;
    }

    public void setDateSelect (boolean dateSelect) {
            this.dateSelect = dateSelect;
    }

    public List <String> getOperators () {
            return operators;
    }

    public void setOperators (List <String> operators) {
            this.operators = operators;
    }

    /**
     * The map is looked up with upper-cased column keys when the visible columns are built.
     */
    public Map <String, Column> getAllColumnsDetails () {
            return allColumnsDetails;
    }

}

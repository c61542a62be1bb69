package com.velmeno.tableFilters;

import com.velmeno.core.beans.ComboboxList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * @category Class for building the right filters for a table
 *
 */

public class AbstractTableFilters implements Serializable
{

	/**
	 * My Defined Serial UID
	 */
	private static final long serialVersionUID = 3563336219284284217L;
	
	/**
	 * Kept out of the serialized state of the filter object.
	 */
	private static transient Logger logger = Logger.getLogger ( AbstractTableFilters.class );

	private List <Clause> filters = new ArrayList <Clause> ();
	private Clause clause = new Clause ();
	/**
	 * This is the list held by Operators itself, so changing it changes the operators seen by
	 * every filter.
	 */
	private List <String> operators = Operators.getOpers ();
	protected List <ComboboxList> tabColumns; // All Columns for the specific
												// DataModel
	private boolean dateSelect = false;



	public void clearFilters () {
		filters.clear ();
	}

	/**
	 * Verify if a Column is currently used by a clause
	 * @param ColName
	 * @return boolean
	 */
	public boolean hasClauseForColumn (String ColName) {

		// Returns on the first clause whose column name matches, ignoring case. An empty filter
		// list gives false.
		for (Clause clause : filters) {
			if ( clause.getColumn ().getColumn_name ().equalsIgnoreCase (ColName) )
				return true;
		}
		return false;

	}

	/**
	 * @return null ValueChangeEvent cannot execute without one
	 */
	public String reinit () {
		// Only the clause being edited is replaced; clauses already in filters stay.
		clause = new Clause ();
		displayCurrentFilters ();
		return null;
	}

	public List <Clause> getFilters () {
		return filters;
	}

	public void setFilters (List <Clause> filters) {
		this.filters = filters;
	}

	public List <String> getOperators () {
		return operators;
	}

	public void setOperators (List <String> operators) {
		this.operators = operators;
	}

	public List <ComboboxList> getTabColumns () {
		return tabColumns;
	}

	public void setTabColumns (List <ComboboxList> tabColumns) {
		this.tabColumns = tabColumns;
	}

	public Clause getClause () {
		return clause;
	}

	public void setClause (Clause clause) {
		this.clause = clause;
	}

	public boolean isDateSelect () {
		return dateSelect;
	}

	public void setDateSelect (boolean dateSelect) {
		this.dateSelect = dateSelect;
	}

	public void displayCurrentFilters () {
		for (Clause c : filters) {
			// Each clause is logged through its toString at trace level.
			logger.trace ( c );
		}
	}

	public int size () {
		return filters.size ();
	}
}

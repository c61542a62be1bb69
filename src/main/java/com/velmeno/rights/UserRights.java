package com.velmeno.rights;

import com.mybatis.service.UserInformationService;
import com.velmeno.core.beans.Role;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 *         User's privileges control component
 *
 */
public class UserRights implements Serializable
{

	private static final long serialVersionUID = -3499906508816672016L;
	public static final String COLUMN_FORMAT = ".col";
	public static final String BUTTON_FORMAT = ".btn";
	private List <String> visibleComponentsList;
	/**
	 * Kept out of the serialized state; only the component list travels with the object.
	 */
	private static transient Logger logger = Logger.getLogger ( UserRights.class );


	/**
	 * @param roles
	 *            Constructor for several roles
	 */
	public UserRights (List <String> roles) {
		// Entries are component keys. A column key has the form VIEW + ".col" + name and a button
		// key VIEW + ".btn" + name, as parsed below.
		visibleComponentsList = new UserInformationService ().getAllVisibleComponentsByRoles (roles);

	}
	
	
	/**
	 * @param role
	 * Constructor for cases when only 1 role is selected in roles panel
	 */
	public UserRights ( Role role) {
		visibleComponentsList = new UserInformationService().getVisibleComponentsForSingleRole (role.getRole_id());
	}

	public List <String> getVisibleComponentsList () {
		return visibleComponentsList;
	}

	public void setVisibleComponentsList (List <String> visibleComponentsList) {
		this.visibleComponentsList = visibleComponentsList;
	}

	/**
	 * Search the privileged components of the user for a specific component
	 * @param component
	 * @return true if the component is privileged
	 */
	public boolean isComponentVisible (String component) {
		// Exact, case-sensitive match on the whole key. Every check is logged at info level.
		if ( visibleComponentsList.contains (component) ) {
			logger.info ( component + " : privilleged" );
			return true;
		} else {
			logger.info ( component + " : not privilleged" );
			return false;
		}
	}

	/**
	 * Search the privileged components of the user for a specific VIEW 
	 * @param view
	 * @return the columns the user is allowed to view
	 */
	public List <String> getVisibleColumns (String view) {
		String columnFormat = view.toUpperCase ().concat ( COLUMN_FORMAT );
		List <String> temp = new ArrayList <String> ();
		// The view name is upper-cased, so keys must hold it in upper case. For view "stock" and
		// key "STOCK.colQTY", the result gets "QTY".
		Pattern pattern = Pattern.compile ( columnFormat );
		Matcher matcher = pattern.matcher ( "" );
		for (String currComp : visibleComponentsList) {
			// One matcher is reused across all entries by resetting it to each key. The key must
			// start with the view, so another view whose name holds this one is not taken.
			matcher.reset ( currComp );
			if ( matcher.lookingAt () ) {
				// Keeps everything after the first ".col" in the key.
				temp.add ( currComp.substring (
						currComp.indexOf ( COLUMN_FORMAT ) + COLUMN_FORMAT.length (), currComp.length () ) );
			}
		}
		return temp;
	}

	/**
	 * Search the privileged components of the user for a specific VIEW
	 * @param view
	 * @return the buttons the user is allowed to use
	 */
	public List <String> getVisibleButtons (String view) {
		String buttonFormat = view.toUpperCase ().concat ( BUTTON_FORMAT );
		List <String> temp = new ArrayList <String> ();
		Pattern pattern = Pattern.compile ( buttonFormat );
		Matcher matcher = pattern.matcher ( "" );
		for (String currComp : visibleComponentsList) {
			matcher.reset ( currComp );
			// Same parsing as for columns, with ".btn": the key "STOCK.btnSAVE" yields "SAVE".
			if ( matcher.lookingAt () ) {
				temp.add ( currComp.substring (
						currComp.indexOf ( BUTTON_FORMAT ) + BUTTON_FORMAT.length (), currComp.length () ) );
			}
		}
		return temp;
	}
	
}

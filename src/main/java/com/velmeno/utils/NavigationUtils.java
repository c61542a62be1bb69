package com.velmeno.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *         This is to be saved in the Session Scope to save Session-scoped
 *         Information which is needed by beans.
 * 
 *         If you have something you need to save within the session (Page or
 *         session related), add it here with a getter and setter.
 * 
 *
 */
public class NavigationUtils implements Serializable
{
    private static final long serialVersionUID = -3473778953003773606L;

    private Map <String, TablePrefs> savedTablePrefs;
    /**
     * Entries are only appended, never removed, in visiting order.
     */
    private List <String> route = new ArrayList <String> ();
    private Map <String, Object> utilityMap;

    public NavigationUtils () {
	// Both maps start empty, so lookups in a new session return null.
	savedTablePrefs = new HashMap <String, TablePrefs> ();
	utilityMap = new HashMap <String, Object> ();
    }

    public Map <String, Object> getUtilityMap () {
	return utilityMap;
    }

    public Object getObjectFromMap (String paramName) {
	return utilityMap.get (paramName);
    }

    public void setSavedTablePref (String dataModelName, TablePrefs prefs) {
	// Holds one prefs object per data model name. A second call with the same name replaces the
	// first.
	savedTablePrefs.put (dataModelName, prefs);
    }

    public TablePrefs getSavedTablePref (String dataModelName) {
	return savedTablePrefs.get (dataModelName);
    }

    public void addToRoute (String viewId) {
	route.add (viewId);
    }

    public void showVisitedViews () {
	// Writes to standard output, not to the logger.
	System.out.println ("Current Visited Views:");
	for (String view : route) {
	    System.out.print (view + " -> ");
	}
	System.out.println ();
    }

    /**
     * Returns the most recently added view, or "main" when nothing has been recorded yet.
     */
    public String getPreviousView () {
	if (!route.isEmpty ()) {
	    return route.get (route.size () - 1);
	}
	return "main";
    }

    public int getVisitedViewsNo () {
	return route.size ();
    }

}

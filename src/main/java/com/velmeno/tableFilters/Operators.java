/*
 * Holds one shared list of nine comparison operator strings that the filter beans take as their
 * operator choices, in the order they are added below.
 */
package com.velmeno.tableFilters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Static Operators list 
 *
 */
public class Operators implements Serializable
{
	/**
	 * My Defined Serial UID
	 */
	private static final long serialVersionUID = -4396880286639588194L;
	
	/**
	 * The anonymous ArrayList subclass fills itself in its instance initializer. getOpers returns
	 * this same mutable object to every caller, so any change through one reference is seen by
	 * all.
	 */
	private static List <String> opers = new ArrayList <String> ()
	{
		/**
		 * My Defined Serial UID 
		 */
		private static final long serialVersionUID = 6090954733945900986L;

		{
			add ( "LIKE" );
			add ( "=" );
			add ( "<>" );
			add ( ">" );
			add ( ">=" );
			add ( "<" );
			add ( "<=" );
			add ( "IS NOT NULL" );
			add ( "IS NULL" );
		}
	};


	public static List <String> getOpers () {
			return opers;
	}

}

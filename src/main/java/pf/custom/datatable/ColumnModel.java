/*
 * Serializable description of one table column, holding a header, a bound property, an optional
 * name and a width. A static helper turns a list of columns into their upper-cased property names.
 */
package pf.custom.datatable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ColumnModel implements Serializable {
	private static final long serialVersionUID = -6528994169732695928L;
	
	private String header;
	private String property;
	private String name;
	/**
	 * The two-argument constructor keeps this default and leaves name null.
	 */
	private String width = "100";

	public ColumnModel(String header, String property) {
 		this.header = header;
 		this.property = property;
	}

	public ColumnModel(String header, String property, String name, String width) {
		this.header = header;
 		this.property = property;
		this.name = name;
		this.width = width;
	}

	public String getHeader() {
		return header;
	}

	public String getName() {
		return name;
	}

	public String getProperty() {
		return property;
	}
	
	public String getWidth() {
		return width;
	}
	
	public void setWidth(String width) {
		this.width = width;
	}
	
	/**
	 * Returns a new list in input order, e.g. properties "id" and "name" give ["ID", "NAME"]; a
	 * null property throws NullPointerException.
	 */
	public static List<String> toStringList(List<ColumnModel> before) {
		
		List<String> aux = new ArrayList<String>();
		
		for (ColumnModel currItem : before) {
			aux.add(currItem.getProperty().toUpperCase());
		}
		
		return aux;
	}
}

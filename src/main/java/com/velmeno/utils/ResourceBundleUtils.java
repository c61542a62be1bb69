package com.velmeno.utils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

/**
 * 
 * Get a custom message depending on the key supplied
 * You may use values in the bundle created via the MessageFormat syntax
 *
 */

public class ResourceBundleUtils
{
    private ResourceBundleUtils () {
    }

    private static String bundleName = "msgs";
    /**
     * Resolved once, when the class is first loaded, which needs an active FacesContext at that
     * moment.
     */
    private static ResourceBundle bundle = FacesContext.getCurrentInstance ()
	    .getApplication ()
	    .getResourceBundle (FacesContext.getCurrentInstance (), bundleName);

    public static String getMessage (String key) {
	// Throws MissingResourceException for an unknown key, unlike getString.
	return bundle.getString (key);
    }


    public static String getString (String key, Object... params) {
	// A null or empty key gives an empty string.
	if (key == null || key.isEmpty ()) {
	    return "";
	}
	try {
	    // Placeholders use MessageFormat syntax such as {0}. A literal single quote in the bundle
	    // text must be doubled.
	    return MessageFormat.format (bundle.getString (key), params);
	} catch (MissingResourceException e) {
	    // A missing key "x" yields "?? x ?? Key not found.".
	    return new StringBuilder ("?? ").append (key)
		    .append (" ?? Key not found.").toString ();
	}
    }

}

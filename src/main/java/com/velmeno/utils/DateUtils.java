/*
 * Converts between Date and text in day/month/year patterns, with or without a 24-hour time. A new
 * SimpleDateFormat is made on each call, since one instance must not be shared across threads.
 */
package com.velmeno.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class DateUtils
{

static String DATE_FORMAT = "dd/MM/yyyy HH:mm";
static String DATE_FORMAT_NO_HH = "dd/MM/yyyy";
private static transient Logger logger = Logger.getLogger ( DateUtils.class );

/**
 * @param iDate
 * @return String version of the Date passed as parameter
 */
public static String DateToString (Date iDate) {
    
    // A null date gives null, not an exception.
    if (iDate == null) {
	return null;
    }
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat (
	    DATE_FORMAT);

    return simpleDateFormat.format (iDate);
}

public static String DateToStringNoHours (Date iDate) {
    if ( iDate == null )
	return null;
    
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat (
	    DATE_FORMAT_NO_HH);
    return simpleDateFormat.format (iDate);
}

/**
 * @param dateInString
 * @return the Date representation of the String passed as parameter
 */
public static Date StringToDate (String dateInString) {

    // The input must include hours and minutes. The default lenient parsing rolls over
    // out-of-range fields instead of rejecting them.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat (DATE_FORMAT);

    Date date = null;
    try {
	date = simpleDateFormat.parse (dateInString);
    } catch (ParseException e) {
	// On a parse failure the error is logged and printed, and null is returned.
	logger.info ( "ERROR PARSING DATE!" );
	e.printStackTrace ();
    }

    return date;
}

}

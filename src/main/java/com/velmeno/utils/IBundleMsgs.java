package com.velmeno.utils;

/**
 *         Keys of the messages for the multiple selection infos shown in the
 *         footer of all pages
 * 
 *         Date Messages
 * 
 *
 */
public interface IBundleMsgs
{

/**
 * Values are keys into the message bundle and must match its entries exactly. Interface fields are
 * implicitly public static final.
 */
String MULTIPLE_SELECTION = "msgMultipleSelection";
String INVALID_DATA = "msgQtyNotValid";
String NO_ROW_SELECTED = "msgNoRowSelect";
String WAS_SELECTED = "msgSelected";

String INVALID_DATE_RANGE = "msgInvalidDateRange";
String DATE_ERR_DETAILS = "details_DateValError";
String DATE_BEFORE_TODAY = "details_DateBefToday";

String COLUMN_PREF_DONE = "details_columnPrefChanged";
String SQL_ERROR = "details_sqlError";

/**
 * Selection summary message
 */
String SELECTION_SUMMARY = "msgSelection";
}

/*
 * Keeps, for each user session, one string per screen that records which caller opened it, plus
 * the name of the logged-in user. JSF creates the bean under the name "navy" in session scope, so
 * every page in the same session reads and writes the same instance through its getters and
 * setters. All fields start as null and no method clears them. A value stays until a setter
 * overwrites it or the session ends.
 */
package com.velmeno.utils;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

/**
 *         Contains the session-scoped data required for navigation/information
 *         purposes
 * 
 *
 */
@ManagedBean (name = "navy")
@SessionScoped
public class ManagedNavUtils implements Serializable
{

    // Session-scoped beans may be serialized with the session by the container. The fixed UID
    // keeps stored sessions readable after a recompile that leaves the fields unchanged.
    private static final long serialVersionUID = -1271056165322930562L;
    // Each caller-id field is null until its setter runs, so its getter can return null and
    // callers must handle that case.
    private String stockScreenCallerId = null;
    private String itemScreenCallerId = null;
    private String ordersScreenCallerId = null;
    private String ordHistScreenCallerId = null;
    // Under JavaBeans naming, getTUCallerId exposes the property "TUCallerId", because the first
    // two letters after "get" are upper case, so EL expressions must use that exact spelling.
    private String TUCallerId = null;
    // getcLocCallerId, with its lower-case c, exposes the property "cLocCallerId".
    private String cLocCallerId = null;
    private String tuHistCallerId = null;
    private String traceTuCallerId = null;
    private String locationsCallerId = null;
    private String inventoryCallerId = null;
    private String invHistCallerId = null;
    private String ordersOutScreenCallerId = null;
    private String ordOutHistScreenCallerId = null;
    private String ordTUResCallerId = null;
    private String rolCallerId = null;
    private String oloCallerId = null;
    private String invoiceHeadCallerId = null;
    private String mandantCallerId = null;
    private String transportCallerId = null;
    private String transportHistCallerId = null;
    private String reservationCallerId = null;
    private String receivingCallerId = null;
    private String receiveOrderLineCallerId = null;
    private String orderRecLocCallerId = null;
    private String recItemLocCallerId = null;
    private String pickListCallerId = null;
    private String pickListHistCallerId = null;
    private String listTusHistCallerId = null;
    private String editPickListPosCallerId = null;
    private String pickListTusScreenCallerId = null;
    // Nothing here checks or derives the user name; it holds whatever setLoggedInUser last
    // received.
    private String loggedInUser = null;
    // The accessor names keep the underscore, so the bean property is "vw_usersCallerId".
    private String vw_usersCallerId = null;
    private String itemGroupCallerId = null;

    // The accessor pairs do not follow field declaration order. Each pair only reads or writes its
    // own field, with no validation, so any string, including an empty one, is stored as given.
    public String getVw_usersCallerId () {
	return vw_usersCallerId;
    }

    public void setVw_usersCallerId (String vw_usersCallerId) {
	this.vw_usersCallerId = vw_usersCallerId;
    }

    public String getStockScreenCallerId () {
	return stockScreenCallerId;
    }

    // The parameter is named callerId, but the bean property name comes from the method name:
    // stockScreenCallerId.
    public void setStockScreenCallerId (String callerId) {
	stockScreenCallerId = callerId;
    }

    public String getItemScreenCallerId () {
	return itemScreenCallerId;
    }

    public void setItemScreenCallerId (String itemScreenCallerId) {
	this.itemScreenCallerId = itemScreenCallerId;
    }

    public String getOrdersScreenCallerId () {
	return ordersScreenCallerId;
    }

    public void setOrdersScreenCallerId (String ordersScreenCallerId) {
	this.ordersScreenCallerId = ordersScreenCallerId;
    }

    // The property name keeps the lower-case c after "get", matching the field name.
    public String getcLocCallerId () {
	return cLocCallerId;
    }

    public void setcLocCallerId (String cLocCallerId) {
	this.cLocCallerId = cLocCallerId;
    }

    public String getTuHistCallerId () {
	return tuHistCallerId;
    }

    public void setTuHistCallerId (String tuHistCallerId) {
	this.tuHistCallerId = tuHistCallerId;
    }

    public String getTraceTuCallerId () {
	return traceTuCallerId;
    }

    public void setTraceTuCallerId (String traceTuCallerId) {
	this.traceTuCallerId = traceTuCallerId;
    }

    public String getOrdHistScreenCallerId () {
	return ordHistScreenCallerId;
    }

    public void setOrdHistScreenCallerId (String ordHistScreenCallerId) {
	this.ordHistScreenCallerId = ordHistScreenCallerId;
    }

    public String getLocationsCallerId () {
	return locationsCallerId;
    }

    public void setLocationsCallerId (String locationsCallerId) {
	this.locationsCallerId = locationsCallerId;
    }

    public String getInventoryCallerId () {
	return inventoryCallerId;
    }

    public void setInventoryCallerId (String inventoryCallerId) {
	this.inventoryCallerId = inventoryCallerId;
    }

    public String getInvHistCallerId () {
	return invHistCallerId;
    }

    public void setInvHistCallerId (String invHistCallerId) {
	this.invHistCallerId = invHistCallerId;
    }

    public String getTUCallerId () {
	return TUCallerId;
    }

    // The parameter name differs in case from the field, so the plain assignment reaches the field
    // without "this.".
    public void setTUCallerId (String tUCallerId) {
	TUCallerId = tUCallerId;
    }

    public String getOrdersOutScreenCallerId () {
	return ordersOutScreenCallerId;
    }

    public void setOrdersOutScreenCallerId (String ordersOutScreenCallerId) {
	this.ordersOutScreenCallerId = ordersOutScreenCallerId;
    }

    public String getOrdOutHistScreenCallerId () {
	return ordOutHistScreenCallerId;
    }

    public void setOrdOutHistScreenCallerId (String ordOutHistScreenCallerId) {
	this.ordOutHistScreenCallerId = ordOutHistScreenCallerId;
    }

    public String getOrdTUResCallerId () {
	return ordTUResCallerId;
    }

    public void setOrdTUResCallerId (String ordTUResCallerId) {
	this.ordTUResCallerId = ordTUResCallerId;
    }

    public String getRolCallerId () {
	return rolCallerId;
    }

    public void setRolCallerId (String rolCallerId) {
	this.rolCallerId = rolCallerId;
    }

    public String getOloCallerId () {
	return oloCallerId;
    }

    public void setOloCallerId (String oloCallerId) {
	this.oloCallerId = oloCallerId;
    }

    public String getInvoiceHeadCallerId () {
	return invoiceHeadCallerId;
    }

    public void setInvoiceHeadCallerId (String invoiceHeadCallerId) {
	this.invoiceHeadCallerId = invoiceHeadCallerId;
    }

    public String getMandantCallerId () {
	return mandantCallerId;
    }

    public void setMandantCallerId (String mandantCallerId) {
	this.mandantCallerId = mandantCallerId;
    }

    public String getTransportCallerId () {
	return transportCallerId;
    }

    public void setTransportCallerId (String transportCallerId) {
	this.transportCallerId = transportCallerId;
    }

    public String getTransportHistCallerId () {
	return transportHistCallerId;
    }

    public void setTransportHistCallerId (String transportHistCallerId) {
	this.transportHistCallerId = transportHistCallerId;
    }

    public String getReservationCallerId () {
	return reservationCallerId;
    }

    public void setReservationCallerId (String reservationCallerId) {
	this.reservationCallerId = reservationCallerId;
    }

    public String getReceivingCallerId () {
	return receivingCallerId;
    }

    public void setReceivingCallerId (String receivingCallerId) {
	this.receivingCallerId = receivingCallerId;
    }

    public String getReceiveOrderLineCallerId () {
	return receiveOrderLineCallerId;
    }

    public void setReceiveOrderLineCallerId (String receiveOrderLineCallerId) {
	this.receiveOrderLineCallerId = receiveOrderLineCallerId;
    }

    public String getOrderRecLocCallerId () {
	return orderRecLocCallerId;
    }

    public void setOrderRecLocCallerId (String orderRecLocCallerId) {
	this.orderRecLocCallerId = orderRecLocCallerId;
    }

    public String getRecItemLocCallerId () {
	return recItemLocCallerId;
    }

    public void setRecItemLocCallerId (String recItemLocCallerId) {
	this.recItemLocCallerId = recItemLocCallerId;
    }

    public String getPickListCallerId () {
	return pickListCallerId;
    }

    public void setPickListCallerId (String pickListCallerId) {
	this.pickListCallerId = pickListCallerId;
    }

    public String getPickListHistCallerId () {
	return pickListHistCallerId;
    }

    public void setPickListHistCallerId (String pickListHistCallerId) {
	this.pickListHistCallerId = pickListHistCallerId;
    }

    public String getListTusHistCallerId () {
	return listTusHistCallerId;
    }

    public void setListTusHistCallerId (String listTusHistCallerId) {
	this.listTusHistCallerId = listTusHistCallerId;
    }

    public String getEditPickListPosCallerId () {
	return editPickListPosCallerId;
    }

    public void setEditPickListPosCallerId (String editPickListPosCallerId) {
	this.editPickListPosCallerId = editPickListPosCallerId;
    }

    public String getPickListTusScreenCallerId () {
	return pickListTusScreenCallerId;
    }

    public void setPickListTusScreenCallerId (String pickListTusScreenCallerId) {
	this.pickListTusScreenCallerId = pickListTusScreenCallerId;
    }

    // Returns null until setLoggedInUser has been called in this session.
    public String getLoggedInUser () {
	return loggedInUser;
    }

    public void setLoggedInUser (String loggedInUser) {
	this.loggedInUser = loggedInUser;
    }

    // The item group caller id follows the same null-until-set rule as the other screen caller
    // ids.
    public String getItemGroupCallerId () {
	return itemGroupCallerId;
    }

    public void setItemGroupCallerId (String itemGroupCallerId) {
	this.itemGroupCallerId = itemGroupCallerId;
    }

}

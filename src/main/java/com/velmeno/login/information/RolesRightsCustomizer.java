/*
 * Lets an administrator choose which columns and buttons of one view each role may see, each
 * through a PrimeFaces DualListModel whose source holds hidden items and whose target holds
 * visible ones. The view name comes from the one-argument constructor, which also loads every role
 * and the view's columns and buttons from the session's AppDetails. reinit builds the selected
 * role's rights and fills both models from them. saveChanges writes columns and then buttons back
 * as per-role component rights, so selectedRole must be set before reinit or a save.
 */
package com.velmeno.login.information;

import com.mybatis.service.RoleService;
import com.mybatis.service.UserInformationService;
import com.velmeno.core.beans.Role;
import com.velmeno.rights.UserRights;
import com.velmeno.table_preferences.Column;
import com.velmeno.viewcust.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.primefaces.model.DualListModel;

/** Clasa responsabila pentru handling-ul operatiilor legate de customizarea
* drepturilor pe roluri
*/
public class RolesRightsCustomizer  implements Serializable{
	
	private static final long serialVersionUID = 7289793198482273537L;
	
	private List<Role> roles;
	
	private Role selectedRole = null;
	
	private RoleService roleServ = new RoleService();
	
	private DualListModel<Column>   columns;
	
	private DualListModel<Button>   buttons;
	
	private Map<String,Column> allColumns;
	
	private Map<String,Button> allButtons;
	
	/**
	 * Stays null until reinit builds it from selectedRole; both state builders read it.
	 */
	private UserRights user_rights;
	
	private String currView;
		
	
	static Logger log = Logger.getLogger(RolesRightsCustomizer.class);
	
	/**
	 * Builds an empty instance in which currView, roles, the item maps and both models stay null
	 * until set.
	 */
	public RolesRightsCustomizer(){
		
	}
	
	public RolesRightsCustomizer(String view){
		
		log.info("RolesRightsCustomizer Constructor call: "+view);
		this.currView = view;
		this.roles = roleServ.getAllRoles();
		
		//Se preiau lista completa de butoane si coloane din functionalitatea curenta
		HttpSession currSession = (HttpSession)FacesContext.getCurrentInstance().getExternalContext().getSession(false);
		// Needs an existing session holding an AppDetails under "app_details"; getSession(false)
		// does not create a session.
		AppDetails app_details   = (AppDetails)currSession.getAttribute("app_details");
		this.allColumns        = app_details.getColumnsByTable(this.currView);
		this.allButtons        = app_details.getButtonsByTable(currView);
		
		log.info("ALL COLUMNS: " + this.allColumns.size());
		log.info("ALL BUTTONS: " + this.allButtons.size());
		
		this.columns = new DualListModel<>(new ArrayList<Column>(),new ArrayList<Column>());
		this.buttons = new DualListModel<>(new ArrayList<Button>(),new ArrayList<Button>());
		
	}
	
	/**
	 * Visible column names are upper-cased before lookup, so they match only upper-case keys in
	 * allColumns, which AppDetails keys by column name as stored. For example, a visible "price"
	 * finds an entry keyed "PRICE" but not one keyed "price". Matches go to target and are then
	 * removed from source.
	 */
	public DualListModel<Column> getColumnsState(){
		log.info("getColumnState"+"\t");

		List<Column> source = new ArrayList<Column>(this.allColumns.values());
		List<Column> target = new ArrayList<Column>();
		
		for(String currCol : this.user_rights.getVisibleColumns(this.currView)){
			if(this.allColumns.get(currCol.toUpperCase()) != null )
				target.add(this.allColumns.get(currCol.toUpperCase()));
		}
		
		
		// With nothing visible every column stays in source, so the removal loop is skipped.
		if(target.size() == 0 ){
			log.info("target size is 0");
			return new DualListModel<Column>(source,target);
		}
		
		for(Column col : target){
			source.remove(col);
		}
		log.info("SOURCE SIZE: "+source.size()+" TARGET SIZE: "+target.size());
		return new DualListModel<Column>(source,target);
	}
	
	public DualListModel<Button> getButtonsState(){
		log.info("getButtonState"+"\t");
		List<Button> source = new ArrayList<Button>(this.allButtons.values());
		log.info("Source size: "+source.size());
		
		List<Button> target = new ArrayList<Button>();
		// Unlike columns, button ids are looked up exactly as the rights return them.
		for(String currBtn: this.user_rights.getVisibleButtons(currView)){
			log.info("curr btn: "+currBtn);
			if(this.allButtons.get(currBtn) != null )
				target.add(this.allButtons.get(currBtn));
		}
		
		if(target.size() == 0 ){
			log.info("target size is 0");
			return new DualListModel<Button>(source,target);
		}
		
		for(Button btn : target){
			source.remove(btn);
		}
		log.info("SOURCE SIZE: "+source.size()+" TARGET SIZE: "+target.size());
		return new DualListModel<Button>(source,target);
	}
	
	public void reinit() {
		log.info("reinit method call");
		log.info("Reinitializing the user_rights object");
		// Both models are rebuilt from this one rights object, so they reflect the same role.
		this.user_rights = new UserRights(this.selectedRole);
		this.columns = getColumnsState();
		this.buttons    = getButtonsState();
	}
	
	/**
	 * Columns are saved before buttons, and each part removes rights for its source items before
	 * adding missing rights for its target items.
	 */
	public void saveChanges(){
		saveColumnsState();
		saveButtonsState();
	}
	
	/**
	 * One params map is reused: p_role is set once and p_component is overwritten per column. The
	 * view is upper-cased but the column name is not, e.g. view orders and column PRICE give
	 * ORDERS.colPRICE.
	 */
	public void saveColumnsState(){
		UserInformationService uiService = new UserInformationService();
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("p_role", this.selectedRole.getRole_id());
		
		for(Column col: this.columns.getSource()){
			String component_id = this.currView.toUpperCase() + ".col" + col.getColumn_name();
			params.put("p_component", component_id);
			uiService.removeComponentRight(params);
		}
		
		for(Column col : this.columns.getTarget()){
			 //component_id-ul asociat unei coloane va fi VIEW + ".col" + col.getColumn_name();
			String component_id = this.currView.toUpperCase() + ".col" + col.getColumn_name();
			
			params.put("p_component", component_id);
			
			// The check uses the built id in params, while addComponentRight gets the raw column
			// name, role id and view.
			if(!uiService.hasComponentRight(params)){
				uiService.addComponentRight(UserInformationService.ComponentType.COLUMN, 
						col.getColumn_name(), this.selectedRole.getRole_id(),this.currView);
			}
				
		}
	
	}
	
	public void saveButtonsState(){
		UserInformationService uiService = new UserInformationService();
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("p_role", this.selectedRole.getRole_id());
		
		for(Button button: this.buttons.getSource()){
			// Button ids are prefixed the same way as columns but with ".btn", e.g. view orders
			// and button Save give ORDERS.btnSave.
			String component_id = this.currView.toUpperCase() + ".btn" + button.getButton_id();
			params.put("p_component", component_id);
			uiService.removeComponentRight(params);
		}
		
		for(Button button : this.buttons.getTarget()){
			
			//component_id-ul asociat unui buton va fi VIEW + ".btn" + button_id
			String component_id = this.currView.toUpperCase() + ".btn" + button.getButton_id();
			params.put("p_component", component_id);
			
			if(!uiService.hasComponentRight(params)){
				uiService.addComponentRight(UserInformationService.ComponentType.BUTTON, button.getButton_id(), this.selectedRole.getRole_id(),this.currView);
			}
		}
		
	}

	public List<Role> getRoles() {
		return roles;
	}

	public void setRoles(List<Role> roles) {
		this.roles = roles;
	}

	public DualListModel<Column> getColumns() {
		return columns;
	}

	public void setColumns(DualListModel<Column> columns) {
		this.columns = columns;
	}

	public Role getSelectedRole() {
		return selectedRole;
	}

	public void setSelectedRole(Role selectedRole) {
		this.selectedRole = selectedRole;
	}

	public DualListModel<Button> getButtons() {
		return buttons;
	}

	public void setButtons(DualListModel<Button> buttons) {
		this.buttons = buttons;
	}
}

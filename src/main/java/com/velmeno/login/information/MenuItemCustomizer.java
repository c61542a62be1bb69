/*
 * Lets an administrator choose which buttons of the GENERAL view each role may see, using a
 * PrimeFaces DualListModel whose source holds hidden buttons and whose target holds visible ones.
 * The constructor loads every role and the GENERAL buttons from the session's AppDetails. reinit
 * builds the selected role's rights and splits the buttons into the two lists, and saveChanges
 * writes that split back as per-role component rights. selectedRole must be set before reinit or a
 * save.
 */
package com.velmeno.login.information;

import com.mybatis.service.RoleService;
import com.mybatis.service.UserInformationService;
import com.velmeno.controllers.AbstractController;
import com.velmeno.core.beans.Role;
import com.velmeno.rights.UserRights;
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
* drepturilor pe butoane pentru fiecare rol
*/
public class MenuItemCustomizer extends AbstractController implements Serializable{
	
	private static final long serialVersionUID = -6049255218432966961L;
	
	private List<Role> roles;
	
	private Role selectedRole = null;
	
	private RoleService roleServ = new RoleService();
	
	private DualListModel<Button> buttons;
	
	private Map<String,Button> allButtons;
	
	/**
	 * Stays null until reinit builds it, so getButtonsState works only after reinit.
	 */
	private UserRights user_rights;
	
	private String currView="GENERAL";
		
	static Logger log = Logger.getLogger(MenuItemCustomizer.class);
	
	public MenuItemCustomizer(){
		super();
		this.roles = roleServ.getAllRoles();
		
		//Se preiau lista completa de butoane din functionalitatea curenta
		HttpSession currSession = (HttpSession)FacesContext.getCurrentInstance().getExternalContext().getSession(false);
		// Needs an existing session holding an AppDetails under "app_details"; getSession(false)
		// does not create a session.
		AppDetails app_details   = (AppDetails)currSession.getAttribute("app_details");
		this.allButtons        = app_details.getButtonsByTable(currView);
		
		this.buttons  = new DualListModel<>(new ArrayList<Button>(),new ArrayList<Button>());
		
	}
	
	/**
	 * Source starts with every known button. Target gets each visible id that names a known
	 * button, and ids without one are dropped. Each target button is then removed from source,
	 * e.g. buttons A, B, C with only B visible give source [A, C] and target [B].
	 */
	public DualListModel<Button> getButtonsState(){
		log.info("getButtonState"+"\t");
		List<Button> source = new ArrayList<Button>(this.allButtons.values());
		
		log.info("Source size: "+source.size());
		
		List<Button> target = new ArrayList<Button>();
		for(String currBtn: this.user_rights.getVisibleButtons(currView)){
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
	
	@Override
	public void reinit() {
		log.info("reinit method call");
		log.info("Reinitializing the user_rights object");
		// Rights are rebuilt from the role just chosen, so the picker reflects that role.
		this.user_rights = new UserRights(this.selectedRole);
		this.buttons    = getButtonsState();
	}
	
	public void saveChanges(){
		saveButtonsState();
	}
	
	/**
	 * One params map is reused: p_role is set once and p_component is overwritten per button.
	 * Rights for source buttons are removed first, then target buttons are added only where the
	 * check finds none, e.g. button id Save gives GENERAL.btnSave.
	 */
	public void saveButtonsState(){
		UserInformationService uiService = new UserInformationService();
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("p_role", this.selectedRole.getRole_id());
		
		for(Button button: this.buttons.getSource()){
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
		
		super.addInfoMessage("Succes! Starea butoanelor a fost salvata!");
	}
	

	public List<Role> getRoles() {
		return roles;
	}

	public void setRoles(List<Role> roles) {
		this.roles = roles;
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

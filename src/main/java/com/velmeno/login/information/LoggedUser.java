package com.velmeno.login.information;

import com.mybatis.service.UserInformationService;
import com.velmeno.rights.UserRights;

import java.io.Serializable;
import java.util.List;

/**
*  Aceasta clasa este folosita pentru pastrarea informatiilor despre 
* userul logat;
* Se pastreaza detaliile despre rolurile asociate userului, drepturile acestuia si 
* preferintele sale
*/
public class LoggedUser implements Serializable{
	
	private static final long serialVersionUID = -3092295266028005217L;
	
	
	/**
	* Userul curent;
	*/
	private String username;
	
	/**
	* Lista de roluri care sunt asociate userului
	*/
	private List<String> roles;
	
	/**
	* Obiect pentru retinerea drepturilor userului asupra aplicatiei
	*/
	private UserRights rights;
	
	/**
	* Preferintele userului
	*/	
	private UserPrefs   preferences;
	
	/**
	 * Leaves every field null.
	 */
	public LoggedUser(){
		
	}

	/**
	 * Order matters here because roles must be fetched before UserRights is built from them.
	 * Preferences depend only on the username.
	 */
	public LoggedUser(String user){
		this.username = user;		
		
		UserInformationService roleService = new UserInformationService();
		
		//Se preiau informatii despre toate rolurile asociate
		this.roles = roleService.getRoles(user);
		
		//Se construiesc drepturile pentru acest user
		this.rights = new UserRights(this.roles);
		
		//Se construiesc preferintele
		this.preferences = new UserPrefs(user);		
		
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public List<String> getRoles() {
		return roles;
	}

	public void setRoles(List<String> roles) {
		this.roles = roles;
	}

	public UserRights getRights() {
		return rights;
	}

	public void setRights(UserRights rights) {
		this.rights = rights;
	}

	public UserPrefs getPreferences() {
		return preferences;
	}

	public void setPreferences(UserPrefs preferences) {
		this.preferences = preferences;
	}
	
}

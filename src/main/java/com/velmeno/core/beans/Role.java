/*
 * Serializable bean that holds only a role id, as in the list that RoleService.getAllRoles
 * returns.
 */
package com.velmeno.core.beans;

import java.io.Serializable;

public class Role implements Serializable {

	private static final long serialVersionUID = -2435121207960342716L;

	private String role_id;

	public String getRole_id() {
		return role_id;
	}

	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}
}

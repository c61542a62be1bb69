package com.velmeno.login.information;

import com.mybatis.service.UserInformationService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Preferences of the logged user. "columnsOrder" -> (view -> column template saved by the user)
 */
public class UserPrefs implements Serializable {

	private static final long serialVersionUID = 2404392658410521843L;

	private Map<String, Map<String, String>> preferences = new HashMap<String, Map<String, String>>();

	public UserPrefs(String user) {
		preferences.put("columnsOrder", new UserInformationService().getColumnTemplates(user));
	}

	public Map<String, Map<String, String>> getPreferences() {
		return preferences;
	}
}

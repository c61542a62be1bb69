/*
 * Checks that moving a button in MenuItemCustomizer's dual list and saving grants or revokes the
 * right of role CLERK to component GENERAL.btnMENU_ITEMS. The right is read back through
 * UserInformationService, so the test sees what was stored, not the customizer's in-memory lists.
 */
package com.velmeno.login.information;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mybatis.service.UserInformationService;
import com.velmeno.FacesMock;
import com.velmeno.core.beans.Role;
import com.velmeno.viewcust.Button;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MenuItemCustomizerTest {

	private boolean clerkHasMenuItems() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("p_role", "CLERK");
		params.put("p_component", "GENERAL.btnMENU_ITEMS");
		return new UserInformationService().hasComponentRight(params);
	}

	@Test
	public void buttonMovedToTheTargetGainsTheRightAndMovedBackLosesIt() {
		FacesMock.signIn("/menuItems.xhtml", "ADMIN");
		MenuItemCustomizer customizer = new MenuItemCustomizer();
		for (Role role : customizer.getRoles()) {
			if (role.getRole_id().equals("CLERK")) {
				customizer.setSelectedRole(role);
			}
		}
		// reinit after choosing the role loads that role's buttons, and MENU_ITEMS is expected in
		// the source list.
		customizer.reinit();
		Button menuItems = null;
		for (Button button : customizer.getButtons().getSource()) {
			if (button.getButton_id().equals("MENU_ITEMS")) {
				menuItems = button;
			}
		}

		// true moves the button to the target list and false moves it back, and each move counts
		// only after saveChanges.
		FacesMock.move(menuItems, customizer.getButtons(), true);
		customizer.saveChanges();
		assertTrue(clerkHasMenuItems());

		FacesMock.move(menuItems, customizer.getButtons(), false);
		customizer.saveChanges();
		assertFalse(clerkHasMenuItems());
	}
}

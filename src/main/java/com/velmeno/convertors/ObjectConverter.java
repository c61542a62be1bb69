package com.velmeno.convertors;

import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

/**
 * Gives back the very objects of the model (roles, columns, buttons of the pick lists): each
 * object rendered is kept in the component under its identity hash
 */
@FacesConverter("objectConverter")
public class ObjectConverter implements Converter {

	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		return objects(component).get(value);
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {
		String key = Integer.toString(System.identityHashCode(value));
		objects(component).put(key, value);
		return key;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> objects(UIComponent component) {
		Map<String, Object> objects = (Map<String, Object>) component.getAttributes().get("objects");
		if (objects == null) {
			objects = new HashMap<String, Object>();
			component.getAttributes().put("objects", objects);
		}
		return objects;
	}
}

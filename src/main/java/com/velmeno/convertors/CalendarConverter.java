/*
 * Converts between java.util.Date values and text of the form dd/MM/yyyy HH:mm for JSF components,
 * and is registered as the converter for Date-typed values. Blank input becomes null, and
 * unparseable input becomes a conversion error.
 */
package com.velmeno.convertors;

import com.velmeno.utils.IBundleMsgs;
import com.velmeno.utils.ResourceBundleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.convert.FacesConverter;

@ManagedBean
@FacesConverter(forClass = Date.class)
public class CalendarConverter implements Converter {

	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		
		// an empty input is no date
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. It is
		// lenient by default, so 31/02/2024 10:00 rolls over to 02/03/2024 10:00.
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		
		try {
			return formatter.parse(value);
		} catch (Exception e) {
			// The message summary comes from the INVALID_DATA bundle entry, and the detail shows
			// the rejected input.
			throw new ConverterException(new FacesMessage(FacesMessage.SEVERITY_ERROR,
					ResourceBundleUtils.getMessage(IBundleMsgs.INVALID_DATA), value));
		}		
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component,
			Object object) {
	
		try {
			if(object.toString().equals(" ") || object == null)
			{
				return null;
			}else{
				SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                return format.format(object);
			}			
		}catch (Exception e) {			
				return null;
		}		
	}
}

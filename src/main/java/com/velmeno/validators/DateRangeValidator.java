package com.velmeno.validators;

import com.velmeno.utils.ResourceBundleUtils;

import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.FacesValidator;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

@FacesValidator(value = "dateRangeValidator")
public class DateRangeValidator implements Validator {

	@Override
	public void validate(FacesContext context, UIComponent comp, Object value)
			throws ValidatorException {

		if (value == null) {
			return;
		}

		Object startDateComp = comp.getAttributes().get("startDate");

		if (startDateComp == null) {
			return;
		}

		// Throws ClassCastException unless the startDate attribute holds a Date.
		Date startDate = (Date) startDateComp;
		Date endDate = (Date) value;

		Date currDate = new Date();
		
		// Compares against the current instant, time of day included, so a date set to midnight
		// today already counts as past and is rejected.
		if (startDate.before(currDate) || endDate.before(currDate)) {
			throw new ValidatorException(new FacesMessage(
					FacesMessage.SEVERITY_ERROR,
					ResourceBundleUtils.getMessage("msgQtyNotValid"),
					ResourceBundleUtils.getMessage("details_DateBefToday")));
		}

		// Strict comparison, so equal start and end dates pass.
		if (startDate.after(endDate)) {
			throw new ValidatorException(new FacesMessage(
					FacesMessage.SEVERITY_ERROR,
					ResourceBundleUtils.getMessage("msgQtyNotValid"),
					ResourceBundleUtils.getMessage("details_DateValError")));
		}
	}

}

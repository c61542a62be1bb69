/*
 * Faces validator that checks the validated value as an end date against a start date read from
 * the component's "startDate" attribute. It rejects either date if it falls before today, and
 * rejects a start after the end, with resource-bundle messages.
 */
package com.velmeno.validators;

import com.velmeno.utils.IBundleMsgs;
import com.velmeno.utils.ResourceBundleUtils;

import java.util.Calendar;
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

		// A null value or a missing startDate attribute ends validation without error, so an empty
		// field passes.
		if (value == null) {
			return;
		}

		Object startDateComp = comp.getAttributes().get("startDate");

		if (startDateComp == null) {
			return;
		}

		// Both casts throw ClassCastException if the attribute or value is not a java.util.Date.
		Date startDate = (Date) startDateComp;
		Date endDate = (Date) value;

		// Compares against midnight of today, so a date picked for today is not in the past.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		Date currDate = today.getTime();
		
		// A date earlier than today's midnight fails, but a date equal to it passes, since
		// before() is strict.
		if (startDate.before(currDate) || endDate.before(currDate)) {
			throw new ValidatorException(new FacesMessage(
					FacesMessage.SEVERITY_ERROR,
					ResourceBundleUtils.getMessage(IBundleMsgs.INVALID_DATA),
					ResourceBundleUtils.getMessage(IBundleMsgs.DATE_BEFORE_TODAY)));
		}

		// after() is strict, so equal start and end dates pass, e.g. both set to today.
		if (startDate.after(endDate)) {
			throw new ValidatorException(new FacesMessage(
					FacesMessage.SEVERITY_ERROR,
					ResourceBundleUtils.getMessage(IBundleMsgs.INVALID_DATA),
					ResourceBundleUtils.getMessage(IBundleMsgs.DATE_ERR_DETAILS)));
		}
	}

}

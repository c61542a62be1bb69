/*
 * DateRangeValidator gets the end date as the validated value and the start date from the
 * component's "startDate" attribute. The tests build both as day offsets from now and check the
 * detail of each ValidatorException. Each call first sets up a FacesContext for the page.
 */
package com.velmeno.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.velmeno.FacesMock;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

import org.junit.Test;

public class DateRangeValidatorTest {

	/**
	 * 24 × 3600 × 1000 = 86,400,000 ms, a long so that day counts multiplied by it can't overflow
	 * int.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	private static void validate(long startInDays, long endInDays) {
		FacesMock.start("/dateRange.xhtml");
		UIInput end = new UIInput();
		end.getAttributes().put("startDate", new Date(System.currentTimeMillis() + startInDays * DAY));
		new DateRangeValidator().validate(FacesContext.getCurrentInstance(), end, new Date(System.currentTimeMillis() + endInDays * DAY));
	}

	private static void assertRejected(long startInDays, long endInDays, String detail) {
		try {
			validate(startInDays, endInDays);
			fail("accepted");
		} catch (ValidatorException e) {
			assertEquals(detail, e.getFacesMessage().getDetail());
		}
	}

	@Test
	public void pastDateIsRejected() {
		// A start one day back fails the past check even though the end is three days ahead.
		assertRejected(-1, 3, "A date cannot be in the past");
	}

	@Test
	public void startAfterEndIsRejected() {
		// Both dates are in the future, five and two days ahead, so only the order check fails.
		assertRejected(5, 2, "The start date is after the end date");
	}

	@Test
	public void goodRangeIsAccepted() {
		validate(1, 2);
	}

	@Test
	public void todayIsAccepted() throws Exception {
		FacesMock.start("/dateRange.xhtml");
		// as the calendar of the page gives it: midnight
		SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
		// Formatting and parsing drops the time, giving midnight, which is earlier than now yet
		// must still pass the past check.
		Date today = day.parse(day.format(new Date()));
		UIInput end = new UIInput();
		end.getAttributes().put("startDate", today);
		new DateRangeValidator().validate(FacesContext.getCurrentInstance(), end, today);
	}
}

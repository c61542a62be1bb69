/*
 * Loads one page of a view's rows on each call to load. standardLoad fills the parameter map from
 * paging, sorting and filters, the view name is added, and ViewService returns the rows and the
 * total count. A PersistenceException is shown on the page as an error message and gives an empty
 * page with a row count of 0, so the table still renders.
 */
package com.velmeno.lazy;

import com.mybatis.service.ViewService;
import com.velmeno.utils.IBundleMsgs;
import com.velmeno.utils.ResourceBundleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.apache.ibatis.exceptions.PersistenceException;
import org.apache.log4j.Logger;
import org.primefaces.model.SortOrder;

/**
 * Lazy model of a data view: each row is a map of column name -> value
 */
public class ViewDataModel extends AbstractDataModel<Map<String, Object>> {

	private static final long serialVersionUID = 4200515395364706134L;

	private static transient Logger logger = Logger.getLogger(ViewDataModel.class);

	private String view;

	private ViewService viewService = new ViewService();

	public ViewDataModel(String view) {
		super(view);
		this.view = view;
		// the data table of the table pages
		formId = "form:table";
	}

	@Override
	public List<Map<String, Object>> load(int first, int pageSize, String sortField, SortOrder sortOrder, Map<String, Object> filters) {
		standardLoad(first, pageSize, sortField, sortOrder, filters);
		// Put after standardLoad so the map that both statements receive always carries this
		// model's view, whatever standardLoad left under that key.
		parameters.put("view", view);
		try {
			datasource = viewService.getRows(parameters);
			setRowCount(viewService.getRowCount(parameters));
		} catch (PersistenceException e) {
			// such as letters in the filter of a number
			logger.error("rows of " + view + " not read", e);
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR, ResourceBundleUtils.getMessage(IBundleMsgs.INVALID_DATA), null));
			datasource = new ArrayList<Map<String, Object>>();
			setRowCount(0);
		}
		return datasource;
	}
}

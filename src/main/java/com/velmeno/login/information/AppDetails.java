package com.velmeno.login.information;

import com.mybatis.service.UserInformationService;
import com.velmeno.table_preferences.Column;
import com.velmeno.table_preferences.Width;
import com.velmeno.viewcust.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
* Clasa pentru pastrarea detaliilor despre aplicatie
* Buttons - > detaliile despre butoane
* Columns -> detaliile despre coloane din fiecare tabel din aplicatie
* 
* La initializare, detaliile coloanelor se preiau in limba setata in sesiune ("language")
*
*/
public class AppDetails implements Serializable{
	
	private static final long serialVersionUID = 8446257573957342410L;
	
	private static transient Logger logger = Logger.getLogger(AppDetails.class);
	
	private List<Column> columnsDetails;
		
	private List<Button> buttonsDetails;
	
	public AppDetails(){
		
		// Requires an existing HTTP session inside a JSF request. getSession(false) does not
		// create one, so without it the next line throws NullPointerException.
		HttpSession hsession = (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(false);
		// A missing "language" attribute is passed on as null.
		String language = (String) hsession.getAttribute("language");
		
		//Aduc detaliile coloanelor in limba selectata de user 
		this.columnsDetails = new UserInformationService().getAllColumnDetails(language);
		// Buttons are loaded without a language. Both lists are read once here, and the lookup
		// methods below only filter them in memory.
		this.buttonsDetails = new UserInformationService().getAllButtonsDetails();
				
	}
	
	/**
	*	Metoda pentru extragerea detaliilor din coloanele fiecarui tabel(view)
	*	@param table_name, numele tabelui(view) pentru care se cauta coloanele
	*	@return un Map<String,Column>, Map cu coloanele filtrate pentru tabelul 
	* 			specificat; 
	* 	Key- > numele coloanei
	* 	Value -> detaliile coloanei
	*   Se face filtrarea in functie de nume de tabel
	*/
	public Map<String,Column> getColumnsByTable(String table_name){
		// Table names match ignoring case, so a null table_name matches nothing and gives an empty
		// map. Keys keep the column name's stored case, and for a repeated name the last column
		// wins.
		Map<String,Column> temp = new HashMap<>();
		for(Column col : this.columnsDetails){
			if(col.getTable_name().equalsIgnoreCase(table_name))
				temp.put(col.getColumn_name(), col);
		}
		return temp;
	}
		
	/**
	*	Metoda pentru extragerea detaliilor butoanelor din fiecare view
	*	@param table_name - in cazul acesta este view name- numele interfetei in curs de procesare,
	*	cum ar fi GENERAL
	* 	Pentru fiecare key(button_id), este asociat un button cu datele sale
	* 	Se face filtrarea in functie de nume de TABEL	
	*/
	public Map<String,Button> getButtonsByTable(String table_name){
		
		System.out.println(table_name);
		// Same filtering as for columns. Keys are button_id as stored, and for a repeated id the
		// last button wins.
		Map<String,Button> temp = new HashMap<>();
		for(Button btn : this.buttonsDetails){
			if(btn.getTable_name().equalsIgnoreCase(table_name)){
				logger.debug("ADDED TO THE LIST " + btn.getButton_id());
				temp.put(btn.getButton_id(), btn);
			}
		}
			
		return temp;
	}
	
	/**
	*	Metoda pentru preluarea width-urilor coloanelor pentru fieacre tabel(view) in parte
	*	@param username-> userul pentru care se da query in db;
	*	@param view-> numele view;
	*	@return un map de <String, String>;
	*	Filtrarea se face dupa user si nume de view; Pentru fiecare componenta (key), este asociata 
	*	o valoare pentru width
	*/
	public Map<String, String> getWidthsByTable(String username, String view){
		// Unlike columns and buttons, widths are queried on every call. For a repeated
		// component_id the last width wins.
		Map<String,String> temp = new HashMap<>();
		Map<String,String> params = new HashMap<>();
		params.put("p_userId",username);
		params.put("p_view",view);
		ArrayList<Width> widths = new UserInformationService().getWidths(params);
		
		for(int i=0;i<widths.size();i++){
			temp.put(widths.get(i).getComponent_id(), widths.get(i).getWidth());
		}
		
		return temp;
	}

	public List<Column> getColumnsDetails() {
		return columnsDetails;
	}

	public void setColumnsDetails(List<Column> columnsDetails) {
		this.columnsDetails = columnsDetails;
	}

	public List<Button> getButtonsDetails() {
		return buttonsDetails;
	}

	public void setButtonsDetails(List<Button> buttonsDetails) {
		this.buttonsDetails = buttonsDetails;
	}
	

}

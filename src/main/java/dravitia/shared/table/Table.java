package dravitia.shared.table;

import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.visualisation.grafic.TableDatabase;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * In this class the tableInstance is computed and stored locally of the specification tool 
 * 
 *
 */
public class Table{

	/**
	 * A Vector to save the data for the table locally
	 */
	private Vector vValues_;
	
	/**
	 * A Vector to save the header of the table
	 */
	private Vector header_ = null;
	
	/**
	 * the interface for the view of the table
	 */
	private TableGUI gui_ = null;
	
	
	/**
	 * the title for the table
	 */
	private String title_ = " ";
	
	/**
	 * the description for the table
	 */
	private String desc_ = " ";
	
	/**
	 * the spaidid
	 */
	private int spaidid = -1;
	
	/**
	 * the assessmentDescription for the assessment of the spec_aid
	 */
	private String  assessmentDescription = "";
	
	/**
	 * Constructor
	 * @param rb the ResourceBundle for the Referenzmodell
	 * @param vValues the Vector for the data of the table of this spec_aid 
	 * @param sAid the SpecAidView of this spec_aid
	 */
	public Table(ResourceBundle rb, Vector vValues, SpecAidView sAid) {
		this.vValues_ = vValues;
		this.gui_ = new TableGUI(this, rb);
		title_ = sAid.getDescription();
		desc_ = sAid.getGerman();
	 
	}
	
	/**
	 * Get the spaidid
	 * @return
	 */
	public int getSpaidid() {
		return spaidid;
	}

	/**
	 * Set the spaidid
	 * @param spaidid
	 */
	public void setSpaidid(int spaidid) {
		this.spaidid = spaidid;
	}

	/**
	 * returns the whole column Vector with data
	 * @return
	 */
	public Vector getVValues(){
		return vValues_;
	}
	
	/**
	 * returns the header of the table
	 * @return
	 */
	public Vector getHeader(){
		return header_;
	}
	
	public String getAssessmentDescription() {
		return assessmentDescription;
	}

	public void addAssessmentDesc(String assDesc) {
		if(!this.assessmentDescription.equals(""))
			assessmentDescription = assessmentDescription+"\n\n";
		assessmentDescription = assessmentDescription+assDesc;
	}
	/**
	 * returns the the german decription of the specific aid chosen by the user
	 * @return
	 */
	public String getDescription() {
		return desc_;
	}

	
	/**
	 * Creates the corresp. column groups in the header of the table
	 * @param daten the data of the table
	 * @param header the vector with the header of the table
	 * @param table the corresp. JTable
	 */
    public void GroupHeaderOfTable(Vector daten, Vector header, JTable table){

    	GroupableTableColumnModel gm = (GroupableTableColumnModel)table.getColumnModel();
    	GroupableTableHeader gh = (GroupableTableHeader)table.getTableHeader();
    	Hashtable htable = new Hashtable();
    	Hashtable postable = new Hashtable();


    	for(int i =0;i<daten.size();i++){

    		Vector v = (Vector)daten.get(i);

    		if(htable.containsKey(v.get(4))){

    			ColumnGroup group = (ColumnGroup)htable.get(v.get(4));
    			Vector posV = (Vector)postable.get((String)v.get(4));
    			int pos =header.indexOf(v.get(1));

    			if(!posV.contains(new Integer(pos))){
    				group.add(gm.getColumn(pos));
    				posV.add(new Integer(pos));

    				

    			}else{
    				continue;
    			}

    		}else{
    			if(((String)v.get(4)).equals("")){
    				continue;
    			}else{

    				ColumnGroup group = new ColumnGroup((String)v.get(4));
    				int pos = header.indexOf(v.get(1));
    				group.add(gm.getColumn(pos));
    				htable.put((String)v.get(4),group);
    				Vector posV = new Vector();
    				posV.add(new Integer(pos));
    				postable.put((String)v.get(4),posV);
    			}
    		}

    	}


    	Enumeration e =htable.elements();

    	while(e.hasMoreElements()){
    		gm.addColumnGroup((ColumnGroup)e.nextElement());

    	}

    }
   

	
	/**
	 * Get the DefaultTableModel for a column of the table
	 * @param daten
	 * @return
	 */
	public DefaultTableModel createDefaultTab(Vector daten){

		Vector header = headerDaten(daten);					//build header vector
		header_ = header;

		if(checkRowCount(daten)>1){

			Vector firstvalue =(Vector)daten.get(0);
			header.add(0, firstvalue.get(2));							// adds the attribute as a title to the label vector
		
		}

		Object[] h = header.toArray();
		
		for (int i = 0; i < h.length; i++) {

			if (h[i] == null) {
				h[i] = " ";
			}
		}

		Hashtable zi = rowData(daten, header);

		Object[][] rows = new Object[zi.size()][h.length];

		Enumeration e = zi.elements();

		while (e.hasMoreElements()) {

			Vector v = (Vector) e.nextElement();
			Object[] store = v.toArray();
			int order = Integer.parseInt(store[0].toString());
			Object[] row = ((Vector) store[1]).toArray();
			rows[order] = row;

		}
		
		return new MultilineDefaultTableModel(rows, h);
	}
	
	/**
	 * returns the number of rows of the table
	 * @param daten
	 * @return
	 */
	public int checkRowCount(Vector daten){
		
		Vector help = new Vector();
		
		for (int i = 0; i < daten.size(); i++) {
			Vector v = (Vector) daten.get(i);

			if (!help.contains(v.get(0))) {				// if there isn't a row with that tnid yet a new row is made
				help.add(v.get(0));

			}
		}
		
		return help.size();

	}
	/**
	 * Get all XY-Data
	 * 
	 * @param daten
	 * @param header
	 * @return
	 */
	public Hashtable rowData(Vector daten, Vector header) {

		Hashtable zi = new Hashtable();

		int order = 0;

		for (int i = 0; i < daten.size(); i++) {

			Vector v = (Vector) daten.get(i);

			if (zi.containsKey(v.get(0))) {

				Vector vz = (Vector) ((Vector) zi.get(v.get(0))).get(1);					// if the row with that tnid already exists, the new value is added in the corresp. column
																						
				int pos = header.indexOf(v.get(1));

				if (pos >= 0) {

					String cell = v.get(3).toString(); 
					cell = TableDatabase.replace(cell, ", ", "\n");
					

					vz.set(pos, cell);

				}

			} else {
				
				Vector n = new Vector(header.size());
				n.setSize(header.size());
				n.add(0, v.get(0));																// otherwise a new row needs to be created
				int pos = header.indexOf(v.get(1));

				if (pos >= 0) {
					String cell = v.get(3).toString();
					cell = TableDatabase.replace(cell, ", ", "\n");
					n.set(pos, cell);
				}

				Vector store = new Vector();
				store.add(new Integer(order));
				store.add(n);
				zi.put((String)v.get(0), store);
				order++;

			}
		}

		return zi;

	}
	
	/**
	 * Builds a header for the atablemodel of a column
	 * @param daten
	 * @return
	 */
	public Vector headerDaten(Vector daten) {

		Vector result = new Vector();
		Vector groupHeader = groupHeader(daten);

		for (int i = 0; i < groupHeader.size(); i++) {

			String header = (String) groupHeader.get(i);

			for (int j = 0; j < daten.size(); j++) {

				Vector data = (Vector) daten.get(j);

				if (result.contains(data.get(1))) {
					continue;

				} else {

					if (data.get(4).equals(header)) {
						result.add(data.get(1));
					}
				}

			}
		}

		return result;

	}
	
	/**
	 * Returns a header (name of the columngroup) for the atablemodel of a column
	 * @param daten
	 * @return
	 */
	public Vector groupHeader(Vector daten) {

		Vector name = new Vector();

		for (int i = 0; i < daten.size(); i++) {

			Vector v = (Vector) daten.get(i);

			if (!name.contains(v.get(4))) {

				name.add(v.get(4));
			}

		}
		
		return name;
	}
    
    /**
     * Get the TableGUI
     * 
     * @return TableGUI table's gui
     */
    public TableGUI getGui(){
    	return gui_;
    }
    
    /**
     * Get the title of this specific aid
     * @return the title_
     */
    public String getTitle() {
		return title_;
	}

	class MultilineDefaultTableModel extends DefaultTableModel {

		public MultilineDefaultTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}
	}

}

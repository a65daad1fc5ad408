package dravitia.client.components;

import java.util.Vector;

/**
 * Turns a chart description vector into tab-separated text.
 */
public class VectorSaving {

	private Vector vector;
	private String data="";

	public VectorSaving(){

	}

	/**
	 * @param vector -- 	Vektor
	 */
	public VectorSaving(Vector vector){
		this.vector=vector;
	}

	/**
	 *Hier wird der Vektor aufgeschnitten, ueber verschiedene Verfahren, die Idee eines Word-Layouts
	 *ueber Tabellen zu realisieren. Feste Daten werden durch Tabs ersetzt.
	 *
	 *@return data -- das erzeugte Layout
	 */
	public String layoutEditing(){
		if(!vector.isEmpty()){
			data="";
			// Layout: element 0 is the chart type, 1 the title, 2 the text, 3 and 4 the axis
			// labels, and data from index 5 on.
			data+="Diagrammtitel:\t"+vector.elementAt(1)+"\n\n";
			data+="Diagrammtyp:\t"+vector.elementAt(0)+"\n\n";
			data+="Erklaerungstext:\t"+vector.elementAt(2)+"\n\n";

			if(vector.elementAt(0).equals("H")){
				data+="ERoot \t\tBeschreibung\t\tX-Achse:\t\tY-Achse:\t\tY-Achse\n";
				// For type H, element 4 is shown under the X axis and element 3 under both Y
				// columns; V and L swap them.
				data+=" \t\t\t\t"+vector.elementAt(4)+"\t\t"+vector.elementAt(3)+"\t\t"+vector.elementAt(3)+"\n";
			}
			else if (vector.elementAt(0).equals("V") ||vector.elementAt(0).equals("L")){
				data+="ERoot \t\tBeschreibung\t\tX-Achse:\t\tY-Achse:\t\tY-Achse\n";
				data+=" \t\t\t\t"+vector.elementAt(3)+"\t\t"+vector.elementAt(4)+"\t\t"+vector.elementAt(4)+"\n";
			}else if (vector.elementAt(0).equals("X")){
				data+="ERoot \t\tBeschreibung\t\tX-Achse:\t\tY-Achse:\t\tY-Achse\n";
				data+=vector.elementAt(4)+"\t\t\t\t\t\t"+vector.elementAt(3)+"\t\t"+vector.elementAt(3)+"\n";
			}
				if(vector.elementAt(0).equals("H") ||(vector.elementAt(0).equals("L") ) || (vector.elementAt(0).equals("X")) ||(vector.elementAt(0).equals("V"))){

					int counter=2;
					int schritte=5;

					// Rows of five values from index 5. Example: size 12 gives rows 5 to 9 and 10
					// to 11.
					for(int i=5;i<=vector.size();i+=schritte){
						for(int j=i;j<counter*schritte && j<vector.size();j++){
							data+=vector.elementAt(j)+"\t\t";
						}
						data+="\n";
						counter++;
					}
					return data;

				}

				// Types other than H, V, L and X yield null.
				return null;

		}
		else return "Es ist noch kein korrekter Wert vorhanden!";

	}

	/**
	 * Neue Daten fuer Vektor setzen.
	 *@param vector -- der neue Vektor
	 */
	public void setVecSaveData(Vector vector){
		this.vector= vector;
	}

	/**
	 *Methode um den Vektor zu bekommen.
	 *
	 *@return vector -- der Vektor, oder eine lehere Fassung (Abhängig davon, ob ein Vektor vorhanden ist)
	 */
	public Vector getVecSaveData(){
		// An empty vector yields a new one-element vector holding a message; otherwise the held
		// instance itself is returned.
		if (vector.isEmpty()){
			Vector help=new Vector();
			help.add("Es ist noch keine Vektor vorhanden!");
			return help;
		}
		else return vector;
	}


	public String toString( ) {
		String components = "vector =";
		components+=vector.toString();
		return components;
	}

}

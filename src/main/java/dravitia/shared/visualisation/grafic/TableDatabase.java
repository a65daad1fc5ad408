package dravitia.shared.visualisation.grafic;

import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TurnData;
import dravitia.shared.database.Connect;
import dravitia.shared.visualisation.service.DBQueryInterface;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * In this class all database query statements to collect the data for the representation of one tableinstance are prepared and executed
 * 
 *
 */

public class TableDatabase 
{
	
	// The statements are shared by all calls: the methods that prepare or use them hold the class's
	// lock, and a caller of prepareStatements and getSpecAidView holds it across both.
private static PreparedStatement stmtTable0;
	
	/** Statement to ask for different table columns (= true and false) */
	private static PreparedStatement stmtTable1;
	
	/** Statement to ask for different cell columns */
	private static PreparedStatement stmtTable2;
	
	/** Statement to ask for different rows */
	private static PreparedStatement stmtTable3;
	
    /** Statement to ask for data of spec_aid */  	
	private static PreparedStatement stmtSpecAidData;
	

// Table //
	
	/**
	 * Creates a vector with all information and values for one table
	 * 
	 * @param spaidid the id of the specific aid
	 * @param id either gid or rndid
	 * @param level the visualisation level
	 * @param turn turn data
	 * @param lang language of interface
	 * @return vector with visualisation settings as well as values
	 */
	public static synchronized Vector parseTableInformation(int spaidid, int id, int level, TurnData turn, String lang) 
	{
		Connection con = null;
		try
		{
			con = Connect.BuildConnection ();
		}
		catch (Exception ex) // Interface-Exception
		{
			ex.printStackTrace();
		}
		
		Vector sum = new Vector();
		try
		{
			prepareStatements(con,lang);
			
			SpecAidView spaidData = getSpecAidView(spaidid, lang);
			
			Vector vValues = new Vector();
			
			ResultSet rsBars=null;
			
			
				try 
				{ 
					if(spaidData.getLayout().endsWith("T")&&spaidData.getDiagram()==0)
					{
					    //Statement to ask for different table columns (= true and false)
						stmtTable0.setInt(1, spaidid);
											
						rsBars = stmtTable0.executeQuery();
					}	
				} 
				catch (Exception e){System.err.println("Fehler beim Suchen der Diagramm-Balken"); e.printStackTrace();}
				
				ResultSet rsQuery = null;
				String query = new String();
				boolean rootNotFound = true;
				int nextBar = -1;

				try
				{
					while (rootNotFound && rsBars.next())
						// While there are further data sets and the root node hasn't been found yet
						// Search for the bar that has no (= 0) predecessor (= root)
						if (rsBars.getInt("predecessor") == 0)
						{
							nextBar = rsBars.getInt("instid");
							rootNotFound = false;
						}
				}
				catch (Exception e){System.err.println("Fehler beim Suchen des root-Balkens"); e.printStackTrace();}
				
				// If the next bar hasn't been found
				if (nextBar == -1)
				{
					Connect.CloseConnection (con);
					return null;
				}
				
				// for each true/false table in table
				if(spaidData.getLayout().equals("T")&&spaidData.getDiagram()==0)
				{ 
					// Statement to ask for different table columns (= true and false)
					stmtTable1.setInt(1, spaidid);  
					stmtTable1.setInt(3, spaidid);  
					rsBars = stmtTable1.executeQuery(); 
					
					
					while (rsBars.next()) 
					{ 
						// fill column_names
						String column_name = rsBars.getString("column_name");
						// fill additional_column_name (abbreviation)
						String additional_column_name = rsBars.getString("abb"); 
						// intialize bar_number
						int instid = rsBars.getInt("instid");
						// ResultSet for cell columns 
						stmtTable2.setInt(1,instid);
						
						rsQuery = stmtTable2.executeQuery();
						
						
							rsQuery.next();
							
							if(rsQuery.getString("qid")!=null)
							{
								rsQuery.beforeFirst();
								String subcolumn_name="";
								ResultSet rsQuery2 = null;
								
										// preparing statement to select rows
										stmtTable3.setInt(1,instid); 
										// each row is the predecessor of the next one
										for (rsQuery2 = stmtTable3.executeQuery(); rsQuery2.next(); rsQuery2 = stmtTable3.executeQuery()) 
										{
						
											// get information about row
											String row_name = rsQuery2.getString("rowname");
											// instance id of the row, used as predecessor of the next row
											int cell_instid = rsQuery2.getInt("instid");
											// get and adapt query-sting
											query = DBQueryInterface.adaptQuery1(rsQuery2.getString("statement"), id, -1, turn.getPath(), "", turn.getDate(), level);
											String value="";
											// executing query
											ResultSet rs = null;
											try
											{
												
												Statement stmt = con.createStatement();
												rs = stmt.executeQuery(query);
												vValues.add(row_name);
												vValues.add(subcolumn_name);
												vValues.add(additional_column_name);
												if(rs.next())
												{
													
													String s = rs.getString("value");
													if(s == null) s = " ";
													if(!s.equals(" ")){
														
														
														value+=rs.getString("value");
														
														
														
														while(rs.next()){
															value+=", "+rs.getString("value");				//collect all the concatenated query_results
															
														}
														
														// round to two decimal places
														try
														{
															float f = new Float(value).floatValue();
															if (f < 0)
															{
																f = 0;
															}
														
														double b=Math.round(f*100.0f)/100.0;
														value=String.valueOf(b); 
														}
														catch (Exception e){}
														
														vValues.add(value);
														
														
														
													}else{
														vValues.add("-");
													}
													
												}else{
												vValues.add("X");}
												vValues.add(column_name);
												
												sum.add(vValues);
												vValues=new Vector();
											} catch (Exception e) {System.err.println("Error during reading data concerning table"); e.printStackTrace();}
								
											stmtTable3.setInt(1,cell_instid); 
											
								
										}
								
					
							} 	
							else
							{ 
							// else it is a cell columns 
											
								rsQuery.beforeFirst(); 
								
											while(rsQuery.next())
												{
													String subcolumn_name = rsQuery.getString("subcolumn_name");
													int sub_instid = rsQuery.getInt("instid");
													ResultSet rsQuery2 = null;
													
															// preparing statement to select rows
															stmtTable3.setInt(1,sub_instid); 
															// each row is the predecessor of the next one
															for (rsQuery2 = stmtTable3.executeQuery(); rsQuery2.next(); rsQuery2 = stmtTable3.executeQuery()) 
															{
											
																// get information about row
																String row_name = rsQuery2.getString("rowname");
																// instance id of the row, used as predecessor of the next row
																int cell_instid = rsQuery2.getInt("instid");
																// get and adapt query-sting
																query = DBQueryInterface.adaptQuery1(rsQuery2.getString("statement"), id, -1, turn.getPath(), "", turn.getDate(), level);
																String value="";
																// executing query
																ResultSet rs = null;
																try
																{
																	
																	Statement stmt = con.createStatement();
																	rs = stmt.executeQuery(query);
																	vValues.add(row_name);
																	vValues.add(subcolumn_name);
																	vValues.add(additional_column_name);
																	if(rs.next())
																	{
																		
																		String s = rs.getString("value");
																		if(s == null) s = " ";
																		if(!s.equals(" ")){
																			
																			
																			value+=rs.getString("value");
																			
																			
																			
																			while(rs.next()){
																				value+=", "+rs.getString("value");				//collect all the concatenated query_results
																				
																			}
																			
																			// round to two decimal places
																			try
																			{
																				float f = new Float(value).floatValue();
																				if (f < 0)
																				{
																					f = 0;
																				}
																			
																			double b=Math.round(f*100.0f)/100.0;
																			value=String.valueOf(b); 
																			}
																			catch (Exception e){}
																			
																			vValues.add(value);
																			
																			
																			
																		}else{
																			vValues.add("-");
																		}
																		
																	}else{
																	vValues.add("X");}
																	vValues.add(column_name);
																	
																	sum.add(vValues);
																	vValues=new Vector();
																} catch (Exception e) {System.err.println("Fehler beim Auslesen des Balken-Werts!"); e.printStackTrace();}
													
																stmtTable3.setInt(1,cell_instid); 
																
													
															}		
												}//end while		
							}//end else
					}//end while
				}//end true false
			
			
			Connect.CloseConnection (con);
			
			
		}
		catch (Exception ex) // Database-Exception
		{
			System.err.println ("Error in computeTable");
			Connect.CloseConnection (con);
		}
				
		return sum;
	}
	
//End Table//

// general methods//

	/**
	 * Executes first query and puts data of spec_aid into spec_aid view. 
	 * 						
	 * @param spaidid specific aid id
	 * @param lang language for representation
	 * @return specaidview
	 */
	public static synchronized SpecAidView getSpecAidView(int spaidid, String lang) 
	{
		
		String repLang = lang;
		// initialization of temporary strings-----------------------------------------------
		String s = new String();
		String x = new String();
		String y = new String();
		String layout = new String();
		String eng = new String();
		String ger = new String();
		String qual = new String();
		String desc = new String();
		int diagram = 0;
		int aidid = 0;
		ResultSet rsSpaidData = null; 
		// --------------------------------------------------------------------------------
		
		// getting data of spec_aid
		try
		{    // Statement to select data of spec_aid
			stmtSpecAidData.setInt(1, spaidid);
			rsSpaidData = stmtSpecAidData.executeQuery();	
		}
		catch (Exception e){System.err.println("Fehler beim Suchen der specific_aid"); e.printStackTrace();}
		
		try
		{
			while (rsSpaidData.next())
			{
				// get column content
				String currLang = rsSpaidData.getString("language");
				if (repLang.equals(currLang))
				{
					desc = rsSpaidData.getString("description"); 
					x = (rsSpaidData.getString("xaxis"));
					y = (rsSpaidData.getString("yaxis"));
					eng = rsSpaidData.getString("text");
					ger = eng;
				}
				qual = rsSpaidData.getString("qualification");
				diagram = rsSpaidData.getInt("diagram");
				layout = rsSpaidData.getString("layout");
				aidid = rsSpaidData.getInt("aiddid");
			}
		}
		catch (Exception e){System.err.println("Fehler beim Auslesen der specific_aid!"); e.printStackTrace();}
		
		// the text of the chosen language is used for both english and german text
		return new SpecAidView(spaidid, desc, diagram, layout, x, y, ger, eng, qual, "", "", aidid);
	}
	
		/** Replaces all occurrences of a string
		 * @param src string in which replacement will take place
		 * @param replace string to be replaced
		 * @param replacewith string to replace with
		 */
		public static String replace(String src, String replace, String replacewith) {
		    if (src != null) {
		        int start = 0;
		        int found = -1;
		        int len = replace.length();
		        StringBuffer sb = new StringBuffer();
		        while ((found = src.indexOf(replace, start)) != -1) {
		            sb.append(src.substring(start, found));
		            sb.append(replacewith);
		            start = found + len;
		        }
		        sb.append(src.substring(start));
		        return sb.toString();
		    } else {
		    	return "";
		    }
		}
	
		/** Prepares the query regarding the data on behalf of a given turn - this query finds the values, that have been assigned to the given entities in the turn.
	     * 
	     *  @param query base of the query
	     *  @param turn turn data
	     *  @param level visualisation level
	     *  @param id game- or round-id
	     */
		private static String prepareValueQuery(String query, TurnData turn, int level, int id)
		{
		    // if a turn is given -> get the data on behalf of the turn (incl. valid predecessors)
		    if (turn != null)
		    {
		    	query += " game.gid = " + id + " and s_entity.path = '" + turn.getPath() + "' ";
		    }
		    // else get the data for the given level -> only data without date
		    else
		    {
		    	// if the game-level is required
		    	if (level == 4)
		    	{
		    		query += " game.gid = "  + id;
		    	}
		    	// else the game has to be computed via the rnd (round)
		    	else
		    	{
		    		// try to modify the statement
		    			StringBuffer strBuf = new StringBuffer(query);
		    			int index;
		    			
		    			index = strBuf.indexOf("from");
		    			if (index > 0) strBuf = strBuf.insert(index - 1, ", game.gid ");
		    		
		    			index = strBuf.indexOf("where");
		    			if (index > 0) strBuf = strBuf.insert(index - 1, ", rnd ");
		    		
		    			strBuf.append(" game.rndid = rnd.rndid and rnd.rndid = " + id);
		    		
		    		// extract the query
		    			query = strBuf.toString();
		    	}
		    }
		    // order by given id's descending to get the desired data for each bar in the latest turn only
		    query += " order by s_entity.tnid desc";
		    
		    return query;
		}
		
		
		/////// General Preparation of statements   //////
		public static synchronized void prepareStatements(Connection con, String lang) 
		{

			try
			{
				

				stmtSpecAidData = con.prepareStatement("select spec_aid_lang.*, specific_aid.qualification, specific_aid.diagram, specific_aid.layout, "
						+ "specific_aid.aiddid from specific_aid, spec_aid_lang "
						+ "where specific_aid.spaidid = ? and specific_aid.spaidid = spec_aid_lang.spaidid ");
				
				stmtTable0 = con.prepareStatement("select distinct aid_instance.instid, aid_instance.predecessor, query.attribute, query.statement"
						+ " from query right outer join aid_instance on aid_instance.qid = query.qid"
						+ " where aid_instance.spaidid = ?");
						
				stmtTable1 = con.prepareStatement(
						//distinct alle relevanten columns (true und false)
					"select t2.instid as instid, t2.description as column_name, t2.abbreviation as abb, t1.predecessor as "
						+ "predecessor from (select distinct aid_instance.instid, aid_instance.predecessor, aid_inst_lang.description "
						+ "from aid_instance, aid_inst_lang  where aid_instance.instid = aid_inst_lang.instid and "
						+ "aid_instance.spaidid = ? and qid is null and aid_inst_lang.language = ?) t1, "
						//und selektieren den Vorgänger (aus t1)
						
						+ "(select distinct aid_instance.instid, aid_instance.predecessor, aid_inst_lang.description, aid_inst_lang.abbreviation "
						+ "from aid_instance, aid_inst_lang  where aid_instance.instid = aid_inst_lang.instid "
						+ "and aid_instance.spaidid = ? and qid is null and aid_inst_lang.language = ?) t2 "
						+ "where t1.instid = t2.predecessor and t1.description = 'root' ");
				// the language parameters stay set for every later execution
				stmtTable1.setString(2, lang);
				stmtTable1.setString(4, lang);
				
				stmtTable2 = con.prepareStatement("select a.instid as instid, l.description as subcolumn_name, a.qid as qid "
						+ "from aid_instance a, aid_inst_lang l where a.instid = l.instid and a.predecessor = ? and l.language = ?");
				stmtTable2.setString(2, lang);
				
				stmtTable3 = con.prepareStatement("select a.instid as instid, l.description as rowname, q.statement as "
						+ "statement from aid_instance a, aid_inst_lang l, query q where a.instid = l.instid and q.qid = "
						+ "a.qid and a.predecessor = ? and l.language = ?");
				stmtTable3.setString(2, lang);
			}
			catch (Exception ex)
			{
				ex.printStackTrace ();
			}
		}
// end general methods//	
	
}

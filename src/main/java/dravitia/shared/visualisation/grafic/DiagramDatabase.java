/*
 * Builds the data behind two kinds of diagrams for one specific aid (spaidid): value bars for a
 * coordinate system, and GANTT bars with per-person activity spans. Each public compute method
 * opens a connection and calls prepareStatements, which fills the shared static statements. It
 * then finds the aid's root bar (predecessor 0), runs each bar's stored SQL after
 * DBQueryInterface.adaptQuery1 has adapted it, and packs the results into nested Vectors together
 * with legend lines from buildLegendLines. The static statements belong to the connection they
 * were prepared on, so prepareStatements must run after the connection opens and before any other
 * query here. The class-level lock stops a parallel call from swapping them midway. Most errors
 * are printed and work goes on, so partly filled vectors can come back.
 */
package dravitia.shared.visualisation.grafic;

import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TurnData;
import dravitia.shared.database.Connect;
import dravitia.shared.visualisation.service.DBQueryInterface;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DiagramDatabase {
  
  // shared by all calls: the methods that prepare or use them hold the class's lock, and a caller of
  // prepareStatements and getSpecAidView holds it across both
  private static PreparedStatement  stmtTable0,
                                    stmtGANTT1,
                                    stmtGANTT2,
                                    stmtLines1,
                                    stmtLines2,
                                    stmtSpecAidData,
                                    stmtDiaBars,
                                    stmtNumStudents,
                                    stmtDiaBarInfos;
  
  //selects all necssary data for all elements of one coordinate system
  public static synchronized Vector computeDiagram (int spaidid, int id, String repLang, TurnData turn, int level) {
    // Returns [SpecAidView, flat bar values, legend lines], where legend lines are added only if
    // at least one was found. Returns null if the aid has no description in repLang or has no root
    // bar. Bar values are filled only for layout "V" or "H"; any other layout yields an empty
    // values vector.
    String turnpath = "";
    String turndate = "";
    Connection con = null;
    
    try {
      con = Connect.BuildConnection();
      // With no turn given, the game's current turn (game.act_turn) supplies path and date. If the
      // game has no such row, both stay "" and the bar queries are adapted with empty values.
      if (turn == null) {
        PreparedStatement stmtActTurnInfo = con.prepareStatement(" SELECT turn.path, turn.date "
                                            + " FROM game, turn WHERE game.gid = ? AND game.act_turn = turn.tnid");
        stmtActTurnInfo.setInt(1,id);
        ResultSet rsTurn = stmtActTurnInfo.executeQuery();
      
        if (rsTurn.next()) {
          // JDBC matches column labels without regard to case, so "Path" and "Date" read turn.path
          // and turn.date.
          turnpath = rsTurn.getString("Path");
          turndate = rsTurn.getString("Date");
        }
      }
      else {
        turnpath = turn.getPath();
        turndate = turn.getDate();  
      }
    }
    catch(Exception ex) {
       ex.printStackTrace();
    }

    // Must precede getSpecAidView, which executes stmtSpecAidData prepared here on this
    // connection.
    prepareStatements(con, repLang);
    SpecAidView spaidData = getSpecAidView(spaidid, repLang);
    // The description is only taken from the row in the requested language, so an aid without that
    // translation also ends here.
    if ((spaidData.getDescription() == null) || (spaidData.getDescription().equals(""))) {
      Connect.CloseConnection(con);
      return null;
    }
     
    Vector vValues = new Vector();
    Vector vDiagram = new Vector();
    Vector legendLines = new Vector();
    ResultSet rsBars = null;
    
    try {
      // All bars of the aid are read once. The walk below finds each successor by rewinding this
      // result set with beforeFirst and scanning it again.
      stmtDiaBars.setInt(1, spaidid);
      rsBars = stmtDiaBars.executeQuery();      
    }
      catch (Exception e) {
      System.err.println("Fehler beim Suchen der Diagramm-Balken");
      e.printStackTrace();
    }
    
    ResultSet rsQuery = null;
    
    String query = new String();
    String valX = query;
    boolean rootNotFound = true;
    int nextBar = -1;
    
    // Starting bar of the diagram is found and returned as the current one.
    try {
      // Stops on the first row whose predecessor is 0. The cursor is left on that root row, so the
      // first pass of the loop below reads the root's statement.
      while ((rootNotFound) &&
             (rsBars.next())) {
        if ( (rsBars.getInt("predecessor") == 0) ) {
          nextBar = rsBars.getInt("instid");
          rootNotFound = false;
        }
      }
    }
    catch (Exception e) {
      System.err.println("Fehler beim Suchen des root-Balkens");
      e.printStackTrace();
    }
    
    if (nextBar == -1) {  // DB Warning --> Datenbank falsch!
      Connect.CloseConnection(con);
      return null;
    }
    
    boolean barsReady = false;
    try {

      if ((spaidData.getLayout().equals("V")) ||
          (spaidData.getLayout().equals("H"))) {
        // Walks the chain of bars. Each pass computes the bar under the cursor and then moves the
        // cursor to the row whose predecessor equals that bar's instid. For rows (5,pred 0),
        // (7,pred 5), (9,pred 7), the order is 5, 7, 9. After 9, no row has predecessor 9, the
        // scan runs past the end and the walk stops.
        while (true) {
        // Value of the current bar is computed from its statement
          query = rsBars.getString("statement");
          query = DBQueryInterface.adaptQuery1(query, id, -1, turnpath, "", turndate, level);
          double value = 0.D;
          try {
            Statement stmt = con.createStatement();
            rsQuery = stmt.executeQuery(query);
            // Only the first row's "value" column counts; a SQL NULL leaves the bar at 0.
            if (rsQuery.next()) {
              if(rsQuery.getString("value") != null) 
                value = value + Double.valueOf(rsQuery.getString("value")).doubleValue();
              else value = value + 0.D;
            }
          }
          catch (Exception e) {
            System.err.println("Fehler beim Auslesen des Balken-Werts!");
            e.printStackTrace();
          }
          // At level 3, id is taken as a round, and the summed value is averaged over that round's
          // distinct games. Example: 25 over 3 games gives 8.333…, and Math.round(833.33)/100
          // gives 8.33.
          if (level == 3) {
            System.err.println(">>> round1");
            int numGames = 1;
            try {
              stmtNumStudents.setInt(1, id);
              ResultSet rs = stmtNumStudents.executeQuery();
    
              if (rs.next()) {
                numGames = rs.getInt(1);
              }
            }
            catch (Exception e) {
              System.err.println("Fehler beim Berechnen der #-Studenten");
              e.printStackTrace();
            }
            double val = value / numGames;
            value = ((double) Math.round(val * 100)) / 100;  //2 Nachkommastellen
          }
          
          // Turned into text such as "8.33" or "25.0", which is what getBarInfos stores as the
          // bar's value.
          valX = String.valueOf(value);
          // Reads instid and attribute from the current row, so it must run before the cursor is
          // moved by the successor search below.
          Vector vCurrBarValues = getBarInfos(rsBars, valX, repLang); // Info about bar is read from the result set ...
          
          for (int i = 0; i < vCurrBarValues.size(); i++) {
            vValues.add(vCurrBarValues.elementAt(i));
          }
          
          // the corresponding successor bar is searched in the result set and returned as the current one
          int currBar = -1;
          rsBars.beforeFirst();
          while (rsBars.next()) {
            currBar = rsBars.getInt("predecessor");
            if (currBar == nextBar) {
              nextBar = rsBars.getInt("instid");
              break;
            }
          }
              
          // True only when the scan found no successor. A match on the last row breaks out before
          // the end, so that bar is still processed.
          if (rsBars.isAfterLast()) barsReady = true;

          if (barsReady) {
            // Legend lines are gathered once, after the last bar of the chain.
            buildLegendLines(spaidid, legendLines, id, con);  
            break;
          }
        } 
      }      
    }
    catch (Exception e) {
      System.err.println("Fehler in Schleife!");
      e.printStackTrace();
    }
    // Bar values form one flat vector, five entries per bar in getBarInfos order; readers step
    // through it in groups of five.
    vDiagram.add(spaidData);
    vDiagram.add(vValues);
    if ((legendLines != null) && (legendLines.size() > 0)) 
      vDiagram.add(legendLines);

    try {
      Connect.CloseConnection(con);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }      
    
    return vDiagram;
  }
  
  
  private static void buildLegendLines (int spaidid, Vector legendLines, int id, Connection con) {
    // Lines come in this order: first the statements of 'HL' instances taken as literal text, then
    // every first-column value produced by running each 'QL' instance's statement. An exception
    // stops collecting but keeps the lines already added.
    try {
      stmtLines1.setInt(1, spaidid);
      ResultSet rs = stmtLines1.executeQuery();
      while (rs.next()) {
        String value = rs.getString("value");
        legendLines.add(value);
      }
      stmtLines2.setInt(1, spaidid);
      rs = stmtLines2.executeQuery();
      while (rs.next()) {
        String stmt = rs.getString("value");
        // Every '?' becomes the id, e.g. "select name from game where gid = ?" with id 12 becomes
        // "... gid = 12". A '?' inside a string literal in the SQL is replaced too.
        stmt = stmt.replace("?", String.valueOf(id));
        PreparedStatement prep = con.prepareStatement(stmt);
        ResultSet rsLine = prep.executeQuery();
        while (rsLine.next()) {
          legendLines.add(rsLine.getString(1));
        }
      }
    }
    catch (Exception e) {
      System.err.println("Error occurred during creating legend lines");
      e.printStackTrace();  
    }
    
  }
  
  
  // selects all necessary organisation data of one bar
  private static Vector getBarInfos (ResultSet rsBars, String valX, String repLang) {
    // Always returns exactly five entries in this order: root (""), the query attribute, the
    // abbreviation in repLang, the computed value and valY (""). computeDiagram depends on this
    // fixed count.
    Vector vValues = new Vector();
    String s = new String();
    String valY = s;
    String root = s;
    String abbrev = s;
    int instid = 0;
    String node = new String();
    try {
      instid = rsBars.getInt("instid");
      node = rsBars.getString("attribute");
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    ResultSet rsLegend = null;

    try {
      stmtDiaBarInfos.setInt(1, instid);
      rsLegend = stmtDiaBarInfos.executeQuery();      
    }
    catch (Exception e) {
      System.err.println("Fehler beim Suchen der Balken-Infos");
      e.printStackTrace();
    }

    try {
      // If several rows match the language, the last one wins; if none match, the abbreviation
      // stays "".
      while (rsLegend.next()) { 
        if (repLang.equals(rsLegend.getString("language")))
          abbrev = rsLegend.getString("abbreviation");
      }
    }
    catch (Exception e) {
      System.err.println("Fehler beim Auslesen der Balken-Infos");
      e.printStackTrace();
    }
  
    vValues.add(root);
    vValues.add(node);
    vValues.add(abbrev);
    vValues.add(valX);
    vValues.add(valY);
    
    return vValues;  
  }
  
  private static String prepareValueQuery(String query, TurnData turn, int level, int id) {
    // Wenn Query über die Perspektive von Beobachter oder Spieler geht und
    // der aktuelle Spielstand dargestellt werden soll
    if (turn != null) {
      // For a given turn, restricts to game id and to entities whose path is a prefix of the turn
      // path, since LOCATE(...)=1 means the turn path starts with s_entity.path.
      query += " game.gid = " + id + " AND LOCATE(s_entity.path,\"" + turn.getPath() + "\")=1";
    }
    // ansonsten wird die Errechnung für alle Spiele der Gruppe vorgenommen
    else if (level == 4) {
      query += " game.gid = " + id;
    } else {
      System.err.println(">>> round");
      // Turns a single-game query into one over every game of round id. ", game.gid " is inserted
      // just before the first lowercase "from", and ", rnd " just before the first lowercase
      // "where". Example: "select x from game, s_entity where " becomes "select x, game.gid  from
      // game, s_entity, rnd  where ", followed by the round join. Uppercase FROM/WHERE is not
      // found, and no insertion is made.
      StringBuffer strBuf = new StringBuffer(query);
  
      int index = strBuf.indexOf("from");
      if (index > 0)
        strBuf.insert (index-1, ", game.gid ");
  
      index = strBuf.indexOf("where");
      if (index > 0)
        strBuf.insert (index-1, ", rnd ");
        
      strBuf.append(" game.rndid = rnd.rndid and rnd.rndid = " + id);
      query = strBuf.toString();
    }
    
    // Appended in all three cases, so the newest turn's rows come first.
    query += " order by s_entity.tnid desc";

return query;
  }

  /*************************************************************GANTT DIAGRAMS**************************************************************************/
  
  public static synchronized Vector computeGANTTDiagram (int spaidid, int id, String lang, String path) {
    // Returns [values, legend lines], or null when there is no root bar, or when a root without a
    // statement has no child bars. If the root has a statement, its rows give one main bar per
    // person, and the root's first child can add a sub bar per person. Otherwise each child of the
    // root is built separately through fillGANTTBar1.
    long activityDays = 0;
    long hiredDays = 0;
    Vector vValues = new Vector();
    Vector vDiagram = new Vector();
    ResultSet rsBars = null;
    String query = new String();
         
    Connection con=null;
    try {
      con=Connect.BuildConnection();
    }
    catch(Exception ex) {
       ex.printStackTrace();
    }
    // Also binds lang as the third parameter of stmtGANTT1 and stmtGANTT2, so only bar texts in
    // that language are found.
    prepareStatements(con, lang);
    boolean rootNotFound = true;
    int nextBar = -1;
    int root = -1;
    try {
      stmtTable0.setInt(1,spaidid);
      // The outer join keeps bars without a query, whose statement is then null; the check below
      // uses this to pick the mode.
      rsBars = stmtTable0.executeQuery();
      while ((rootNotFound) && (rsBars.next())) {
        if (rsBars.getInt("predecessor") == 0) {
          nextBar = rsBars.getInt("instid");
          root = nextBar;
          rootNotFound = false;
        }             
      }
    }
    catch (Exception e) {
      System.err.println("Error while searching for root bar");
      e.printStackTrace();
    }

    if ( nextBar == -1) {
      Connect.CloseConnection(con);
      return null;
    }

    try {
      vValues = new Vector();
      // The cursor still stands on the root row after the search, so this is the root's statement.
      query = rsBars.getString("statement");
      if ((query != null) &&
          (query.length() > 0)) {
        ResultSet rs = null;
        
        // Main bar
        Hashtable mainbars = new Hashtable();
        
        query = DBQueryInterface.adaptQuery1(query, id, -1, path, "", "", -1);
        Statement stmt = con.createStatement();
        rs = stmt.executeQuery(query);
        // Fills mainbars keyed by person name.
        fillGANTTBar2(mainbars, rs, new Integer(id), con);
      
        stmtGANTT2.setInt(1,spaidid);
        stmtGANTT2.setInt(2,rsBars.getInt("instid"));
        ResultSet rsSubBars = stmtGANTT2.executeQuery();
        
        // Only the first child of the root is used for sub bars.
        if (rsSubBars.next()) {
          query = rsSubBars.getString("statement");
          query = DBQueryInterface.adaptQuery1(query, id, -1, path, "", "", -1);
          stmt = con.createStatement();
          ResultSet rsSubContent = stmt.executeQuery(query);
          
          Hashtable subbars = new Hashtable();
          
          // Each sub-bar row appends five entries to that person's vector: "Busy", then "Busy" or
          // "Busy - not successful", a description, the start date and the completion date.
          while (rsSubContent.next()) {
            Vector subbar = null;
            if (subbars.containsKey(rsSubContent.getString("person"))) 
              subbar = (Vector) subbars.get(rsSubContent.getString("person"));
            else subbar = new Vector();
            
            subbar.addElement("Busy");
            if (rsSubContent.getInt("success")==1) 
              subbar.addElement("Busy");
            else subbar.add("Busy - not successful");
            
            String what = rsSubContent.getString("z_type") + " " + rsSubContent.getString("document");
            if (rsSubContent.getString("reference_doc")!=null) what += " on the basis of "+rsSubContent.getString("reference_doc");
            subbar.addElement(what);

            subbar.addElement(rsSubContent.getString("starting_date"));
            subbar.addElement(rsSubContent.getString("completion_date"));
            
            subbars.put(rsSubContent.getString("person"), subbar);
          }
          
          // Persons with sub bars get a pair [main bar, sub bar]. The main bar is null if that
          // person had no row in the main query. Hashtable enumeration order is unspecified, so
          // the order of persons is not fixed.
          Enumeration keys = subbars.keys();
          
          while (keys.hasMoreElements()) {
            String key = keys.nextElement().toString();
            
            Vector mainBar = new Vector();
            mainBar.addElement((Vector)mainbars.get(key));
            mainBar.addElement((Vector)subbars.get(key));
            vValues.add(mainBar);
          }
          
          // Persons that only have a main bar are added as single-element vectors.
          Enumeration keys1 = mainbars.keys();
          while (keys1.hasMoreElements()) {
            String key = keys1.nextElement().toString();
            if (!subbars.containsKey(key)) {
              Vector temp = new Vector();
              temp.addElement(mainbars.get(key));
              vValues.add(temp);
            } 
          }
        }
        else {  //keine subbars        
          Enumeration keys = mainbars.keys();

          while (keys.hasMoreElements()) {
            String key = keys.nextElement().toString();
            Vector temp = new Vector();
            temp.addElement((Vector)mainbars.get(key));
            vValues.add(temp);
          }
        }
      }
      else {  
        // root bar has no statement: its child bars are processed one by one
        stmtGANTT1.setInt(1,spaidid);
        stmtGANTT1.setInt(2,root);
        rsBars = stmtGANTT1.executeQuery();
       
        // Checks that the root has at least one child; beforeFirst then rewinds so the loop below
        // sees that first child too.
        if ( !rsBars.next() ) {
          Connect.CloseConnection(con);
          return null;
        }
        rsBars.beforeFirst();

        while (rsBars.next()) {
          Vector bar = new Vector();
          query = rsBars.getString("statement");
          query = DBQueryInterface.adaptQuery1(query, id, -1, path, "", "", -1);
        
          ResultSet rs=null;
          Object[] results = null;  
                  
        //Main bar
          try {
            Statement stmt = con.createStatement();
            rs = stmt.executeQuery(query);
            // fillGANTTBar1 has three outcomes. It returns an array of per-person bars and leaves
            // bar untouched, or it appends one values vector to bar and returns null, or it
            // returns ["err"] for a bar with an excluded date.
            results = fillGANTTBar1(bar, rs, rsBars);
            
            stmtGANTT2.setInt(1,spaidid);
            stmtGANTT2.setInt(2,rsBars.getInt("instid"));
            ResultSet rsSubBars = stmtGANTT2.executeQuery();
              
            // Sub bars are read only if this child has a child of its own and fillGANTTBar1 did
            // not report "err"; otherwise results is cleared.
            if (rsSubBars.next() && (results == null || !results[0].toString().equals("err")) ){
              query = rsSubBars.getString("statement");
              query = DBQueryInterface.adaptQuery1(query, id, -1, path, "", "", -1);
              stmt = con.createStatement();
              ResultSet rsSubContent = stmt.executeQuery(query); 
              
              Hashtable persons = new Hashtable();
              
              // persons records who already has a sub bar in bar; a known person's vector is found
              // by scanning bar for the entry whose first element is that name. A new person's
              // empty vector is appended before the z_type check, so an IST_EINGESTELLT row leaves
              // an empty vector in bar.
              while (rsSubContent.next()) {
                Vector subbar = null;
                if (persons.containsKey(rsSubContent.getString("person"))) {
                  for(int i=0;i<bar.size();i++) {
                    subbar = (Vector)bar.elementAt(i);
                    if (subbar.elementAt(0).equals(rsSubContent.getString("person")))
                      break;
                  }
                }
                                  
                else {
                  subbar = new Vector();
                  bar.addElement(subbar);
                }
                if (!rsSubContent.getString("z_type").equals("IST_EINGESTELLT")) {
                subbar.addElement(rsSubContent.getString("person"));
                persons.put(rsSubContent.getString("person"),"");
                if (rsSubContent.getInt("success")==1) 
                  subbar.addElement("Busy");
                else 
                  subbar.add("Busy - not successful");
                
                String what = rsSubContent.getString("z_type") + " " + rsSubContent.getString("document");
                if (rsSubContent.getString("reference_doc")!=null) what += " aufgrund von "+rsSubContent.getString("reference_doc");
                subbar.addElement(what);
                subbar.addElement(rsSubContent.getString("starting_date"));
                subbar.addElement(rsSubContent.getString("completion_date"));

                }
              }
            }
            else results = null;
          }
          catch (Exception e) {
          }

          // An empty bar adds each per-person result as its own single-element vector, or adds
          // nothing. A filled bar without results is added whole. Otherwise the results and the
          // bar's first entry are joined in one vector.
          if (bar == null || bar.size() == 0 || results == null) {
            if (bar == null || bar.size() == 0) {
              if (results != null) {
                for (int i = 0; i < results.length; i++) {
                  Vector temp = new Vector();
                  temp.add(results[i]);
                  vValues.addElement(temp);
                }                
              }
              continue;
            }
            vValues.addElement(bar);
            continue;
          }
          Vector temp = new Vector();
          for(int i=0;i<results.length;i++) {
            temp.add(results[i]);
          }        
          temp.add(bar.get(0));
          vValues.addElement(temp);  
        }
      }
    }
    catch (Exception e) { 
      System.err.println("Errors while producing GANTT diagram");
      e.printStackTrace();
    }
    // Read legend for diagram
    Vector legendLines = new Vector();
    // Unlike computeDiagram, the legend vector is always included, even when empty.
    buildLegendLines(spaidid, legendLines, id, con);
    
    vDiagram.add(vValues);
    vDiagram.add(legendLines);
    Connect.CloseConnection(con);
    
    return vDiagram;
  }
  
// replaces all occurrences of a substring
  public static String replace(String src, String replace, String replacewith) {
    // A null src gives "". Matches are replaced from left to right without overlap, e.g. ("a?b?",
    // "?", "12") gives "a12b12". replace must not be empty, or start never advances.
    if (src != null) {
    int len = replace.length();
    StringBuffer sb = new StringBuffer();
      int found = -1;
    int start = 0;

    while((found = src.indexOf(replace, start)) != -1) {
     sb.append(src.substring(start, found));
     sb.append(replacewith);
     start = found + len;
    }

    sb.append(src.substring(start)); 

    return sb.toString();
    }
    else return "";
  }
  
  private static Object[] fillGANTTBar1(Vector mainVector, ResultSet result, ResultSet mainInfo) {  
    // Chooses its shape by columns. Without a "date" column it builds per-person bars and returns
    // them as an array. With a "command" column starting "show me" or equal to "milestone", it
    // appends one point list to mainVector. Otherwise it appends one span from the first two
    // dates. Any exception returns whatever results holds, usually null.
    Object[] results = null;
    try {
      
      Vector values = new Vector();
    
      boolean containsCommand;
      try {
        containsCommand=true;
        // findColumn throws SQLException when the column is missing; that exception is the test.
        result.findColumn("date");
      } catch (SQLException e) {containsCommand=false;}
      
      if (!containsCommand) {
        
        Hashtable mainBars = new Hashtable();
        
        while (result.next()) {
          
          Vector mainbar = null;
          if (mainBars.containsKey(result.getString("person"))) 
            mainbar = (Vector) mainBars.get(result.getString("person"));
          else mainbar = new Vector();
          
          // Every row of a person appends five entries to the same vector, so a person with two
          // rows ends up with ten.
          mainbar.addElement(result.getString("person")+" "+result.getString("document")+" "+result.getString("z_type"));
          if (result.getInt("success")==1) 
            mainbar.addElement(result.getString("z_type")+" "+result.getString("document"));
          else mainbar.add(result.getString("z_type")+" "+result.getString("document")+" not successful");
          String what = result.getString("z_type")+" "+result.getString("document");
          
          if (result.getString("reference_doc")!=null) what += " aufgrund von "+result.getString("reference_doc");
          mainbar.addElement(what);

          mainbar.addElement(result.getString("starting_date"));
          mainbar.addElement(result.getString("completion_date"));
          mainBars.put(result.getString("person"), mainbar);        
        }      
        
        // The array follows Hashtable enumeration order, which is unspecified.
        results = new Object[mainBars.size()];
        int i = 0;
        Enumeration keys = mainBars.keys();
        
        while (keys.hasMoreElements()) {
          String key = keys.nextElement().toString();
          
          Vector mainBar = new Vector();
          mainBar = (Vector)mainBars.get(key);
          results[i] = mainBar;
          i++;
        }
        
        return results;
      }
      

      // Moves to the first row. If there is none, the following getString calls throw and the
      // outer catch returns null.
      result.next();

      try {
        containsCommand=true;
        result.findColumn("command");
      } catch (SQLException e) {containsCommand=false;}

// *****************************************************        
      // Bekannte Bedeutungen für command:
      // "show me", "milestone"
      if (containsCommand) {
      
        // A command shorter than seven characters makes substring throw, and the method returns
        // null without adding anything. Commands that are neither kind fall through to the date
        // span below.
        if ((result.getString("command").substring(0,7).equals("show me"))
           ||
           (result.getString("command").equals("milestone"))){
          // A milestone is labelled with the row's type, a "show me" point with the bar's
          // abbreviation. Each row adds five entries: description, label, the text "null", and its
          // date twice as both start and end.
          if (result.getString("command").equals("milestone")) { 
          values.addElement(mainInfo.getString("description"));
          values.addElement(result.getString("type"));
          } else {
          values.addElement(mainInfo.getString("description"));
          values.addElement(mainInfo.getString("abbreviation"));
          }
            values.addElement("null");
        values.addElement(result.getString("date"));
            values.addElement(result.getString("date"));

          while (result.next()) {
          if (result.getString("command").equals("milestone")) { 
          values.addElement(mainInfo.getString("description"));
          values.addElement(result.getString("type"));
          } else {
          values.addElement(mainInfo.getString("description"));
          values.addElement(mainInfo.getString("abbreviation"));
          }
              values.addElement("null");
      values.addElement(result.getString("date"));
              values.addElement(result.getString("date"));

        }
        mainVector.addElement(values);
        return results;
        }
      } 
// ****************************************************

      // these dates mark invalid values
      if (result.getString("date").equals("1901/01/01/00:00") || result.getString("date").equals("2099/12/31/23:59")) {
        // Returning ["err"] makes computeGANTTDiagram skip this bar's sub bars.
        results = new Object[1];
        results[0] = "err";
        return results;
      }
      
      // A span: start from the first row, end from the second row, or the start again if there is
      // only one row. Dates A and B give [description, abbreviation, "null", A, B].
      values.addElement(mainInfo.getString("description"));
      values.addElement(mainInfo.getString("abbreviation"));
      values.addElement("null");
      values.addElement(result.getString("date"));
      
      if (result.next()) values.addElement(result.getString("date"));
      else values.addElement(values.lastElement());
      
      mainVector.addElement(values);
      return results;
    }
    catch (Exception e) {  
      return results;
    }
  }
    
  private static Hashtable fillGANTTBar2(Hashtable mainVector, ResultSet result, Integer id, Connection con) {
    // Adds into the table passed as mainVector and returns that same table. A game without turns
    // makes getString fail below, and the table comes back without any new bars.
    try {
      
      Hashtable mainBars = new Hashtable();
     
      PreparedStatement prep=con.prepareStatement("SELECT turn.date FROM turn WHERE gid="
                                                  + id + " ORDER BY tnid DESC");
      ResultSet rs=prep.executeQuery();
      rs.next();
      String lastTurndate =  rs.getString(1);
      rs.close();
      
      while (result.next()) {
        // An IST_EINGESTELLT row appends person, "Employed", "", start and completion to the
        // person's vector. The entry is removed and put back under the same key.
        if (result.getString("z_type").equals("IST_EINGESTELLT")) {
          Vector mainbar = new Vector();
          Vector all=null;
          
          if (mainVector.containsKey(result.getString("person"))) {
            mainbar = (Vector) mainVector.get(result.getString("person"));
            mainVector.remove(result.getString("person"));
          }
          else mainbar = new Vector();
          
          mainbar.addElement(result.getString("person"));
          mainbar.addElement("Employed");
          mainbar.addElement("");
          mainbar.addElement(result.getString("starting_date"));
          mainbar.addElement(result.getString("completion_date"));
          mainVector.put(result.getString("person"), mainbar);
        }
        else {
          // Every other row appends person, "Busy" or "Busy - not successful", a description and
          // both dates; each row adds five entries.
          System.out.println("ELSEE");
          Vector mainbar = null;
          if (mainVector.containsKey(result.getString("person"))) 
            mainbar = (Vector) mainVector.get(result.getString("person"));
          else mainbar = new Vector();
          
          mainbar.addElement(result.getString("person"));
          if (result.getInt("success")==1) 
            mainbar.addElement("Busy");
          else mainbar.add("Busy - not successful");
          String what = result.getString("z_type")+" "+result.getString("document");
          
          if (result.getString("reference_doc")!=null) what += " aufgrund von "+result.getString("reference_doc");
          mainbar.addElement(what);

          mainbar.addElement(result.getString("starting_date"));
    
          mainbar.addElement(result.getString("completion_date"));
          mainVector.put(result.getString("person"), mainbar);
        }
      }    
      return mainVector;
    }
      
    catch (Exception e) {
      }
      return mainVector;
  }
  
  /*************************special aid begin*/
  public static synchronized SpecAidView getSpecAidView(int spaidid, String lang) {
    // get specific_aid data
    String repLang = lang;
    
    // Needs stmtSpecAidData, so prepareStatements must have run on a still-open connection.
    // Description, axes and text come only from the row whose language equals lang; eng and ger
    // both get its text. Qualification, diagram, layout and aidid come from the last row read.
    // With no rows, the strings stay "" and the numbers 0.
    String s = new String();
    String y = s;
    String x = s;
    String layout = s;
    String eng = s;
    String ger = s;
    String qual = s;
    String desc = s;
    int diagram = 0;
    int aidid = 0;
    ResultSet rsSpaidData = null;
        
    try {
      stmtSpecAidData.setInt(1, spaidid);
      rsSpaidData = stmtSpecAidData.executeQuery();
    }
    catch (Exception e) {
      System.err.println("Fehler beim Suchen der specific_aid");
      e.printStackTrace();
    }
    
    try {
      while (rsSpaidData.next()) {
        String currLang = rsSpaidData.getString("language");
        if (repLang.equals(currLang)) {
          desc = rsSpaidData.getString("description");
          x = rsSpaidData.getString("xaxis");
          y = rsSpaidData.getString("yaxis");
          eng = rsSpaidData.getString("text");
          ger = eng;
        }
        qual = rsSpaidData.getString("qualification");
        diagram = rsSpaidData.getInt("diagram");
        layout = rsSpaidData.getString("layout");
        aidid = rsSpaidData.getInt("aiddid");
      }
    }
    catch (Exception e) {
      System.err.println("Fehler beim Auslesen der specific_aid!");
      e.printStackTrace();
    }
  
    return new SpecAidView (spaidid, desc, diagram, layout, x, y, ger, eng, qual, "", "", aidid);
  }
/*****************special aid end*/
  
  public static synchronized void prepareStatements(Connection con, String lang) {
    try {
    // Prepares all nine shared statements on con, replacing those of an earlier call. If one
    // prepare throws, the ones after it are left as they were.
    stmtDiaBars =     
        con.prepareStatement("select distinct query.qid, aid_instance.instid, "
                           + "aid_instance.predecessor, query.attribute, query.statement "
                           + "from query, aid_instance "
                           + "where aid_instance.qid = query.qid "
                           + "and aid_instance.spaidid = ?");
    //Get number of games in the round
      stmtNumStudents =
        con.prepareStatement("SELECT count(distinct game.gid) FROM rnd, game "
                             + "WHERE rnd.rndid = ? "
                             + "AND rnd.rndid = game.rndid");

    
      // Yields one row per language of a bar; getBarInfos picks the abbreviation for its language.
      stmtDiaBarInfos =
        con.prepareStatement("select aid_inst_lang.* from aid_inst_lang where "
                             + "aid_inst_lang.instid = ?");

      /*************special aid begin*/
      stmtSpecAidData =
      con.prepareStatement("select spec_aid_lang.*, specific_aid.qualification, "
                           + "specific_aid.diagram, specific_aid.layout, "
                           + "specific_aid.aiddid from specific_aid, spec_aid_lang "                           
                           + "where specific_aid.spaidid = ? "
                           + "and specific_aid.spaidid = spec_aid_lang.spaidid ");
      /*************special aid end*/
      
      stmtTable0 = con.prepareStatement("select distinct aid_instance.instid, aid_instance.predecessor, query.attribute, query.statement from query right outer join aid_instance on aid_instance.qid = query.qid where aid_instance.spaidid = ?");
      
      // The same SQL as stmtGANTT2. This one lists the children of the root when the root has no
      // statement; the language stays bound as parameter 3 until the next prepareStatements.
      stmtGANTT1 = con.prepareStatement("select distinct aid_instance.instid, aid_instance.predecessor, query.attribute, query.statement, aid_inst_lang.description, aid_inst_lang.abbreviation  from query right outer join aid_instance on aid_instance.qid = query.qid, aid_inst_lang where aid_inst_lang.instid = aid_instance.instid and aid_instance.spaidid = ? and predecessor = ? and aid_inst_lang.language = ? ");
      stmtGANTT1.setString(3, lang);
      
      // Lists the children of a given bar; computeGANTTDiagram uses only the first as the sub-bar
      // source.
      stmtGANTT2 = con.prepareStatement("select distinct aid_instance.instid, aid_instance.predecessor, query.attribute, query.statement, aid_inst_lang.description, aid_inst_lang.abbreviation  from query right outer join aid_instance on aid_instance.qid = query.qid, aid_inst_lang where aid_inst_lang.instid = aid_instance.instid and aid_instance.spaidid = ? and predecessor = ? and aid_inst_lang.language = ? ");
      stmtGANTT2.setString(3, lang);

      // 'HL' instances supply fixed legend text: their statement column is read as a string and
      // never executed.
      stmtLines1 = con.prepareStatement("select q.statement as value from query q, aid_instance a where q.qid = a.qid and a.flag = 'HL' and a.spaidid = ? ");
      
      // 'QL' instances hold SQL that buildLegendLines runs after replacing '?' with the id.
      stmtLines2 = con.prepareStatement("select q.statement as value from query q, aid_instance a where q.qid = a.qid and a.flag = 'QL' and a.spaidid = ? ");
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  }  
}

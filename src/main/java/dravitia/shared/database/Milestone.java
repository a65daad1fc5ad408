/*
 * Static helpers for the milestone table. Each one opens a connection through Connect,
 * concatenates the caller's SQL fragments into one statement, runs it through StatementPlus and
 * closes the connection. performMSAction builds on select_what_by_where: it reads the action
 * column of one milestone, puts the game id into it and runs the result as a statement of its own.
 */
package dravitia.shared.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Milestone {
 /**
  * select_what-function zum Milestone-Datenbanktabelle
  * 
  * @param String what
  * @param String where
  * @param where wird abgefragt, deshlab rs...ausgabe
  * @return rs
  */

  public static ResultSet select_what_by_where(String what, String where)
                                                                        throws SQLException, Exception
  {
    Connection     con  = null;
    StatementPlus  stmt = null;

    con = Connect.BuildConnection(); //Connect.java

    stmt = new StatementPlus(con); //StatementPlus.java

    ResultSet rs = null;
    String sqlStatement = "";

    // what is the column list and where is the full condition, e.g. "action" and "msid = 4" give
    // "Select action from milestone where msid = 4;".
    sqlStatement = "Select " + what + " from milestone where " + where + ";";
    rs = stmt.executeQuery(sqlStatement);

    Connect.CloseConnection(con); //Connect.java
    // Moves the cursor before the first row so the caller's first next() reads row one.
    rs.beforeFirst();
    return rs;
  }

 /**
  * select_what-function zum Milestone-Datenbanktabelle
  * 
  * @param String what
  * @return rs
  */

  public static ResultSet select_what(String what)
                                                 throws SQLException, Exception
  {
    Connection     con  = null;
    StatementPlus  stmt = null;

    con = Connect.BuildConnection(); //Connect.java

    stmt = new StatementPlus(con); //StatementPlus.java

    ResultSet rs = null;
    String sqlStatement = "";

    sqlStatement = "Select " + what + " from milestone" + ";";
    rs = stmt.executeQuery(sqlStatement);

    Connect.CloseConnection(con); //Connect.java
    rs.beforeFirst();
    return rs;
  }
 /**
  * update_what-function zum Milestone-Datenbanktabelle
  * 
  * @param String what
  * @param String where
  * @return row
  */

  public static int update_what_by_where(String what, String where)
                                                                  throws SQLException,
                                                                  Exception
  {
    Connection     con  = null;
    StatementPlus  stmt = null;

    con = Connect.BuildConnection(); //Connect.java

    stmt = new StatementPlus(con); //StatementPlus.java
   
    int row = -1;
    String sqlStatement = "";

    // Only rows matching where are changed; the returned count is what executeUpdate reports.
    sqlStatement = "Update milestone set " + what+" where " + where+";";
    row = stmt.executeUpdate(sqlStatement);

    Connect.CloseConnection(con); //Connect.java
    return row;
    
  }

 /**
  * update_what-function zum Milestone-Datenbanktabelle
  * 
  * @param String what
  * @return row
  */

  public static int update_what(String what) throws SQLException,
                                                      Exception
  {
    Connection     con  = null;
    StatementPlus  stmt = null;

    con = Connect.BuildConnection(); //Connect.java

    stmt = new StatementPlus(con); //StatementPlus.java
   
    int row = -1;
    String sqlStatement = "";

    // Has no WHERE clause, so every milestone row is updated.
    sqlStatement = "Update milestone set " + what + ";";
    row = stmt.executeUpdate(sqlStatement);

    Connect.CloseConnection(con); //Connect.java
    return row;
    
  }

 /**
  * insert_what-function zum Milestone-Datenbanktabelle
  * 
  * @param String what
  * @return rs
  */

  public static ResultSet insert_what(String what) throws SQLException,
                                                      Exception
  {
    Connection     con  = null;
    StatementPlus  stmt = null;
    StatementPlus  stmt2 = null;

    con = Connect.BuildConnection(); //Connect.java

    stmt = new StatementPlus(con); //StatementPlus.java
    stmt2 = new StatementPlus(con); //StatementPlus.java
   
    ResultSet rs = null;
    String sqlStatement = "";

    sqlStatement = "Insert into milestone set " +what+";";
    stmt.executeUpdate(sqlStatement);
    // Runs on the same connection as the insert, since MySQL's last_insert_id() reports the id
    // generated on that connection.
    rs = stmt2.executeQuery("Select last_insert_id();");

    Connect.CloseConnection(con); //Connect.java
    rs.beforeFirst();
    return rs;

  }

 /**
  * delete_by_where-function zum Milestone-Datenbanktabelle
  * 
  * @param String where
  * @return row
  */

  public static int delete_by_where(String where) throws SQLException,
                                                      Exception
  {
    Connection     con  = null;
    StatementPlus  stmt = null;

    con = Connect.BuildConnection(); //Connect.java

    stmt = new StatementPlus(con); //StatementPlus.java
   
    int row = -1;
    String sqlStatement = "";

    sqlStatement = "Delete from milestone where "+where+";";
    row = stmt.executeUpdate(sqlStatement);

    Connect.CloseConnection(con); //Connect.java
    return row;
   
  }
 /**
  * delete_all-function zum Milestone-Datenbanktabelle
  * 
  * @return row
  */

  public static int delete_all() throws SQLException,
                                       Exception
  {
    Connection     con  = null;
    StatementPlus  stmt = null;

    con = Connect.BuildConnection(); //Connect.java

    stmt = new StatementPlus(con); //StatementPlus.java
  
    int row = -1;
    String sqlStatement = "";

    // Removes all milestone rows and returns the deleted count.
    sqlStatement = "Delete from milestone;";
    row = stmt.executeUpdate(sqlStatement);

    Connect.CloseConnection(con); //Connect.java
    return row; 
  }
 
  /**
   * Runs the stored action of milestone mid for game gid; nothing runs when the milestone has no
   * row or its action is null.
   */
  public static void performMSAction(int mid, int gid)
    throws SQLException, Exception{

      // This connection runs the action; the lookup below opens and closes a separate one inside
      // select_what_by_where.
      Connection     con  = Connect.BuildConnection(); //Connect.java
      ResultSet rs = select_what_by_where("action", "msid = "+mid);
      // Only the first row found for mid is used.
      if (rs.next()){
        String stmt = rs.getString("action");
        if(stmt!=null) {
          // every '?' placeholder in the stored action is replaced by the game id
          int pos = 0;
          // Each pass replaces the first remaining '?' with gid's text, which contains no '?', so
          // the count drops by one per pass and the loop ends. With gid 7, "delete from x where
          // gid = ? or owner = ?" becomes "... gid = 7 or owner = 7".
          while (stmt.indexOf('?', pos) != -1){
            pos = stmt.indexOf('?', pos);
            stmt = stmt.substring(0 , stmt.indexOf('?'))
                   +gid
                   +stmt.substring(stmt.indexOf('?')+1 , stmt.length());
          }
          // No parameters are bound because the placeholders were already filled in as text, so
          // the statement runs exactly as built.
          PreparedStatement ps = con.prepareStatement(stmt);
          ps.execute();
          ps.close();
        }
      }
      Connect.CloseConnection(con); //Connect.java
  }


}

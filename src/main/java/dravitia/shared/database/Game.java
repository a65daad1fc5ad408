/*
 * Static helpers that run SQL against the game table. Each call opens its own connection through
 * Connect, runs one statement through a StatementPlus, closes the connection and returns the
 * result set or the affected-row count. Callers pass raw SQL fragments (column lists, SET
 * assignments, WHERE conditions), which are concatenated into the statement text unchanged.
 */
package dravitia.shared.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Game {

  /**
   * Unlike select_what, this returns the result set without calling beforeFirst.
   */
  public static ResultSet select_what_by_where(String what, String where)throws SQLException, Exception
  {
    Connection     con  = null;
    StatementPlus  stmt = null;

    con = Connect.BuildConnection(); //Connect.java

    stmt = new StatementPlus(con); //StatementPlus.java

    ResultSet rs = null;
    String sqlStatement = "";

    sqlStatement = "Select " + what + " from game where " + where + ";";
    rs = stmt.executeQuery(sqlStatement);

    Connect.CloseConnection(con); //Connect.java
    return rs;
  }

  public static ResultSet select_what(String what) throws SQLException, Exception
  {
    Connection     con  = null;
    StatementPlus  stmt = null;

    con = Connect.BuildConnection(); //Connect.java

    stmt = new StatementPlus(con); //StatementPlus.java
  
    ResultSet rs = null;
    String sqlStatement = "";

    sqlStatement = "Select " + what + " from game" + ";";
    rs = stmt.executeQuery(sqlStatement);

    Connect.CloseConnection(con); //Connect.java
    rs.beforeFirst();
    return rs;
  }

  /**
   * what is a SET list and where is a condition: "col = 10" and "gid = 3" build "Update game set
   * col = 10 where gid = 3;". The row count from executeUpdate is returned.
   */
  public static int update_what_by_where(String what, String where) throws SQLException,
                                                      Exception
  {
    Connection     con  = null;
    StatementPlus  stmt = null;

    con = Connect.BuildConnection(); //Connect.java

    stmt = new StatementPlus(con); //StatementPlus.java
   
    int row = -1;
    String sqlStatement = "";

    sqlStatement = "Update game set " + what+" where " + where+";";
    row = stmt.executeUpdate(sqlStatement);

    Connect.CloseConnection(con); //Connect.java
    return row;
    
  }

  /**
   * Has no WHERE clause, so the SET list is applied to every row of game.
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

    sqlStatement = "Update game set " + what + ";";
    row = stmt.executeUpdate(sqlStatement);

    Connect.CloseConnection(con); //Connect.java
    return row;
    
  }

  /**
   * Inserts using the MySQL "insert ... set" form and returns a result set whose single column is
   * the id generated by the insert.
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

    sqlStatement = "Insert into game set " +what+";";
    stmt.executeUpdate(sqlStatement);
    // last_insert_id() is per connection, so it must run on the same connection as the insert,
    // before that connection is closed.
    rs = stmt2.executeQuery("Select last_insert_id();");

    Connect.CloseConnection(con); //Connect.java
    rs.beforeFirst();
    return rs;

  }

  /**
   * where must be a complete condition; the number of deleted rows is returned.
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

    sqlStatement = "Delete from game where "+where+";";
    row = stmt.executeUpdate(sqlStatement);

    Connect.CloseConnection(con); //Connect.java
    return row;
   
  }

  /**
   * Removes every row of game and returns how many were deleted.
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

    sqlStatement = "Delete from game;";
    row = stmt.executeUpdate(sqlStatement);

    Connect.CloseConnection(con); //Connect.java
    return row; 
  }
 

}

package dravitia.shared.database;

import debugmanager.DebugManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

/**
 * This class is made for the database table turn. Create a class like this for all tables, so that it
 * is possible to update the database.
 */
public class Turn {
  
  /**
   * Do a select from the table Turn with one field and one where clause. Make a DB connection.
   * 
   * @param  <CODE>String what</CODE> This selects the field. Can also be a sql function like count(),
   *          where count would be "count(field1)", or you can use * as what.
   * @param  <CODE>String where</CODE> This has the form like "tnid=1"
   * @return ResultSet where all rows are
   * @throws <CODE>SQLException</CODE> if there is an error in the sql statement 
   */
  public static ResultSet select_what_by_where(String what, String where) throws SQLException {
    
    StatementPlus stmt = null;
    Connection con = Connect.BuildConnection();
    stmt = new StatementPlus(con);
    ResultSet rs = null;  
    String sqlStatement = "";
    sqlStatement = "Select " + what + " from turn where " + where + ";";
    rs = stmt.executeQuery(sqlStatement);
    Connect.CloseConnection(con);
    rs.beforeFirst();
    return rs;
  }
  
  /**
   * Do a select from the table Turn with one field and one where clause.
   * 
   * @param  <CODE>String what</CODE> This selects the field. Can also be a sql function like count(),
   *          where count would be "count(field1)", or you can use * as what.
   * @param  <CODE>String where</CODE> This has the form like "tnid=1"
   * @param  <CODE>Connection con</CODE> The Connection-object.
   * @return ResultSet where all rows are
   * @throws <CODE>SQLException</CODE> if there is an error in the sql statement 
   */
  public static ResultSet select_what_by_where(String what, String where,
                                                 Connection con) throws SQLException {

    StatementPlus stmt = null;
    stmt = new StatementPlus(con);
    ResultSet rs = null;  
    String sqlStatement = "";
    sqlStatement = "Select " + what + " from turn where " + where + ";";
    rs = stmt.executeQuery(sqlStatement);
    rs.beforeFirst();
    return rs;
  }

  /**
   * Do a select from the table Turn with one field and one where clause. Make a Connection.
   * This Version of the function is to be used only, if there are no results retreivable. The
   * statement is only executed; the function always returns -1.
   * 
   * @param  <CODE>String what</CODE> This selects the field. Can also be a sql function like count(),
   *          where count would be "count(field1)", or you can use * as what.
   * @param  <CODE>String where</CODE> This has the form like "tnid=1" 
   * @return int, always -1.
   * @throws SQLException, Exception if something goes wrong
   */
  public static int select_what_by_where2(String what, String where) throws SQLException, Exception {

    Connection con = null;
    StatementPlus stmt = null;
    con = Connect.BuildConnection();
    stmt = new StatementPlus(con);
    int row = -1;  
    String sqlStatement = "";
    sqlStatement = "Select " + what + " from turn where " + where + ";";
    stmt.execute(sqlStatement);
    Connect.CloseConnection(con);
    return row;
  }

  /**
   * Do a select from the table Turn with one field and one where clause, ordered by tnid.
   * Make a Connection.
   */
  public static ResultSet select_what_by_where3(String what, String where) throws SQLException, Exception {

    Connection con = null;
    StatementPlus stmt = null;
    con = Connect.BuildConnection();
    stmt = new StatementPlus(con);
    ResultSet rs = null;  
    String sqlStatement = "";
    sqlStatement = "Select " + what + " from turn where " + where + " order by tnid;";
    rs = stmt.executeQuery(sqlStatement);
    Connect.CloseConnection(con);
    rs.beforeFirst();
    return rs;
 }

  /**
   * Do a select from the table Turn with one field and no where clause. Make a Connection.
   * 
   * @param  <CODE>String what</CODE> This selects the field. Can also be a sql function like count(),
   *          where count would be "count(field1)", or you can use * as what.
   * @return ResultSset holding the results.
   * @throws <CODE>SQLException</CODE> if there is an error in the sql statement 
   */
  public static ResultSet select_what(String what) throws SQLException, Exception {
    
    Connection con = null;
    StatementPlus stmt = null;
    con = Connect.BuildConnection();
    stmt = new StatementPlus(con);
    
    ResultSet rs = null;  
    String sqlStatement = "";
    sqlStatement = "Select " + what + " from turn;";
    rs = stmt.executeQuery(sqlStatement);
    Connect.CloseConnection(con);
    rs.beforeFirst();
    return rs;
  }
  
  /**
   * Do an SQL-UPDATE-statement on the table turn. Make a Connection.
   * 
   * @param  <CODE>String what</CODE> This represents the altered fields. Means one of the fields
   *          with a new value. (e.g. "count(field1)=5").
   * @param  <CODE>String where</CODE> This has the form like "tnid=1".
   * @return Integer, that contains the number of rows affected.
   * @throws SQLException, Exception
   */  
  public static int update_what_by_where(String what, String where) throws SQLException, Exception {
    
    Connection con = null;
    StatementPlus stmt = null;
    con = Connect.BuildConnection();
    stmt = new StatementPlus(con);
    int row = -1;
    String sqlStatement = "";
    sqlStatement = "Update turn set " + what + " where " + where + ";";
    row = stmt.executeUpdate(sqlStatement);

    Connect.CloseConnection(con);
    return row;
  }
  
  /**
   * Do an SQL-UPDATE-statement on the table turn. Make a Connection.
   * 
   * @param  <CODE>String what</CODE> This represents the altered fields. Means one of the fields
   *          with a new value. (e.g. "count(field1)=5").
   * @return Integer, that contains the number of rows affected.
   * @throws SQLException, Exception
   */
   public static int update_what(String what) throws SQLException, Exception {
    
    Connection con = null;
    StatementPlus stmt = null;
    con = Connect.BuildConnection();
    stmt = new StatementPlus(con);
    int row = -1;
    String sqlStatement = "";
    sqlStatement = "Update turn set " + what + ";";
    row = stmt.executeUpdate(sqlStatement);

    Connect.CloseConnection(con);
    return row;
  }
    
  /**
   * Do an SQL-INSERT-statement on the table turn. Make a Connection.
   * 
   * @param  <CODE>String what</CODE> This represents the alterated field. Means one of the fields
   *          with a new value. (e.g. "count(field1)=5").
   * @return ResultSet-Object that contains the ID of the last insert/update operation.
   * @throws SQLException, Exception
   */
  public static ResultSet insert_what(String what) throws SQLException, Exception {
    
    Connection con = Connect.BuildConnection();
    
    Statement stmt1 = con.createStatement();
    Statement stmt2 = con.createStatement();
    DebugManager.out("dravitia.db.StatementPlus", "Insert into Turn " + what.substring(0,what.length()%250));
    String sqlStatement = "Insert into turn set " + what + ";";
    stmt1.executeUpdate(sqlStatement);
    
    ResultSet rs = null;
    rs = stmt2.executeQuery("Select last_insert_id();");
    Connect.CloseConnection(con);
    rs.beforeFirst();
    return rs;
  }

  /**
   * Do an SQL-INSERT-statement on the table turn. The connection is allready set.
   * 
   * @param  <CODE>String what</CODE> This represents the alterated field. Means one of the fields
   *          with a new value. (e.g. "count(field1)=5").
   * @param  <CODE>Connection con</CODE> the Connection-object.
   * @return ResultSet-Object that contains the ID of the last insert/update operation.
   * @throws SQLException, Exception
   */
  public static ResultSet insert_what(String what, Connection con) throws SQLException, Exception {
    
    Statement stmt1 = con.createStatement();
    Statement stmt2 = con.createStatement();
    DebugManager.out("dravitia.db.StatementPlus", "Insert into Turn " + what.substring(0,what.length()%250));
    String sqlStatement = "Insert into turn set " + what + ";";
    stmt1.executeUpdate(sqlStatement);
    
    ResultSet rs = null;
    rs = stmt2.executeQuery("Select last_insert_id();");
    rs.beforeFirst();
    return rs;
  }
  
  /**
   * Do an SQL-Optimized-INSERT-statement on the table turn. The connection is allready set.
   * 
   * The generated key is fetched from the same statement instead of a second query.
   * 
   * @param  <CODE>String what</CODE> This represents the alterated field. Means one of the fields
   *          with a new value. (e.g. "count(field1)=5").
   * @param  <CODE>Connection con</CODE> the Connection-object.
   * @return ResultSet-Object that contains the generated keys of the insert.
   * @throws SQLException, Exception
   */
  public static ResultSet insert_what_optimized(String what, Connection con) throws SQLException, Exception {
    
    Statement insert_statement = con.createStatement();
    DebugManager.out("dravitia.db.StatementPlus", "Optimized INSERT for Turn table: INSERT INTO turn SET " + what.substring(0,what.length()%250));

    insert_statement.executeUpdate("INSERT INTO turn SET " + what + ";",Statement.RETURN_GENERATED_KEYS);
    
    ResultSet rs = insert_statement.getGeneratedKeys();
    rs.beforeFirst();
    return rs;
  }
  
  
  /**
   * Do an SQL-DELETE-statement on the table turn. Make a database-connection.
   * 
   * @param  <CODE>String where</CODE> This represents the where clause.
   * @return Integer, that contains the number of rows affected.
   * @throws SQLException, Exception
   */
  public static int delete_by_where(String where) throws SQLException, Exception {
    
    Connection con = null;
    StatementPlus stmt = null;
    con = Connect.BuildConnection();
    stmt = new StatementPlus(con);
    int row = -1;
    String sqlStatement = "";
    sqlStatement = "Delete from turn where " + where + ";";
    row = stmt.executeUpdate(sqlStatement);
    Connect.CloseConnection(con);
    return row;
  }
  
  /**
   * Delete ALL rows from table turn. Make a database-connection.
   * 
   * @return Integer, that contains the number of rows affected.
   * @throws SQLException, Exception
   */
  public static int delete_all() throws SQLException, Exception {
    
    Connection con = null;
    StatementPlus stmt = null;
    con = Connect.BuildConnection();
    stmt = new StatementPlus(con);
    int row = -1;
    String sqlStatement = "";
    sqlStatement = "Delete from turn;";
    row = stmt.executeUpdate(sqlStatement);
    Connect.CloseConnection(con);
    return row;
  }
  
  /**
   * Do an SQL-COUNT-statement on the table turn. Make a database-connection.
   * 
   * @param  <CODE>String where</CODE> This represents the where clause.
   * @return Integer, that contains the number of rows.
   * @throws SQLException, Exception
   */
  public static int count(String where) throws SQLException, Exception {
    
    Connection con = null;
    StatementPlus stmt = null;
    con = Connect.BuildConnection();
    stmt = new StatementPlus(con);
    ResultSet rs = null;
    
    String sqlStatement = "";
    sqlStatement = "Select count(tnid) from turn where " + where + ";";
    rs = stmt.executeQuery(sqlStatement);
    rs.beforeFirst();
    rs.next();
    int rowCount = rs.getInt(1);
    Connect.CloseConnection(con);
    return rowCount;
  }
  
  /**
   * Lock the table TURN.
   *
   * The function blocks until it a lock can be obtained.
   *
   * @param con Connection to the server.
   */
  public static void lock(Connection con) throws SQLException {
    Statement stmt = con.createStatement();

    DebugManager.out("Performance.DBLocks","Request LOCK on TABLE TURN");
    long before = new java.util.Date().getTime();
    try {
      stmt.execute("LOCK TABLES turn WRITE;");
    } catch (java.lang.Exception e) {
      DebugManager.err("Performance.DBLocks","A Problem occured while locking TABLE TURN, Message: " + e.getMessage());
      throw e;
    }
    long after = new java.util.Date().getTime();
    DebugManager.out("Performance.DBLocks","TABLE TURN LOCKED");
    DebugManager.out("Performance.DBLocks",""+(after-before)+" milliseconds consumed to LOCK TURN (Request at: "+before+" Locked at:"+after+")");
  }
  
  /**
   * UNLOCK the table TURN.
   *
   * @param con Connection on which the lock was set.
   */
  public static void unlock(Connection con) throws SQLException {
    Statement stmt = con.createStatement();

    try {
      stmt.execute("UNLOCK TABLES;");
    } catch (java.lang.Exception e) {
      DebugManager.err("Performance.DBLocks","A Problem occured while unlocking TABLE TURN, Message: " + e.getMessage());
    }
    DebugManager.out("Performance.DBLocks","UNLOCK TABLE TURN");
  }
}

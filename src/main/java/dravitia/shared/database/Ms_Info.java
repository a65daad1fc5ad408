package dravitia.shared.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Ms_Info {

/**
  * select_what-function zum Ms_Info-Datenbanktabelle
  * 
  * @param String what
  * @param String where
  * @param where wird abgefragt, deshlab rs...ausgabe
  * @return rs
  */
  public static ResultSet select_what_by_where(String what, String where)throws SQLException, Exception
  {
    Connection     con  = null;
    StatementPlus  stmt = null;

    con = Connect.BuildConnection(); //Connect.java

    stmt = new StatementPlus(con); //StatementPlus.java

    ResultSet rs = null;
    String sqlStatement = "";

    sqlStatement = "Select " + what + " from ms_info where " + where + ";";
    
    rs = stmt.executeQuery(sqlStatement);
    Connect.CloseConnection(con); //Connect.java
    rs.beforeFirst();
    return rs;
  }

/**
  * select_what-function zum Ms_Info-Datenbanktabelle
  * 
  * @param String what
  * @param String from
  * @param String where
  * @return rs
  */
  public static ResultSet milestoneArchivQuery (String what, String from, String where) throws SQLException, Exception 
  {
    Connection     con  = null;
    StatementPlus  stmt = null;

    con = Connect.BuildConnection(); //Connect.java

    stmt = new StatementPlus(con); //StatementPlus.java

    ResultSet rs = null;
    String sqlStatement = "";

    sqlStatement = "Select " + what + " from " + from + " where " + where + ";";
    rs = stmt.executeQuery(sqlStatement);

    Connect.CloseConnection(con); //Connect.java
    rs.beforeFirst();
    return rs;
  }

/**
  * select_what_by_where2-function zum Ms_Info-Datenbanktabelle
  * 
  * @param String what
  * @param String where 
  * @return rs
  */
  public static ResultSet select_what_by_where2(String what, String where)throws SQLException, Exception
  {
    Connection     con  = null;
    StatementPlus  stmt = null;

    con = Connect.BuildConnection(); //Connect.java

    stmt = new StatementPlus(con); //StatementPlus.java

    ResultSet rs = null;
    String sqlStatement = "";

    sqlStatement = "Select " + what + 
                   " from ms_info,milestone "+
                   "where milestone.msid = ms_info.msid AND "+
                   where + 
                   ";";
    rs = stmt.executeQuery(sqlStatement);

    Connect.CloseConnection(con); //Connect.java
    rs.beforeFirst();
    return rs;
  }

/**
  * select_what-function zum Ms_Info-Datenbanktabelle
  * 
  * @param String what
  * @return rs
  */
  
  public static ResultSet select_what(String what) throws SQLException, Exception
  {
    Connection     con  = null;
    StatementPlus  stmt = null;

    con = Connect.BuildConnection(); //Connect.java

    stmt = new StatementPlus(con); //StatementPlus.java
  
    ResultSet rs = null;
    String sqlStatement = "";

    sqlStatement = "Select " + what + " from ms_info" + ";";
    rs = stmt.executeQuery(sqlStatement);

    Connect.CloseConnection(con); //Connect.java
    rs.beforeFirst();
    return rs;
  }

 /**
  * update_what_by_where-function zum Ms_Info-Datenbanktabelle
  * 
  * @param String what
  * @param String where
  * @return row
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

    sqlStatement = "Update ms_info set " + what+" where " + where+";";
    row = stmt.executeUpdate(sqlStatement);

    Connect.CloseConnection(con); //Connect.java
    return row;
    
  }
 
  /**
  * update_what-function zum Ms_Info-Datenbanktabelle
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

    sqlStatement = "Update ms_info set " + what + ";";
    row = stmt.executeUpdate(sqlStatement);

    Connect.CloseConnection(con); //Connect.java
    return row;
    
  }
  
   /**
  * insert_what-function zum Ms_Info-Datenbanktabelle
  * 
  * @param String what
  * @return rs
  */
  public static ResultSet insert_what(String what) throws SQLException,
                                                      Exception
  {
    Connection     con  = null;
    StatementPlus  stmt1 = null;
    StatementPlus  stmt2 = null;

    con = Connect.BuildConnection(); //Connect.java

    stmt1 = new StatementPlus(con); //StatementPlus.java
    stmt2 = new StatementPlus(con); //StatementPlus.java
   
    ResultSet rs = null;
    String sqlStatement = "";

    sqlStatement = "Insert into ms_info set " +what+";";
    stmt1.executeUpdate(sqlStatement);
    rs = stmt2.executeQuery("Select last_insert_id();");

    Connect.CloseConnection(con); //Connect.java
    rs.beforeFirst();
    return rs;

  }

   /**
  * delete_by_where-function zum Ms_Info-Datenbanktabelle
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

    sqlStatement = "Delete from ms_info where "+where+";";
    row = stmt.executeUpdate(sqlStatement);

    Connect.CloseConnection(con); //Connect.java
    return row;
   
  }
  
  /**
  * delete_all-function zum Ms_Info-Datenbanktabelle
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

    sqlStatement = "Delete from ms_info;";
    row = stmt.executeUpdate(sqlStatement);

    Connect.CloseConnection(con); //Connect.java
    return row; 
  }
  

}

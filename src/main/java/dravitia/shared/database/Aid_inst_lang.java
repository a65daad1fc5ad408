/*
 * Runs one join of aid_inst_lang with aid_instance on instid and returns the description and
 * abbreviation columns.
 */
package dravitia.shared.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Aid_inst_lang {

  public static ResultSet select_what_by_where2(String where1, String where2) throws SQLException, Exception {
    Connection con = null;
    StatementPlus stmt = null;

    con = Connect.BuildConnection(); //Connect.java

    stmt = new StatementPlus(con); //StatementPlus.java

    ResultSet rs = null;
    String sqlStatement = "";

    // Each where argument is appended after its table's prefix, so where1 = "instid = 5" becomes
    // aid_instance.instid = 5.
    sqlStatement = "Select aid_inst_lang.description,aid_inst_lang.abbreviation from aid_inst_lang, aid_instance "+
                   "where aid_instance.instid = aid_inst_lang.instid AND aid_instance."+ where1 +" AND aid_inst_lang."+ where2 + ";";
    rs = stmt.executeQuery(sqlStatement);

    Connect.CloseConnection(con); //Connect.java
    rs.beforeFirst();
    return rs;
  }

}

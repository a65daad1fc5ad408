/*
 * Runs selects on the spec_aid_lang table through StatementPlus, so each query is logged with its
 * timing and result metadata. Each method opens its own connection, executes, passes the
 * connection to Connect.CloseConnection and returns the ResultSet rewound.
 */
package dravitia.shared.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Spec_aid_lang {

    public static ResultSet select_what_by_where2(String what, String where1, String where2) throws java.sql.SQLException, Exception {
        Connection con = null;
        StatementPlus stmt = null;
        con = Connect.BuildConnection();
        stmt = new StatementPlus(con);

        ResultSet rs = null;

        String sqlStatement = "";

        // where1 and where2 are complete, unqualified conditions joined with AND; for a single
        // condition use select_what_by_where_NewFPeer.
        sqlStatement = "Select " + what + " from spec_aid_lang " + "where " + where1 + " AND " + where2 + ";";
        rs = stmt.executeQuery(sqlStatement);
        Connect.CloseConnection(con);
        rs.beforeFirst();
        return rs;
    }

    public static ResultSet select_what_by_where_NewFPeer(String what, String where1) throws java.sql.SQLException, Exception {
        Connection con = null;
        StatementPlus stmt = null;
        con = Connect.BuildConnection();
        stmt = new StatementPlus(con);

        ResultSet rs = null;

        String sqlStatement = "";

        sqlStatement = "Select " + what + " from spec_aid_lang " + "where " + where1 + " ;";
        rs = stmt.executeQuery(sqlStatement);
        Connect.CloseConnection(con);
        rs.beforeFirst();
        return rs;
    }
}

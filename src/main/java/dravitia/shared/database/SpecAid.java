/*
 * Runs SQL against the specific_aid table and its related tables. Each static method builds one
 * statement string from caller-supplied fragments, opens its own connection through
 * Connect.BuildConnection, executes, and hands the connection to Connect.CloseConnection before
 * returning. The join queries share one chain: aid_desc_lang to aid_description to specific_aid,
 * and aid_description to model. A second path runs from aid_description through t_allows_aiddesc
 * to tournament, and through model_instance back to model, filtered by a kind_of_aid description.
 * Nothing is kept between calls; selects return their ResultSet rewound, while updates and deletes
 * return the affected row count.
 */
package dravitia.shared.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Has only static methods, so instances carry no state and none is needed to call them.
 */
public class SpecAid {

    public SpecAid() {
    }

    /**
     * what is the select list and each where argument is a full condition without its table name,
     * which the method prefixes. where1 and where2 go to aid_desc_lang, where3 to tournament and
     * where4 to aid_description, so a fragment such as x = 1 passed as where4 becomes
     * aid_description.x = 1. DISTINCT drops the duplicate rows that the eight-table join can
     * produce.
     */
    public static ResultSet select_what_by_where4(String what, String where1, String where2, String where3, String where4) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;

        String sqlStatement = "";

        // Only aids whose kind_of_aid description is analysis are returned. Every argument is
        // spliced in exactly as given, so quoting values is left to the caller.
        sqlStatement = "Select DISTINCT " + what + " from specific_aid,kind_of_aid,aid_description,aid_desc_lang,model,t_allows_aiddesc,tournament,model_instance " + "where aid_desc_lang." + where1 + " AND aid_desc_lang." + where2 + " AND aid_description." + where4 + " AND aid_desc_lang.aiddid = aid_description.aiddid"// das sind die Verbindungen
                + " AND aid_description.aiddid = specific_aid.aiddid" + " AND aid_description.mid = model.mid" + " AND t_allows_aiddesc.aiddid = aid_description.aiddid" + " AND t_allows_aiddesc.tid = tournament.tid AND tournament." + where3 + " AND tournament.minstid = model_instance.minstid" + " AND model_instance.mid = model.mid" + " AND kind_of_aid.description = \"analysis\"" + " AND kind_of_aid.kaidid = aid_description.kaidid;";
        // A connection is opened per call and passed to Connect.CloseConnection right after
        // execution. beforeFirst then positions the cursor so the caller begins with next(); the
        // other methods here follow the same sequence.
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sqlStatement);
        Connect.CloseConnection(con);
        rs.beforeFirst();
        return rs;
    }

    /**
     * Same join as select_what_by_where4, plus aid_instance, rule and query, so a row appears only
     * for a specific aid that has an aid instance with both a matching query and a matching rule.
     * There is no where4; where1 and where2 filter aid_desc_lang and where3 filters tournament.
     */
    public static ResultSet select_info_for_assessment_criterion(String what, String where1, String where2, String where3) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;

        String sqlStatement = "";

        sqlStatement = "Select DISTINCT " + what + " from specific_aid,kind_of_aid,aid_description,aid_desc_lang,model,t_allows_aiddesc,tournament,model_instance, " + "aid_instance,rule,query " + "where aid_desc_lang." + where1 + " AND aid_desc_lang." + where2 + " AND aid_desc_lang.aiddid = aid_description.aiddid" + " AND specific_aid.spaidid = aid_instance.spaidid" + " AND aid_instance.qid = query.qid" + " AND aid_instance.rlid = rule.rlid" + " AND aid_description.aiddid = specific_aid.aiddid" + " AND aid_description.mid = model.mid" + " AND t_allows_aiddesc.aiddid = aid_description.aiddid" + " AND t_allows_aiddesc.tid = tournament.tid AND tournament." + where3 + " AND tournament.minstid = model_instance.minstid" + " AND model_instance.mid = model.mid" + " AND kind_of_aid.description = \"analysis\"" + " AND kind_of_aid.kaidid = aid_description.kaidid;";
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sqlStatement);
        Connect.CloseConnection(con);
        rs.beforeFirst();
        return rs;
    }

    /**
     * Differs from select_info_for_assessment_criterion only in where the first two fragments
     * land: where2 filters aid_desc_lang and where1 filters aid_description. Passing the same
     * arguments to both methods therefore qualifies each condition with a different table.
     */
    public static ResultSet select_info_for_assessment_criterion1(String what, String where1, String where2, String where3) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;

        String sqlStatement = "";

        sqlStatement = "Select DISTINCT " + what + " from specific_aid,kind_of_aid,aid_description,aid_desc_lang,model,t_allows_aiddesc,tournament,model_instance, " + "aid_instance,rule,query " + "where aid_desc_lang." + where2 + " AND aid_description." + where1 + " AND aid_desc_lang.aiddid = aid_description.aiddid" + " AND specific_aid.spaidid = aid_instance.spaidid" + " AND aid_instance.qid = query.qid" + " AND aid_instance.rlid = rule.rlid" + " AND aid_description.aiddid = specific_aid.aiddid" + " AND aid_description.mid = model.mid" + " AND t_allows_aiddesc.aiddid = aid_description.aiddid" + " AND t_allows_aiddesc.tid = tournament.tid AND tournament." + where3 + " AND tournament.minstid = model_instance.minstid" + " AND model_instance.mid = model.mid" + " AND kind_of_aid.description = \"analysis\"" + " AND kind_of_aid.kaidid = aid_description.kaidid;";
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sqlStatement);
        Connect.CloseConnection(con);
        rs.beforeFirst();
        return rs;
    }

    /**
     * Joins aid_instance and query but not rule, so aid instances need no matching rule here.
     * where4 is qualified with specific_aid, which lets the caller narrow the result to particular
     * specific aids.
     */
    public static ResultSet select_info_for_assessment_diagram(String what, String where1, String where2, String where3, String where4) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;

        String sqlStatement = "";

        sqlStatement = "Select DISTINCT " + what + " from specific_aid,kind_of_aid,aid_description,aid_desc_lang,model,t_allows_aiddesc,tournament,model_instance, " + "aid_instance,query " + "where aid_desc_lang." + where1 + " AND aid_desc_lang." + where2 + " AND specific_aid." + where4 + " AND aid_desc_lang.aiddid = aid_description.aiddid" + " AND specific_aid.spaidid = aid_instance.spaidid" + " AND aid_instance.qid = query.qid" + " AND aid_description.aiddid = specific_aid.aiddid" + " AND aid_description.mid = model.mid" + " AND t_allows_aiddesc.aiddid = aid_description.aiddid" + " AND t_allows_aiddesc.tid = tournament.tid AND tournament." + where3 + " AND tournament.minstid = model_instance.minstid" + " AND model_instance.mid = model.mid" + " AND kind_of_aid.description = \"analysis\" " + " AND kind_of_aid.kaidid = aid_description.kaidid;";
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sqlStatement);
        Connect.CloseConnection(con);
        rs.beforeFirst();
        return rs;
    }

    /**
     * Same tables and argument placement as select_info_for_assessment_criterion, but it selects
     * aids of kind adviser instead of analysis.
     */
    public static ResultSet select_what_by_where_Adviser(String what, String where1, String where2, String where3) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;

        String sqlStatement = "";

        sqlStatement = "Select DISTINCT " + what + " from specific_aid,kind_of_aid,aid_description,aid_desc_lang,model,t_allows_aiddesc,tournament,model_instance, " + "aid_instance,rule,query " + "where aid_desc_lang." + where1 + " AND aid_desc_lang." + where2 + " AND aid_desc_lang.aiddid = aid_description.aiddid" + " AND specific_aid.spaidid = aid_instance.spaidid" + " AND aid_instance.qid = query.qid" + " AND aid_instance.rlid = rule.rlid" + " AND aid_description.aiddid = specific_aid.aiddid" + " AND aid_description.mid = model.mid" + " AND t_allows_aiddesc.aiddid = aid_description.aiddid" + " AND t_allows_aiddesc.tid = tournament.tid AND tournament." + where3 + " AND tournament.minstid = model_instance.minstid" + " AND model_instance.mid = model.mid" + " AND kind_of_aid.description = \"adviser\"" + " AND kind_of_aid.kaidid = aid_description.kaidid;";
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sqlStatement);
        Connect.CloseConnection(con);
        rs.beforeFirst();
        return rs;
    }

    /**
     * Parameters are named by role but are still condition fragments: lang is qualified with
     * aid_desc_lang, mid with model and tid with tournament. There is no DISTINCT and no
     * model_instance join, so each matching combination of joined rows yields one row, and the
     * tournament's model is not tied to the aid's model.
     */
    public static ResultSet select_what_by_where_friendlyPeer(String what, String lang, String mid, String tid) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;

        String sqlStatement = "";

        sqlStatement = "Select " + what + " from aid_desc_lang,specific_aid,aid_instance,rule,query,kind_of_aid,model,tournament,aid_description,t_allows_aiddesc  " + "where aid_desc_lang." + lang + " AND specific_aid.spaidid = aid_instance.spaidid" + " AND aid_desc_lang.aiddid = aid_description.aiddid" + " AND aid_instance.qid = query.qid" + " AND aid_instance.rlid = rule.rlid" + " AND specific_aid.aiddid = aid_description.aiddid" + " AND aid_description.kaidid = kind_of_aid.kaidid" + " AND kind_of_aid.description = \"friendly peer\"" + " AND aid_description.mid = model.mid AND model." + mid
                + " AND t_allows_aiddesc.tid = tournament.tid AND tournament." + tid + " AND t_allows_aiddesc.aiddid = aid_description.aiddid;";
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sqlStatement);
        Connect.CloseConnection(con);
        rs.beforeFirst();
        return rs;

    }

    /**
     * Narrower join without language, kind or tournament. It returns the specific aids of the
     * aid_description matched by where, each with its aid instances and queries, deduplicated.
     */
    public static ResultSet select_what_by_where_friendlyPeer2(String what, String where) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;

        String sqlStatement = "";

        sqlStatement = "Select distinct " + what + " from specific_aid,aid_instance,query,aid_description " + "where specific_aid.aiddid = aid_description.aiddid AND " + "aid_description." + where
                + " AND specific_aid.spaidid = aid_instance.spaidid AND " + "aid_instance.qid = query.qid;";
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sqlStatement);
        Connect.CloseConnection(con);
        rs.beforeFirst();
        return rs;
    }

    /**
     * Reads the listed columns of every specific_aid row, with no filter.
     */
    public static ResultSet select_what(String what) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;

        String sqlStatement = "";

        sqlStatement = "Select " + what + " from specific_aid;";
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sqlStatement);
        Connect.CloseConnection(con);
        rs.beforeFirst();
        return rs;
    }

    /**
     * where is the complete condition, used unqualified because only specific_aid is queried.
     */
    public static ResultSet select_what_where(String what, String where) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;

        String sqlStatement = "";

        sqlStatement = "Select " + what + " from specific_aid where " + where + " ;";
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sqlStatement);
        Connect.CloseConnection(con);
        rs.beforeFirst();
        return rs;
    }

    /**
     * what is the SET list, such as col = 2, and where is the condition. row starts at -1 but is
     * always overwritten, since a failing executeUpdate leaves the method by exception.
     */
    public static int update_what_by_where(String what, String where) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        int row = -1;

        String sqlStatement = "";

        sqlStatement = "Update specific_aid set " + what + " where " + where + ";";
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        row = stmt.executeUpdate(sqlStatement);
        Connect.CloseConnection(con);
        return row;
    }

    /**
     * With no WHERE clause the SET list is applied to every row of specific_aid.
     */
    public static int update_what(String what) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        int row = -1;

        String sqlStatement = "";

        sqlStatement = "Update specific_aid set " + what + ";";
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        row = stmt.executeUpdate(sqlStatement);
        Connect.CloseConnection(con);
        return row;
    }

    /** Inserts a row and returns the generated id via last_insert_id().
     */
    public static ResultSet insert_what(String what) throws java.sql.SQLException, Exception {

        // what is a column = value list for MySQL's INSERT ... SET form.
        Connection con = null;
        Statement stmt = null;
        Statement stmt2 = null;
        ResultSet rs = null;

        String sqlStatement = "";

        sqlStatement = "Insert into specific_aid set " + what + ";";

        con = Connect.BuildConnection();
        stmt = con.createStatement();
        stmt.executeUpdate(sqlStatement);

        // last_insert_id() is read on the same connection as the insert because the value is
        // tracked per connection; on another connection it would not report this insert's id. The
        // result has one row with one column.
        stmt2 = con.createStatement();
        rs = stmt2.executeQuery("Select last_insert_id();");

        Connect.CloseConnection(con);
        rs.beforeFirst();
        return rs;
    }

    // delete mit Bedingungen
    public static int delete_by_where(String where) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        int row = -1;

        String sqlStatement = "";

        // An empty where yields "where ;", which the database rejects, and the resulting
        // SQLException propagates to the caller.
        sqlStatement = "Delete from specific_aid where " + where + ";";
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        row = stmt.executeUpdate(sqlStatement);
        Connect.CloseConnection(con);
        return row;
    }

    // alle Tupel loeschen
    public static int delete_all() throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        int row = -1;

        String sqlStatement = "";

        // Returns the number of rows deleted, which is zero on an empty table.
        sqlStatement = "Delete from specific_aid;";
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        row = stmt.executeUpdate(sqlStatement);
        Connect.CloseConnection(con);
        return row;
    }
}

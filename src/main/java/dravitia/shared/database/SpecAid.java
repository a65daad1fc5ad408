package dravitia.shared.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SpecAid {

    public SpecAid() {
    }

    public static ResultSet select_what_by_where4(String what, String where1, String where2, String where3, String where4) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;

        String sqlStatement = "";

        sqlStatement = new StringBuilder("Select DISTINCT ").append(what).append(" from specific_aid,kind_of_aid,aid_description,aid_desc_lang,model,t_allows_aiddesc,tournament,model_instance ").append("where aid_desc_lang.").append(where1).append(" AND aid_desc_lang.").append(where2).append(" AND aid_description.").append(where4).append(" AND aid_desc_lang.aiddid = aid_description.aiddid")// das sind die Verbindungen
                .append(" AND aid_description.aiddid = specific_aid.aiddid").append(" AND aid_description.mid = model.mid").append(" AND t_allows_aiddesc.aiddid = aid_description.aiddid").append(" AND t_allows_aiddesc.tid = tournament.tid AND tournament.").append(where3).append(" AND tournament.minstid = model_instance.minstid").append(" AND model_instance.mid = model.mid").append(" AND kind_of_aid.description = \"analysis\"").append(" AND kind_of_aid.kaidid = aid_description.kaidid;").toString();
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sqlStatement);
        Connect.CloseConnection(con);
        rs.beforeFirst();
        return rs;
    }

    public static ResultSet select_info_for_assessment_criterion(String what, String where1, String where2, String where3) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;

        String sqlStatement = "";

        sqlStatement = new StringBuilder("Select DISTINCT ").append(what).append(" from specific_aid,kind_of_aid,aid_description,aid_desc_lang,model,t_allows_aiddesc,tournament,model_instance, ").append("aid_instance,rule,query ").append("where aid_desc_lang.").append(where1).append(" AND aid_desc_lang.").append(where2).append(" AND aid_desc_lang.aiddid = aid_description.aiddid").append(" AND specific_aid.spaidid = aid_instance.spaidid").append(" AND aid_instance.qid = query.qid").append(" AND aid_instance.rlid = rule.rlid").append(" AND aid_description.aiddid = specific_aid.aiddid").append(" AND aid_description.mid = model.mid").append(" AND t_allows_aiddesc.aiddid = aid_description.aiddid").append(" AND t_allows_aiddesc.tid = tournament.tid AND tournament.").append(where3).append(" AND tournament.minstid = model_instance.minstid").append(" AND model_instance.mid = model.mid").append(" AND kind_of_aid.description = \"analysis\"").append(" AND kind_of_aid.kaidid = aid_description.kaidid;").toString();
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sqlStatement);
        Connect.CloseConnection(con);
        rs.beforeFirst();
        return rs;
    }

    public static ResultSet select_info_for_assessment_criterion1(String what, String where1, String where2, String where3) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;

        String sqlStatement = "";

        sqlStatement = new StringBuilder("Select DISTINCT ").append(what).append(" from specific_aid,kind_of_aid,aid_description,aid_desc_lang,model,t_allows_aiddesc,tournament,model_instance, ").append("aid_instance,rule,query ").append("where aid_desc_lang.").append(where2).append(" AND aid_description.").append(where1).append(" AND aid_desc_lang.aiddid = aid_description.aiddid").append(" AND specific_aid.spaidid = aid_instance.spaidid").append(" AND aid_instance.qid = query.qid").append(" AND aid_instance.rlid = rule.rlid").append(" AND aid_description.aiddid = specific_aid.aiddid").append(" AND aid_description.mid = model.mid").append(" AND t_allows_aiddesc.aiddid = aid_description.aiddid").append(" AND t_allows_aiddesc.tid = tournament.tid AND tournament.").append(where3).append(" AND tournament.minstid = model_instance.minstid").append(" AND model_instance.mid = model.mid").append(" AND kind_of_aid.description = \"analysis\"").append(" AND kind_of_aid.kaidid = aid_description.kaidid;").toString();
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sqlStatement);
        Connect.CloseConnection(con);
        rs.beforeFirst();
        return rs;
    }

    public static ResultSet select_info_for_assessment_diagram(String what, String where1, String where2, String where3, String where4) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;

        String sqlStatement = "";

        sqlStatement = new StringBuilder("Select DISTINCT ").append(what).append(" from specific_aid,kind_of_aid,aid_description,aid_desc_lang,model,t_allows_aiddesc,tournament,model_instance, ").append("aid_instance,query ").append("where aid_desc_lang.").append(where1).append(" AND aid_desc_lang.").append(where2).append(" AND specific_aid.").append(where4).append(" AND aid_desc_lang.aiddid = aid_description.aiddid").append(" AND specific_aid.spaidid = aid_instance.spaidid").append(" AND aid_instance.qid = query.qid").append(" AND aid_description.aiddid = specific_aid.aiddid").append(" AND aid_description.mid = model.mid").append(" AND t_allows_aiddesc.aiddid = aid_description.aiddid").append(" AND t_allows_aiddesc.tid = tournament.tid AND tournament.").append(where3).append(" AND tournament.minstid = model_instance.minstid").append(" AND model_instance.mid = model.mid").append(" AND kind_of_aid.description = \"analysis\" ").append(" AND kind_of_aid.kaidid = aid_description.kaidid;").toString();
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sqlStatement);
        Connect.CloseConnection(con);
        rs.beforeFirst();
        return rs;
    }

    public static ResultSet select_what_by_where_Adviser(String what, String where1, String where2, String where3) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;

        String sqlStatement = "";

        sqlStatement = new StringBuilder("Select DISTINCT ").append(what).append(" from specific_aid,kind_of_aid,aid_description,aid_desc_lang,model,t_allows_aiddesc,tournament,model_instance, ").append("aid_instance,rule,query ").append("where aid_desc_lang.").append(where1).append(" AND aid_desc_lang.").append(where2).append(" AND aid_desc_lang.aiddid = aid_description.aiddid").append(" AND specific_aid.spaidid = aid_instance.spaidid").append(" AND aid_instance.qid = query.qid").append(" AND aid_instance.rlid = rule.rlid").append(" AND aid_description.aiddid = specific_aid.aiddid").append(" AND aid_description.mid = model.mid").append(" AND t_allows_aiddesc.aiddid = aid_description.aiddid").append(" AND t_allows_aiddesc.tid = tournament.tid AND tournament.").append(where3).append(" AND tournament.minstid = model_instance.minstid").append(" AND model_instance.mid = model.mid").append(" AND kind_of_aid.description = \"adviser\"").append(" AND kind_of_aid.kaidid = aid_description.kaidid;").toString();
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sqlStatement);
        Connect.CloseConnection(con);
        rs.beforeFirst();
        return rs;
    }

    public static ResultSet select_what_by_where_friendlyPeer(String what, String lang, String mid, String tid) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;

        String sqlStatement = "";

        sqlStatement = new StringBuilder("Select ").append(what).append(" from aid_desc_lang,specific_aid,aid_instance,rule,query,kind_of_aid,model,tournament,aid_description,t_allows_aiddesc  ").append("where aid_desc_lang.").append(lang).append(" AND specific_aid.spaidid = aid_instance.spaidid").append(" AND aid_desc_lang.aiddid = aid_description.aiddid").append(" AND aid_instance.qid = query.qid").append(" AND aid_instance.rlid = rule.rlid").append(" AND specific_aid.aiddid = aid_description.aiddid").append(" AND aid_description.kaidid = kind_of_aid.kaidid").append(" AND kind_of_aid.description = \"friendly peer\"").append(" AND aid_description.mid = model.mid AND model.").append(mid)
                .append(" AND t_allows_aiddesc.tid = tournament.tid AND tournament.").append(tid).append(" AND t_allows_aiddesc.aiddid = aid_description.aiddid;").toString();
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sqlStatement);
        Connect.CloseConnection(con);
        rs.beforeFirst();
        return rs;

    }

    public static ResultSet select_what_by_where_friendlyPeer2(String what, String where) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;

        String sqlStatement = "";

        sqlStatement = new StringBuilder("Select distinct ").append(what).append(" from specific_aid,aid_instance,query,aid_description ").append("where specific_aid.aiddid = aid_description.aiddid AND ").append("aid_description.").append(where)
                .append(" AND specific_aid.spaidid = aid_instance.spaidid AND ").append("aid_instance.qid = query.qid;").toString();
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sqlStatement);
        Connect.CloseConnection(con);
        rs.beforeFirst();
        return rs;
    }

    public static ResultSet select_what(String what) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;

        String sqlStatement = "";

        sqlStatement = new StringBuilder("Select ").append(what).append(" from specific_aid;").toString();
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sqlStatement);
        Connect.CloseConnection(con);
        rs.beforeFirst();
        return rs;
    }

    public static ResultSet select_what_where(String what, String where) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;

        String sqlStatement = "";

        sqlStatement = new StringBuilder("Select ").append(what).append(" from specific_aid where ").append(where).append(" ;").toString();
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sqlStatement);
        Connect.CloseConnection(con);
        rs.beforeFirst();
        return rs;
    }

    public static int update_what_by_where(String what, String where) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        int row = -1;

        String sqlStatement = "";

        sqlStatement = new StringBuilder("Update specific_aid set ").append(what).append(" where ").append(where).append(";").toString();
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        row = stmt.executeUpdate(sqlStatement);
        Connect.CloseConnection(con);
        return row;
    }

    public static int update_what(String what) throws java.sql.SQLException, Exception {
        Connection con = null;
        Statement stmt = null;
        int row = -1;

        String sqlStatement = "";

        sqlStatement = new StringBuilder("Update specific_aid set ").append(what).append(";").toString();
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        row = stmt.executeUpdate(sqlStatement);
        Connect.CloseConnection(con);
        return row;
    }

    /** Inserts a row and returns the generated id via last_insert_id().
     */
    public static ResultSet insert_what(String what) throws java.sql.SQLException, Exception {

        Connection con = null;
        Statement stmt = null;
        Statement stmt2 = null;
        ResultSet rs = null;

        String sqlStatement = "";

        sqlStatement = new StringBuilder("Insert into specific_aid set ").append(what).append(";").toString();

        con = Connect.BuildConnection();
        stmt = con.createStatement();
        stmt.executeUpdate(sqlStatement);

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

        sqlStatement = new StringBuilder("Delete from specific_aid where ").append(where).append(";").toString();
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

        sqlStatement = "Delete from specific_aid;";
        con = Connect.BuildConnection();
        stmt = con.createStatement();
        row = stmt.executeUpdate(sqlStatement);
        Connect.CloseConnection(con);
        return row;
    }
}

package dravitia.shared.visualisation.service;

import dravitia.shared.database.Connect;
import dravitia.shared.database.StatementPlus;

import debugmanager.DebugManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Basic database query interface
 */
public class DBQueryInterface {

	private static final String DESC = "dravitia.db.DBAccessLayer:hmk";
	
	/**
	 * Ersetzt alle Parameter in der Abfrage durch konkrete Werte
	 * @param stmt		SQL-Query
	 * @param gameid_info	
	 * @param mid
	 * @param path_info
	 * @param mitarb
	 * @param aktdat
	 * @param round	derzeit nicht benutzt
	 * @return	SQL-Query nach Ersetzung der Parameter
	 * @throws DBQueryException
	 */
	public static String adaptQuery1( String stmt, int gameid_info, int mid,
												String path_info, String mitarb, String aktdat, int round )
												throws DBQueryException {
	
		// Each placeholder's presence is tested on the original stmt, while replacements
		// accumulate in stmt_neu.
		String stmt_neu = stmt;
		
	    // %game and %mid are inserted without quotes; %path is escaped for use inside a quoted
	    // literal.
	    if (stmt.indexOf("%game") >= 0) {
	    	Pattern pattern = Pattern.compile("%game");
	    	Matcher matcher = pattern.matcher(stmt_neu);
	    	stmt_neu = matcher.replaceAll(String.valueOf(gameid_info));
		}
	    
	    if (stmt.indexOf("%path") >= 0) {
	    	Pattern pattern = Pattern.compile("%path");
	    	Matcher matcher = pattern.matcher(stmt_neu);
	    	stmt_neu = matcher.replaceAll(escapeLiteral(path_info));
		}
	    
	    if (stmt.indexOf("%mid") >= 0) {
	    	Pattern pattern = Pattern.compile("%mid");
	    	Matcher matcher = pattern.matcher(stmt_neu);
	    	stmt_neu = matcher.replaceAll(String.valueOf(mid));
		}     
	    
	    // Statements containing simdata, in any case, restart from the original stmt. There %path
	    // and %mid stay unreplaced, and only %game, %aktdat and %mitarbeiter are filled in.
	    if (stmt.toLowerCase().indexOf("simdata") != -1) {
	    	stmt_neu = stmt;
	    	Pattern pattern = Pattern.compile("%game");
	    	Matcher matcher = pattern.matcher(stmt_neu);
	    	stmt_neu = matcher.replaceAll(String.valueOf(gameid_info));
			Pattern pattern_a = Pattern.compile("%aktdat");
			Matcher matcher_a = pattern_a.matcher(stmt_neu);
			stmt_neu = matcher_a.replaceAll(escapeLiteral(aktdat));
			Pattern pattern_m = Pattern.compile("%mitarbeiter");
			Matcher matcher_m = pattern_m.matcher(stmt_neu);
			stmt_neu = matcher_m.replaceAll(escapeLiteral(mitarb));
		}

		return stmt_neu;
	}

	/**
	 * Bereitet einen Textwert zur Einsetzung in ein SQL-Stringliteral vor
	 * @param value	einzusetzender Wert
	 * @return	Ersetzungstext fuer Matcher.replaceAll
	 */
	private static String escapeLiteral(String value) {
		// Doubling single quotes keeps the value inside the SQL literal, e.g. O'Neil becomes
		// O''Neil. quoteReplacement stops replaceAll from treating $ and \ as group references. A
		// null value throws NullPointerException.
		return Matcher.quoteReplacement(value.replace("'", "''"));
	}

	/**
	 * Abfrage an Datenbank
	 * @param sqlQuery	SQL query mit korrekt ersetzten Parametern
	 * @return	Ressultset der Abfrage, null im Fehlerfall
	 * @throws SQLException
	 * @throws Exception
	 */
	public static ResultSet executeAdaptedStatement (String sqlQuery) 
			throws SQLException, Exception{

		Connection con = null;

		// Any failure, including building the connection, is logged and returned as null, so
		// callers must check for null.
		try {			      
            con = Connect.BuildConnection();
            ResultSet rs = null;

            StatementPlus stmt = new StatementPlus(con);
            rs = stmt.executeQuery(sqlQuery);
            Connect.CloseConnection(con);
                                                     
            return rs;                                      
		}  
                
        catch (Exception ex) {
			DebugManager.out(DESC, "Error in DBQueryInterface Methode: executeAdaptedStatement " + sqlQuery);
            Connect.CloseConnection(con);
            return null;
        }
	}
}

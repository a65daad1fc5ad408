/*
 * Wraps a JDBC Connection and runs SQL through a fresh Statement on every call, logging each
 * statement, its outcome and its elapsed time through DebugManager. Queries also log the result's
 * column metadata and whether any row came back, then rewind the cursor. Updates are retried on
 * failure, and execute covers statements that are neither plain queries nor updates. The
 * connection comes from the caller and is only used here, so opening and closing it stays with the
 * caller.
 */
package dravitia.shared.database;

import debugmanager.DebugManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

public class StatementPlus {

    /** Mysql connection
     */
    private Connection con = null;

    /**
     * Stores the caller's connection without checking it, so a null connection fails only when the
     * first statement is created.
     */
    public StatementPlus(Connection con) throws SQLException {
        super();
        this.con = con;

    }

    /** Executes a query and logs the metadata of the returned set.
     */
    public ResultSet executeQuery(String query) throws SQLException {
        ResultSet rs = null;
        try {
            // Timing starts before the log call and ends after the metadata logging below, so the
            // logged duration covers more than the database call.
            long start = new Date().getTime();//for stop-watch

            DebugManager.out(this.getClass(), "Execute query: '" + query + "'");

            rs = getStatementBody().executeQuery(query);
            if (rs != null) {

                DebugManager.out(this.getClass(), "ResultSet was null:" + rs.wasNull());
                // Rewinds before inspecting, so the row probe below starts from the first row.
                rs.beforeFirst();//go back to one row before the first
                ResultSetMetaData metaData = rs.getMetaData();

                if (metaData != null) {
                    int nrCol = metaData.getColumnCount();
                    //write out metadata
                    if (nrCol > 0) {
                        // Only the first column's table is logged, which for a join names just one
                        // of the joined tables.
                        DebugManager.out(this.getClass(), "TABLENAME: " + metaData.getTableName(1));
                    }
                    DebugManager.out(this.getClass(), "#Col = " + nrCol);
                    // JDBC columns are numbered from 1, hence i + 1.
                    for (int i = 0; i < nrCol; i++) {
                        DebugManager.out(this.getClass(), "COLNAME: " + metaData.getColumnName(i + 1) + " (" + metaData.getColumnTypeName(i + 1) + ")");
                    }

                    //write out data
                    DebugManager.out(this.getClass().getName() + ":data", "\nBEGIN DATA \n");
                    // next() serves as a probe for at least one row. The cursor is rewound
                    // afterwards so the caller's own first next() still returns the first row.
                    if (rs.next()) {
                        for (int i = 1; i <= nrCol; i++) {
                            metaData.getColumnType(i);
                        }
                        DebugManager.out(this.getClass().getName() + ":data", "\nEND DATA");
                        rs.beforeFirst();
                    } else {
                        DebugManager.out(this.getClass(), " NO DATA");
                    }
                } else {
                    DebugManager.out(this.getClass(), "No METADATA");
                }
            }
            long end = new Date().getTime();
            DebugManager.out("Performance.StmtPlus", (end - start) + " milliseconds consumed to execute '" + query + "'");
            return rs;
        } catch (SQLException sqlExp) {
            // Failures are logged with the statement text and rethrown unchanged.
            DebugManager.err(this.getClass(), "Execution of statement '" + query + "' failed!!", sqlExp, null);
            throw sqlExp;
        }
    }

    /** Executes an update statement, what means it changes values.
     */
    public int executeUpdate(String query) throws SQLException {
        // tries counts attempts; at most 10 are made.
        int tries = 0;
        int rows = -1;
        boolean success = false;

        // tries the statement up to 10 times, waiting between attempts
        while ((!success) && (tries < 10)) {
            tries++;
            try {

                DebugManager.out(this.getClass(), "Execute query: '" + query + "'");
                long start = new Date().getTime();//for stop-watch
                rows = getStatementBody().executeUpdate(query);
                long end = new Date().getTime();
                DebugManager.out("Performance.StmtPlus", (end - start) + "milliseconds consumed to perform '" + query + "'");
                DebugManager.out(this.getClass(), rows + " were affected");
                success = true;//can become only true if no exception;
            } catch (SQLException sqlExp) {
                System.err.println("Execution of statement '" + query + "' failed the " + tries + " time!");
                DebugManager.err(this.getClass(), "Execution of statement '" + query + "' failed the " + tries + " time!", sqlExp, null);
                // On the tenth failure the last exception is rethrown. Each earlier failure sleeps
                // 200 ms, so nine failures add about 1.8 s before the final attempt.
                if (tries > 9) {
                    throw sqlExp;
                } else {
                    try {
                        // Sleep for some time until trying again
                        (Thread.currentThread()).sleep(200);
                    } catch (Exception e) {
                        // If the sleep is interrupted, the wait is cut short and the next attempt
                        // starts at once.
                        DebugManager.err(this.getClass(), "executeUpdate: impossible to sleep()");
                    }
                }
            }
        }

        if (!success) {
            rows = -1;
        }
        return rows;
    }

    /** Only executes the query. Unlike executeUpdate and
     * executeQuery, this methods are designed also to execute
     * queries like truncate table or lock table foo write, ...
     */
    public boolean execute(String query) throws SQLException {
        try {
            // JDBC returns true when the first result is a ResultSet and false for an update count
            // or no result; that flag is what gets logged.
            boolean answer = getStatementBody().execute(query);
            DebugManager.out(this.getClass(), "Execute query: '" + query + "'");
            long start = new Date().getTime();//for stop-watch
            long end = new Date().getTime();
            DebugManager.out("Performance.StmtPlus", (end - start) + "milliseconds consumed to perform '" + query + "'");
            DebugManager.out(this.getClass(), "Query-Execution was " + answer);

            return answer;
        } catch (SQLException sqlExp) {
            DebugManager.err(this.getClass(), "Execution of statement '" + query + "' failed!", sqlExp, null);
            throw sqlExp;
        }
    }

    /** Returns a new statement object that can be used for executing statements.
     */
    private Statement getStatementBody() throws SQLException {
        try {
            // A new Statement per call means executing one statement never closes a ResultSet
            // returned by an earlier call.
            return con.createStatement();
        } catch (SQLException sqlExp) {
            DebugManager.err(this.getClass(), "Could not create statement body (empty statement)", sqlExp, null);
            throw sqlExp;
        }
    }
}

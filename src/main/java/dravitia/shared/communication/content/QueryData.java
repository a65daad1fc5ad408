/*
 * Serializable bean of a query's int id, its attribute and its statement text, all stored
 * unchanged.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

/**
 * A stored query: its attribute and its SQL statement with placeholders.
 */
public class QueryData implements Serializable {

	private int queryId;
	private String attribute;
	private String statement;

	public QueryData() {
	}

	public int getQueryId() {
		return this.queryId;
	}

	public void setQueryId(int queryId) {
		this.queryId = queryId;
	}

	public String getAttribute() {
		return this.attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public String getStatement() {
		return this.statement;
	}

	/**
	 * The statement is kept as given; nothing here fills in or checks its placeholders.
	 */
	public void setStatement(String statement) {
		this.statement = statement;
	}
}

/*
 * Serializable bean for one aid instance, built empty and filled through setters. Besides its
 * description and abbreviation it holds int ids for its predecessor, its specific aid, a query and
 * a rule.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

/**
 * One aid instance: a node of an aid's evaluation chain.
 */
public class AidInstView implements Serializable {

	private int aidInstanceId;
	private String description;
	private String abbreviation;
	/**
	 * Kept as given by the caller; being a primitive int, it reads 0 until set.
	 */
	private int predecessor;
	/**
	 * The specific aid, query and rule ids are also plain ints, so an instance whose setters were
	 * never called reports 0 for each of them.
	 */
	private int specificAidId;
	private int queryId;
	private int ruleId;

	public AidInstView() {
	}

	public int getAidInstanceId() {
		return this.aidInstanceId;
	}

	public void setAidInstanceId(int aidInstanceId) {
		this.aidInstanceId = aidInstanceId;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAbbreviation() {
		return this.abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public int getPredecessor() {
		return this.predecessor;
	}

	public void setPredecessor(int predecessor) {
		this.predecessor = predecessor;
	}

	public int getSpecificAidId() {
		return this.specificAidId;
	}

	public void setSpecificAidId(int specificAidId) {
		this.specificAidId = specificAidId;
	}

	public int getQueryId() {
		return this.queryId;
	}

	public void setQueryId(int queryId) {
		this.queryId = queryId;
	}

	public int getRuleId() {
		return this.ruleId;
	}

	public void setRuleId(int ruleId) {
		this.ruleId = ruleId;
	}
}

/*
 * Serializable bean of one rule: an int id, a kind marker, an operator, a numeric and a text
 * reference point, an expression and date information. Both reference points are stored side by
 * side, and nothing here checks the kind marker or picks which one applies, so whoever reads zorT
 * must choose between them.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

/**
 * An evaluation rule: a number (Z) or text (T) comparison against a reference point.
 */
public class RuleData implements Serializable {

	private int ruleId;
	private String zorT;
	private String basic_operator;
	private double value_ref_point;
	private String text_ref_point;
	private String expression;
	private String dateInfo;

	public RuleData() {
	}

	public int getRuleId() {
		return this.ruleId;
	}

	public void setRuleId(int ruleId) {
		this.ruleId = ruleId;
	}

	public String getZorT() {
		return this.zorT;
	}

	public void setZorT(String zorT) {
		this.zorT = zorT;
	}

	public String getBasic_operator() {
		return this.basic_operator;
	}

	public void setBasic_operator(String basic_operator) {
		this.basic_operator = basic_operator;
	}

	/**
	 * Reads 0.0 until set, which looks the same as a real zero reference point.
	 */
	public double getValue_ref_point() {
		return this.value_ref_point;
	}

	public void setValue_ref_point(double value_ref_point) {
		this.value_ref_point = value_ref_point;
	}

	public String getText_ref_point() {
		return this.text_ref_point;
	}

	public void setText_ref_point(String text_ref_point) {
		this.text_ref_point = text_ref_point;
	}

	public String getExpression() {
		return this.expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public String getDateInfo() {
		return this.dateInfo;
	}

	public void setDateInfo(String dateInfo) {
		this.dateInfo = dateInfo;
	}
}

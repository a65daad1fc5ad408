/*
 * Serializable bean of one view's settings: ids, a description and title, axis texts, a diagram
 * number and layout code, texts in three languages and a qualification. It is filled either field
 * by field through setters or all at once through the twelve-argument constructor. The EK text
 * accessors share the german field with getGerman and setGerman, so writing through either pair
 * changes what the other reads.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

/**
 * A specific aid: one evaluation view with its display settings. Diagram 0 is the norm view and 1
 * the overlapping one; layout is T, G, H or V, or null for an EK text.
 */
public class SpecAidView implements Serializable {

	private int specificAidId;
	private String description;
	private String title;
	private int diagram;
	private String layout;
	private String xaxis;
	private String yaxis;
	private int aidDescriptionId;
	private String german;
	private String english;
	private String french;
	private String qualification;

	/**
	 * Leaves the ints at 0 and the strings null until the setters are called.
	 */
	public SpecAidView() {
	}

	/**
	 * Parameter order differs from field order: qualification comes before french, and title and
	 * aidDescriptionId come last, so callers must match arguments by position with care.
	 */
	public SpecAidView(int specificAidId, String description, int diagram, String layout,
			String xaxis, String yaxis, String german, String english, String qualification,
			String french, String title, int aidDescriptionId) {
		this.specificAidId = specificAidId;
		this.description = description;
		this.diagram = diagram;
		this.layout = layout;
		this.xaxis = xaxis;
		this.yaxis = yaxis;
		this.german = german;
		this.english = english;
		this.qualification = qualification;
		this.french = french;
		this.title = title;
		this.aidDescriptionId = aidDescriptionId;
	}

	// The EK text is the text of the chosen language, which the views read as german.
	public String getEKText() {
		return this.german;
	}

	public void setEKText(String ekText) {
		// Overwrites the german field, so a later getGerman returns this text instead of any
		// German text stored before.
		this.german = ekText;
	}

	public int getSpecificAidId() {
		return this.specificAidId;
	}

	public void setSpecificAidId(int specificAidId) {
		this.specificAidId = specificAidId;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getDiagram() {
		return this.diagram;
	}

	/**
	 * Stored as given; nothing here limits the value to the 0 or 1 named in the class comment.
	 */
	public void setDiagram(int diagram) {
		this.diagram = diagram;
	}

	public String getLayout() {
		return this.layout;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public String getXaxis() {
		return this.xaxis;
	}

	public void setXaxis(String xaxis) {
		this.xaxis = xaxis;
	}

	public String getYaxis() {
		return this.yaxis;
	}

	public void setYaxis(String yaxis) {
		this.yaxis = yaxis;
	}

	public int getAidDescriptionId() {
		return this.aidDescriptionId;
	}

	public void setAidDescriptionId(int aidDescriptionId) {
		this.aidDescriptionId = aidDescriptionId;
	}

	public String getGerman() {
		return this.german;
	}

	public void setGerman(String german) {
		this.german = german;
	}

	public String getEnglish() {
		return this.english;
	}

	public void setEnglish(String english) {
		this.english = english;
	}

	public String getFrench() {
		return this.french;
	}

	public void setFrench(String french) {
		this.french = french;
	}

	public String getQualification() {
		return this.qualification;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
	}
}

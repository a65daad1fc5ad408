/*
 * The constructor sets every field and only getters follow, so an Evaluation does not change after
 * it is built. Because it is serializable, its content elements and its SpecAidView must be
 * serializable too for it to be written.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;
import java.util.Vector;

/**
 * A request to evaluate a specific aid remotely: its (AidInstView, QueryData, RuleData) triples
 * and the game, path and date to evaluate them for.
 */
public class Evaluation implements Serializable {

	private Vector content;
	private String key;
	private int diagram;
	private int mid;
	private int gameIdInfo;
	private String pathInfo;
	private String dateInfo;
	private String employee;
	private String aktdat;
	private SpecAidView specAidView;

	/**
	 * Each argument is stored as it is given, so the content Vector is shared with the caller and
	 * later changes to it also show through getContent.
	 */
	public Evaluation(Vector content, String key, int diagram, int mid, int gameIdInfo,
			String pathInfo, String dateInfo, String employee, String aktdat, SpecAidView specAidView) {
		this.content = content;
		this.key = key;
		this.diagram = diagram;
		this.mid = mid;
		this.gameIdInfo = gameIdInfo;
		this.pathInfo = pathInfo;
		this.dateInfo = dateInfo;
		this.employee = employee;
		this.aktdat = aktdat;
		this.specAidView = specAidView;
	}

	public Vector getContent() {
		return this.content;
	}

	public String getKey() {
		return this.key;
	}

	public int getDiagram() {
		return this.diagram;
	}

	public int getMid() {
		return this.mid;
	}

	public int getGameIdInfo() {
		return this.gameIdInfo;
	}

	public String getPathInfo() {
		return this.pathInfo;
	}

	public String getDateInfo() {
		return this.dateInfo;
	}

	public String getEmployee() {
		return this.employee;
	}

	public String getAktdat() {
		return this.aktdat;
	}

	public SpecAidView getSpecAidView() {
		return this.specAidView;
	}
}

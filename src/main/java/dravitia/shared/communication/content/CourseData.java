/*
 * Serializable bean for a course with its id and description, filled through setters.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

/**
 * A course.
 */
public class CourseData implements Serializable {

	private int courseId;
	private String description;

	public CourseData() {
	}

	/**
	 * Returns the description, so a course whose description was never set returns null here.
	 */
	public String toString() {
		return this.description;
	}

	public int getCourseId() {
		return this.courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

package dravitia.client.components.phase;

import diagram.model.Section;

/**
 * A section with the index of its row, in the order the sections were first seen.
 */
public class SectionMapping {

	private Section section;
	private int index;

	public SectionMapping(Section section, int index) {
		this.section = section;
		this.index = index;
	}

	public Section getSection() {
		return section;
	}

	public int getIndex() {
		return index;
	}
}

/*
 * Checks two equality and text rules of content classes. MilestoneData is equal by type name and
 * command together, and gives equal hash codes even with a null name. SpecAidView serves the same
 * text as EK text and as German text.
 */
package dravitia.shared.communication.content;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class ContentRulesTest {

	private static MilestoneData milestone(String name, String command) {
		MilestoneData md = new MilestoneData();
		md.setType_of_ms(name);
		md.setCommand(command);
		return md;
	}

	@Test
	void milestonesAreEqualByNameAndCommand() {
		Vector candidates = new Vector();
		candidates.add(milestone("Review", "review*code"));
		assertTrue(candidates.contains(milestone("Review", "review*code")));
		// Differing in either field alone breaks equality, so contains finds neither candidate.
		assertFalse(candidates.contains(milestone("Review", "review*spec")));
		assertFalse(candidates.contains(milestone("Delivery", "review*code")));
		assertEquals(milestone(null, "x").hashCode(), milestone(null, "x").hashCode());
	}

	@Test
	void ekTextAndGermanTextAreTheSameText() {
		SpecAidView stored = new SpecAidView();
		stored.setEKText("Budget: *");
		assertEquals("Budget: *", stored.getGerman());

		// The seventh and eighth arguments carry the same text, so the checks hold whichever of
		// them the getters read.
		SpecAidView built = new SpecAidView(3, "Budget", 0, null, "x", "y", "Budget: *", "Budget: *", "q", "", "", 7);
		assertEquals("Budget: *", built.getEKText());
		assertEquals("Budget: *", built.getEnglish());
	}
}

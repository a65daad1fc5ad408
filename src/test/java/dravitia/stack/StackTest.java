package dravitia.stack;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StackTest {

	@Test
	void popReturnsTheLastPushedAndNullWhenEmpty() {
		Stack stack = new Stack();
		stack.push("a");
		stack.push("b");
		assertEquals("b", stack.pop());
		assertEquals("a", stack.pop());
		assertTrue(stack.isEmpty());
		assertNull(stack.pop());
	}
}

package dravitia.shared.communication;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class WrapperObjectTest {

	@Test
	void waitingTimesOfAQueuedRequest() throws Exception {
		WrapperObject wrapper = new WrapperObject("127.0.0.1", 4728, 1);
		wrapper.insertNewSID(1, 3);
		// polled in 2 s: that and its share per queued request, in seconds
		int avg = wrapper.getAvgTime();
		assertTrue(avg >= 3 && avg <= 4, "average " + avg);

		// polled in 250 ms, then more than a second late: the mean waiting time and one second
		wrapper.recalculatePollingSID(0, 1);
		Thread.sleep(1500);
		assertEquals(3 + 1, wrapper.getExpectedWaitingTime());
	}
}

package dravitia.shared.communication;

/**
 * The states of a wrapper.
 */
public class WrapperObjectConstants {

	public static final int DOWN = 0;
	public static final int ACTIVE = 1;
	public static final int PROBLEMS = 2;
}

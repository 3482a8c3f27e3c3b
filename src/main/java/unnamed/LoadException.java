package unnamed;

/**
 * A core loading failure with its code.
 */
public final class LoadException extends Exception {
	public final int code;

	public LoadException(int code, String msg) {
		super(msg);
		// The code is kept apart from the message, so readers need not parse msg.
		this.code = code;
	}
}

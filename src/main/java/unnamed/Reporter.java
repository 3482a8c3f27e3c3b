package unnamed;

/**
 * Reports core loading milestones by key, to the log.
 */
final class Reporter {
	static final Reporter instance = new Reporter();

	final void report(String key) {
		// Log only, under tag "Reporter"; the broken-archive test looks for "csc_scfe" there.
		LogUtil.log("Reporter", key);
	}
}

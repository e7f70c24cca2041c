package toolkit.gui;

/**
 * Receives notifications when a task starts and when it ends.
 */
public interface TaskLogger {

    /**
     * Reports that a task has started.
     */
    void taskStarted();

    /**
     * Pairs with taskStarted; TaskMonitor counts started minus finished.
     */
    void taskFinished();

}

/*
 * Declares two single-string callbacks, logMessage and statusMessage, for implementers.
 */
package toolkit.gui;

public interface Logger {
    void logMessage(String message);
    void statusMessage(String status);
}

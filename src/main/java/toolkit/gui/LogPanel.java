package toolkit.gui;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import toolkit.Utilities;

/**
 * Read-only log, one line for each message, with a one-line status label below. Messages may come
 * from any thread; they are written on the event thread.
 */
public class LogPanel extends JPanel implements Logger {

    private final JTextArea m_txtLog = new JTextArea();
    private final JLabel m_statusLabel = new JLabel(" ");
    private final boolean m_timestamped;

    public LogPanel(boolean timestamped) {
        super(new BorderLayout());
        m_timestamped = timestamped;
        m_txtLog.setEditable(false);
        add(new JScrollPane(m_txtLog), BorderLayout.CENTER);
        add(m_statusLabel, BorderLayout.SOUTH);
    }

    public void logMessage(String message) {
        final String line = (m_timestamped ? Utilities.getTimestamp() + " " : "") + message + "\n";
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                m_txtLog.append(line);
                // Keeps the newest line in view.
                m_txtLog.setCaretPosition(m_txtLog.getDocument().getLength());
            }
        });
    }

    public void statusMessage(String status) {
        m_statusLabel.setText(status);
    }
}

package drasalin.gui;

import javax.swing.JPanel;

import toolkit.gui.LogPanel;

/**
 * Base of the tabs: each keeps the main frame, the shared log panel and its background query
 * thread.
 */
public class DefaultPanel extends JPanel {

    protected MainFrame m_mainFrame;
    protected LogPanel m_logPanel;
    protected Thread m_runThread;

    DefaultPanel(MainFrame frame, LogPanel logPanel) {
        m_mainFrame = frame;
        m_logPanel = logPanel;
    }
}

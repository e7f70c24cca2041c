/*
 * Creates the four panels, each given the same frame and log panel, and adds them as tabs in the
 * order Manager, Inquisitor, Traps, Help. ManagerPanel relies on Inquisitor being index 1 and
 * reaches it through the public m_inquisitorPanel field.
 */
package drasalin.gui;

import javax.swing.JTabbedPane;

import toolkit.gui.LogPanel;

public class ManagerTabbedPane extends JTabbedPane
{
    public InquisitorPanel m_inquisitorPanel;
    public TrapsPanel m_trapsPanel;
    public ManagerPanel m_managerPanel;
    public DocPanel m_docPanel;

    ManagerTabbedPane(LogPanel logPanel, MainFrame frame)
    {
        m_inquisitorPanel = new InquisitorPanel(frame,logPanel);
        m_trapsPanel = new TrapsPanel(frame,logPanel);
        m_managerPanel = new ManagerPanel(frame,logPanel);
        m_docPanel = new DocPanel(frame,logPanel);
        addTab("Manager",m_managerPanel);
        addTab("Inquisitor",m_inquisitorPanel);
        addTab("Traps",m_trapsPanel);
        addTab("Help",m_docPanel);
    }
}

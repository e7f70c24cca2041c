/*
 * Builds the Help tab, a read-only editor pane inside a scroll pane. The pane loads the program's
 * help page, found through a URL relative to the DrasaLin class. If the page cannot be read, the
 * error goes to the shared log and the tab is still built.
 */
package drasalin.gui;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import drasalin.DrasaLin;

import toolkit.Utilities;
import toolkit.gui.LogPanel;

/**
 * Help tab: a read-only view of the help page shipped with the program.
 */
public class DocPanel extends DefaultPanel {

    final JEditorPane m_page = new JEditorPane();

    DocPanel(MainFrame frame, LogPanel logPanel) {
        super(frame, logPanel);
        setLayout(new BorderLayout());
        m_page.setEditable(false);
        try {
            // setPage can fill the document after it returns, which is why the help test polls for
            // the page text.
            m_page.setPage(Utilities.getURL("doc/help.html", DrasaLin.class));
        }
        catch(IOException e) {
            m_logPanel.logMessage("Exception help page : " + e.getMessage());
        }
        add(new JScrollPane(m_page), BorderLayout.CENTER);
    }
}

/*
 * Checks the window as the program starts it: its title, its four tabs in order (the Traps title
 * carries a count), the startup lines in the log, and that the Help tab loads its page.
 */
package drasalin.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainFrameTest {

    @Test
    public void startsWithFourTabsAndStartupLines() throws Exception {
        MainFrame frame = Gui.frame();
        assertEquals("DrasaLin", frame.getTitle());
        ManagerTabbedPane tabs = frame.getTabbedPane();
        assertEquals(4, tabs.getTabCount());
        assertEquals("Manager", tabs.getTitleAt(0));
        assertEquals("Inquisitor", tabs.getTitleAt(1));
        assertTrue(tabs.getTitleAt(2).startsWith("Traps"));
        assertEquals("Help", tabs.getTitleAt(3));
        // The log is written later through invokeLater, so the startup lines are awaited instead
        // of read at once.
        Gui.waitFor("startup lines", () -> {
            String log = Gui.textArea(frame.getLogPanel()).getText();
            return log.startsWith("DrasaLin v1.0") && log.contains("Java " + System.getProperty("java.version"))
                && log.contains("Directory : " + System.getProperty("user.dir")) && log.contains("Started on ");
        });
    }

    @Test
    public void helpTabShowsItsPage() throws Exception {
        DocPanel help = Gui.frame().getTabbedPane().m_docPanel;
        // The help page may arrive after setPage returns, so its text is polled.
        Gui.waitFor("help page", () -> help.m_page.getDocument().getText(0, help.m_page.getDocument().getLength())
            .contains("Get All OID"));
    }
}

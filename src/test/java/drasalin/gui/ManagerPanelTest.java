/*
 * Drives the Manager tab through its fields and buttons and reads its table model directly. A
 * background sweep polls the hosts and writes status and system codes into the first two columns,
 * so those cells are awaited with waitFor. Row 0 is the Localhost entry that the list starts with.
 */
package drasalin.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * Runs against the agent of snmpd.conf on 127.0.0.1:161; nothing answers on 127.0.0.2.
 */
public class ManagerPanelTest {

    // The table's status and sys values, as ManagerPanel sets them.
    private static final int CONNECTED = 0, DISCONNECTED = -1, UNKNOWN = 2, LINUX = 1;

    private ManagerPanel m_panel;

    @Before
    public void findPanel() throws Exception {
        m_panel = Gui.frame().getTabbedPane().m_managerPanel;
    }

    private int rows() throws Exception {
        // Read on the event thread; cell() is mostly called inside waitFor conditions, which
        // already run there.
        return Gui.onEdt(() -> m_panel.m_tableModel.getRowCount());
    }

    private Object cell(int row, int column) {
        return m_panel.m_tableModel.getValueAt(row, column);
    }

    private int addHost(String ip, String community, String name) throws Exception {
        Gui.type(m_panel, "IP Address :", ip);
        Gui.type(m_panel, "Community :", community);
        Gui.type(m_panel, "Name :", name);
        Gui.click(m_panel, "Add");
        // New hosts are appended, so the new row is the last one. If Add refused the fields, this
        // is just the last existing row.
        return rows() - 1;
    }

    private void select(final int row) throws Exception {
        Gui.onEdt(() -> { m_panel.m_hostsTable.setRowSelectionInterval(row, row); return null; });
    }

    @Test
    public void sweepsSetStatusAndSystem() throws Exception {
        Gui.waitFor("Localhost connected", () -> cell(0, 0).equals(CONNECTED) && cell(0, 1).equals(LINUX));
        final int row = addHost("127.0.0.2", "public", "Nobody here");
        Gui.waitFor("127.0.0.2 disconnected", () -> cell(row, 0).equals(DISCONNECTED));
        Gui.waitFor("Localhost connected again", () -> cell(0, 0).equals(CONNECTED));

        select(0);
        Gui.waitFor("Host informations", () -> m_panel.m_infosTxt.getText().startsWith("Description : Linux")
            && m_panel.m_infosTxt.getText().contains("Location : DrasaLin test bench\n"));

        // After row 0 is reset to unknown, Refresh must clear the selection and the info text, and
        // the next sweep must set the row connected again.
        Gui.onEdt(() -> { m_panel.m_tableModel.setValueAt(UNKNOWN, 0, 0); return null; });
        Gui.click(m_panel, "Refresh");
        assertEquals(-1, (int)Gui.onEdt(() -> m_panel.m_hostsTable.getSelectedRow()));
        assertEquals("", Gui.text(m_panel.m_infosTxt));
        Gui.waitFor("the next sweep", () -> cell(0, 0).equals(CONNECTED));
    }

    @Test
    public void addChecksItsFields() throws Exception {
        int rows = rows();
        int row = addHost("127.0.0.1", "public", "Two words");
        assertEquals(rows + 1, rows());
        assertEquals(Arrays.asList("127.0.0.1", "public", "Two words"),
            Arrays.asList(cell(row, 2), cell(row, 3), cell(row, 4)));

        // Each refused entry logs a line and adds no row. The cases are a blank name, a three-part
        // address, a blank community, an empty address part and a trailing dot.
        addHost("127.0.0.1", "public", " ");
        Gui.waitFor("Name not valid", () -> Gui.log().endsWith("Name not valid\n"));
        addHost("1.2.3", "public", "bad");
        Gui.waitFor("address refused", () -> Gui.log().endsWith("IP Address or community not valid\n"));
        addHost("127.0.0.1", " ", "bad");
        Gui.waitFor("community refused", () -> Gui.log().endsWith("IP Address or community not valid\nIP Address or community not valid\n"));
        addHost("127.0..0.1", "public", "bad");
        addHost("127.0.0.1.", "public", "bad");
        // The last four entries each fail the address or community check, hence four identical
        // lines at the end of the log.
        Gui.waitFor("empty fields refused", () -> Gui.log().endsWith("IP Address or community not valid\n".repeat(4)));
        assertEquals(rows + 1, rows());
    }

    @Test
    public void deleteRemovesTheSelectedRow() throws Exception {
        int row = addHost("127.0.0.1", "public", "To delete");
        // Delete with nothing selected does nothing, so the row count stays the same.
        Gui.onEdt(() -> { m_panel.m_hostsTable.clearSelection(); return null; });
        Gui.click(m_panel, "Delete");
        assertEquals(row + 1, rows());
        select(row);
        Gui.click(m_panel, "Delete");
        assertEquals(row, rows());
        // Deleting the row also removes the host from the list that gets saved, not only from the
        // table.
        assertFalse(m_panel.m_hosts.contains(Arrays.asList("127.0.0.1", "public", "To delete")));
    }

    @Test
    public void sweepGoesOnWhenThePolledRowIsDeleted() throws Exception {
        final int row = addHost("127.0.0.2", "public", "Deleted while polled");
        // Once the rows above are filled in, the sweep waits 1.5 s for this silent host.
        Gui.waitFor("the sweep at the last row", () -> {
            for (int i = 0; i < row; i++) if (cell(i, 0).equals(UNKNOWN)) return false;
            return true;
        });
        // The silent host is selected and deleted while its poll may still be pending, and the
        // sweep must carry on afterwards.
        select(row);
        Gui.click(m_panel, "Delete");
        Gui.waitFor("the next sweep", () -> cell(0, 0).equals(CONNECTED));
    }

    @Test
    public void inquisitorTakesTheSelectedHost() throws Exception {
        int row = addHost("127.0.0.3", "secret", "For the Inquisitor");
        select(row);
        // The button copies the selected row's address and community into the Inquisitor tab and
        // switches to that tab, index 1.
        Gui.click(m_panel, "Inquisitor");
        InquisitorPanel inquisitor = Gui.frame().getTabbedPane().m_inquisitorPanel;
        assertEquals("127.0.0.3", Gui.text(inquisitor.m_txtAddress));
        assertEquals("secret", Gui.text(inquisitor.m_txtCommunity));
        assertEquals(1, (int)Gui.onEdt(() -> Gui.frame().getTabbedPane().getSelectedIndex()));
    }

    @Test
    public void hostListSurvivesARestart() throws Exception {
        // Saves the live list, then loads it into a list that already holds the starting Localhost
        // entry. load skips duplicates, so the two must be equal, order included.
        m_panel.m_hosts.save();
        HostsVector restarted = new HostsVector();
        restarted.add("127.0.0.1", "public", "Localhost");
        restarted.load();
        assertEquals(m_panel.m_hosts, restarted);
    }
}

/*
 * Exercises the Inquisitor tab through its visible controls. Each test fills the address,
 * community and OID fields, clicks a button and compares the responses area with what the agent
 * answers. Get and Set answers are read right after the click. The walk's end and refused requests
 * show only in the log, so those are awaited with waitFor.
 */
package drasalin.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComboBox;

import org.junit.Before;
import org.junit.Test;
import org.snmp4j.smi.OID;

/**
 * Runs against the agent of snmpd.conf on 127.0.0.1:161.
 */
public class InquisitorPanelTest {

    private InquisitorPanel m_panel;

    /**
     * The panel and its fields are shared by the whole run, so every test starts from empty
     * responses and the read community on localhost.
     */
    @Before
    public void cleanPanel() throws Exception {
        m_panel = Gui.frame().getTabbedPane().m_inquisitorPanel;
        Gui.click(m_panel, "Clean responses");
        Gui.type(m_panel, "IP Address :", "127.0.0.1");
        Gui.type(m_panel, "Community :", "public");
    }

    private String responses() throws Exception {
        return Gui.text(m_panel.m_txtResponses);
    }

    @Test
    public void getAnswersEachOidOfTheField() throws Exception {
        // Two comma-separated OIDs give two answers in the order written. Only the start of the
        // sysName answer is compared, because the set test changes that value.
        Gui.type(m_panel, "OID :", "1.3.6.1.2.1.1.5.0,1.3.6.1.2.1.1.6.0");
        Gui.click(m_panel, "Get OID Value");
        String responses = responses();
        assertTrue(responses, responses.startsWith("OID: 1.3.6.1.2.1.1.5.0  Type: snmp.SNMPOctetString\nValue: "));
        assertTrue(responses, responses.endsWith(
            "OID: 1.3.6.1.2.1.1.6.0  Type: snmp.SNMPOctetString\nValue: DrasaLin test bench\n"));

        // A blank OID is refused with a log line and must leave the earlier answers as they were.
        Gui.type(m_panel, "OID :", " ");
        Gui.click(m_panel, "Get OID Value");
        Gui.waitFor("OID not valid", () -> Gui.log().endsWith("OID not valid\n"));
        assertEquals(responses, responses());
    }

    @Test
    public void getNextMovesTheOidOn() throws Exception {
        Gui.type(m_panel, "OID :", "1.3.6.1.2.1.1.1");
        // Get-next from the column OID answers with its first instance, .0, and also moves the OID
        // field on to that instance.
        Gui.click(m_panel, "Get Next OID");
        assertTrue(responses().startsWith("OID: 1.3.6.1.2.1.1.1.0  Type: snmp.SNMPOctetString\nValue: Linux"));
        assertEquals("1.3.6.1.2.1.1.1.0", Gui.text(Gui.field(m_panel, "OID :")));
    }

    @Test
    public void getAllWalksToTheEndOfTheView() throws Exception {
        Gui.click(m_panel, "Get All OID");
        // The walk ends when the agent answers noSuchName past the last visible object; that log
        // line marks the end.
        Gui.waitFor("end of the walk", () -> Gui.log().endsWith("Exception during retrieval: No such name (error index 1)\n"));
        List<OID> oids = new ArrayList<OID>();
        Matcher m = Pattern.compile("OID: (\\S+) ").matcher(responses());
        while (m.find()) oids.add(new OID(m.group(1)));
        assertEquals(new OID("1.3.6.1.2.1.1.1.0"), oids.get(0));
        assertTrue(oids.size() > 7);
        // OID.compareTo compares sub-identifiers as numbers, so ...1.9 before ...1.10 counts as
        // rising even though the strings sort the other way.
        for (int i = 1; i < oids.size(); i++) {
            assertTrue(oids.get(i).startsWith(new OID("1.3.6.1.2.1.1")));
            assertTrue(oids.get(i).compareTo(oids.get(i - 1)) > 0);
        }
    }

    @Test
    public void setWritesWithTheWriteCommunityOnly() throws Exception {
        String name = "host-" + System.nanoTime();
        // With the write community, the set reply and the get that follows each add the same
        // answer, so the area holds it twice.
        Gui.type(m_panel, "Community :", "private");
        Gui.type(m_panel, "OID :", "1.3.6.1.2.1.1.5.0");
        Gui.type(m_panel, "Value (for set) :", name);
        final JComboBox<?> types = Gui.field(m_panel, "Value type :");
        Gui.onEdt(() -> { types.setSelectedItem("SNMPOctetString"); return null; });
        Gui.click(m_panel, "Set OID Value");
        Gui.click(m_panel, "Get OID Value");
        String answer = "OID: 1.3.6.1.2.1.1.5.0  Type: snmp.SNMPOctetString\nValue: " + name + "\n";
        assertEquals(answer + answer, responses());

        // With the read community, the agent refuses the set, and the responses must not change.
        Gui.type(m_panel, "Community :", "public");
        Gui.click(m_panel, "Set OID Value");
        Gui.waitFor("refused set", () -> Gui.log().endsWith("Exception during retrieval: No such name (error index 1)\n"));
        assertEquals(answer + answer, responses());
    }

    @Test
    public void getWithoutAgentIsInterrupted() throws Exception {
        Gui.type(m_panel, "IP Address :", "127.0.0.2");
        Gui.type(m_panel, "OID :", "1.3.6.1.2.1.1.5.0");
        Gui.click(m_panel, "Get OID Value");
        Gui.waitFor("time-out", () -> Gui.log().contains("Interrupted during retrieval: No reply from 127.0.0.2"));
        assertEquals("", responses());
    }

    @Test
    public void cleanEmptiesTheResponses() throws Exception {
        Gui.type(m_panel, "OID :", "1.3.6.1.2.1.1.6.0");
        Gui.click(m_panel, "Get OID Value");
        assertTrue(responses().length() > 0);
        Gui.click(m_panel, "Clean responses");
        assertEquals("", responses());
    }
}

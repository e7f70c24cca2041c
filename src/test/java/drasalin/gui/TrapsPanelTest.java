/*
 * Sends one SNMPv1 trap with SNMP4J to the local trap port, 162. It then checks that the Traps tab
 * counts the trap in its title, prints its fields and var-binds and logs its source. Finally it
 * checks that Clean empties the text and resets the count.
 */
package drasalin.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextArea;

import org.junit.Test;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class TrapsPanelTest {

    @Test
    public void showsCountsAndCleansTraps() throws Exception {
        final ManagerTabbedPane tabs = Gui.frame().getTabbedPane();
        final JTextArea traps = Gui.textArea(tabs.m_trapsPanel);
        // Cleaning first makes the count below start from zero, whatever earlier tests received.
        Gui.click(tabs.m_trapsPanel, "Clean");

        PDUv1 trap = new PDUv1();
        trap.setType(PDU.V1TRAP);
        trap.setEnterprise(new OID("1.3.6.1.4.1.8072"));
        trap.setAgentAddress(new IpAddress("127.0.0.1"));
        // Generic trap 6 is enterpriseSpecific in SNMPv1, so the specific code 17 is what
        // identifies the trap.
        trap.setGenericTrap(6);
        trap.setSpecificTrap(17);
        trap.add(new VariableBinding(new OID("1.3.6.1.2.1.1.5.0"), new OctetString("trap test")));
        CommunityTarget<UdpAddress> target = new CommunityTarget<UdpAddress>(new UdpAddress("127.0.0.1/162"), new OctetString("public"));
        Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
        snmp.trap(trap, target);
        // A trap gets no reply over UDP, so the session closes at once and the test waits on the
        // tab title instead.
        snmp.close();

        // The title changes when the trap is processed, so it is polled rather than read straight
        // after sending.
        Gui.waitFor("Traps(1)", () -> tabs.getTitleAt(2).equals("Traps(1)"));
        String shown = Gui.text(traps);
        assertTrue(shown, shown.contains("  generic trap:       6 => Enterprise specific\n  specific trap:      17\n"));
        assertTrue(shown, shown.contains("  supplementary vars: [[1.3.6.1.2.1.1.5.0, trap test]]\n"));
        Gui.waitFor("log line", () -> Gui.log().endsWith("Trap (Enterprise specific) received from 127.0.0.1\n"));

        Gui.click(tabs.m_trapsPanel, "Clean");
        assertEquals("Traps(0)", tabs.getTitleAt(2));
        assertEquals("", Gui.text(traps));
    }
}

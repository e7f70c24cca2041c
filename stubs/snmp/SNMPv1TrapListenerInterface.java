// Stand-in for the snmp library (SNMP v1), which no registry serves: it does its work through SNMP4J.
package snmp;

import java.io.IOException;
import java.util.Vector;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Receives SNMPv1 traps on UDP port 162 of all local addresses and hands each one to every
 * listener, on the receiving thread.
 */
public class SNMPv1TrapListenerInterface implements CommandResponder {

    private final Snmp m_snmp;
    private final Vector<SNMPTrapListener> m_listeners = new Vector<SNMPTrapListener>();

    /**
     * Binds the port now; throws when it cannot.
     */
    public SNMPv1TrapListenerInterface() throws IOException {
        m_snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("0.0.0.0/162")));
        m_snmp.addCommandResponder(this);
    }

    public void addTrapListener(SNMPTrapListener listener) {
        m_listeners.add(listener);
    }

    public void startReceiving() throws IOException {
        m_snmp.listen();
    }

    public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
        PDU pdu = event.getPDU();
        if (pdu == null || pdu.getType() != PDU.V1TRAP) return;
        event.setProcessed(true);
        SNMPTrapPDU trap = new SNMPTrapPDU((PDUv1)pdu);
        for (SNMPTrapListener listener : m_listeners)
            listener.processTrap(trap);
    }
}

// Stand-in for the snmp library (SNMP v1), which no registry serves: it does its work through SNMP4J.
package snmp;

import org.snmp4j.PDUv1;

/**
 * A received SNMPv1 trap.
 */
public class SNMPTrapPDU {

    private final PDUv1 m_pdu;

    SNMPTrapPDU(PDUv1 pdu) {
        m_pdu = pdu;
    }

    public SNMPObjectIdentifier getEnterpriseOID() {
        return (SNMPObjectIdentifier)SNMPObject.wrap(m_pdu.getEnterprise());
    }

    public SNMPIPAddress getAgentAddress() {
        return (SNMPIPAddress)SNMPObject.wrap(m_pdu.getAgentAddress());
    }

    public int getGenericTrap() {
        return m_pdu.getGenericTrap();
    }

    public int getSpecificTrap() {
        return m_pdu.getSpecificTrap();
    }

    public long getTimestamp() {
        return m_pdu.getTimestamp();
    }

    public SNMPVarBindList getVarBindList() {
        return new SNMPVarBindList(m_pdu.getVariableBindings());
    }
}

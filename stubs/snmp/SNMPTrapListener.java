// Stand-in for the snmp library (SNMP v1), which no registry serves: it does its work through SNMP4J.
package snmp;

/**
 * Told of each trap that an SNMPv1TrapListenerInterface receives.
 */
public interface SNMPTrapListener {

    void processTrap(SNMPTrapPDU trapPDU);
}

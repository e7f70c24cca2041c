// Stand-in for the snmp library (SNMP v1), which no registry serves: it does its work through SNMP4J.
package snmp;

import org.snmp4j.smi.OID;

/**
 * An OBJECT IDENTIFIER, written dotted.
 */
public class SNMPObjectIdentifier extends SNMPObject {

    public void setValue(String text) {
        m_variable = new OID(text.trim());
    }
}

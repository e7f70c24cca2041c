// Stand-in for the snmp library (SNMP v1), which no registry serves: it does its work through SNMP4J.
package snmp;

import org.snmp4j.smi.Counter64;

/**
 * A Counter64, unsigned.
 */
public class SNMPCounter64 extends SNMPObject {

    public void setValue(String text) {
        m_variable = new Counter64(Long.parseUnsignedLong(text.trim()));
    }
}

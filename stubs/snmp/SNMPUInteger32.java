// Stand-in for the snmp library (SNMP v1), which no registry serves: it does its work through SNMP4J.
package snmp;

import org.snmp4j.smi.UnsignedInteger32;

/**
 * An Unsigned32.
 */
public class SNMPUInteger32 extends SNMPObject {

    public void setValue(String text) {
        m_variable = new UnsignedInteger32(Long.parseLong(text.trim()));
    }
}

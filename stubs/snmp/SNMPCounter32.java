// Stand-in for the snmp library (SNMP v1), which no registry serves: it does its work through SNMP4J.
package snmp;

import org.snmp4j.smi.Counter32;

/**
 * A Counter32.
 */
public class SNMPCounter32 extends SNMPObject {

    public void setValue(String text) {
        m_variable = new Counter32(Long.parseLong(text.trim()));
    }
}

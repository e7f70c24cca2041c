// Stand-in for the snmp library (SNMP v1), which no registry serves: it does its work through SNMP4J.
package snmp;

import org.snmp4j.smi.Gauge32;

/**
 * A Gauge32.
 */
public class SNMPGauge32 extends SNMPObject {

    public void setValue(String text) {
        m_variable = new Gauge32(Long.parseLong(text.trim()));
    }
}

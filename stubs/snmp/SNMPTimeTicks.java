// Stand-in for the snmp library (SNMP v1), which no registry serves: it does its work through SNMP4J.
package snmp;

import org.snmp4j.smi.TimeTicks;

/**
 * TimeTicks, in hundredths of a second.
 */
public class SNMPTimeTicks extends SNMPObject {

    public void setValue(String text) {
        m_variable = new TimeTicks(Long.parseLong(text.trim()));
    }
}

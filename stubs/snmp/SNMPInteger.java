// Stand-in for the snmp library (SNMP v1), which no registry serves: it does its work through SNMP4J.
package snmp;

import org.snmp4j.smi.Integer32;

/**
 * An INTEGER.
 */
public class SNMPInteger extends SNMPObject {

    public void setValue(String text) {
        m_variable = new Integer32(Integer.parseInt(text.trim()));
    }
}

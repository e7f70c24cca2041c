// Stand-in for the snmp library (SNMP v1), which no registry serves: it does its work through SNMP4J.
package snmp;

import org.snmp4j.smi.OctetString;

/**
 * An OCTET STRING; its text is its bytes, NUL bytes kept.
 */
public class SNMPOctetString extends SNMPObject {

    public void setValue(String text) {
        m_variable = new OctetString(text);
    }

    public String toString() {
        return new String(((OctetString)m_variable).getValue());
    }
}

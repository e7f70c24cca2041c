// Stand-in for the snmp library (SNMP v1), which no registry serves: it does its work through SNMP4J.
package snmp;

import org.snmp4j.smi.IpAddress;

/**
 * An IpAddress, written as a dotted address.
 */
public class SNMPIPAddress extends SNMPObject {

    public void setValue(String text) {
        // Only a dotted address: anything else would be looked up as a host name.
        if (!text.trim().matches("\\d{1,3}(\\.\\d{1,3}){3}"))
            throw new IllegalArgumentException("Not a dotted IP address: " + text);
        m_variable = new IpAddress(text.trim());
    }
}

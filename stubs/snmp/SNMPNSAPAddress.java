// Stand-in for the snmp library (SNMP v1), which no registry serves: it does its work through SNMP4J.
package snmp;

import org.snmp4j.smi.OctetString;

/**
 * An NSAP address, written as six hex pairs (00:11:22:33:44:55). SNMP4J has no NsapAddress, so it
 * is sent as those 6 bytes in an OCTET STRING.
 */
public class SNMPNSAPAddress extends SNMPObject {

    public void setValue(String text) {
        OctetString bytes = OctetString.fromHexString(text.trim(), ':');
        if (bytes == null || bytes.length() != 6)
            throw new IllegalArgumentException("Not six hex pairs: " + text);
        m_variable = bytes;
    }
}

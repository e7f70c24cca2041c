// Stand-in for the snmp library (SNMP v1), which no registry serves: it does its work through SNMP4J.
package snmp;

import java.util.Arrays;
import java.util.Vector;

/**
 * A SEQUENCE of values.
 */
public class SNMPSequence extends SNMPObject {

    protected final Vector<SNMPObject> m_members = new Vector<SNMPObject>();

    SNMPSequence(SNMPObject... members) {
        m_members.addAll(Arrays.asList(members));
    }

    public SNMPObject getSNMPObjectAt(int index) {
        return m_members.elementAt(index);
    }

    public void setValue(String text) {
        throw new UnsupportedOperationException("A sequence takes no text value");
    }

    public String toString() {
        return m_members.toString();
    }
}

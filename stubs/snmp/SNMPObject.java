// Stand-in for the snmp library (SNMP v1), which no registry serves: it does its work through SNMP4J.
package snmp;

import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

/**
 * An SNMP value. Each value type parses its text in setValue and keeps the SNMP4J variable.
 */
public abstract class SNMPObject {

    /** The SNMP4J value; none for a sequence. */
    Variable m_variable;

    /**
     * Parses the text as the type needs; throws on text that does not fit.
     */
    public abstract void setValue(String text);

    public String toString() {
        return m_variable.toString();
    }

    /**
     * Wraps an SNMP4J value in the value type that matches its SNMP type.
     */
    static SNMPObject wrap(Variable variable) {
        SNMPObject object;
        switch (variable.getSyntax()) {
            case SMIConstants.SYNTAX_INTEGER: object = new SNMPInteger(); break;
            case SMIConstants.SYNTAX_COUNTER32: object = new SNMPCounter32(); break;
            case SMIConstants.SYNTAX_COUNTER64: object = new SNMPCounter64(); break;
            case SMIConstants.SYNTAX_GAUGE32: object = new SNMPGauge32(); break;
            case SMIConstants.SYNTAX_IPADDRESS: object = new SNMPIPAddress(); break;
            case SMIConstants.SYNTAX_OBJECT_IDENTIFIER: object = new SNMPObjectIdentifier(); break;
            case SMIConstants.SYNTAX_TIMETICKS: object = new SNMPTimeTicks(); break;
            default:
                if (!(variable instanceof OctetString))
                    throw new IllegalArgumentException("Unsupported type " + variable.getSyntaxString());
                object = new SNMPOctetString();
        }
        object.m_variable = variable;
        return object;
    }
}

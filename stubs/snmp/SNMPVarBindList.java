// Stand-in for the snmp library (SNMP v1), which no registry serves: it does its work through SNMP4J.
package snmp;

import java.util.List;

import org.snmp4j.smi.VariableBinding;

/**
 * The var-binds of a reply or a trap: each member is an (OID, value) sequence.
 */
public class SNMPVarBindList extends SNMPSequence {

    SNMPVarBindList(List<? extends VariableBinding> bindings) {
        for (VariableBinding binding : bindings)
            m_members.add(new SNMPSequence(wrap(binding.getOid()), wrap(binding.getVariable())));
    }
}

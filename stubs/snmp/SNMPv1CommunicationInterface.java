// Stand-in for the snmp library (SNMP v1), which no registry serves: it does its work through SNMP4J.
package snmp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.concurrent.CompletableFuture;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Sends get, get-next and set requests to UDP port 161 of one host. Each call opens its own socket
 * and closes it before it returns.
 */
public class SNMPv1CommunicationInterface {

    private final CommunityTarget<UdpAddress> m_target;

    /**
     * Version 0 is SNMPv1.
     */
    public SNMPv1CommunicationInterface(int version, InetAddress host, String community) {
        m_target = new CommunityTarget<UdpAddress>(new UdpAddress(host, 161), new OctetString(community));
        m_target.setVersion(version);
        m_target.setRetries(0);
    }

    /**
     * How long each request waits for its reply, in milliseconds.
     */
    public void setSocketTimeout(int timeout) {
        m_target.setTimeout(timeout);
    }

    public SNMPVarBindList getMIBEntry(String oid) throws IOException {
        return send(PDU.GET, oid, new Null());
    }

    public SNMPVarBindList getNextMIBEntry(String oid) throws IOException {
        return send(PDU.GETNEXT, oid, new Null());
    }

    public SNMPVarBindList setMIBEntry(String oid, SNMPObject value) throws IOException {
        return send(PDU.SET, oid, value.m_variable);
    }

    /**
     * Sends one request and returns the reply's var-binds. No reply in time throws
     * SocketTimeoutException; an error status in the reply throws an IOException that names it.
     */
    private SNMPVarBindList send(int type, String oid, Variable value) throws IOException {
        PDU request = new PDUv1();
        request.setType(type);
        request.add(new VariableBinding(new OID(oid), value));
        Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
        try {
            snmp.listen();
            final CompletableFuture<PDU> answer = new CompletableFuture<PDU>();
            snmp.send(request, m_target, null, new ResponseListener() {
                public <A extends Address> void onResponse(ResponseEvent<A> event) {
                    answer.complete(event.getResponse());
                }
            });
            // Waits through interrupts, as a socket read does: the callers look at their thread's
            // interrupt flag between requests.
            PDU reply = answer.join();
            if (reply == null)
                throw new SocketTimeoutException("No reply from " + m_target.getAddress() + " in " + m_target.getTimeout() + " ms");
            if (reply.getErrorStatus() != PDU.noError)
                throw new IOException(reply.getErrorStatusText() + " (error index " + reply.getErrorIndex() + ")");
            return new SNMPVarBindList(reply.getVariableBindings());
        }
        finally {
            snmp.close();
        }
    }
}

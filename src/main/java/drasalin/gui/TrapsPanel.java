/*
 * Shows received SNMPv1 traps in a read-only text area that stays scrolled to its newest lines,
 * and counts them in the title of tab 2 of the main frame's tabbed pane. The constructor lays out
 * the area and a Clean button, then registers this panel with a trap listener interface and starts
 * it receiving, so traps arrive through processTrap. Each trap first plays an alarm sound, then is
 * appended, logged and counted on the Swing event thread. cleanAll empties the area and resets the
 * count to zero.
 */
package drasalin.gui;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import snmp.SNMPTrapListener;
import snmp.SNMPTrapPDU;
import snmp.SNMPv1TrapListenerInterface;

import drasalin.DrasaLin;
import drasalin.sounds.Sounds;

import toolkit.AudioFilePlayer;
import toolkit.Utilities;
import toolkit.gui.LogPanel;
import toolkit.gui.RolloverButton;

/**
 * Trap reception GUI.
 */
public class TrapsPanel extends DefaultPanel implements SNMPTrapListener {
    
    /**
     * Every trap is appended here and nothing is trimmed, so the text grows until cleanAll empties
     * it.
     */
    private final JTextArea m_txtTraps            = new JTextArea();
    private final RolloverButton m_cleanBtn       = new RolloverButton("Clean",false);
    private int m_nbTraps                         = 0;
    private SNMPv1TrapListenerInterface m_trapListenerInterface;
    
    /** Creates a new instance of TrapsPanel */
    TrapsPanel(MainFrame frame,LogPanel logPanel) {
        super(frame,logPanel);
        setLayout(new BorderLayout());
        
        JPanel panelSouth = new JPanel (new BorderLayout ());
        JPanel panelCenter = new JPanel (new BorderLayout ());
        
        m_txtTraps.setEditable(false);
        
        JScrollPane js = new JScrollPane(m_txtTraps);
        // Scrolls to the bottom only when the view's height changes, which happens when text is
        // added or removed. Moves made by the user's own scrolling also fire this listener but
        // leave the height unchanged, so they are not undone. Example: view height 400 and visible
        // extent 150 give y = 250, so the last 150 pixels are shown.
        js.getViewport().addChangeListener(new ChangeListener() {
            private int lastHeight;
            public void stateChanged(ChangeEvent e) {
                JViewport vp = (JViewport)e.getSource();
                int h = vp.getViewSize().height;
                if (h != lastHeight) { // sizeChanged?
                    lastHeight = h;
                    int y = h - vp.getExtentSize().height;
                    vp.setViewPosition(new Point(0, y));
                }
            }
        });
        panelCenter.add(js, BorderLayout.CENTER);
        
        panelCenter.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder ("Traps receive"),
                BorderFactory.createEmptyBorder (0,0,0,0)));
        
        panelSouth.add(m_cleanBtn,BorderLayout.EAST);
        
        add(panelSouth,BorderLayout.SOUTH);
        add(panelCenter,BorderLayout.CENTER);
        
        m_cleanBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                System.out.println("Action: clean");
                cleanAll();
            }
        });
        
        // add trap listener
        try {
            // If construction, registration or start throws, the error is only logged and the
            // panel still appears, but it gets no traps through this interface.
            m_trapListenerInterface = new SNMPv1TrapListenerInterface();
            m_trapListenerInterface.addTrapListener(this);
            m_trapListenerInterface.startReceiving();
        }
        catch(Exception e) {
            m_logPanel.logMessage("Exception trapListener : " + e.getMessage());
        }
    }
    
    /**
     * Clean traps
     */
    public void cleanAll() {
        m_txtTraps.setText("");
        m_nbTraps = 0;
        // Index 2 is the tab that shows this panel's count, and processTrap writes the same index,
        // so the two must agree.
        m_mainFrame.getTabbedPane().setTitleAt(2,"Traps("+m_nbTraps+")");
    }
    
    // SNMPTrapListener interface methods and other handlers
    
    /**
     * Process trap listener
     */
    public void processTrap(SNMPTrapPDU trapPDU) {
        //Play alarm sound
        AudioFilePlayer player = new AudioFilePlayer(Utilities.getURL(Sounds.WAV_ALARM,DrasaLin.class));
        // The alarm plays before the trap is written out. Its resource is resolved against the
        // drasalin.DrasaLin class.
        player.play();
        
        // /////////////////////////////////////////////////////////////////////
        // /////////////////////////////////////////////////////////////////////
        // WE RECEIVE A TRAP !
        // /////////////////////////////////////////////////////////////////////
        // /////////////////////////////////////////////////////////////////////
        final int generic = trapPDU.getGenericTrap();
        // Read once here because both the appended text and the log line use it.
        final String address = trapPDU.getAgentAddress().toString();
        
        // Written on the event thread, as Clean is, so the text, the title and the count change on
        // one thread only.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                m_txtTraps.append("Got trap at "+Utilities.getTimestamp()+"\n");
                m_txtTraps.append("  enterprise OID:     " + trapPDU.getEnterpriseOID().toString() + "\n");
                m_txtTraps.append("  agent address:      " + address + "\n");
                m_txtTraps.append("  generic trap:       " + generic + " => " + getTrapType(generic)+"\n");
                m_txtTraps.append("  specific trap:      " + trapPDU.getSpecificTrap() + "\n");
                m_txtTraps.append("  timestamp:          " + trapPDU.getTimestamp()+"\n");
                m_txtTraps.append("  supplementary vars: " + trapPDU.getVarBindList().toString()+ "\n");
                m_txtTraps.append("\n");
        
                m_logPanel.logMessage("Trap ("+getTrapType(generic)+") received from "+address);
                // Pre-increment, so the first trap after start or after Clean shows Traps(1).
                m_mainFrame.getTabbedPane().setTitleAt(2,"Traps("+(++m_nbTraps)+")");
            }
        });
        
    }
    
    /** Get trap receive type */
    public static String getTrapType(int genericTrap) {
        // Codes 0 to 6 are the generic trap kinds. Any other value, negative ones included,
        // returns the empty string, so the log line then reads "Trap () received".
        String res = "";
        switch(genericTrap) {
            case 0:
                res = "Cold start";
                break;
            case 1:
                res = "Warm start";
                break;
            case 2:
                res = "Link down";
                break;
            case 3:
                res = "Link up";
                break;
            case 4:
                res = "Authentification failure";
                break;
            case 5:
                res = "EGP neighbor loss";
                break;
            case 6:
                res = "Enterprise specific";
                break;
            default:
                break;
        }
        return res;
    }
}

/*
 * Builds a Swing panel for querying an SNMP agent: a left column of host, community, OID,
 * set-value and value-type inputs above five command buttons, and a right text area that collects
 * responses. Each get, get-next and set press checks the inputs with testInfos, opens a fresh
 * version-0 communication interface with a socket timeout of 6000, and appends one OID/type/value
 * record per result to the response area. Failures go to the shared log panel. The walk button
 * instead runs a low-priority background thread that keeps asking for the next entry, starting
 * from 1.3.6.1.2.1, until the agent answers with the OID it was asked about or the thread is
 * interrupted. An auto-scroll listener keeps the newest response in view.
 */
package drasalin.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import snmp.SNMPObject;
import snmp.SNMPObjectIdentifier;
import snmp.SNMPSequence;
import snmp.SNMPVarBindList;
import snmp.SNMPv1CommunicationInterface;

import toolkit.Utilities;
import toolkit.gui.LogPanel;
import toolkit.gui.RolloverButton;

/**
 * m_runThread and m_logPanel are not declared here, so they come from DefaultPanel; every handler
 * below logs through the same m_logPanel, and the walk button alone uses m_runThread.
 */
public class InquisitorPanel extends DefaultPanel {

    // fields
    final JTextArea m_txtResponses          = new JTextArea();

    private final RolloverButton m_oidBtn         = new RolloverButton("Get OID Value", false);
    private final RolloverButton m_oidNextBtn     = new RolloverButton("Get Next OID", false);
    /**
     * Unlike the other command buttons, this one works on a background thread and ignores the OID
     * field.
     */
    private final RolloverButton m_oidAllBtn      = new RolloverButton("Get All OID", false);
    private final RolloverButton m_oidSetBtn      = new RolloverButton("Set OID Value", false);
    private final RolloverButton m_cleanBtn       = new RolloverButton("Clean responses", false);

    // ------------------
    // Host infos
    // ------------------
          final JTextField m_txtAddress         = new JTextField("127.0.0.1");
	      /**
	       * Sent to the agent exactly as typed; testInfos only checks that its trimmed text is not
	       * empty.
	       */
	      final JTextField m_txtCommunity       = new JTextField("public");
    
    // ------------------
    // Command infos
    // ------------------
	      private final JTextField m_txtOid             = new JTextField();
	      /**
	       * Parsed by the setValue method of the SNMP class chosen in the value-type box, so its
	       * accepted format depends on that class.
	       */
	      private final JTextField m_txtSetValue        = new JTextField();
	      /**
	       * Each item is a simple class name from the snmp package; the set handler prefixes
	       * "snmp." and loads the class by reflection, so a new item must match an existing class
	       * name exactly.
	       */
	      private final JComboBox m_valueTypeCmb        = new JComboBox();
	 
	      /**
	       * Replaced with a new interface on every get, get-next or set press, on the event thread;
	       * the walk thread keeps an interface of its own.
	       */
	      SNMPv1CommunicationInterface m_comInterface;
    
    // ------------------
    // Main Panel
    // ------------------
    InquisitorPanel(MainFrame frame, LogPanel logPanel) {
        
        super(frame, logPanel);  
        setLayout(new BorderLayout());
        
        // ------------------
        // Results Panel
        // ------------------
        JPanel panelWest = new JPanel(new BorderLayout());        
        JPanel panelCenter = new JPanel(new BorderLayout());//center panel area         
        // Read-only, so only the handlers below change its text.
        m_txtResponses.setEditable(false);
        JScrollPane js = new JScrollPane(m_txtResponses);
        
        // ------------------
        // Auto scroller
        // ------------------
        js.getViewport().addChangeListener(new ChangeListener() {
            // Last view height seen; the listener scrolls only when this changes, so plain
            // scrolling by the user, which leaves the height alone, is not undone.
            private int lastHeight;
            
            public void stateChanged(ChangeEvent e) {
                JViewport vp = (JViewport)e.getSource();
                int h = vp.getViewSize().height;
                if (h != lastHeight) { // sizeChanged
                    lastHeight = h;
                    // y is the top of the last visible page; a view 900 high with a 300-high
                    // extent gives y = 600, which shows the bottom 300 pixels where new text
                    // lands.
                    int y = h - vp.getExtentSize().height;
                    vp.setViewPosition(new Point(0, y));
                }
            }
        });
        
       // ------------------
       // Responses panel
       // ------------------
       panelCenter.add(js, BorderLayout.CENTER);
        panelCenter.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder("Responses"), 
                BorderFactory.createEmptyBorder(0, 0, 0, 0)));
        
        
       // ------------------
       // Fill ComboBox
       // ------------------
      m_valueTypeCmb.addItem("SNMPInteger");
      m_valueTypeCmb.addItem("SNMPCounter32");
      m_valueTypeCmb.addItem("SNMPCounter64");
      m_valueTypeCmb.addItem("SNMPGauge32");
      m_valueTypeCmb.addItem("SNMPOctetString");
      m_valueTypeCmb.addItem("SNMPIPAddress");
      m_valueTypeCmb.addItem("SNMPNSAPAddress");
      
      m_valueTypeCmb.addItem("SNMPObjectIdentifier");
      m_valueTypeCmb.addItem("SNMPTimeTicks");
      m_valueTypeCmb.addItem("SNMPUInteger32");
   
        
        // ------------------
        // < Infos panel >
        // ------------------
        JPanel panelInfos = new JPanel(new GridLayout(10, 1));
        panelInfos.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder("Informations"), 
                BorderFactory.createEmptyBorder(0, 0, 0, 0)));  
        
       // ------------------
      // Configure add Panels
      // ------------------ 
        m_txtAddress.setPreferredSize(new Dimension(150, 20));

        // The ten grid rows are filled as five label/field pairs in this order, so each label sits
        // on the row above its input.
        panelInfos.add(new JLabel("IP Address :"));
        panelInfos.add(m_txtAddress);
        panelInfos.add(new JLabel("Community :"));
        panelInfos.add(m_txtCommunity);
        panelInfos.add(new JLabel("OID :"));
        panelInfos.add(m_txtOid);
        panelInfos.add(new JLabel("Value (for set) :"));
        panelInfos.add(m_txtSetValue);
        panelInfos.add(new JLabel("Value type :"));
        panelInfos.add(m_valueTypeCmb);
      // ------------------
      // < Action panel >
      // ------------------
      JPanel panelButtons = new JPanel(new GridLayout(5, 1));
      panelButtons.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder("Commands"), 
                BorderFactory.createEmptyBorder(0, 0, 0, 0)));
      
      // One button per row of the five-row grid; the order here is the order shown.
      panelButtons.add(m_oidBtn);
      panelButtons.add(m_oidNextBtn);
      panelButtons.add(m_oidAllBtn);
      panelButtons.add(m_oidSetBtn);
      panelButtons.add(m_cleanBtn);

      // ------------------
        // fill left panel
        // ------------------
        JPanel panelLeft = new JPanel(new BorderLayout());
        panelLeft.add(panelInfos, BorderLayout.NORTH);
        panelLeft.add(panelButtons, BorderLayout.SOUTH);
        panelWest.add(panelLeft, BorderLayout.NORTH);
        // The empty centre panel takes any extra height, so the form and buttons stay packed at
        // the top under NORTH.
        panelWest.add(new JPanel(), BorderLayout.CENTER); 
        // Lets the form scroll when the window is too small to show all of it.
        JScrollPane js2 = new JScrollPane(panelWest); 
        js2.setBorder(new EmptyBorder(0, 0, 0, 0));
       
        // ------------------
        // Message view panel
        // ------------------
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, 
        		  js2, 
                  panelCenter);
        split.setBorder(new EmptyBorder(0, 0, 0, 0));
        // A zero-size divider hides the split bar, so the split only places the form beside the
        // responses.
        split.setDividerSize(0);
        add(split, BorderLayout.CENTER);
        
        // ------------------
        // clean button
        // ------------------
        m_cleanBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               System.out.println("Action: clean");
               // Clears only the response text; the input fields keep their values.
               cleanAll();
            }
        });
      
      // ------------------
        // getall button
        // ------------------
        m_oidAllBtn.addActionListener(new ActionListener() {
	         public void actionPerformed(ActionEvent evt) {
	            System.out.println("Action: getalloid");
	            // A walk still running is interrupted first; it stops at its next
	            // Thread.interrupted check, and the new thread takes its place in m_runThread.
	            if (m_runThread != null && m_runThread.isAlive())
	               m_runThread.interrupt();
	            // get all current OID
	            m_runThread = new Thread("<getalloid>") {
	               public void run() {
	                  try {
	                     String community          = m_txtCommunity.getText();
	                     // The SNMP standard puts 0 in the version field for SNMPv1.
	                     int version               = 0;
	                     InetAddress hostAddress   = InetAddress.getByName(m_txtAddress.getText().trim());
	                     SNMPv1CommunicationInterface comInterface = new SNMPv1CommunicationInterface(version, hostAddress, community);
	                     comInterface.setSocketTimeout(6000);
	                     // itemID starts empty, so it differs from the start OID and the loop runs
	                     // at least once.
	                     String itemID = "";
	                     // Start at beginning
	                     String retrievedID = "1.3.6.1.2.1";
	                     // Thread.interrupted also clears the flag. The walk ends when the agent
	                     // returns the same OID it was asked for, because retrievedID then equals
	                     // itemID.
	                     while (!Thread.interrupted() && !retrievedID.equals(itemID)) {
	                        itemID = retrievedID;
	                        SNMPVarBindList newVars = comInterface.getNextMIBEntry(itemID);
	                        // Only the first variable binding of the reply is read; each binding
	                        // is a sequence holding the OID and then its value.
	                        SNMPSequence pair = (SNMPSequence)newVars.getSNMPObjectAt(0);
	                        SNMPObjectIdentifier snmpOID = (SNMPObjectIdentifier)pair.getSNMPObjectAt(0);
	                        SNMPObject snmpValue = pair.getSNMPObjectAt(1);
	                        // The returned OID becomes the next request, which moves the walk
	                        // forward one entry per loop.
	                        retrievedID = snmpOID.toString();
	                        String typeString = snmpValue.getClass().getName();
	                        if (typeString.equals("snmp.SNMPOctetString")){
	                           String snmpString = snmpValue.toString();
	                           // Octet strings are cut at their first NUL char, so text "eth0"
	                           // followed by NUL padding is shown as "eth0".
	                           int nullLocation = snmpString.indexOf((char)0);
	                           if (nullLocation >= 0)
	                              snmpString = snmpString.substring(0, nullLocation);
	                           m_txtResponses.append("OID: " + snmpOID + "  Type: " + typeString + "\nValue: " + snmpString + "\n");
	                        } else {
	                           // Other types are printed with their own toString, and the newline
	                           // is added separately.
	                           m_txtResponses.append("OID: " + snmpOID + "  Type: " + typeString + "\nValue: " + snmpValue);
	                           m_txtResponses.append("\n");
	                        }
	                     }
	                  } catch (InterruptedIOException e) {
	                     m_logPanel.logMessage("Interrupted during retrieval: " + e.getMessage());
	                  } catch (Exception e) {
	                     m_logPanel.logMessage("Exception during retrieval: " + e.getMessage());
	                  }
	               }
	            };
	            m_runThread.setPriority(Thread.MIN_PRIORITY);
	            // Only the address is checked here, not community or OID. If it fails, m_runThread
	            // holds a thread that was never started, and isAlive reports false on the next
	            // press.
	            if (Utilities.isValidIPAddress(m_txtAddress.getText().trim())) {
	            
	               m_runThread.start();
	            
	            }
	            else{
	            	
	               m_logPanel.logMessage("IP Adress not valid");
	               
	            }//if
	         }//actionPerformed()
	      });//m_oidAllBtn
      
      // ------------------
        // getnext button
        // ------------------
        m_oidNextBtn.addActionListener(new ActionListener() {
	         public void actionPerformed(ActionEvent evt) {
	        	 
	            System.out.println("Action: getnextoid");
	            // testInfos logs every problem it finds; nothing is sent unless all checks pass.
	            if (testInfos()) {
	            	
	               try {
	                  String community          = m_txtCommunity.getText();
	                  int version               = 0;
	                  InetAddress hostAddress   = InetAddress.getByName(m_txtAddress.getText().trim());
	                  m_comInterface            = new SNMPv1CommunicationInterface(version, hostAddress, community);
	                  m_comInterface.setSocketTimeout(6000);
	                  // The OID field may hold several OIDs split by spaces, commas or semicolons;
	                  // "1.2, 1.3" sends two requests and appends their records in that order.
	                  StringTokenizer st = new StringTokenizer(m_txtOid.getText(), " ,;");
	                  while (st.hasMoreTokens()) {
	                  	
	                     String itemID = st.nextToken();
	                     
	                     SNMPVarBindList newVars = m_comInterface.getNextMIBEntry(itemID);
	                     SNMPSequence pair = (SNMPSequence)newVars.getSNMPObjectAt(0);
	                     SNMPObjectIdentifier snmpOID = (SNMPObjectIdentifier)pair.getSNMPObjectAt(0);
	                     SNMPObject snmpValue = pair.getSNMPObjectAt(1);
	                     String typeString = snmpValue.getClass().getName();
	                     // The field is overwritten with the returned OID, so pressing again steps
	                     // one entry further; with several tokens it ends up holding the result of
	                     // the last one.
	                     m_txtOid.setText(snmpOID.toString());
	                     
	                     if (typeString.equals("snmp.SNMPOctetString")){
	                        String snmpString = snmpValue.toString();
	                        int nullLocation = snmpString.indexOf((char)0);
	                        if (nullLocation >= 0)
	                           snmpString = snmpString.substring(0, nullLocation);
	                        // Add text to textarea
	                        m_txtResponses.append("OID: " + snmpOID + "  Type: " + typeString + "\nValue: " + snmpString + "\n");
	                        
	                     } else {
	                        // Add text to textarea
	                        m_txtResponses.append("OID: " + snmpOID + "  Type: " + typeString + "\nValue: " + snmpValue);
	                        m_txtResponses.append("\n");
	                     }
	                  }
	               } catch (InterruptedIOException e) {
	                  m_logPanel.logMessage("Interrupted during retrieval: " + e.getMessage());
	               } catch (Exception e) {
	                  m_logPanel.logMessage("Exception during retrieval: " + e.getMessage());
	               }
	            }
	         }
	      });
   
      // ------------------
        // get button
        // ------------------
        m_oidBtn.addActionListener(new ActionListener() {
	         public void actionPerformed(ActionEvent evt) {
	            System.out.println("Action: getoidvalue");
	            if (testInfos()) {
	               try {
	                  String community          = m_txtCommunity.getText();
	                  int version               = 0;
	                  InetAddress hostAddress   = InetAddress.getByName(m_txtAddress.getText().trim());
	                  m_comInterface            = new SNMPv1CommunicationInterface(version, hostAddress, community);
	                  m_comInterface.setSocketTimeout(6000);
	                  StringTokenizer st = new StringTokenizer(m_txtOid.getText(), " ,;");
	                  while (st.hasMoreTokens()) {
	                     String itemID = st.nextToken();
	                     // Asks for the exact OID rather than the one after it, and leaves the OID
	                     // field unchanged.
	                     SNMPVarBindList newVars = m_comInterface.getMIBEntry(itemID);
	                     SNMPSequence pair = (SNMPSequence)newVars.getSNMPObjectAt(0);
	                     SNMPObjectIdentifier snmpOID = (SNMPObjectIdentifier)pair.getSNMPObjectAt(0);
	                     SNMPObject snmpValue = pair.getSNMPObjectAt(1);
	                     String typeString = snmpValue.getClass().getName();
	                     if (typeString.equals("snmp.SNMPOctetString")){
	                        String snmpString = snmpValue.toString();
	                        int nullLocation = snmpString.indexOf((char)0);
	                        if (nullLocation >= 0)
	                           snmpString = snmpString.substring(0, nullLocation);
	                        // Add text to textarea
	                        m_txtResponses.append("OID: " + snmpOID + "  Type: " + typeString + "\nValue: " + snmpString + "\n");
	                        
	                     } else {
	                        // Add text to textarea
	                        m_txtResponses.append("OID: " + snmpOID + "  Type: " + typeString + "\nValue: " + snmpValue);
	                        m_txtResponses.append("\n");
	                     }
	                  }
	               } catch (InterruptedIOException e) {
	                  m_logPanel.logMessage("Interrupted during retrieval: " + e.getMessage());
	               } catch (Exception e) {
	                  m_logPanel.logMessage("Exception during retrieval: " + e.getMessage());
	               }
	            }
	         }
	      });   
       
      // ------------------
        // setvalue button
        // ------------------
        m_oidSetBtn.addActionListener(new ActionListener() {
	         public void actionPerformed(ActionEvent evt) {
	            System.out.println("Action: setoidvalue");
	            if (testInfos()) {
	               try {
	                  String community          = m_txtCommunity.getText();
	                  int version               = 0;
	                  InetAddress hostAddress   = InetAddress.getByName(m_txtAddress.getText().trim());
	                  m_comInterface            = new SNMPv1CommunicationInterface(version, hostAddress, community);
	                  m_comInterface.setSocketTimeout(6000);
	                  // Unlike get and get-next, the whole field is used as one OID and is not
	                  // split into tokens.
	                  String itemID = m_txtOid.getText();
	                  String valueString = m_txtSetValue.getText();
	                  String valueTypeString = (String)m_valueTypeCmb.getSelectedItem();
	                  // Find respective class
	                  valueTypeString = "snmp." + valueTypeString;
	                  Class valueClass = Class.forName(valueTypeString);
	                  // Set new value
	                  SNMPObject itemValue = (SNMPObject) valueClass.newInstance();  
	                  itemValue.setValue(valueString);
	                  SNMPVarBindList newVars = m_comInterface.setMIBEntry(itemID, itemValue);
	                  SNMPSequence pair = (SNMPSequence)newVars.getSNMPObjectAt(0);
	                  SNMPObjectIdentifier snmpOID = (SNMPObjectIdentifier)pair.getSNMPObjectAt(0);
	                  SNMPObject snmpValue = pair.getSNMPObjectAt(1);
	                  String typeString = snmpValue.getClass().getName();
	                  
	                  // Add text to textarea
	                  m_txtResponses.append("OID: " + snmpOID + "  Type: " + typeString + "\nValue: " + snmpValue + "\n");
	               } catch (InterruptedIOException e) {
	                  m_logPanel.logMessage("Interrupted during retrieval: " + e.getMessage());
	               } catch (Exception e) {
	                  m_logPanel.logMessage("Exception during retrieval: " + e.getMessage());
	               }
	            }
	         }
	      });
    }
    
   // ------------------
    // Test infos
    // ------------------
    private boolean testInfos() {
        // Every check runs even after one fails, so each bad field gets its own log line; the
        // result is false if any check failed.
        boolean res = true;
        
        if(m_txtAddress.getText().trim().equals("")){
            m_logPanel.logMessage("IP Adress not valid");
            res = false;
        }
        if(!Utilities.isValidIPAddress(m_txtAddress.getText().trim())){
            m_logPanel.logMessage("IP Adress not valid");
            res = false;
        }        
        if( m_txtCommunity.getText().trim().equals("")){
            m_logPanel.logMessage("Community not valid");
            res = false;
        }
        // An OID is required here for get, get-next and set alike.
        if( m_txtOid.getText().trim().equals("")){
            m_logPanel.logMessage("OID not valid");
            res = false;
        }         
        
        
        return res;
    }
    
    
    // ------------------
    // Setup
    // ------------------    
    public void setFields(String ip, String community){
        
        // Fills only the host fields; the OID, set value and response text are left as they are.
        m_txtAddress.setText(ip);
        m_txtCommunity.setText(community);
    }    
	    // ------------------
	    // Clean
	    // ------------------    	   
    public void cleanAll(){
    	// Removes all response text; the auto-scroll listener then sees the new height.
    	m_txtResponses.setText("");
    }     
    
}

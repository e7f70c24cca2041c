/*
 * Builds the Swing panel that manages a list of SNMP hosts. The list lives in m_hosts, and
 * refreshTable rebuilds the table rows from it. A low-priority background thread asks each host
 * for its system description about once a minute and writes status and system codes into the table
 * on the event thread. Add, Delete and Refresh interrupt that thread's sleep so a new round
 * starts. Selecting a row starts a separate thread that reads five system values and shows them in
 * the details area. Inquisitor copies the selected host's address and community into another tab.
 */
package drasalin.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InterruptedIOException;
import java.net.InetAddress;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import snmp.SNMPObject;
import snmp.SNMPSequence;
import snmp.SNMPVarBindList;
import snmp.SNMPv1CommunicationInterface;

import drasalin.DrasaLin;
import drasalin.images.Icons;

import toolkit.Utilities;
import toolkit.gui.LogPanel;
import toolkit.gui.RolloverButton;

public class ManagerPanel extends DefaultPanel 
{
   
	/**
	 * Column indexes into each table row. The header names in refreshTable must follow this same
	 * order, because columns are also looked up by those names.
	 */
	private static final int COL_STATUS = 0;
	private static final int COL_SYS = 1;
	private static final int COL_IP = 2;
	private static final int COL_COMMUNITY = 3;
	private static final int COL_NAME = 4;

	/**
	 * System codes kept in the sys column. The daemon picks one from the host description, and
	 * sysRenderer turns each one into an icon.
	 */
	private static final int SYS_WIN = 0;
	private static final int SYS_LINUX = 1;
	private static final int SYS_MAC = 2;
	private static final int SYS_UNKNOW = -1;	
	
	/**
	 * Status codes kept in the status column. refreshTable puts STATUS_UNKNOW in every row until
	 * the daemon's next reply or failure replaces it.
	 */
	private static final int STATUS_CONNECT = 0;
	private static final int STATUS_DISCONNECT = -1;
	private static final int STATUS_UNKNOW = 2;
	
	final JTextArea m_infosTxt = new JTextArea(7,1);
    private final RolloverButton m_delBtn = new RolloverButton("Delete",false);
    private final RolloverButton m_refreshBtn = new RolloverButton("Refresh",false);
    private final RolloverButton m_inquisitorBtn = new RolloverButton("Inquisitor",false);
    private final RolloverButton m_addBtn = new RolloverButton("Add",false);
    private final JTextField m_txtAddress = new JTextField("127.0.0.1");
    private final JTextField m_txtCommunity = new JTextField("public");
    private final JTextField m_txtName = new JTextField();
    final JTable m_hostsTable = new JTable();
    /**
     * Source list for the table. Row indexes double as indexes into it, which holds because
     * refreshTable copies hosts in list order and the table is not sorted.
     */
    protected final HostsVector m_hosts = new HostsVector();
    final HostsTableModel m_tableModel = new HostsTableModel(this);
	
    /**
     * Shares the host list and the table with the panel. It is started only at the end of the
     * constructor, once the table has its model and rows.
     */
    private PingSNMPDaeamon m_daemon = new PingSNMPDaeamon(this,m_hosts,m_hostsTable);
    /**
     * Label and OID pairs from the standard MIB-II system group: sysDescr, sysUpTime, sysContact,
     * sysName and sysLocation, each at instance 0. The details text lists them in this order, each
     * line prefixed by its label.
     */
    String[][] m_infosOid = { {"Description : ","1.3.6.1.2.1.1.1.0"},
                                {"Up time : ","1.3.6.1.2.1.1.3.0"},
                                {"Contact : ","1.3.6.1.2.1.1.4.0"},
                                {"Name : ","1.3.6.1.2.1.1.5.0"},
                                {"Location : ","1.3.6.1.2.1.1.6.0"}};

    ManagerPanel(MainFrame frame, LogPanel logPanel)
    {
        super(frame,logPanel);
        setLayout(new BorderLayout());
        
        JPanel pannelSouth = new JPanel(new BorderLayout());
        JPanel pannelCenter = new JPanel(new BorderLayout());
        JPanel pannelEast = new JPanel(new BorderLayout());
        
        JScrollPane js = new JScrollPane(m_infosTxt);
        js.setBorder
        (
            BorderFactory.createCompoundBorder
                (
                BorderFactory.createTitledBorder("Host informations"),
                BorderFactory.createEmptyBorder(0, 0, 0, 0))
        );

        m_infosTxt.setEditable(false);
        m_infosTxt.setBackground(pannelSouth.getBackground());
        m_infosTxt.setLineWrap(true);
        pannelSouth.add(js,BorderLayout.CENTER);


        // Eight rows in one column: three label and field pairs, an empty spacer panel, then the
        // Add button.
        JPanel pannelNew = new JPanel(new GridLayout(8,1));

        pannelNew.setBorder
            (
                BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder("New host"),
                    BorderFactory.createEmptyBorder(0, 0, 0, 0))
            );
       m_txtAddress.setPreferredSize(new Dimension(150,20));
        pannelNew.add(new JLabel("IP Address :"));
        pannelNew.add(m_txtAddress);
        pannelNew.add(new JLabel("Community :"));
        pannelNew.add(m_txtCommunity);
        pannelNew.add(new JLabel("Name :"));
        pannelNew.add(m_txtName);

        pannelNew.add(new JPanel());
        pannelNew.add(m_addBtn);
        pannelEast.add(pannelNew,BorderLayout.NORTH);
        // The empty centre panel takes the spare height, so the form stays pinned to the top of
        // the east side.
        pannelEast.add(new JPanel(),BorderLayout.CENTER);

        pannelCenter.setBorder
        (
            BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder("Hosts list"),
                    BorderFactory.createEmptyBorder(0, 0, 0, 0))
        );
        
        JPanel pannelBtns2 = new JPanel(new FlowLayout(FlowLayout.RIGHT,2,1));
        pannelBtns2.add(m_delBtn);
        pannelBtns2.add(m_inquisitorBtn);
        pannelBtns2.add(m_refreshBtn);

        pannelCenter.add(new JScrollPane(m_hostsTable),BorderLayout.CENTER);
        pannelCenter.add(pannelBtns2, BorderLayout.SOUTH);
        
        add(pannelSouth,BorderLayout.SOUTH);
        add(pannelEast, BorderLayout.EAST);
        add(pannelCenter,BorderLayout.CENTER);
        
        m_hosts.add("127.0.0.1", "public", "Localhost");
        m_hosts.load();
        // Must run before the table settings and listeners below, so the model and columns exist.
        refreshTable();
        
        m_hostsTable.setColumnSelectionAllowed(false);
        // Single selection lets getSelectedRow name the one host that Delete, Inquisitor and the
        // details query act on.
        m_hostsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_hostsTable.setRowHeight(19);
        
        //add listeners
        m_addBtn.addActionListener(
            new ActionListener(){
                 public void actionPerformed(ActionEvent evt){
                    System.out.println("Action: add host");
                    // A blank name is checked first; it logs a message and adds nothing.
                    if(m_txtName.getText().trim().equals(""))
                    {
                        m_logPanel.logMessage("Name not valid");
                        return;
                    }
                    // The trimmed address must pass isValidIPAddress, and the community must not
                    // be blank.
                    if(!Utilities.isValidIPAddress(m_txtAddress.getText().trim())
                        || m_txtCommunity.getText().trim().equals("")) 
                    {
                        m_logPanel.logMessage("IP Address or community not valid");
                        return;
                    }

                    // Only the address is trimmed; the community and name are stored as typed,
                    // surrounding spaces included.
                    m_hosts.add((m_txtAddress.getText().trim()), m_txtCommunity.getText(), m_txtName.getText());
                    // Rebuilding resets every row to unknown status and system until the daemon
                    // polls again.
                    refreshTable();
                    // Interrupting a sleeping daemon wakes it at once. If it is mid-round, the
                    // interrupt flag makes its next sleep throw straight away, so a new round
                    // follows right after. A fresh daemon is built only if the old one is no
                    // longer alive.
                    m_daemon.interrupt();
                    if(!m_daemon.isAlive()) { m_daemon = new PingSNMPDaeamon(ManagerPanel.this,m_hosts,m_hostsTable); m_daemon.start(); }
                 }
            }
        );

        m_delBtn.addActionListener(
            new ActionListener(){
                 public void actionPerformed(ActionEvent evt){
                    // -1 means no row is selected, and nothing is removed.
                    int i = m_hostsTable.getSelectedRow();
                    if(i==-1) return;
                    // The row index is used directly as the index in m_hosts.
                    m_hosts.removeElementAt(i);
                    refreshTable();
                    m_daemon.interrupt();
                    if(!m_daemon.isAlive()) { m_daemon = new PingSNMPDaeamon(ManagerPanel.this,m_hosts,m_hostsTable); m_daemon.start(); }
                 }
            }
        );

        m_refreshBtn.addActionListener(
            new ActionListener(){
                 public void actionPerformed(ActionEvent evt){
                    m_daemon.interrupt();
                    if(!m_daemon.isAlive()) { m_daemon = new PingSNMPDaeamon(ManagerPanel.this,m_hosts,m_hostsTable); m_daemon.start(); }
                    // Clearing the selection fires valueChanged. The query thread it starts finds
                    // row -1 and does nothing, and the next line empties the details.
                    m_hostsTable.getSelectionModel().clearSelection();
                    m_infosTxt.setText("");
                 }
            }
        );

        m_inquisitorBtn.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt){
                   int row = m_hostsTable.getSelectedRow();
                   if(row==-1) return;
                   // Address and community are read from the table model, which mirrors m_hosts.
                   String ip = (String)m_tableModel.getValueAt(row,COL_IP);
                   String com = (String)m_tableModel.getValueAt(row,COL_COMMUNITY);
                   m_mainFrame.getTabbedPane().m_inquisitorPanel.setFields(ip, com);
                   // Index 1 is the Inquisitor tab, because of the order in which
                   // ManagerTabbedPane adds its tabs.
                   m_mainFrame.getTabbedPane().setSelectedIndex(1);
                }
            }
        );
        
        m_hostsTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e) 
                {    
                    // The queries run on their own thread so the network calls stay off the event
                    // thread; with a 3 s timeout for each of the five OIDs, a silent host can take
                    // about 15 s. A newer selection interrupts the older query, which then leaves the
                    // details text alone.
                    if(m_runThread!=null && m_runThread.isAlive()) m_runThread.interrupt();
                    m_runThread = new Thread()
                    {
                        public void run()
                        {
                            // The row is read when the thread runs, not when the event fired. A
                            // row that is no longer selected by then is not queried.
                            int row = m_hostsTable.getSelectedRow();
                            if(row!=-1)
                            {
                                try
                                {
                                    // Old details are cleared first, so they are not shown while
                                    // the queries wait.
                                    m_infosTxt.setText("");
                                    String community = (String)m_tableModel.getValueAt(row,COL_COMMUNITY);
                                    // Version value 0 is how SNMPv1 encodes its version field.
                                    int version = 0;
                                    // A failed name lookup throws here and is logged by the
                                    // generic handler below.
                                    InetAddress hostAddress  = InetAddress.getByName((String)m_tableModel.getValueAt(row,COL_IP));

                                    SNMPv1CommunicationInterface comInterface = new SNMPv1CommunicationInterface( version, hostAddress, community );
						
                                    // 3000 ms limit for each of the five requests.
                                    comInterface.setSocketTimeout(3000);
                                    String itemID;
                                    StringBuffer res = new StringBuffer();
                                    SNMPVarBindList newVars;
                                    for(int i=0;i<m_infosOid.length;i++)
                                    {
                                        itemID = m_infosOid[i][1];		
														
                                        newVars = comInterface.getMIBEntry(itemID);
														
                                        // The first variable binding of the reply is an (OID,
                                        // value) sequence, and index 1 holds the value.
                                        SNMPSequence pair = (SNMPSequence)newVars.getSNMPObjectAt(0);

                                        SNMPObject snmpValue = pair.getSNMPObjectAt(1);
                                        String typeString = snmpValue.getClass().getName();
                                        // Octet strings are cut at the first NUL character, found
                                        // by indexOf(0). For example, "Router\0\0" becomes
                                        // "Router".
                                        if(typeString.equals("snmp.SNMPOctetString"))
                                        {
                                            String snmpString = snmpValue.toString();
                                            int nullLocation = snmpString.indexOf(0);

                                            if(nullLocation >= 0)
                                                snmpString = snmpString.substring(0, nullLocation);

                                            res.append(m_infosOid[i][0]+snmpString+"\n");
                                        }														
                                        else
                                        {
                                            // Other types, such as the up time, are appended
                                            // through their own toString.
                                            res.append(m_infosOid[i][0]+snmpValue+"\n");


                                        }
                                    }	
								   // All five lines are gathered first and written in one call, so
								   // the area shows a full result or stays empty.
								   if(!isInterrupted()) m_infosTxt.setText(res.toString());	
                                }
                       catch (InterruptedIOException iioex) { }
                                catch (Exception ex) { m_logPanel.logMessage("Exception during retrieval: " + ex.getMessage()); }
                            }
                        }
                    };
                    // Started after the field is set, so the next selection change can find and
                    // interrupt it.
                    m_runThread.start();
                }
            }
        );
        // The first polling round begins only after the stored hosts are loaded and the table is
        // built.
        m_daemon.start();
    }
    
    /**
     * Replaces all rows with fresh ones from m_hosts. Setting a new data vector makes JTable
     * recreate its columns while it auto-creates columns from the model, so the widths and
     * renderers are applied again each time.
     */
    private void refreshTable()
    {
        String[] col = {"status", "sys", "IP address", "community", "name"};
        // Five cells per row, indexed by the COL_ constants.
        Object[][] tab = new Object[m_hosts.size()][5];
        for(int i=0;i<m_hosts.size();i++)
        {
            tab[i][COL_STATUS] = new Integer(STATUS_UNKNOW);
            tab[i][COL_SYS] = new Integer(SYS_UNKNOW);
            tab[i][COL_IP] = m_hosts.getIP(i);
            tab[i][COL_COMMUNITY] = m_hosts.getCommunity(i);
            tab[i][COL_NAME] = m_hosts.getName(i);
        }
        
        m_tableModel.setDataVector(tab,col);
        m_hostsTable.setModel(m_tableModel);
        // getColumn looks columns up by the header names in col, so these strings must match them.
        m_hostsTable.getColumn("status").setResizable(false);
        m_hostsTable.getColumn("status").setPreferredWidth(50);
        m_hostsTable.getColumn("status").setMaxWidth(50);
        m_hostsTable.getColumn("sys").setResizable(false);
        m_hostsTable.getColumn("sys").setPreferredWidth(32);
        m_hostsTable.getColumn("sys").setMaxWidth(32);
        DefaultTableCellRenderer statusRenderer = new DefaultTableCellRenderer()
        {
            // Picks an icon from the Integer code and sets no text, so the cell shows only the
            // icon.
            public void setValue(Object value)
            {
                // Both refreshTable and the daemon store only Integer objects in this column, so
                // the cast holds.
                int c = ((Integer)value).intValue();
                if(c==STATUS_CONNECT) setIcon(Utilities.getIcon(Icons.ICON_PLUG,DrasaLin.class));
                else if(c==STATUS_DISCONNECT) setIcon(Utilities.getIcon(Icons.ICON_NOTPLUG,DrasaLin.class));
                else if(c==STATUS_UNKNOW) setIcon(Utilities.getIcon(Icons.ICON_ISPLUG,DrasaLin.class));
            }
        };
        statusRenderer.setAlignmentX(0.5f);
        statusRenderer.setAlignmentY(0.5f);
        DefaultTableCellRenderer sysRenderer = new DefaultTableCellRenderer()
        {
            public void setValue(Object value)
            {
                int c = ((Integer)value).intValue();
                if(c==SYS_WIN) setIcon(Utilities.getIcon(Icons.ICON_WIN,DrasaLin.class));
                else if(c==SYS_LINUX) setIcon(Utilities.getIcon(Icons.ICON_LINUX,DrasaLin.class));
                else if(c==SYS_MAC) setIcon(Utilities.getIcon(Icons.ICON_MAC,DrasaLin.class));
                else if(c==SYS_UNKNOW) setIcon(Utilities.getIcon(Icons.ICON_UNKNOW,DrasaLin.class));
            }
        };
        sysRenderer.setAlignmentX(0.5f);
        sysRenderer.setAlignmentY(0.5f);
        TableColumn col2 = m_hostsTable.getColumn("status");
        // Centres the icon both ways within the cell.
        statusRenderer.setHorizontalAlignment(SwingConstants.CENTER);
        statusRenderer.setVerticalAlignment(SwingConstants.CENTER);
        col2.setCellRenderer(statusRenderer);
        col2 = m_hostsTable.getColumn("sys");
        sysRenderer.setHorizontalAlignment(SwingConstants.CENTER);
        sysRenderer.setVerticalAlignment(SwingConstants.CENTER);
        col2.setCellRenderer(sysRenderer);
    }

    /**
     * Table model for the hosts table. Every column reports Object, and no cell can be edited, so
     * changes come only through setDataVector and setValueAt calls made in code.
     */
    static class HostsTableModel extends DefaultTableModel
    {
        private final ManagerPanel manager;

        HostsTableModel( ManagerPanel manager )
        {
            this.manager = manager;
        }
    
        public HostsTableModel (ManagerPanel manager , Object[][] data, Object[] columnNames )
        {
            super(data,columnNames);
            this.manager = manager;
        }

        /**
         * Every column reports Object. The status and sys columns still get icons because
         * refreshTable assigns renderers per column.
         */
        public Class getColumnClass(int columnIndex){ return Object.class; }
    
        /**
         * Read-only, so users change hosts only through the Add and Delete buttons.
         */
        public boolean isCellEditable(int rowIndex,int columnIndex){ return false; }
    }
   
    /**
     * Polling thread: one round queries every host, then it sleeps, and the loop never exits.
     */
    private static class PingSNMPDaeamon extends Thread
    {
        private HostsVector m_hosts;
        private JTable m_table;
        private final ManagerPanel manager;

        PingSNMPDaeamon(ManagerPanel manager , HostsVector hv, JTable tbl)
        {
            this.manager = manager;
            m_table = tbl;
            m_hosts = hv;
            // Minimum priority so polling yields to the interface threads.
            setPriority(Thread.MIN_PRIORITY);
        }
 
        /**
         * Writes one cell on the event thread, where Delete changes the rows; a row removed since
         * the poll began is skipped.
         */
        private void setCell(final Integer value, final int row, final int column)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if(row < m_table.getModel().getRowCount()) m_table.getModel().setValueAt(value, row, column);
                }
            });
        }

        /**
         * Each round sends one sysDescr request per host. A reply sets the system code and marks
         * the host connected. The thread then sleeps 60 s, or less if it is interrupted.
         */
        public void run()
        {
            while(true)
            {
                System.out.println("Action: refresh");
            // The size is read on every pass, so a shorter list ends the round sooner.
            for(int i=0;i<m_hosts.size();i++)
            {
                try
                {
                    String community = m_hosts.getCommunity(i);
                    int version = 0;
                    InetAddress hostAddress  = InetAddress.getByName(m_hosts.getIP(i));
                    SNMPv1CommunicationInterface comInterface = new SNMPv1CommunicationInterface(version,hostAddress,community);

                    String itemID = "1.3.6.1.2.1.1.1.0";	
                    // A silent host costs up to 1.5 s of the round; for example, ten silent hosts
                    // take about 15 s.
                    comInterface.setSocketTimeout(1500);
                    SNMPVarBindList newVars = comInterface.getMIBEntry(itemID);
                    SNMPSequence pair = (SNMPSequence)newVars.getSNMPObjectAt(0);
                    SNMPObject snmpValue = pair.getSNMPObjectAt(1);
                    String snmpString = snmpValue.toString();

                    int nullLocation = snmpString.indexOf(0);
                    if(nullLocation >= 0) snmpString = snmpString.substring(0, nullLocation);

                    // Lowercasing makes the matching ignore case. The tests run in the order
                    // linux, windows, macintosh, and the first match wins. For example, "Hardware:
                    // x86 Software: Windows" contains "windows" and gives SYS_WIN.
                    snmpString = snmpString.toLowerCase();
                    if(snmpString.indexOf("linux")!=-1)
                        setCell(new Integer(SYS_LINUX),i,COL_SYS);
                    else if(snmpString.indexOf("windows")!=-1)
                        setCell(new Integer(SYS_WIN),i,COL_SYS);
                    else if(snmpString.indexOf("macintosh")!=-1)
                        setCell(new Integer(SYS_MAC),i,COL_SYS);
                    else 
                        setCell(new Integer(SYS_UNKNOW),i,COL_SYS);
                    // Set only after a reply was parsed, so any failure above skips it and lands
                    // in the catch.
                    setCell(new Integer(STATUS_CONNECT),i,COL_STATUS);
                }
                catch (Exception ex) 
                {
                    // Any error, including lookup failure or timeout, marks the host as
                    // disconnected and its system as unknown.
                    setCell(new Integer(STATUS_DISCONNECT), i, COL_STATUS);
                    setCell(new Integer(SYS_UNKNOW), i, COL_SYS);
                }
            }
            try
            {
                // 60000 ms, one minute between rounds unless interrupted.
                sleep(60000);
            }
            catch (InterruptedException ie)
            { }  
            }
        }
    }  
}

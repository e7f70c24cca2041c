/*
 * Builds the application window: after DrasaLin.initUI it applies the metal look and feel, sets
 * title, icon and size, centres the frame, and places a ManagerTabbedPane above a log panel seeded
 * with startup details. The log panel is created before the tabbed pane because the pane's
 * constructor receives it, and the same panel is returned by getLogPanel. Closing the window saves
 * the host list held by the tabbed pane's manager panel and then ends the process.
 */
package drasalin.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;

import drasalin.DrasaLin;
import drasalin.images.Icons;

import toolkit.Utilities;
import toolkit.gui.LogPanel;

public class MainFrame extends JFrame {

    private LogPanel m_logPanel;
    ManagerTabbedPane m_tabbedPane;
    
    // ------------------
    // Main Frame
    // ------------------
    public MainFrame() {
        
        DrasaLin.initUI();
        
        // ------------------
        // Frame properties
        // ------------------
        Utilities.changePlaf(this, "metal");
	
        setTitle("DrasaLin");
        setIconImage(getToolkit().createImage(Utilities.getURL(Icons.ICON_DRASALIN
		   ,DrasaLin.class)));
	  
        setSize(640, 600);  
        // Centring uses the frame's size, so setSize must run before this line.
        setLocation(Utilities.getCenterComponent(this));
        
        // ------------------
        // Closing event
        // ------------------
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                
                setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
                 
                 // System.exit ends the process at once, so the host list has to be saved before
                 // it.
                 m_tabbedPane.m_managerPanel.m_hosts.save();
                 System.exit(0);
            } 
        });
        
       
        // ------------------
        // Create UI Items
        // ------------------
        m_logPanel = new LogPanel(false);
        
        // ------------------
        // show presentation 
        // info message
        // ------------------
        m_logPanel.logMessage("DrasaLin v1.0 (build 040216)");        
        // Logs OS name, version and architecture plus Java version and vendor on one line.
        m_logPanel.logMessage(System.getProperty("os.name")+" "+
                                    System.getProperty("os.version")+" "+
                                    System.getProperty("os.arch")+" "+
                                    "Java "+System.getProperty("java.version")+" "+
                                    System.getProperty("java.vendor"));
        m_logPanel.logMessage("Directory : " + DrasaLin.getAppliHome());
        String date = (new SimpleDateFormat("EEEE, d MMMM yyyy")).format(new Date());
        m_logPanel.logMessage("Started on "+ date);        

        // In the SOUTH area BorderLayout keeps only the preferred height, 78, and stretches the
        // width, so the 100 has no effect on layout.
        m_logPanel.setPreferredSize(new Dimension(100, 78));        
        // The tabbed pane gets the log panel and this frame, so its panels can log to the strip at
        // the bottom.
        m_tabbedPane = new ManagerTabbedPane(m_logPanel, this);
        
        // ------------------
        // Layout the components
        // ------------------
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());        
        contentPane.add(m_tabbedPane, BorderLayout.CENTER);
        contentPane.add(m_logPanel, BorderLayout.SOUTH);
    }    
    

    // ------------------
    // Returns log panel
    // ------------------    
    public LogPanel getLogPanel(){

        return m_logPanel;
    }

    // ------------------
    // Returns tab panel
    // ------------------    

    public ManagerTabbedPane getTabbedPane(){
    
        return m_tabbedPane;
    }
    
}

/*
 * Shows a single icon that switches to an animated image while at least one task is running, and
 * back to the still image when none are. taskStarted and taskFinished move a shared counter, and
 * updateMonitor swaps the icon only when the m_animating flag shows that the state really changed.
 */
package toolkit.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class TaskMonitor extends JPanel implements TaskLogger {
	
	private int m_activeTasks = 0;
	
	private JLabel m_monitorLabel;
	private ImageIcon m_iconStationary, m_iconAnimated;
	
	private boolean m_animating = false;
	
	public TaskMonitor(Image pic, Image pic2) {
		super();
		m_iconStationary = new ImageIcon(pic);
		m_iconAnimated = new ImageIcon(pic2);
		m_monitorLabel = new JLabel(m_iconStationary, SwingConstants.CENTER);
		setLayout(new BorderLayout());
		
		Dimension d = m_monitorLabel.getPreferredSize();
		m_monitorLabel.setPreferredSize(new Dimension(d.width + 15, d.height));
		m_monitorLabel.setMinimumSize(new Dimension(d.width + 15, d.height));
		
		add(m_monitorLabel, BorderLayout.CENTER);
	}

	public void taskStarted() {
		m_activeTasks++;
		updateMonitor();
	}

	public void taskFinished() {
		m_activeTasks--;
		// Extra finish calls stop at zero: one start followed by two finishes leaves 0, so the
		// next start animates again.
		if (m_activeTasks < 0)
			m_activeTasks = 0;
		
		updateMonitor();
	}
	
	private void updateMonitor() {
		if (m_activeTasks > 0 && !m_animating) {
			m_monitorLabel.setIcon(m_iconAnimated);
			m_animating = true;
		}
		
		if (m_activeTasks == 0 && m_animating) {
			m_monitorLabel.setIcon(m_iconStationary);
			m_animating = false;
		}
	}
}

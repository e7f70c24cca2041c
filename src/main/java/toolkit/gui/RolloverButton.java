package toolkit.gui;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Two hover modes: with m_rollover the border shows only while the mouse is over the button;
 * without it the background switches to the highlight color and back.
 */
public class RolloverButton extends JButton {

    /**
     * One highlight color shared by all instances.
     */
    private static Color m_highlightColor = new Color(192, 192, 210);
    private Color m_backColor;
    /**
     * Constructors taking a roll flag set this before init(), because init reads it to pick the
     * mode.
     */
    private boolean m_rollover = true;

    /*
     * Set if this button has a rollover effect (border = paintBorder) or a RolloverColor
     */

    public void setRollover(boolean roll) {
        m_rollover = roll;
        setBorderPainted(!roll);
        if (!roll) m_backColor = getBackground();
    }

    /**
    * Turn button off
    */

    public void setOff() {
        // Clears the border or the highlight here because the mouse handler ignores disabled
        // buttons and would never reset them.
        if(m_rollover) setBorderPainted(false);
        else setBackground(m_backColor);
        setEnabled(false);
    }

    private void init() {
        if (m_rollover) {
            // Setting the borderPainted to false will emulate a plain button until a mouseEnter event occurs
            setBorderPainted(false);
        }
        else
            m_backColor = getBackground();

        addMouseListener(new MouseHandler(this));
    }

    public RolloverButton() {
        super();
        init();
    }

    public RolloverButton(Icon icon) {
        super(icon);
        init();
    }

    public RolloverButton(Icon icon, String toolTipText) {
        super(icon);
        setMargin(new Insets(0, 0, 0, 0));
        setToolTipText(toolTipText);
        init();
    }

    public RolloverButton(Icon icon, String toolTipText, boolean roll) {
        super(icon);
        setMargin(new Insets(0, 0, 0, 0));
        setToolTipText(toolTipText);
        m_rollover = roll;
        init();
    }

    public RolloverButton(String text) {
        super(text);
        init();
    }

    public RolloverButton(String text, Icon icon) {
        super(text, icon);
        init();
    }

    public RolloverButton(String text, boolean roll) {
        super(text);
        m_rollover = roll;
        init();
    }

    /*
     * The equivalent of a button's RollOver listener
     */
    static class MouseHandler extends MouseAdapter {

        private final RolloverButton button;


        MouseHandler(final RolloverButton button) {
            this.button = button;
        }


        public void mouseEntered(MouseEvent me) {
            // Disabled buttons get no hover effect in either mode.
            if (button.isEnabled()) {
                if (button.m_rollover) {
                    button.setBorderPainted(true);
                }
                else
                    button.setBackground(m_highlightColor);
            }
        }


        public void mouseExited(MouseEvent me) {
            if (button.isEnabled()) {
                if (button.m_rollover) {
                    button.setBorderPainted(false);
                }
                else
                    button.setBackground(button.m_backColor);
            }
        }
    }
}

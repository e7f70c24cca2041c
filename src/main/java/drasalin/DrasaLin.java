package drasalin;

import javax.swing.UIManager;

import drasalin.gui.MainFrame;

/**
 * Starts the program. Also the anchor that "images/..." and "sounds/..." resources are resolved
 * against.
 */
public class DrasaLin {

    public static void main(String[] args) {
        new MainFrame().setVisible(true);
    }

    /**
     * Swing defaults, set before any component is built: plain instead of bold Metal fonts.
     */
    public static void initUI() {
        UIManager.put("swing.boldMetal", Boolean.FALSE);
    }

    /**
     * Folder the program keeps its files in: the working directory.
     */
    public static String getAppliHome() {
        return System.getProperty("user.dir");
    }
}

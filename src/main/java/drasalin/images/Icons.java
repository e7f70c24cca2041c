/*
 * Relative resource names of the application's GIF icons. Passed to Class.getResource through
 * Utilities.getIcon or getImage, each name resolves against the package of the class given.
 */
package drasalin.images;

public interface Icons {
    public final static String ICON_DRASALIN = "images/icon_drasalin.gif";
    public final static String ICON_PLUG      = "images/icon_plug.gif";
    public final static String ICON_NOTPLUG   = "images/icon_notplug.gif";
    public final static String ICON_ISPLUG    = "images/icon_isplug.gif";
    public final static String ICON_BACK      = "images/icon_back.gif";
    public final static String ICON_NEXT      = "images/icon_next.gif";
    public final static String ICON_WIN       = "images/icon_win.gif";
    public final static String ICON_LINUX     = "images/icon_linux.gif";
    public final static String ICON_MAC       = "images/icon_mac.gif";
    public final static String ICON_UNKNOW    = "images/icon_int.gif";
}

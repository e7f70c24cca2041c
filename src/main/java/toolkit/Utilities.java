package toolkit;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/** Classe utilitaires */

public class Utilities {

  /** Fonction qui permet de savoir ce que l'utilisateur saisi*/
  public static String showInputQuestion(java.awt.Component parent, String message, String titre) {
    return JOptionPane.showInputDialog
    (parent,message, titre, JOptionPane.QUESTION_MESSAGE);
  }

  /** Fonction qui permet de visualiser une erreur  */
  public static void showError(String message) {
    JOptionPane.showMessageDialog(null,message,"Erreur",JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Fonction qui permet de récupérer le choix pour sauvegarder le fichier courant.
   */
  public static int showWantToSaveFile(java.awt.Component parent,String name) {
    return JOptionPane.showConfirmDialog(parent,
                                         "Voulez-vous enregistrer le fichier "+name+ " ?",
                                         "Attention",JOptionPane.YES_NO_CANCEL_OPTION);
  }

  /** Fonction qui permet de visualiser un message a l'utilisateur */
  public static void showMessage(String title,String message) {
    JOptionPane.showMessageDialog(null,message,title,JOptionPane.INFORMATION_MESSAGE);
  }

  /** Fonction emettant un bip systeme */
  public static void beep() {
    Toolkit.getDefaultToolkit().beep();
  }

  /**
   * Fonction qui permet de charger une image.
   * @param picture le nom de l'image a charger.
   * @param source la classe source de l'image. Cette fct cherchera dans le meme dossier que cette classe.
   * @return une image
   */
  public static Image getImage(String picture,Class source) {
    // A relative picture name is looked up in the package of source; getResource returns null if
    // nothing is found.
    return Toolkit.getDefaultToolkit().getImage(source.getResource(picture));
  }

  /**
   * Fonction de recuperation d URL
   * @param path le chemin + nom d'un ficher
   * source la classe source de l'image. Cette fct cherchera dans le meme dossier que cette classe.
   * @return une URL
   */
  public static URL getURL(String path,Class source) {
    return source.getResource(path);
  }

  /**
   * Fonction qui permet de charger une image sous forme d'icon.
   * @param picture le nom de l'image a charger.
   * @param source la classe source de l'image. Cette fct cherchera dans le meme dossier que cette classe.
   * @return une icone
   */
  public static ImageIcon getIcon(String picture,Class source) {
    return new ImageIcon(source.getResource(picture));
  }

  /**
   * Calcul du point en x y pour centrer un composant par rapport a un autre
   */
  public static Point getCenterComponentChild(Component comp1,Component comp2) {
    // For example, a parent at (100,50) sized 400x300 and a 200x100 child give (100+200-100,
    // 50+150-50) = (200,150).
    return new Point(comp1.getX()+comp1.getWidth()/2-comp2.getWidth()/2,comp1.getY()+comp1.getHeight()/2-comp2.getHeight()/2);
  }

  public static Point getCenterComponent(Component comp) {
    Dimension reso = comp.getToolkit().getScreenSize();
    // The component needs its final size first, since a zero size puts its corner at the screen
    // center.
    return new Point(reso.width/2-comp.getWidth()/2,reso.height/2-comp.getHeight()/2);
  }
  public final static String getFileExtension(File f) {
    String path = f.getName();
    int i = path.lastIndexOf('.');
    // The result keeps the dot: "a.tar.gz" gives ".gz", "README" gives "", and ".profile" gives
    // ".profile".
    if (i<0) return "";
    else return path.substring(i);
  }

  public final static String getFileExtension(String fp) {
    // Searches the whole string, not just the last path segment, so a dot in a folder name counts.
    int i = fp.lastIndexOf('.');
    if (i<0) return "";
    else return fp.substring(i);
  }

  public static void changePlaf(Component c,String plaf) {
    // Lowercased so that matching ignores case. An unknown name sets nothing, but the tree is
    // still refreshed.
    plaf = plaf.toLowerCase();
    JOptionPane DialogBox=new JOptionPane("Info",JOptionPane.ERROR_MESSAGE);
    try
    {
      if(plaf.equals ("metal"))
        UIManager.setLookAndFeel ("javax.swing.plaf.metal.MetalLookAndFeel");
      if(plaf.equals ("cde/motif"))
        UIManager.setLookAndFeel ("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
      if(plaf.equals ("windows"))
        UIManager.setLookAndFeel ("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
      // Without this, components already built keep the previous look.
      SwingUtilities.updateComponentTreeUI (c);
    }
    catch (UnsupportedLookAndFeelException e) {
      String s = "Look & Feel non disponible sur votre système.\n";
      if (plaf.equals("windows")) s+="Ce look n'est disponible que sur une plate-forme Windows.";
      else if (plaf.equals("mac")) s+="Ce look n'est disponible que sur une plate-forme Macintosh.";
      DialogBox.showMessageDialog(c,s,"Attention",JOptionPane.INFORMATION_MESSAGE);
    }
    catch (IllegalAccessException e) {
      String s ="Look & Feel non accessible sur votre système.\n";
      if (plaf.equals("windows")) s+="Ce look n'est disponible que sur une plate-forme Windows.";
      else if (plaf.equals("mac")) s+="Ce look n'est disponible que sur une plate-forme Macintosh.";
      DialogBox.showMessageDialog(c,s,"Attention",JOptionPane.INFORMATION_MESSAGE);
    }
    catch (ClassNotFoundException e) {
      String s ="Look & Feel non trouvé.\n";
      if (plaf.equals("windows")) s+="Ce look n'est disponible que sur une plate-forme Windows.";
      else if (plaf.equals("mac")) s+="Ce look n'est disponible que sur une plate-forme Macintosh.";
      DialogBox.showMessageDialog(c,s,"Attention",JOptionPane.INFORMATION_MESSAGE);
    }
    catch (InstantiationException e) {
      System.out.println ("Ce Look & Feel ne peut être instancié.");
    }
    catch (Exception e) {
      System.out.println ("Erreur d'exécution.");
    }
    DialogBox=null;
  }

  /**
   * Function to get a timestamp.
   */
  public static String getTimestamp() {
    // Time of day only, with a trailing colon, for example "14:05:09:".
    return (new SimpleDateFormat("HH:mm:ss:")).format(new Date());
  }
  
  /**
   * Tests whether or not the specified string can be parsed as an IP address
   * 192.168.1.3
   */
  public static boolean isValidIPAddress(String address) {
    boolean res = true;
    
    // The tokenizer skips empty fields, so a leading, trailing or doubled dot is refused here.
    if (address.startsWith(".") || address.endsWith(".") || address.indexOf("..") != -1)
      return false;
    StringTokenizer st = new StringTokenizer(address,".");
    int c = 0;
    try {
      while (st.hasMoreTokens()) {
        c++;
        String token = st.nextToken();
        int i = Integer.parseInt(token);
        if (i<0 || i>255)
          return false;
      }
    } catch (NumberFormatException nfe) {
      return false;
    }
    
    if (c==4)
      return true;
    return false;
  }
}

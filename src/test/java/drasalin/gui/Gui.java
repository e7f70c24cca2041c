/*
 * Drives the single MainFrame of a test run from any test thread. frame() starts the program once
 * and finds its window. The other helpers locate components by button or label text through a
 * depth-first search, then read or change them on the event thread through onEdt. waitFor polls a
 * condition on the event thread until it holds or twenty seconds have passed.
 */
package drasalin.gui;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import drasalin.DrasaLin;

/**
 * Test helper: the one window of the test run, started as the program starts (the trap port can be
 * bound only once), and the ways a user reaches its parts: buttons by their text, fields by their
 * label.
 */
final class Gui {

    /**
     * Set by the first frame() call and then shared by every test class in the run.
     */
    private static MainFrame s_frame;

    /**
     * Synchronized so that two callers arriving together cannot start two windows.
     */
    static synchronized MainFrame frame() throws Exception {
        if (s_frame == null) {
            // The host list is kept in the working directory: a fresh one keeps the checkout clean.
            System.setProperty("user.dir", Files.createTempDirectory("drasalin").toString());
            DrasaLin.main(new String[0]);
            // main returns nothing, so the window it opened is picked out from all open frames.
            for (Frame frame : Frame.getFrames())
                if (frame instanceof MainFrame) s_frame = (MainFrame)frame;
        }
        return s_frame;
    }

    static <T> T onEdt(Callable<T> task) throws Exception {
        // On the event thread, invokeAndWait would throw, so the task runs directly there.
        if (SwingUtilities.isEventDispatchThread()) return task.call();
        FutureTask<T> future = new FutureTask<T>(task);
        SwingUtilities.invokeAndWait(future);
        return future.get();
    }

    static void click(Container panel, final String text) throws Exception {
        final AbstractButton button = (AbstractButton)find(panel, text);
        onEdt(() -> { button.doClick(); return null; });
    }

    /** The field that follows the label in its panel. */
    @SuppressWarnings("unchecked")
    static <T extends Component> T field(Container panel, String label) {
        Component title = find(panel, label);
        Container parent = title.getParent();
        // The loop stops one short of the end, so a label that is the last child falls through to
        // the AssertionError instead of reading past the container.
        for (int i = 0; i < parent.getComponentCount() - 1; i++)
            if (parent.getComponent(i) == title) return (T)parent.getComponent(i + 1);
        throw new AssertionError("no field after " + label);
    }

    static void type(Container panel, String label, final String text) throws Exception {
        final JTextComponent field = field(panel, label);
        onEdt(() -> { field.setText(text); return null; });
    }

    static String text(final JTextComponent component) throws Exception {
        return onEdt(() -> component.getText());
    }

    static String log() throws Exception {
        return text(textArea(frame().getLogPanel()));
    }

    static JTextArea textArea(Container container) {
        return (JTextArea)find(container, c -> c instanceof JTextArea);
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        // The condition runs on the event thread every 100 ms, and the deadline is checked after
        // each false result.
        while (!onEdt(condition)) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    private static Component find(Container container, String text) {
        return find(container, c -> (c instanceof AbstractButton && text.equals(((AbstractButton)c).getText()))
            || (c instanceof JLabel && text.equals(((JLabel)c).getText())));
    }

    private static Component find(Container container, Predicate<Component> wanted) {
        for (Component c : container.getComponents()) {
            // The search is depth-first in child order: a component that matches is returned
            // before its own children are searched, and the first match wins.
            Component found = wanted.test(c) ? c : c instanceof Container ? find((Container)c, wanted) : null;
            if (found != null) return found;
        }
        return null;
    }
}

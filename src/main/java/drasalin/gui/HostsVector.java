package drasalin.gui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import drasalin.DrasaLin;

/**
 * The Manager's hosts, each an (IP address, community, name) list, saved in a text file of the
 * application folder: one host a line, its fields separated by tabs, since a name may hold spaces.
 */
public class HostsVector extends Vector<List<String>> {

    private static final String FILE_NAME = "hosts.txt";

    public void add(String ip, String community, String name) {
        addElement(Arrays.asList(ip, community, name));
    }

    public String getIP(int i) {
        return elementAt(i).get(0);
    }

    public String getCommunity(int i) {
        return elementAt(i).get(1);
    }

    public String getName(int i) {
        return elementAt(i).get(2);
    }

    /**
     * Writes the whole list. Called just before the program exits, so a problem is printed, never
     * thrown.
     */
    public void save() {
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(DrasaLin.getAppliHome(), FILE_NAME)))) {
            for (List<String> host : this)
                out.println(String.join("\t", host));
        }
        catch (IOException e) {
            System.err.println("Hosts not saved : " + e.getMessage());
        }
    }

    /**
     * Appends each saved host that is not already in the list; without a file nothing is added.
     */
    public void load() {
        File file = new File(DrasaLin.getAppliHome(), FILE_NAME);
        if (!file.exists()) return;
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = in.readLine()) != null) {
                List<String> host = Arrays.asList(line.split("\t", 3));
                if (host.size() == 3 && !contains(host)) addElement(host);
            }
        }
        catch (IOException e) {
            System.err.println("Hosts not loaded : " + e.getMessage());
        }
    }
}

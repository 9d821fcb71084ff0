package br.org.dortanix.dtv.xlet;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.util.Arrays;

import unnamed.DtvPanel;

/**
 * Starts the platform: opens the TV screen, a 1280x720 AWT window that is the graphic plane,
 * installs the DTV container on it and runs a TV application. The window's keyboard is the
 * remote control (OK is P, back is Q, arrows, digits, colour keys PageUp, PageDown, End, Home).
 *
 * Usage: Launcher app.MainClass [arguments of the application]
 */
public final class Launcher {

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("Usage: Launcher <TV application class> [arguments]");
            System.exit(2);
        }
        Frame screen = new Frame("DTV");
        screen.setUndecorated(true);
        screen.setLayout(null);
        screen.setBackground(Color.BLACK);
        screen.setSize(1280, 720);
        screen.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        screen.setVisible(true);

        DtvPanel panel = new DtvPanel();
        panel.setAWTContainer(screen);
        AppContextHelper.getInstance().put("dtvcontainer", panel);
        com.sun.tv.media.MediaPlayer.registerContentPrefix();

        Method main = Class.forName(args[0]).getMethod("main", String[].class);
        main.invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
    }
}

package example;

import com.sun.dtv.lwuit.Button;
import com.sun.dtv.lwuit.Form;
import com.sun.dtv.lwuit.Label;
import com.sun.dtv.lwuit.events.ActionEvent;
import com.sun.dtv.lwuit.events.ActionListener;
import com.sun.dtv.lwuit.layouts.BorderLayout;

/**
 * The example TV application: a form with a title, a few labels and a button, laid out with a
 * BorderLayout. OK (the P key) on the button prints what its action listener receives.
 */
public class HelloTv {

    public static void main(String[] args) {
        Form form = new Form("Hello TV");
        form.setLayout(new BorderLayout());

        Label welcome = new Label("Welcome to the DTV platform");
        welcome.setFocusable(false);
        Label channel = new Label("Channel 5 - News");
        channel.setFocusable(false);
        Label hint = new Label("Press OK (P) on the button");
        hint.setFocusable(false);

        Button button = new Button("OK");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                System.out.println("Button action: source=" + evt.getSource()
                        + " key=" + evt.getKeyEvent());
            }
        });

        form.addComponent(BorderLayout.NORTH, welcome);
        form.addComponent(BorderLayout.WEST, channel);
        form.addComponent(BorderLayout.CENTER, hint);
        form.addComponent(BorderLayout.SOUTH, button);
        form.show();
    }
}

package dravitia.client.components;

import java.util.Vector;

import javax.swing.JButton;

/**
 * button controller for client requests
 */
public class ButtonController {

    private static Vector<JButton> vButtons = new Vector<JButton>();

    private static Vector<Boolean> stati = new Vector<Boolean>();

    public static void registerButton(JButton button) {
        vButtons.add(button);
    }

    public static void registerButtons(Vector<JButton> vButtons) {
        for (int i = 0; i < vButtons.size(); i++) {
            ButtonController.vButtons.add(vButtons.get(i));
        }
    }

    public static void reset() {
        vButtons = new Vector<JButton>();
        stati = new Vector<Boolean>();
    }

    /**
     * Restores the states saved by the last disableButtons call. A button registered after that
     * call, or every button before the first one, has no saved state and keeps its own.
     */
    public static void enableButtons() {
        for (int i = 0; i < stati.size(); i++) {
            JButton button = vButtons.get(i);
            if (stati.get(i).booleanValue()) {
                button.setEnabled(true);
            } else {
                button.setEnabled(false);
            }
        }
    }

    public static void disableButtons() {
        // Replaces the previous snapshot, so only the most recent disable is restored.
        stati.clear();
        for (int i = 0; i < vButtons.size(); i++) {
            JButton button = vButtons.get(i);
            stati.add(button.isEnabled());
            button.setEnabled(false);
        }
    }
}

package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.Command;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.InputsAndOutputs;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.text.Document;

/**
 * The command line tester can be used to test arbitrary command from
 * from within the command line user interface.  This behavior is not
 * normally available in the command line but instead is only available
 * in the graphical version of the command line interface.
 *
 */
public class CommandLineTester extends JPanel implements ActionListener {

    // Buffer used to collect output from invocation
    static final int DATA_BUFFER_MAX            = 5000;

    // Fixed labels available in graphical interface
    static final String RUN_BUTTON_LABEL        = "Run";
    static final String CLEAR_BUTTON_LABEL      = "Clear";
    static final String COMMAND_LINE_LABEL      = "Command Line : ";

    // Fixed strings used in display
    static final String MULTIMODE_STR           = "multimode";
    static final String seperator               = "\n------------------------------------------------------------\n";
    static final String NOT_SUPPORTED_COMMAND   = "Not a supported command";

    // GUI components used within display
    private JPanel commandLinePanel;
    private JPanel textFieldPanel;
    private JPanel textAreaPanel;
    private JLabel label;
    private JTextField commandLineTextField;
    private JButton runButton;
    private JButton clearButton;
    private JTextArea textArea;
    private JScrollPane scrollPane;
    protected GridBagConstraints gbc ;
    /**
     * One GridBagLayout serves both inner panels. GridBagLayout stores a copy of each constraint,
     * so reusing the single gbc in add() is sound.
     */
    protected GridBagLayout gbl = new GridBagLayout();
    protected Border etched;

    /**
     * Constructor
     */
    public CommandLineTester() {

	gbc = new GridBagConstraints();
	etched = BorderFactory.createEtchedBorder();

	commandLinePanel = new JPanel();
	commandLinePanel.setLayout(gbl);

	textFieldPanel = new JPanel();
	textFieldPanel.setLayout(gbl);
	Border titled = BorderFactory.createTitledBorder(etched, "");
	textFieldPanel.setBorder(titled);

	label = new JLabel(COMMAND_LINE_LABEL);
	// textFieldPanel holds the label, field and Run button across row 0. textAreaPanel holds the
	// scroll pane in column 0 and the Clear button in column 2 of row 1.
	add(textFieldPanel, label, gbc, 0, 0, 1, 1, 0, 0, 0,
	    GridBagConstraints.SOUTHWEST, 0, 0);

	commandLineTextField = new JTextField(57);
	add(textFieldPanel, commandLineTextField, gbc, 1, 0, 1, 1, 0, 0,0,
	    GridBagConstraints.SOUTHWEST, 0, 0);

	runButton = new JButton(RUN_BUTTON_LABEL);
	add(textFieldPanel, runButton, gbc, 2, 0, 1, 1, 0, 0, 0,
	    GridBagConstraints.SOUTHEAST, 0, 0);

	textAreaPanel = new JPanel();
	textAreaPanel.setLayout(gbl);

	textArea = new JTextArea(40, 65);
	scrollPane = new JScrollPane(textArea);
	textArea.setEditable(false);
	add(textAreaPanel, scrollPane, gbc, 0, 1, 1, 1, 0, 0, 0,
	    GridBagConstraints.SOUTHWEST, 0, 0);

	clearButton = new JButton(CLEAR_BUTTON_LABEL);
	add(textAreaPanel, clearButton, gbc, 2, 1, 1, 1, 0, 0, 0,
	    GridBagConstraints.SOUTHWEST, 0, 0);

	add(commandLinePanel, textFieldPanel, gbc, 0, 0, 1, 1, 0, 0, 0,
	    GridBagConstraints.SOUTHWEST, 0, 0);

	add(commandLinePanel, textAreaPanel, gbc, 0, 1, 1, 1, 0, 0, 0,
	    GridBagConstraints.SOUTHWEST, 0, 0);

	add(commandLinePanel);

	runButton.addActionListener(this);
	clearButton.addActionListener(this);
    }

    /**
     * Generic GridBagLayout method.
     */
    public void add(JPanel panel, Component comp, GridBagConstraints gbc,
        int gridx, int gridy, int gridwidth, int gridheight, int weightx,
        int weighty, int fill, int anchor, int ipadx, int ipady ) {

        // Every constraint field is set on each call, so nothing carries over from the previous
        // component. The int weights and fill 0 (NONE) mean components keep their preferred sizes.
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridwidth = gridwidth;
        gbc.gridheight = gridheight;
        gbc.weightx = weightx;
        gbc.weighty = weighty;
        gbc.fill = fill;
        gbc.ipadx = ipadx;
        gbc.ipady = ipady;
        gbc.anchor = anchor;
        panel.add(comp, gbc);
    }

    /**
     * Provides behavior when buttons are clicked.
     */
    public void actionPerformed(ActionEvent e)  {
	// Buttons are routed by their label text, compared ignoring case. Renaming a label changes
	// which branch runs.
	if (e.getActionCommand().equalsIgnoreCase(RUN_BUTTON_LABEL)) {
	    String cmdstr = commandLineTextField.getText();

	    // Command output is collected in memory. DATA_BUFFER_MAX is only the starting capacity,
	    // because the stream grows as needed.
	    ByteArrayOutputStream baos = null;
	    try {
		// Capture all of the output
		baos = new ByteArrayOutputStream(DATA_BUFFER_MAX);

		InputsAndOutputs io = new InputsAndOutputs();
		io.setUserOutput(baos);

		// Multimode is not run from the graphical tester
		if (!cmdstr.startsWith(MULTIMODE_STR)) {
		    IasAdminMain.invokeCLI(cmdstr, io);
		    readAndDisplayOutput(baos);
		} else {
		    readAndDisplayOutput(baos, NOT_SUPPORTED_COMMAND);
		}
	    } catch (CommandValidationException cve) {
		// The usage text comes from the command last parsed by IasAdminMain, if any, and is placed
		// before the validation message.
		Command command = IasAdminMain.getCommand();
		String cmdUsageTxt = "";

		// Append command usage information to output area
		if (command != null) {
		    cmdUsageTxt = command.getUsage()+"\n";
		}
		readAndDisplayOutput(baos, cmdUsageTxt+cve.getMessage());
	    } catch (Exception exception) {
		// When a message is given, any partial output already in baos is not shown.
		readAndDisplayOutput(baos, exception.getMessage());
		Debug.printStackTrace( exception );
	    }
	} else if (e.getActionCommand().equalsIgnoreCase(CLEAR_BUTTON_LABEL)) {
	    // Clear text area
	    textArea.setText("");
	}
    }

    /**
     * Utility method to capture output data.
     */
    private void readAndDisplayOutput(ByteArrayOutputStream baos)
        throws IOException {

        readAndDisplayOutput(baos, null);
    }

    /**
     * Utility method to capture output data.  Can add a default message.
     */
    private void readAndDisplayOutput(ByteArrayOutputStream baos, String message) {

	try {
	    // A null message shows the captured output. Otherwise the message is shown in its place.
	    // Both end with the separator line.
	    if (message == null) {
		message = baos.toString() + seperator;
	    } else {
		message = message + seperator;
	    }
	    Document doc = textArea.getDocument();
	    // Auto-scroll happens only if the caret was already at the end, so a user reading earlier
	    // output is not moved.
	    boolean caretAtEnd = (textArea.getCaretPosition() == doc.getLength());

	    textArea.append(message);

	    if (caretAtEnd) {
		textArea.setCaretPosition(doc.getLength());
	    }
	} catch (Exception e) {
	    // Failures are written to the text area and are not thrown from the event handler.
	    textArea.append(e.toString());
	}
    }


    /**
     * Startup program
     */
    public static void main(String args[]) {
	JFrame f = new MainFrame();

	// Set default size
	f.setSize(800,800);
	f.show();

	f.addWindowListener(new WindowAdapter() {
	  public void windowClosing(WindowEvent evt) {
	      // Closing the window ends the whole JVM.
	      System.exit(0);
	  }
	});
    }

    /**
     * Main frame container
     */
    public static class MainFrame extends JFrame {
	public MainFrame()    {
	    // Empty default frame and put the tester behavior within it
	    JPanel p = new CommandLineTester();
	    getContentPane().add(p);
	}
    }
}

/*
 * Fetches a message from a remote server and shows it in a non-modal dialog; the message's first
 * line names its type. getServerMessage joins license, host, MAC address and platform details with
 * colons, Base64-encodes them into the query, and returns the response body, or an empty string on
 * any failure. The constructor splits the type from the text and shows the text as HTML. For a
 * mandatory message it disables the button and runs a one-second Timer that counts down the static
 * count before the user may skip.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.guielement.SizeConstrainedDialog;
import com.bravaza.jaikoz.guielement.swing.JaikozHtmlDisplayOnlyEditorPane;
import com.bravaza.jaikoz.guielement.swing.JaikozVerticalOnlyScrollPane;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.swingx.JXPanel;

public final class ServerMessageDialog extends SizeConstrainedDialog implements ActionListener
{
    private static final String QUERY_STRING="http://messages.example/controller?action=GetServerMessage2&value=";
    /**
     * Used for both the connect timeout and the read timeout, in milliseconds.
     */
    private static final int URL_TIMEOUT=10000;

    public static final String MESSAGE_TYPE_MANDATORY ="mandatory";
    public static final String MESSAGE_TYPE_OPTIONAL ="optional";
    private JPanel buttonPanel;
    protected static String title;

    /**
     * Set from the first line of message in setupNoNewVersionPanel; until then it is empty, so
     * setupButtons and the mandatory check must run after that method.
     */
    private String messageType="";
    protected String message="";

    private JButton cancelButton;
    /**
     * Static seconds left for a mandatory message: shared by every instance and reset to 10 each
     * time one is shown.
     */
    public static int count=10;
    /**
     * Fires every 1000 ms with this dialog as its listener; it is started only for mandatory
     * messages.
     */
    final Timer timer=new Timer(1000,this);

    /**
     * @param message message type on the first line followed by the message to display
     */
    public ServerMessageDialog(String message)
    {
        super(MainWindow.getStart().frame,TextLabel.SERVER_MSG_TITLE.getMsg(),false);
        this.message=message;
        setupDialog();
    }

    /**
     * Setup the dialog
     */
    void setupDialog()
    {
        buttonPanel=new JXPanel();
        buttonPanel.setLayout(new FlowLayout());

        //Panel inside the scroll panel
        JPanel panel=new JPanel();
        GroupLayout layout=new GroupLayout(panel);
        panel.setLayout(layout);

        //Full main panel
        JPanel mainPanel=new JXPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(panel,BorderLayout.CENTER);

        // The panel must be set up before the buttons, because it is what reads the type that
        // setupButtons checks.
        setupNoNewVersionPanel(layout);
        setupButtons();
        mainPanel.add(buttonPanel,BorderLayout.SOUTH);
        getContentPane().add(mainPanel);
        setPreferredSize(new Dimension(800, 500));
        pack();
        centreDisplay();
        setVisible(true);

        // The timer starts only after setVisible, so the countdown begins once the message is on
        // screen.
        if(messageType.equals(MESSAGE_TYPE_MANDATORY))
        {
            count=10;
            timer.setRepeats(true);
            timer.start();
        }
        else
        {
            // Optional messages can be closed at once, and closing disposes the dialog.
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        }

    }

    /**
     * Display the server message, the first line of the message gives the message type
     */
    private void setupNoNewVersionPanel(GroupLayout layout)
    {
        JEditorPane label=new JaikozHtmlDisplayOnlyEditorPane();
        // Precondition: message must contain a newline, since otherwise indexOf returns -1 and
        // substring throws. For "mandatory\n<p>Hi</p>" the type is "mandatory" and the editor gets
        // "\n<p>Hi</p>", newline included.
        messageType=message.substring(0,message.indexOf("\n"));
        label.setText(message.substring(message.indexOf("\n")));
        JScrollPane scroll=new JaikozVerticalOnlyScrollPane(label);
        GroupLayout.ParallelGroup hGroup
                            = layout.createParallelGroup();
        GroupLayout.SequentialGroup vGroup
                            = layout.createSequentialGroup();
        hGroup.add(scroll);
        vGroup.add(scroll);
        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);
    }

    /**
     * Setup Buttons
     */
    public final void setupButtons()
    {
         if(messageType.equals(MESSAGE_TYPE_MANDATORY))
         {
             // Starts disabled, showing the full count; actionPerformed enables it when the
             // countdown ends.
             cancelButton=new JButton(TextLabel.SKIP_IN.getMsg("10"));
             cancelButton.setEnabled(false);
         }
         else
         {
             cancelButton=new JButton(TextLabel.CANCELBUTTON.getMsg());
            // For an optional message the frame's cursor is restored at once; for a mandatory one
            // this waits for the countdown.
            EnableCursor ec=new EnableCursor(MainWindow.getStart().frame);
             ec.run();
         }
         cancelButton.addActionListener(new CancelButtonListener());
         buttonPanel.add(cancelButton);
    }

    /**
     * Set listener for closing the window
     */
    protected void setWindowClosingListener()
    {
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    }

    /**
     * Listener for the Cancel Button
     */
    private final class CancelButtonListener implements ActionListener
    {
        public final void actionPerformed(ActionEvent e)
        {
           // Disposes the dialog; for a mandatory message this can only happen once the countdown
           // has enabled the button.
           dispose();
        }
    }

    public void actionPerformed(ActionEvent evt)
    {
        // Trace: the first tick shows 10 and leaves count at 9; the tenth tick shows 1, drops
        // count to 0 and enables the button, about ten seconds after the dialog appears.
        cancelButton.setText(TextLabel.SKIP_IN.getMsg(count));
        count--;
        if(count==0)
        {
             cancelButton.setEnabled(true);
             cancelButton.setText(TextLabel.SKIP.getMsg());
             timer.stop();
             // Only now may closing the window dispose the dialog.
             setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
             EnableCursor ec=new EnableCursor(MainWindow.getStart().frame);
             ec.run();
        }
     }


    public static String getServerMessage()
    {
        try
        {
            License license=LicenseCheck.getLicense();
            String parameters=license.getEmailAddress();
            parameters=parameters+":"+license.getType();
            parameters=parameters+":"+ AbstractNetworkInfo.getLocalHost();
            parameters=parameters+":"+MacAddress.getMacAddress();
            parameters=parameters+":"+ Platform.getPlatformGenericName();
            parameters=parameters+":1195";
            parameters=parameters+":"+license.getLicenseString();
            // Base64 lets the colon-joined fields travel as one query value.
            parameters=Base64Coder.encode(parameters);
            URL url = new URL(QUERY_STRING +parameters);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection(ConnectionProxy.getProxy());
            connection.setConnectTimeout(URL_TIMEOUT);
            connection.setReadTimeout(URL_TIMEOUT);
            int responseCode = connection.getResponseCode();
            // Any response other than 200 is logged and treated as no message.
            if(responseCode!=HttpURLConnection.HTTP_OK)
            {
                MainWindow.logger.warning("Checking Server Message was:"+responseCode);
                return "";
            }

            StringBuilder builder=new StringBuilder();
            // Each line gets a trailing newline, which keeps the type line ended as the
            // constructor's split needs; the finally block releases the reader and connection even
            // if reading fails.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "ISO-8859-1"));
            try
            {
                String line;
                while ((line = reader.readLine()) != null)
                {
                    builder.append(line+"\n");
                }
            }
            finally
            {
                reader.close();
                connection.disconnect();
            }
            return builder.toString();
        }
        catch(Exception e)
        {
            MainWindow.logger.log(Level.WARNING,"Checking version failed:"+e.getMessage(), e);
            return "";
        }
    }
}

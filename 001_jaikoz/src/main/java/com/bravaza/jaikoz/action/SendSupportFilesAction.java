/*
 * Lets the user send diagnostic support files from a menu action. actionPerformed builds a modal
 * dialog with HTML help text, a clickable forum hint and one text field. On OK with text, it calls
 * run, which hands the combined text to SendSupportFileSwingWorker so CreateSupportFile does its
 * work off the event thread. The worker's done method runs back on the event thread, restores the
 * normal cursor and logs any failure. If OK is pressed with the field empty, a message is shown
 * and the whole dialog opens again, until the user enters text or cancels.
 */
package com.bravaza.jaikoz.action;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.logging.CreateSupportFile;
import com.bravaza.jaikoz.manipulate.LaunchBrowser;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.utils.Html;

import j2html.tags.Tag;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingWorker;

import static j2html.TagCreator.div;
import static j2html.TagCreator.li;
import static j2html.TagCreator.p;
import static j2html.TagCreator.ul;

/**
 * Creates a support file and sends it
 */
public class SendSupportFilesAction extends AbstractAction
{
    /**
     * Shown in the dialog's link text, and opened in a browser when the forum help label is
     * clicked.
     */
    public static String JAIKOZ_FORUM_URL = "https://support-forum.example/c/issues/6";

    public SendSupportFilesAction()
    {
        super(TextLabel.MENU_CREATE_SUPPORT_FILES.getMsg());
    }

    /**
     * Background task that creates and sends the support files
     */
    class SendSupportFileSwingWorker extends SwingWorker<String, Object>
    {
        /**
         * Passed unchanged to createAndSendSupportFiles; run builds it from two parts joined by
         * CRLF.
         */
        String userMessage;

        /**
         * @param userMessage user message to include with support file
         */
        public SendSupportFileSwingWorker(String userMessage)
        {
            this.userMessage = userMessage;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String doInBackground() throws Exception
        {
            // Runs off the event thread so creating and sending the files does not freeze the
            // window. Any exception is held by the SwingWorker and retrieved by done, which logs
            // it.
            CreateSupportFile.getInstance().createAndSendSupportFiles(userMessage);
            return "";
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void done()
        {
            // Runs on the event thread after doInBackground ends, whether it succeeded or threw,
            // so the cursor is restored even when sending fails.
            new EnableCursor(MainWindow.getStart().frame).run();
            try
            {
                get();
            }
            catch (Exception ex)
            {
                // get rethrows a background failure wrapped in an ExecutionException, so the
                // logged message comes from the wrapper and the original exception is kept as its
                // cause.
                MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
            }
        }
    }

    /**
     * Ask the user for the forum link and then send the support files
     *
     * @param e
     */
    public void actionPerformed(ActionEvent e)  {
            // First block of help text, rendered to an HTML string so a single JLabel can show
            // several paragraphs.
            Tag extraHelp = div(
                    p(InfoMessage.MSG_CREATE_SUPPORT_FILES_INFO1.getMsg()),
                    p(InfoMessage.MSG_CREATE_SUPPORT_FILES_INFO2.getMsg()));
            JLabel extraLabel = new JLabel("<html>" + Html.rendern(extraHelp) + "</html>");

            // Forum instructions: an intro paragraph, four indented bullet points and a closing
            // paragraph about the URL.
            Tag desc = div(
                    p(InfoMessage.MSG_CREATE_SUPPORT_FILES_FORUM1.getMsg()),
                    ul(
                            li(InfoMessage.MSG_CREATE_SUPPORT_FILES_FORUM2.getMsg()),
                            li(InfoMessage.MSG_CREATE_SUPPORT_FILES_FORUM3.getMsg()),
                            li(InfoMessage.MSG_CREATE_SUPPORT_FILES_FORUM4.getMsg()),
                            li(InfoMessage.MSG_CREATE_SUPPORT_FILES_FORUM5.getMsg())
                    ).withStyle("margin-left-ltr:20"),
                    p( InfoMessage.MSG_CREATE_SUPPORT_FILES_URL.getMsg())
            );


            // Builds the sentence around the forum link from three localized pieces; the anchor is
            // only drawn, because a JLabel does not follow links itself.
            String href = InfoMessage.MSG_CREATE_SUPPORT_FILES_FORUM_URL1.getMsg()+" <a href='" + JAIKOZ_FORUM_URL + "' target='_blank'>"+InfoMessage.MSG_CREATE_SUPPORT_FILES_FORUM_URL2.getMsg()+"</a> "+InfoMessage.MSG_CREATE_SUPPORT_FILES_FORUM_URL3.getMsg();

            JLabel forumHelp = new JLabel("<html><p>"+href+"</p><br>"+Html.rendern(desc)+"</html>");
            JLabel forumLabel = new JLabel(InfoMessage.MSG_CREATE_SUPPORT_FORUM_URL_LABEL.getMsg());
            JTextField forum = new JTextField();
            forumHelp.setToolTipText(TextLabel.CREATE_SUPPORT_FILES_EMAIL_TOOLTIP.getMsg());
            forum.setToolTipText(TextLabel.CREATE_SUPPORT_FILES_EMAIL_TOOLTIP.getMsg());
            // The hand cursor and the click listener below make the whole help label act as the
            // link, not just the anchor text.
            forumHelp.setCursor(new Cursor(Cursor.HAND_CURSOR));
            forumHelp.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    try {
                        // If the browser cannot be opened, the error is logged and the dialog
                        // stays open.
                        LaunchBrowser.openURL(JAIKOZ_FORUM_URL);
                    } catch (IOException ex) {
                        MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
                    }
                }
            });

            JPanel panel = new JPanel();
            // Horizontal layout is one column between container gaps, holding the forum help, the
            // extra help and a row of label then text field; vertical layout stacks extra help,
            // forum help, then the label and field side by side.
            GroupLayout gl=new GroupLayout(panel);
            panel.setLayout(gl);
            GroupLayout.SequentialGroup hs1=gl.createSequentialGroup();
            GroupLayout.SequentialGroup hs2=gl.createSequentialGroup();
            GroupLayout.SequentialGroup vs1=gl.createSequentialGroup();
            GroupLayout.ParallelGroup hp1=gl.createParallelGroup();
            GroupLayout.ParallelGroup vp1=gl.createParallelGroup();

            hs2.addComponent(forumLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(forum);
            hp1.addComponent(forumHelp);
            hp1.addComponent(extraLabel);
            hp1.addGroup(hs2);
            hs1.addContainerGap()
               .addGroup(hp1)
               .addContainerGap();

            vp1.addComponent(forumLabel)
               .addComponent(forum);
            vs1.addContainerGap()
               .addComponent(extraLabel)
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(forumHelp)
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
               .addGroup(vp1)
               .addContainerGap();

            gl.setHorizontalGroup(hs1);
            gl.setVerticalGroup(vs1);
            // Blocks until the dialog closes; Cancel or closing the window gives a result other
            // than OK_OPTION, so nothing is sent.
            int result = JOptionPane.showConfirmDialog(MainWindow.getStart().frame, panel, TextLabel.MENU_CREATE_SUPPORT_FILES.getMsg(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
            if (result== JOptionPane.OK_OPTION) {
                //Nothing entered, so ask again
                if((Strings.isNullOrEmpty(forum.getText()))) {
                    JOptionPane.showMessageDialog(MainWindow.getStart().frame, InfoMessage.MSG_CANNOT_SEND_SUPPORT_FILES_BECAUSE_NO_EMAIL.getMsg());
                    // Reopens the same dialog through a fresh action; actionPerformed never reads
                    // its event, so null is safe to pass. This repeats for each empty submission.
                    new DisableCursor(MainWindow.getStart().frame).run();
                    new SendSupportFilesAction().actionPerformed(null);
                    new EnableCursor(MainWindow.getStart().frame).run();
                }
                else {
                    this.run(forum.getText(), forum.getText());
                }
            }
        }

    public void run(String email, String userMessage)
    {
        // Joins the two parts with CRLF, so "a" and "b" become "a\r\nb"; execute returns at once
        // and the work continues on a worker thread.
        SwingWorker swingWorker = new SendSupportFileSwingWorker(email+"\r\n"+userMessage);
        swingWorker.execute();
    }

}

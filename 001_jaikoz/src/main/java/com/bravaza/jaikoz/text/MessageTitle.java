package com.bravaza.jaikoz.text;

/**
 * Titles of message dialogs, each a key of the message bundle.
 */
public class MessageTitle
{
    private String messageId;

    private MessageTitle(String messageId)
    {
        this.messageId=messageId;
    }

    public String getMsg()
    {
        return JaikozResourceBundle.getRb().getString(messageId);
    }

    public static MessageTitle INFORMATION = new MessageTitle("messagetitle.information");
    public static MessageTitle UNEXPECTED_PROBLEM = new MessageTitle("messagetitle.unexpected_problem");
}

/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.framebody;

/** The popularimeter: a user's e-mail, a rating of 0 to 255 and an optional play counter. */
public class FrameBodyPOPM extends AbstractID3v2FrameBody
{
    public FrameBodyPOPM()
    {
        super("POPM");
    }

    @Override
    protected String getLayout()
    {
        return "L:Email B:Rating C:Counter";
    }

    public long getRating()
    {
        return (Long) getObjectValue("Rating");
    }

    public void setRating(long rating)
    {
        setObjectValue("Rating", rating);
    }

    public String getEmailToUser()
    {
        return getString("Email");
    }

    public void setEmailToUser(String email)
    {
        setObjectValue("Email", email);
    }
}

package app.debate.model;

/**
 * One news item of a channel. The timestamp is in seconds, as decimal text.
 */
public class NewsItem {
    public String title;
    public String link;
    public String timestamp;
    public int channelId;
    public String channelName;
    public String profileImage;
    public String category;
}

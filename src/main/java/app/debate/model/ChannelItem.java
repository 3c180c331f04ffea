package app.debate.model;

/**
 * One channel as the discover and search lists show it.
 */
public class ChannelItem {
    public int channelId;
    public String name;
    public String logo;
    public String description;
    public String category;
    public boolean followed;
}

package app.debate.model;

/**
 * One comment with its author's name and picture.
 */
public class CommentItem {
    public String userImage;
    public String name;
    public String comment;
    public String time;
}

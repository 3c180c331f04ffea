package app.debate.model;

/**
 * A channel's contact details.
 */
public class ContactInfo {
    public String name;
    public String website;
    public String phone;
    public String email;
}

/*
 * Carries the details returned for a sign-in as six String fields with plain getters and setters;
 * nothing is validated, converted or derived, and each field is null until set.
 */
package com.selvivik.modal.pojo.loginnew.signin;

public class Details
{
    /**
     * Stored and returned unchanged; the class never clears, checks or reformats it.
     */
    private String token;

    private String client_id;

    private String client_name_cookie;

    private String next_steps;

    private String avatar;

    /**
     * Kept as a String rather than a boolean, so callers must interpret its text themselves.
     */
    private String has_addressbook;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getToken ()
    {
        return token;
    }

    public void setToken (String token)
    {
        this.token = token;
    }

    public String getClient_name_cookie ()
    {
        return client_name_cookie;
    }

    public void setClient_name_cookie (String client_name_cookie)
    {
        this.client_name_cookie = client_name_cookie;
    }

    public String getNext_steps ()
    {
        return next_steps;
    }

    public void setNext_steps (String next_steps)
    {
        this.next_steps = next_steps;
    }

    public String getAvatar ()
    {
        return avatar;
    }

    public void setAvatar (String avatar)
    {
        this.avatar = avatar;
    }

    public String getHas_addressbook ()
    {
        return has_addressbook;
    }

    public void setHas_addressbook (String has_addressbook)
    {
        this.has_addressbook = has_addressbook;
    }

    /**
     * Prints five of the six fields; client_id is left out, so it does not appear in this output.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [token = "+token+", client_name_cookie = "+client_name_cookie+", next_steps = "+next_steps+", avatar = "+avatar+", has_addressbook = "+has_addressbook+"]";
    }
}

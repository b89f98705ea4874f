/*
 * Holds a signup record as text fields with plain accessors and a toString. Nothing is validated,
 * and unset fields stay null.
 */
package com.selvivik.modal.pojo.signup;

public class Details {

    private String token;

    private String client_name_cookie;

    private String client_id;

    private String avatar;

    /**
     * Kept exactly as given; no method here reads or acts on it.
     */
    private String next_step;

    /**
     * Stored as a String, not a boolean, so callers compare the text themselves.
     */
    private String is_checkout;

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

    public String getClient_id ()
    {
        return client_id;
    }

    public void setClient_id (String client_id)
    {
        this.client_id = client_id;
    }

    public String getAvatar ()
    {
        return avatar;
    }

    public void setAvatar (String avatar)
    {
        this.avatar = avatar;
    }

    public String getNext_step ()
    {
        return next_step;
    }

    public void setNext_step (String next_step)
    {
        this.next_step = next_step;
    }

    public String getIs_checkout ()
    {
        return is_checkout;
    }

    public void setIs_checkout (String is_checkout)
    {
        this.is_checkout = is_checkout;
    }

    /**
     * Every field is concatenated as is, so the token appears in full. The "ClassPojo" label is
     * fixed text shared with the other Details classes.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [token = "+token+", client_name_cookie = "+client_name_cookie+", client_id = "+client_id+", avatar = "+avatar+", next_step = "+next_step+", is_checkout = "+is_checkout+"]";
    }
}

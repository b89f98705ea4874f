/*
 * Holds a rating and its vote count, both as strings, so averaging or comparing them needs parsing
 * first. The class is Serializable like the other types in its package.
 */
package com.selvivik.modal.pojo.restrolistbysubarea;

import java.io.Serializable;

public class Ratings implements Serializable {

    private String ratings;

    private String votes;

    public String getRatings() {
        return ratings;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }
}

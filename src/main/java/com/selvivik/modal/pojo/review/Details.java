/*
 * Plain holder for one review: the creation date, rating, reviewer name and text, all kept as
 * Strings exactly as set, with no parsing of the date or rating.
 */
package com.selvivik.modal.pojo.review;

public class Details {

    private String date_created;

    private String rating;

    private String client_name;

    private String review;

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    @Override
    public String toString() {
        return "ClassPojo [date_created = " + date_created + ", rating = " + rating + ", client_name = " + client_name + ", review = " + review + "]";
    }
}

package com.selvivik.modal.pojo.restarurantlist;

public class Ratings extends com.selvivik.modal.pojo.restrolistbysubarea.Ratings {
}

/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.selvivik.modal.pojo.orderhistory;

public class Extra {
}

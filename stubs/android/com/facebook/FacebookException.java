// Stand-in for the Facebook SDK's FacebookException: what a failed sign-in reports.
package com.facebook;

public class FacebookException extends RuntimeException {
}

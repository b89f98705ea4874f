// Stand-in for the Facebook SDK's GraphResponse: passed along with the answer of a GraphRequest.
package com.facebook;

public class GraphResponse {
}

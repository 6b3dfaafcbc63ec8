// Stand-in for the Facebook SDK's GraphResponse (sign-in and share are services of Facebook's own servers).
package com.facebook;

public class GraphResponse {
}

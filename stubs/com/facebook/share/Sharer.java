// Stand-in for the Facebook SDK's Sharer (sign-in and share are services of Facebook's own servers).
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}

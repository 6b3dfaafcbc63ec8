// Stand-in for the RongCloud IM SDK's AnnotationNotFoundException (closed SDK): a message type without @MessageTag.
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {
    public AnnotationNotFoundException(String message) {
        super(message);
    }
}

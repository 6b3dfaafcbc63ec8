/*
 * Checked exception, so callers must catch or declare it. Its four constructors pass the message
 * and cause straight to Exception.
 */
package com.calnolor.wheat.ability.router.exception;

public class RouteConfigNotParsedException extends Exception {

    public RouteConfigNotParsedException() {
        super();
    }

    public RouteConfigNotParsedException(String message) {
        super(message);
    }

    public RouteConfigNotParsedException(String message, Throwable cause) {
        super(message, cause);
    }

    public RouteConfigNotParsedException(Throwable cause) {
        super(cause);
    }

}

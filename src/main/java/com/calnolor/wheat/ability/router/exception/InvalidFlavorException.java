/*
 * Unchecked exception that carries only a message.
 */
package com.calnolor.wheat.ability.router.exception;

public class InvalidFlavorException extends RuntimeException {

    public InvalidFlavorException(String message) {
        super(message);
    }
}

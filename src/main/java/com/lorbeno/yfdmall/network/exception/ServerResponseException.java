package com.lorbeno.yfdmall.network.exception;

/**
 * The server answered with a business error code; the message is the server's msg.
 */
public class ServerResponseException extends RuntimeException {

    public ServerResponseException(String message) {
        super(message);
    }
}

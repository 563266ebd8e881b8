package com.lornetec.live800lib.live800sdk.message;

/**
 * Content of a chat message. Stored as JSON in Message.content, with the simple class name as content type.
 */
public abstract class LIVMessageContent {
}

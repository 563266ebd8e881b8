package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/**
 * The operator invites the visitor to rate the service.
 */
public class LIVChatEvaluateMessage extends LIVMessageContent {
}

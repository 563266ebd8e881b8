/*
 * Maps a command name to the handler that processes its JSON payload. Each handler is created on
 * first request and cached in a static map, so later lookups for the same name reuse that one
 * instance. getHandler is the entry point, and createHandler holds the name-to-class table.
 * Because one instance serves every message with that name, handlers are shared across calls.
 */
package com.lornetec.live800lib.sdk.command;

import com.lornetec.live800lib.sdk.command.handler.BeginHandler;
import com.lornetec.live800lib.sdk.command.handler.ChattingHandler;
import com.lornetec.live800lib.sdk.command.handler.EndHandler;
import com.lornetec.live800lib.sdk.command.handler.EvaluateHandler;
import com.lornetec.live800lib.sdk.command.handler.FileHandler;
import com.lornetec.live800lib.sdk.command.handler.GoodsHandler;
import com.lornetec.live800lib.sdk.command.handler.ImageHandler;
import com.lornetec.live800lib.sdk.command.handler.OperatorHandler;
import com.lornetec.live800lib.sdk.command.handler.PopupVisitorInfoHandler;
import com.lornetec.live800lib.sdk.command.handler.ProductAnalyseHandler;
import com.lornetec.live800lib.sdk.command.handler.SaasBeginHandler;
import com.lornetec.live800lib.sdk.command.handler.SendVisitorInfoResultHandler;
import com.lornetec.live800lib.sdk.command.handler.SystemHandler;
import com.lornetec.live800lib.sdk.command.handler.SwitchToHumanOperatorFailHandler;
import com.lornetec.live800lib.sdk.command.handler.TextHandler;
import com.lornetec.live800lib.sdk.command.handler.VideoHandler;
import com.lornetec.live800lib.sdk.command.handler.VoiceHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述 消息业务的工厂
 */
public class CommandHandlerFactory {
    /**
     * Cache keyed by the exact command string; it lives for the whole process and is shared by
     * every caller.
     */
    private static Map<String, CommandHandler> handlers = new HashMap<>();

    public static CommandHandler getHandler(String command) {
        CommandHandler handler = handlers.get(command);
        // A miss means either the name was never asked for or it is unknown. For an unknown name
        // null is stored, so get returns null again and createHandler runs on every such call.
        if (handler == null) {
            handler = createHandler(command);
            handlers.put(command, handler);
        }
        return handler;
    }

    /**
     * Matching is exact and case-sensitive, so "Text" or "text " falls through to null. A null
     * command reaches command.equals in the first test and throws NullPointerException.
     */
    private static CommandHandler createHandler(String command) {
        if (command.equals("text")) {
            return new TextHandler();
        } else if (command.equals("image")) {
            return new ImageHandler();
        } else if (command.equals("begin")) {
            return new BeginHandler();
        }else if (command.equals("saasBegin")) {
            return new SaasBeginHandler();
        }else if (command.equals("chatting")) {
            return new ChattingHandler();
        } else if (command.equals("end")) {
            return new EndHandler();
        } else if (command.equals("evaluate")) {
            return new EvaluateHandler();
        } else if (command.equals("voice")) {
            return new VoiceHandler();
        } else if (command.equals("system")) {
            return new SystemHandler();
        } else if (command.equals("file")) {
            return new FileHandler();
        } else if (command.equals("video")) {
            return new VideoHandler();
        } else if (command.equals("operator")) {
            return new OperatorHandler();
        } else if (command.equals("productAnalyse")) {
            return new ProductAnalyseHandler();
        } else if (command.equals("popupVisitorInfo")) {
            return new PopupVisitorInfoHandler();
        } else if (command.equals("sendVisitorInfoResult")) {
            return new SendVisitorInfoResultHandler();
        }else if ("switchToHumanOperatorFail".equals(command)){
            return new SwitchToHumanOperatorFailHandler();
        }else if ("product".equals(command)){
            return new GoodsHandler();
        }
        // Callers of getHandler must check for null before calling handle.
        return null;
    }
}

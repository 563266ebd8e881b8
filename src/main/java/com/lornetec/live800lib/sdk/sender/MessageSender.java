/*
 * Turns visitor messages into JSON requests, posts them and records the outcome locally. send
 * builds the body through buildBody, post adds the token and hands it to RequestManager, and
 * callback unwraps the common code/msg/content envelope into a Reply. sendMedia first uploads the
 * file, and for video also the thumbnail, writes the returned mediaId into the content and then
 * calls send. finish stores the outcome for send and sendMedia, while sendRobot and evaluate leave
 * the database alone.
 */
package com.lornetec.live800lib.sdk.sender;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lornetec.live800lib.core.net.HttpCall;
import com.lornetec.live800lib.live800sdk.db.bean.Conversation;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.listener.LIVEvaluateListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMediaMessageListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMessageListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendRobotMessageListener;
import com.lornetec.live800lib.live800sdk.message.LIVChatMediaMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEndMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatTextMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVideoMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVCSRobotPredictionMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotEvaluateMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotPredictionMessage;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;
import com.lornetec.live800lib.sdk.config.ServerConfig;
import com.lornetec.live800lib.sdk.convert.MessageFactory;
import com.lornetec.live800lib.sdk.media.ImageRequestBuilder;
import com.lornetec.live800lib.sdk.media.VideoRequestBuilder;
import com.lornetec.live800lib.sdk.media.VoiceRequestBuilder;
import com.lornetec.live800lib.sdk.net.RequestManager;
import com.lornetec.live800lib.sdk.session.LiveSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sends the visitor's messages to the chat server: POST {server}/operator/sendMsg with JSON
 * {token, chatMsgId, msgType, ...}; the answer is {"code":"0","msg":"","content":{...}}.
 * msgType: text{content}, image{mediaId}, voice{mediaId,duration,format}, video{mediaId,thumbMediaId,duration},
 * end{reason: "" closes, "leave" when the visitor left the chat pages}, evaluate{msgId,score,remark,solveStatus}.
 * Media files go first to POST {fileServerUrl}/upload?token= (raw bytes), answered with content{mediaId,url}.
 * Callbacks run on the main thread.
 */
public class MessageSender {
    private static final MessageSender INSTANCE = new MessageSender();
    /**
     * One Gson instance is reused for every request body and every stored content string.
     */
    private final Gson gson = new Gson();

    public interface Reply {
        void onSuccess(JSONObject content);

        void onError(LIVError error);
    }

    public static MessageSender getInstance() {
        return INSTANCE;
    }

    /**
     * The listener gets onSendMessageStart at once, then success or error. A body that cannot be
     * built fails synchronously with error 105 and is stored as failed.
     */
    public void send(final Message message, final LIVSendMessageListener listener) {
        listener.onSendMessageStart(message);
        JSONObject body;
        try {
            body = buildBody(message.getMessageContent());
            // chatMsgId is added after buildBody so it sits beside the type-specific fields; post
            // adds the token last.
            body.put("chatMsgId", message.getChatMsgId());
        } catch (JSONException | RuntimeException e) {
            finish(message, false);
            listener.onSendMessageError(message, LIVError.createError(105));
            return;
        }
        // The shared send endpoint is also used by evaluate and OperatorSwitcher; msgType in the
        // body tells the requests apart.
        post(ServerConfig.getOperatorSendMsgUrl(), body, new Reply() {
            @Override
            public void onSuccess(JSONObject content) {
                finish(message, true);
                listener.onSendMessageSuccess(message);
            }

            @Override
            public void onError(LIVError error) {
                finish(message, false);
                listener.onSendMessageError(message, error);
            }
        });
    }

    /**
     * The content must be a LIVChatMediaMessage with a filePath; otherwise the cast throws right
     * after the start callback.
     */
    public void sendMedia(final Message message, final LIVSendMediaMessageListener listener) {
        listener.onSendMessageStart(message);
        final LIVChatMediaMessage media = (LIVChatMediaMessage) message.getMessageContent();
        // The wrapper ignores onSendMessageStart because sendMedia has already reported the start;
        // without it the listener would see start twice when send runs.
        final LIVSendMessageListener sendListener = new LIVSendMessageListener() {
            @Override
            public void onSendMessageStart(Message m) {
            }

            @Override
            public void onSendMessageSuccess(Message m) {
                listener.onSendMessageSuccess(m);
            }

            @Override
            public void onSendMessageError(Message m, LIVError error) {
                listener.onSendMessageError(m, error);
            }
        };
        // Upload order is the main file, then the thumbnail for video, then the message itself. A
        // failure at any step stops the chain, stores the message as failed and reports that
        // step's error.
        upload(media.getFilePath(), new Reply() {
            @Override
            public void onSuccess(JSONObject content) {
                // The upload's mediaId is set on the content before send, so the image, voice or
                // video body built from this content carries it.
                media.setMediaId(content.optString("mediaId"));
                if (!(media instanceof LIVChatVideoMessage)) {
                    send(message, sendListener);
                    return;
                }
                final LIVChatVideoMessage video = (LIVChatVideoMessage) media;
                upload(video.getThumbnailPath(), new Reply() {
                    @Override
                    public void onSuccess(JSONObject thumb) {
                        // optString returns "" when mediaId is absent, so a reply without it still
                        // goes on to send.
                        video.setThumbMediaId(thumb.optString("mediaId"));
                        send(message, sendListener);
                    }

                    @Override
                    public void onError(LIVError error) {
                        finish(message, false);
                        listener.onSendMessageError(message, error);
                    }
                });
            }

            @Override
            public void onError(LIVError error) {
                finish(message, false);
                listener.onSendMessageError(message, error);
            }
        });
    }

    public void sendRobot(final Message message, final LIVSendRobotMessageListener listener) {
        listener.onSendMessageStart(message);
        LIVMessageContent content = message.getMessageContent();
        // Prediction and evaluate content go to their own robot endpoints; any other content goes
        // to the robot send URL.
        String url = content instanceof LIVRobotPredictionMessage ? ServerConfig.getRobotPredictionUrl()
                : content instanceof LIVRobotEvaluateMessage ? ServerConfig.getRobotEvaluateUrl() : ServerConfig.getRobotSendMsgUrl();
        JSONObject body;
        try {
            // The whole content object is serialised by Gson as the body; unlike send, no msgType
            // is added here, and the request is never stored.
            body = new JSONObject(gson.toJson(content));
            body.put("chatMsgId", message.getChatMsgId());
        } catch (JSONException e) {
            listener.onSendMessageError(message, LIVError.createError(105));
            return;
        }
        post(url, body, new Reply() {
            @Override
            public void onSuccess(JSONObject reply) {
                Message answer = null;
                // Only a prediction request produces an answer message, parsed from the reply
                // content and stamped with the current time; other robot requests report success
                // with a null answer.
                if (message.getMessageContent() instanceof LIVRobotPredictionMessage) {
                    answer = MessageFactory.createMessage(gson.fromJson(reply.toString(), LIVCSRobotPredictionMessage.class), 2, System.currentTimeMillis(), "");
                }
                listener.onSendMessageSuccess(message, answer);
            }

            @Override
            public void onError(LIVError error) {
                listener.onSendMessageError(message, error);
            }
        });
    }

    public void evaluate(String score, String remark, String solveStatus, final LIVEvaluateListener listener) {
        JSONObject body = new JSONObject();
        try {
            // msgId comes from the stored conversation; when none is stored, an empty msgId is
            // sent.
            Conversation conversation = SQLModule.getInstance().getConversationForDB();
            body.put("msgType", "evaluate");
            body.put("msgId", conversation == null ? "" : conversation.getMsgId());
            body.put("score", score);
            // A null remark becomes "". score and solveStatus are put as given, and a null value
            // there removes the key instead of failing.
            body.put("remark", remark == null ? "" : remark);
            body.put("solveStatus", solveStatus);
        } catch (JSONException e) {
            listener.onEvaluateError(LIVError.createError(105));
            return;
        }
        post(ServerConfig.getOperatorSendMsgUrl(), body, new Reply() {
            @Override
            public void onSuccess(JSONObject content) {
                listener.onEvaluateSuccess();
            }

            @Override
            public void onError(LIVError error) {
                listener.onEvaluateError(error);
            }
        });
    }

    private JSONObject buildBody(LIVMessageContent content) throws JSONException {
        JSONObject body;
        String msgType;
        if (content instanceof LIVChatTextMessage) {
            body = new JSONObject().put("content", ((LIVChatTextMessage) content).getContent());
            msgType = "text";
        } else if (content instanceof LIVChatEndMessage) {
            // End content is serialised whole by Gson, unlike text, which sends only its content
            // field.
            body = new JSONObject(gson.toJson(content));
            msgType = "end";
        } else if (content instanceof LIVChatImageMessage) {
            body = new JSONObject(new ImageRequestBuilder().buildRequest((LIVChatImageMessage) content));
            msgType = "image";
        } else if (content instanceof LIVChatVoiceMessage) {
            body = new JSONObject(new VoiceRequestBuilder().buildRequest((LIVChatVoiceMessage) content));
            msgType = "voice";
        } else if (content instanceof LIVChatVideoMessage) {
            body = new JSONObject(new VideoRequestBuilder().buildRequest((LIVChatVideoMessage) content));
            msgType = "video";
        } else {
            // Any other content type, null included, lands here; send catches this as a
            // RuntimeException.
            throw new IllegalArgumentException("cannot send " + content);
        }
        // msgType is put last, so it overwrites any field of the same name that the builder or
        // Gson produced.
        return body.put("msgType", msgType);
    }

    /**
     * Visitor messages are stored with their outcome (6 sent, 7 failed); a successful one marks the
     * conversation as having sent messages. End and leave requests are not stored.
     */
    private void finish(Message message, boolean sent) {
        if (message.getMessageContent() instanceof LIVChatEndMessage) {
            return;
        }
        // The content object is serialised again into the stored row, so paths and mediaIds set
        // during upload are kept.
        message.setSentStatus(sent ? 6 : 7);
        message.setContent(gson.toJson(message.getMessageContent()));
        SQLModule.getInstance().getMessageSQLModule().saveData(message);
        Conversation conversation = SQLModule.getInstance().getConversationForDB();
        // Only the first successful send writes the conversation; later ones find hasSendMsg
        // already true and skip the save.
        if (sent && conversation != null && !conversation.getHasSendMsg()) {
            conversation.setHasSendMsg(true);
            SQLModule.getInstance().getConversationSQLModule().saveData(conversation);
        }
    }

    private void upload(String path, Reply reply) {
        LIVConnectResponse response = LiveSession.getInstance().getConnectResponse();
        // Same address lookup as downloading: a missing connect answer, missing content or empty
        // address gives error 112 before any file is read.
        String fileServerUrl = response == null || response.getContent() == null ? null : response.getContent().getFileServerUrl();
        if (TextUtils.isEmpty(fileServerUrl)) {
            reply.onError(LIVError.createError(112));
            return;
        }
        byte[] data;
        try {
            // The whole file is read into memory before the request; a missing or unreadable file,
            // or a null path, fails with error 102.
            data = readFile(new File(path));
        } catch (IOException | RuntimeException e) {
            reply.onError(LIVError.createError(102));
            return;
        }
        // The token goes in the query string here, whereas post puts it in the JSON body.
        RequestManager.getInstance().upload(fileServerUrl + "/upload?token=" + LiveSession.getStatusHelper().getToken(), data, callback(reply));
    }

    /**
     * post is public so OperatorSwitcher can send its own body through the same token and envelope
     * handling.
     */
    public void post(String url, JSONObject body, Reply reply) {
        try {
            // Any token field the body already has is overwritten.
            body.put("token", LiveSession.getStatusHelper().getToken());
        } catch (JSONException e) {
            reply.onError(LIVError.createError(105));
            return;
        }
        RequestManager.getInstance().postJson(url, body.toString(), callback(reply));
    }

    private HttpCall.ResponseCallback callback(final Reply reply) {
        return new HttpCall.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty response gives error 103, unparsable text gives 105, and a parsed
                // envelope is then judged by its code.
                if (TextUtils.isEmpty(response)) {
                    reply.onError(LIVError.createError(103));
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(response);
                } catch (JSONException e) {
                    reply.onError(LIVError.createError(105));
                    return;
                }
                // optString turns a numeric 0 into "0" too. For example {"code":"0"} succeeds with
                // an empty content object, while {"code":"5","msg":"busy"} becomes a service error
                // built from "5" and "busy".
                String code = json.optString("code", "");
                if ("0".equals(code)) {
                    JSONObject content = json.optJSONObject("content");
                    reply.onSuccess(content == null ? new JSONObject() : content);
                } else {
                    reply.onError(LIVError.createServiceResponseError(code, json.optString("msg", "")));
                }
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                // Every transport failure maps to error 101; the HTTP errorCode and the exception
                // are not passed on.
                reply.onError(LIVError.createError(101));
            }
        };
    }

    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads in 8 KB chunks until read stops returning bytes; the stream is closed in
            // finally even when reading throws.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}

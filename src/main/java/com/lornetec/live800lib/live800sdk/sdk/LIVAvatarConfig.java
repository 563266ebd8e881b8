/*
 * Decides which image each of three roles (visitor, robot, operator) shows in an ImageView. Each
 * role holds a CustomizeAvatar whose setAvatar classifies the given object (resource id, path or
 * URL string, Bitmap or Drawable) into a Type. showAvatar then draws the avatar by that type, or
 * falls back to the default resource when nothing usable was set. For operators, a Strategy
 * chooses between the URL that SQLModule stores for the operator id and the customized avatar; the
 * visitor path always runs the customize-first branch, and robots use only the customized avatar.
 * fromJson builds a config from optional JSON keys, applying each only when it is present and
 * non-empty.
 */
package com.lornetec.live800lib.live800sdk.sdk;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lornetec.live800lib.utils.FileUtils2;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;

import org.json.JSONException;
import org.json.JSONObject;

public class LIVAvatarConfig {
    /**
     * Defaults to SERVER_FIRST, so an operator's stored URL wins whenever one exists.
     */
    private Strategy operatorStrategy = Strategy.SERVER_FIRST;
    private CustomizeAvatar visitorAvatarCustomize = new CustomizeAvatar();
    private CustomizeAvatar robotAvatarCustomize = new CustomizeAvatar();
    private CustomizeAvatar operatorAvatarCustomize = new CustomizeAvatar();

    /**
     * Missing or empty keys leave the defaults in place. An unrecognised strategy string makes
     * Strategy.create return null and is ignored. Malformed JSON is rethrown as an
     * IllegalArgumentException carrying the input.
     */
    public static LIVAvatarConfig fromJson(String json) {
        if (TextUtils.isEmpty(json)) throw new IllegalArgumentException("json is empty");
        try {
            JSONObject jsonObject = new JSONObject(json);
            String customizeVisitorAvatar = jsonObject.optString("customizeVisitorAvatar", "");
            String customizeRobotAvatar = jsonObject.optString("customizeRobotAvatar", "");
            String customizeOperatorAvatar = jsonObject.optString("customizeOperatorAvatar", "");
            String operatorAvatarStrategy = jsonObject.optString("operatorAvatarStrategy", "");

            LIVAvatarConfig systemAvatarConfig = new LIVAvatarConfig();
            if (!TextUtils.isEmpty(customizeVisitorAvatar))
                systemAvatarConfig.setVisitorAvatar(customizeVisitorAvatar);
            if (!TextUtils.isEmpty(customizeRobotAvatar))
                systemAvatarConfig.setRobotAvatar(customizeRobotAvatar);
            if (!TextUtils.isEmpty(customizeOperatorAvatar))
                systemAvatarConfig.setOperatorAvatar(customizeOperatorAvatar);
            Strategy strategy = Strategy.create(operatorAvatarStrategy);
            if (strategy != null) systemAvatarConfig.setOperatorStrategy(strategy);

            return systemAvatarConfig;
        } catch (JSONException e) {
            throw new IllegalArgumentException("json=" + json);
        }
    }

    private String getOperatorAvatarServerUrl(Long operatorId) {
        return SQLModule.getInstance().getOperatorAvatarByOperatorId(operatorId);
    }

    private String getVisitorAvatarServerUrl() {
        return "";
    }

    /**
     * Casts the stored object according to the type recorded for it; setAvatar sets type and
     * object together, so each cast matches. UNKNOWN covers an avatar never set or set to an empty
     * string or a non-positive id, and shows defaultRes.
     */
    private void showAvatar(CustomizeAvatar customize, ImageView imageView, int defaultRes) {
        switch (customize.getType()) {
            case RESOURCE:
                imageView.setImageResource((Integer) customize.getAvatar());
                break;
            case PATH_OR_URL:
                FileUtils2.showImage(imageView, (String) customize.getAvatar(), defaultRes);
                break;
            case BITMAP:
                imageView.setImageBitmap((Bitmap) customize.getAvatar());
                break;
            case DRAWABLE:
                imageView.setImageDrawable((Drawable) customize.getAvatar());
                break;
            case UNKNOWN:
                imageView.setImageResource(defaultRes);
                break;
            default:
                throw new RuntimeException("unknown Type=" + customize.getType());
        }
    }

    /**
     * True only after a non-empty string, a positive id, a Bitmap or a Drawable was set for the
     * visitor.
     */
    public boolean visitorAvatarExists() {
        return visitorAvatarCustomize.getType() != CustomizeAvatar.Type.UNKNOWN;
    }

    public Strategy getOperatorStrategy() {
        return operatorStrategy;
    }

    public void setOperatorAvatar(Object object) {
        operatorAvatarCustomize.setAvatar(object);
    }

    public void setOperatorStrategy(Strategy operatorStrategy) {
        // Rejected so that the switch in showOperatorAvatar never receives null.
        if (operatorStrategy == null) throw new IllegalArgumentException("strategy is null.");
        this.operatorStrategy = operatorStrategy;
    }

    public void setRobotAvatar(Object object) {
        robotAvatarCustomize.setAvatar(object);
    }

    public void setVisitorAvatar(Object object) {
        visitorAvatarCustomize.setAvatar(object);
    }

    /**
     * With SERVER_FIRST and a stored URL, that URL is shown; with no stored URL, the customized
     * avatar is drawn, or defaultRes if none is set. With CUSTOMIZE_FIRST, a set customized avatar
     * wins; otherwise the stored URL is passed to FileUtils2.showImage even when it is empty.
     */
    public void showOperatorAvatar(Long operatorId, ImageView imageView, int defaultRes) {
        String serverUrl = getOperatorAvatarServerUrl(operatorId);

        switch (operatorStrategy) {
            case SERVER_FIRST:
                if (!TextUtils.isEmpty(serverUrl)) {
                    FileUtils2.showImage(imageView, serverUrl, defaultRes);
                    return;
                }
                break;
            case CUSTOMIZE_FIRST: {
                // A customized avatar exists, so leave the switch and draw it below.
                if (CustomizeAvatar.Type.UNKNOWN != operatorAvatarCustomize.getType()) break;
                FileUtils2.showImage(imageView, serverUrl, defaultRes);
                return;
            }
            default:
                throw new RuntimeException("unknown visitorStrategy.");
        }
        showAvatar(operatorAvatarCustomize, imageView, defaultRes);
    }

    public void showRobotAvatar(ImageView imageView, int defaultRes) {
        showAvatar(robotAvatarCustomize, imageView, defaultRes);
    }

    public void showVisitorAvatar(ImageView imageView, int defaultRes) {
        String serverUrl = getVisitorAvatarServerUrl();

        // Switching on a constant means only the CUSTOMIZE_FIRST case runs. A set visitor avatar
        // is drawn below; otherwise the server URL, which getVisitorAvatarServerUrl returns as an
        // empty string, is handed to FileUtils2.showImage.
        switch (Strategy.CUSTOMIZE_FIRST) {
            case SERVER_FIRST:
                if (!TextUtils.isEmpty(serverUrl)) {
                    FileUtils2.showImage(imageView, serverUrl, defaultRes);
                    return;
                }
                break;
            case CUSTOMIZE_FIRST: {
                if (CustomizeAvatar.Type.UNKNOWN != visitorAvatarCustomize.getType()) break;
                FileUtils2.showImage(imageView, serverUrl, defaultRes);
                return;
            }
            default:
                throw new RuntimeException("unknown visitorStrategy.");
        }
        showAvatar(visitorAvatarCustomize, imageView, defaultRes);
    }

    @Override
    public String toString() {
        return "LIVAvatarConfig{" +
                ", operatorStrategy=" + operatorStrategy +
                ", visitorAvatarCustomize=" + visitorAvatarCustomize +
                ", operatorAvatarCustomize=" + operatorAvatarCustomize +
                '}';
    }

    public enum Strategy {
        CUSTOMIZE_FIRST {
            @Override
            public String string() {
                return "customize_first";
            }
        },
        SERVER_FIRST {
            @Override
            public String string() {
                return "server_first";
            }
        };

        /**
         * Matches case-insensitively against either the lower-case key or the constant name, so
         * "SERVER_FIRST", "server_first" and "Server_First" all resolve; empty or unmatched input
         * gives null.
         */
        public static Strategy create(String string) {
            if (TextUtils.isEmpty(string)) return null;
            for (Strategy value : Strategy.values()) {
                if (!value.string().toLowerCase().equals(string.toLowerCase()) && !value.name().toLowerCase().equals(string.toLowerCase()))
                    continue;
                return value;
            }
            return null;
        }

        public abstract String string();
    }

    private static class CustomizeAvatar {
        /**
         * Starts UNKNOWN, so an avatar that was never set falls back to the default resource.
         */
        private Type type = Type.UNKNOWN;
        private Object avatar;

        private Object getAvatar() {
            return avatar;
        }

        /**
         * A null value is ignored entirely. An empty String or an Integer of zero or less is
         * stored and sets type to UNKNOWN. Any class other than String, Bitmap, Drawable or
         * Integer throws.
         */
        private void setAvatar(Object avatar) {
            if (avatar == null) return;
            if (avatar instanceof String) {
                type = TextUtils.isEmpty((String) avatar) ? Type.UNKNOWN : Type.PATH_OR_URL;
            } else if (avatar instanceof Bitmap) {
                type = Type.BITMAP;
            } else if (avatar instanceof Drawable) {
                type = Type.DRAWABLE;
            } else if (avatar instanceof Integer) {
                type = (Integer) avatar > 0 ? Type.RESOURCE : Type.UNKNOWN;
            } else
                throw new IllegalArgumentException("unknown avatar type=" + avatar.getClass().getName());
            // Stored only after classification, so a rejected class leaves the previous avatar and
            // type intact.
            this.avatar = avatar;
        }

        public Type getType() {
            return type;
        }

        @Override
        public String toString() {
            return "CustomizeAvatar{" +
                    "avatar=" + avatar +
                    ", type=" + type +
                    '}';
        }

        enum Type {
            UNKNOWN, RESOURCE, PATH_OR_URL, BITMAP, DRAWABLE
        }
    }
}

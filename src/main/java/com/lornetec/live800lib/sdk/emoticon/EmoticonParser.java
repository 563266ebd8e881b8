/*
 * Base for emoticon sources: subclasses supply the key pattern, the emoticon list and bitmap
 * decoding, and this class rewrites text and attaches images. create builds a subclass through
 * reflection and then runs initialize, which compiles the pattern, sizes icons, and loads and
 * checks the list. applyEmoticons first rewrites bracketed titles into keys, then covers each key
 * match with an ImageSpan; replaceKeysWithTitles does the reverse text rewrite. The static folder
 * is shared by every instance.
 */
package com.lornetec.live800lib.sdk.emoticon;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800lib.util.DisplayUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class EmoticonParser {

    /**
     * Shared by all parsers; it must be set before create, because asset paths are built from it
     * while the list loads.
     */
    protected static String emoticonDir = "liv_emoticon/";

    private Pattern emoticonPattern;
    private EmoticonList emoticonList;
    private Pattern bracketPattern = Pattern.compile("\\[.+?]");

    /**
     * Default icon side in pixels: getDefaultSize() in dp, converted once in initialize.
     */
    private int emoticonSize;

    private AssetManager assetManager = null;

    protected EmoticonParser() {
    }

    /**
     * getConstructor finds only public constructors, so a subclass needs a public no-argument one,
     * and reflection failures become RuntimeException. initialize runs after construction, so
     * subclass fields are set before loadEmoticonList is called.
     */
    public static EmoticonParser create(Class<? extends EmoticonParser> clazz) {
        try {
            EmoticonParser emoticonParser = clazz.getConstructor().newInstance();
            emoticonParser.initialize();
            return emoticonParser;
        } catch (InstantiationException | InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getEmoticonUrl() {
        return "file:///android_asset/" + emoticonDir;
    }

    public static void setEmoticonDir(String emoticonDirPath) {
        if (!emoticonDirPath.endsWith("/")) {
            emoticonDirPath += "/";
        }
        emoticonDir = emoticonDirPath;
    }

    /**
     * Strips every bracket from each bracketed match and looks the rest up in the case-sensitive
     * title map. On a hit, it appends the text since the last replacement plus the bean key;
     * everything else is copied as is. Example: with title Smile for key [smile], hi [Smile]!
     * becomes hi [smile]!.
     */
    private CharSequence replaceTitlesWithKeys(CharSequence text) {
        Map<String, EmoticonBean> emoticonTitleMap = emoticonList.getTitleMap();
        Matcher matcher = bracketPattern.matcher(text);
        StringBuilder buffer = new StringBuilder();
        int findStart = 0;
        while (matcher.find()) {
            EmoticonBean emoticonBean = emoticonTitleMap.get(matcher.group()
                    .replace("[", "").replace("]", ""));
            if (emoticonBean != null) {
                String emoticonKey = emoticonBean.getKey();
                if (!TextUtils.isEmpty(emoticonKey)) {
                    buffer.append(text, findStart, matcher.start());
                    buffer.append(emoticonKey);
                    findStart = matcher.end();
                }
            }
        }
        buffer.append(text, findStart, text.length());
        return buffer.toString();
    }

    /**
     * Fails fast on an empty regex or an empty list. Non-empty titles must be unique, because
     * getTitleMap maps each title to a single bean.
     */
    private void initialize() {
        String regex = getRegex();
        if (regex == null || regex.length() == 0) {
            throw new RuntimeException("regex is empty.");
        }

        emoticonSize = DisplayUtils.dp2px(getDefaultSize());
        emoticonPattern = Pattern.compile(regex);
        emoticonList = loadEmoticonList();
        if (emoticonList == null || emoticonList.size() <= 0) {
            throw new RuntimeException("parseEmoticon method return a empty EmoticonList.");
        }

        Set<String> emoticonTitleSet = new HashSet<>(emoticonList.getMap().size());
        for (EmoticonBean emoticonBean : emoticonList.getMap().values()) {
            String emoticonTitle = emoticonBean.getTitle();
            if (!TextUtils.isEmpty(emoticonTitle)) {
                if (emoticonTitleSet.remove(emoticonTitle)) {
                    throw new RuntimeException("duplicate emoticon title,title=" + emoticonTitle);
                }
                emoticonTitleSet.add(emoticonTitle);
            }
        }
    }

    /**
     * Null or empty input gives a new empty SpannableString. Each pattern match with a known path
     * and a decodable bitmap becomes an ImageSpan, and other matches stay as text. Every
     * occurrence decodes its own bitmap, since nothing is cached here.
     */
    public SpannableString applyEmoticons(SpannableString text, float emoticonRadio) {
        if (text == null || text.length() <= 0) {
            return new SpannableString("");
        }

        int specifySize;
        // A radio of zero or less uses the default size. Otherwise the side is 1.2 times the sp
        // value in pixels, truncated, so 40 px gives 48.
        if (emoticonRadio <= 0) {
            specifySize = emoticonSize;
        } else {
            specifySize = (int) (DisplayUtils.sp2px(emoticonRadio) * 1.2f);
        }
        // replaceTitlesWithKeys returns a plain String, so any spans already on the input are
        // dropped here.
        SpannableString spannableString = new SpannableString(replaceTitlesWithKeys(text));
        Matcher matcher = emoticonPattern.matcher(spannableString);
        while (matcher.find()) {
            // Keys are stored lower-case, so [SMILE] in text finds the [smile] entry.
            String emoticonFlag = matcher.group().toLowerCase();
            String emoticonPath = emoticonList.getEmoticonPath(emoticonFlag);
            if (TextUtils.isEmpty(emoticonPath)) {
                continue;
            }
            Bitmap one_bitmap = loadBitmap(emoticonPath);
            if (one_bitmap == null) {
                continue;
            }
            // Scales to a square of specifySize, which stretches images that are not square.
            if (specifySize != one_bitmap.getWidth() || specifySize != one_bitmap.getHeight()) {
                one_bitmap = Bitmap.createScaledBitmap(one_bitmap, specifySize, specifySize, true);
            }
            ImageSpan imageSpan = new ImageSpan(LiveSession.getInstance().getContext(), one_bitmap);

            int findEnd = matcher.start() + emoticonFlag.length();

            // drop image spans already covering this range before setting the new one
            ImageSpan[] spans = spannableString
                    .getSpans(matcher.start(), findEnd, ImageSpan.class);
            if (spans != null) {
                for (ImageSpan s : spans) {
                    spannableString.removeSpan(s);
                }
            }

            spannableString.setSpan(imageSpan,
                    matcher.start(), findEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Empty or null text gives an empty SpannableString; otherwise the string is wrapped and
     * passed to applyEmoticons.
     */
    public SpannableString toSpannable(String text, float emoticonRadio) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        return applyEmoticons(new SpannableString(text), emoticonRadio);
    }


    @SuppressWarnings("WeakerAccess")
    public CharSequence replaceKeysWithTitles(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        EmoticonParser.EmoticonList emoticonList = getEmoticonList();
        Matcher matcher = getPattern().matcher(text);
        StringBuilder buffer = new StringBuilder();
        int findStart = 0;
        while (matcher.find()) {
            EmoticonBean emoticonBean = emoticonList.get(matcher.group().toLowerCase());
            if (emoticonBean != null) {
                String emoticonTitle = emoticonBean.getTitle();
                if (!TextUtils.isEmpty(emoticonTitle)) {
                    buffer.append(text, findStart, matcher.start());
                    buffer.append("[").append(emoticonTitle).append("]");
                    findStart = matcher.end();
                }
            }
        }
        buffer.append(text, findStart, text.length());
        return buffer.toString();
    }

    /**
     * Icon side in dp used when no positive radio is given; subclasses may override it, and it is
     * read once in initialize.
     */
    protected int getDefaultSize() {
        return 28;
    }

    public abstract Bitmap loadBitmap(String path);

    /**
     * Rejects an empty name, fetches the application's AssetManager on first use and then reuses
     * it, and wraps a missing asset in a RuntimeException that names the file.
     */
    protected InputStream openAsset(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("fileName is empty.");
        }
        if (assetManager == null) {
            assetManager = LiveSession.getInstance().getContext().getResources().getAssets();
        }
        try {
            return assetManager.open(fileName);
        } catch (IOException e) {
            throw new RuntimeException("cannot open fileName=" + fileName, e);
        }
    }

    public abstract String getRegex();

    public abstract EmoticonList loadEmoticonList();

    @SuppressWarnings("WeakerAccess")
    Pattern getPattern() {
        return emoticonPattern;
    }

    @SuppressWarnings("WeakerAccess")
    public EmoticonList getEmoticonList() {
        return emoticonList;
    }

    public Map<String, EmoticonBean> getEmoticonMap() {
        return emoticonList.getMap();
    }

    /**
     * Returns keys such as [smile], not titles, of the visible emoticons in list order.
     */
    public List<String> getEmoticonTitles() {
        return emoticonList.getVisibleKeys();
    }

    /**
     * Ordered emoticon set. Every key in emoticonKeys has a bean with a non-empty path in
     * emoticonMap.
     */
    public static class EmoticonList {

        /**
         * Filled by the first getVisibleKeys call and returned unchanged afterwards, even after
         * later inserts.
         */
        private List<String> cachedTitles;

        private Map<String, EmoticonBean> emoticonMap;
        private List<String> emoticonKeys;
        /**
         * Held weakly, so the title map is rebuilt whenever the garbage collector has cleared it.
         */
        private WeakReference<Map<String, EmoticonBean>> cachedTitleMap;

        public EmoticonList() {
            this.emoticonMap = new HashMap<>();
            this.emoticonKeys = new ArrayList<>(20);
        }

        public int size() {
            return emoticonKeys.size();
        }

        /**
         * Builds a new list with the argument's keys first, then this list's keys that are not
         * already present. With this [a],[b] and argument [b],[c], the result is [b],[c],[a].
         * Beans are shared rather than copied, and a null argument throws.
         */
        public EmoticonList merge(EmoticonList emoticonList) {
            if (emoticonList == null) {
                throw new IllegalArgumentException("emoticonList is null.");
            }
            EmoticonList newEmoticonList = new EmoticonList();
            List<String> _keys = emoticonList.getKeys();
            Map<String, EmoticonBean> _map = emoticonList.getMap();
            for (int i = 0; i < _keys.size(); i++) {
                String key = _keys.get(i);
                newEmoticonList.add(key, _map.get(key));
            }
            for (int i = 0; i < emoticonKeys.size(); i++) {
                String keys = emoticonKeys.get(i);
                if (!newEmoticonList.containsKey(keys)) {
                    newEmoticonList.add(keys, emoticonMap.get(keys));
                }
            }
            return newEmoticonList;
        }

        /**
         * Checks run in this order: existing key, index outside 0 to size inclusive, empty key,
         * then a missing bean or empty path. Any failure throws IllegalArgumentException before
         * the list changes.
         */
        public void insert(int index, String emoticonKey, EmoticonBean emoticonBean) {
            if (containsKey(emoticonKey)) {
                throw new IllegalArgumentException("emoticonKey is exists,emoticonKey=" + emoticonKey);
            }
            if (index < 0 || index > emoticonKeys.size()) {
                throw new IllegalArgumentException("index out of bounds.");
            }
            if (emoticonKey == null || emoticonKey.length() == 0) {
                throw new IllegalArgumentException("emoticonFlag is empty.");
            }
            if (emoticonBean == null || emoticonBean.getPath() == null || emoticonBean.getPath().length() == 0) {
                throw new IllegalArgumentException("emoticonBean is illegal.");
            }
            emoticonMap.put(emoticonKey, emoticonBean);
            emoticonKeys.add(index, emoticonKey);
        }

        public void add(String emoticonKey, EmoticonBean emoticonBean) {
            insert(emoticonKeys.size(), emoticonKey, emoticonBean);
        }

        //是否包含表情
        public boolean containsKey(String emoticonKey) {
            return emoticonKeys.contains(emoticonKey);
        }

        /**
         * 获取某个表情
         */
        public EmoticonBean get(String emoticonKey) {
            return emoticonMap.get(emoticonKey);
        }

        //获取整个表情列表
        public Map<String, EmoticonBean> getMap() {
            return emoticonMap;
        }

        //获取某个表情的路径
        public String getEmoticonPath(String emoticonFlag) {
            // Returns null for an unknown key; the lookup is exact, so callers pass the key in the
            // case it was stored.
            if (emoticonMap.get(emoticonFlag) == null) return null;
            return emoticonMap.get(emoticonFlag).getPath();
        }

        //获取keys
        public List<String> getKeys() {
            return emoticonKeys;
        }

        /**
         * Relies on every key having a bean, which insert guarantees.
         */
        public List<String> getVisibleKeys() {
            if (cachedTitles != null) {
                return cachedTitles;
            }
            List<String> titles = new ArrayList<>();
            for (String key : emoticonKeys) {
                if (emoticonMap.get(key).isVisible()) {
                    titles.add(key);
                }
            }
            cachedTitles = titles;
            return cachedTitles;
        }

        @SuppressWarnings("SpellCheckingInspection")
        public Map<String, EmoticonBean> getTitleMap() {
            Map<String, EmoticonBean> emoticonTitleMap = cachedTitleMap == null ? null : cachedTitleMap.get();
            if (emoticonTitleMap == null) {
                emoticonTitleMap = new HashMap<>(emoticonMap.size());
                for (EmoticonBean emoticonBean : emoticonMap.values()) {
                    if (!TextUtils.isEmpty(emoticonBean.getTitle())) {
                        emoticonTitleMap.put(emoticonBean.getTitle(), emoticonBean);
                    }
                }
                cachedTitleMap = new WeakReference<>(emoticonTitleMap);
            }
            return emoticonTitleMap;
        }
    }
}

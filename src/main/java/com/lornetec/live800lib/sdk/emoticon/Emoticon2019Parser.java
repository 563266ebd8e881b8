/*
 * Builds one emoticon set from a current list and a legacy list stored as XML assets, and decodes
 * emoticon images from assets. loadEmoticonList loads the legacy entries hidden from the board and
 * loads the current entries as visible. It then applies titles in the system language to the
 * current entries only and merges the two lists. Current entries come first, and legacy entries
 * are kept only for keys the current list lacks. Legacy keys still turn into images but have no
 * titles, so they cannot be reached through title text.
 */
package com.lornetec.live800lib.sdk.emoticon;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800lib.util.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Emoticon2019Parser extends EmoticonParser {

    @Override
    public Bitmap loadBitmap(String path) {
        // The asset URL prefix is stripped to get an asset name, and a null result from
        // decodeStream is returned for applyEmoticons to skip.
        InputStream inputStream = openAsset(path.replace("file:///android_asset/", ""));
        try {
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            FileUtils.closeQuietly(inputStream);
        }
    }

    @Override
    public String getRegex() {
        return "\\[[a-zA-Z0-9_]+\\]";
    }

    @Override
    public EmoticonList loadEmoticonList() {
        InputStream inputStream = null;
        try {
            // Because visible is false, legacy entries stay out of getVisibleKeys but still
            // resolve to images when their key appears in text.
            EmoticonList oldEmoticons = loadLegacyEmoticons(false);
            EmoticonList result = loadEmoticons2019();
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = Resources.getSystem().getConfiguration().getLocales().get(0);
            } else {
                locale = Resources.getSystem().getConfiguration().locale;
            }
            // Any Chinese locale, such as zh-TW, selects emoticon2019_title_zh.xml; every other
            // language selects the en file.
            String lang = locale.getLanguage().equals(Locale.CHINESE.getLanguage()) ?
                    "zh" : "en";
            String titleConfigFileUrl = EmoticonParser.getEmoticonUrl()
                    + String.format("emoticon2019_title_%s.xml", lang);
            inputStream = LiveSession.getInstance().getContext()
                    .getAssets().open(titleConfigFileUrl.replace("file:///android_asset/", ""));
            // Titles go only onto the current list, so every name in the title file must exist in
            // emoticon2019.xml or applyTitles throws.
            EmoticonList newStyleEmoticons = applyTitles(inputStream, result);
            // merge puts its argument's keys first. With legacy [a],[b] and current [b],[c], the
            // result is [b],[c],[a], and [b] keeps the current bean.
            return oldEmoticons.merge(newStyleEmoticons);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Looks up each item's lower-cased [name] and sets its title attribute. A name that is not in
     * the list throws, and a missing title attribute sets an empty string that title lookups
     * ignore.
     */
    private EmoticonList applyTitles(InputStream configInputStream, EmoticonList emoticonList) {
        if (configInputStream == null) {
            throw new IllegalArgumentException("configInputStream is null.");
        }
        try {
            Document configDocument = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder().parse(configInputStream);
            Element docEle = configDocument.getDocumentElement();
            NodeList itemList = docEle.getElementsByTagName("item");
            for (int i = 0; i < itemList.getLength(); i++) {
                Element item = (Element) itemList.item(i);
                String name = item.getAttribute("name");
                String title = item.getAttribute("title");
                String emoticonKey = "[" + name + "]";
                EmoticonBean emoticonBean = emoticonList.get(emoticonKey.toLowerCase());
                if (emoticonBean == null) {
                    throw new RuntimeException("cannot find emoticon=" + emoticonKey);
                } else {
                    emoticonBean.setTitle(title);
                }
            }
        } catch (IOException | ParserConfigurationException | SAXException e) {
            throw new RuntimeException(e);
        } finally {
            FileUtils.closeQuietly(configInputStream);
        }
        return emoticonList;
    }

    /**
     * Reads only the items inside the first PrplName element. Each name attribute is a file name,
     * so smile.png gives key [smile] and path <emoticon url>emoticon/smile.png. A name without a
     * dot makes substring throw, and a repeated key makes add throw.
     */
    private EmoticonList loadEmoticons2019() {
        EmoticonList emoticonList = new EmoticonList();
        InputStream inputStream = null;
        try {
            String configFileUrl = EmoticonParser.getEmoticonUrl() + "emoticon2019.xml";
            inputStream = LiveSession.getInstance().getContext()
                    .getAssets().open(configFileUrl.replace("file:///android_asset/", ""));
            Document configDocument = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder().parse(inputStream);
            Element docEle = configDocument.getDocumentElement();
            // Without a PrplName element, item(0) is null and the next line fails with a
            // NullPointerException.
            Element emoticons = (Element) docEle.getElementsByTagName("PrplName").item(0);
            NodeList itemList = emoticons.getElementsByTagName("item");
            for (int i = 0; i < itemList.getLength(); i++) {
                Element item = (Element) itemList.item(i);
                String name = item.getAttribute("name");
                String flag = item.getAttribute("flag");

                String emoticonFlag = "[" + name.substring(0, name.lastIndexOf('.')) + "]";
                String title = name.substring(name.lastIndexOf('.'));
                String emoticonUrl = EmoticonParser.getEmoticonUrl() + "emoticon/" + name;
                EmoticonBean emoticonBean = new EmoticonBean();
                emoticonBean.setKey(emoticonFlag);
                emoticonBean.setPath(emoticonUrl);
                // Every current entry gets format png and is shown on the board, whatever its file
                // extension.
                emoticonBean.setFormat("png");
                emoticonBean.setVisible(true);
                emoticonList.add(emoticonFlag.toLowerCase(), emoticonBean);
            }
        } catch (IOException | ParserConfigurationException | SAXException e) {
            throw new RuntimeException(e);
        } finally {
            FileUtils.closeQuietly(inputStream);
        }
        return emoticonList;
    }

    /**
     * Reads emoticon_old.xml, where each item's name attribute gives the key and its text content
     * gives the file name. For example, name smile with text smile.gif gives key [smile] and
     * format .gif. Every entry takes its visibility from the argument.
     */
    private EmoticonList loadLegacyEmoticons(boolean visible) {
        EmoticonList emoticonList = new EmoticonList();
        InputStream inputStream = null;
        try {
            String configFileUrl = EmoticonParser.getEmoticonUrl() + "emoticon_old.xml";
            inputStream = LiveSession.getInstance().getContext()
                    .getAssets().open(configFileUrl.replace("file:///android_asset/", ""));
            Document configDocument = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder().parse(inputStream);
            Element docEle = configDocument.getDocumentElement();
            NodeList emotions = docEle.getElementsByTagName("item");
            for (int i = 0; i < emotions.getLength(); i++) {
                Element emotion = (Element) emotions.item(i);
                String name = emotion.getAttribute("name");
                String emotionKey = "[" + name + "]";
                String emotionFileName = emotion.getTextContent();
                String format = emotionFileName.substring(emotionFileName.lastIndexOf('.'));
                EmoticonBean emoticonBean = new EmoticonBean();
                emoticonBean.setKey(emotionKey);
                emoticonBean.setPath(EmoticonParser.getEmoticonUrl() + "emoticon/" + emotionFileName);
                emoticonBean.setFormat(format);
                emoticonBean.setVisible(visible);
                emoticonList.add(emotionKey.toLowerCase(), emoticonBean);
            }
        } catch (IOException | ParserConfigurationException | SAXException e) {
            throw new RuntimeException(e);
        } finally {
            FileUtils.closeQuietly(inputStream);
        }
        return emoticonList;
    }

}

/*
 * Builds the emoticon set from two XML assets in the configured emoticon folder and decodes each
 * emoticon image from assets. loadEmoticonList reads emoticon_config.xml through parseConfig,
 * which creates one bean per item keyed by the lower-cased bracketed name. It then picks a title
 * file by system language, and applyTitles sets titles on beans that already exist, so the config
 * file has to be parsed first.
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

public class ConfigEmoticonParser extends EmoticonParser {

    @Override
    public Bitmap loadBitmap(String path) {
        InputStream inputStream = openAsset(path.replace("file:///android_asset/", ""));
        try {
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            if (inputStream != null) {
                FileUtils.closeQuietly(inputStream);
            }
        }
    }

    /**
     * Matches one or more ASCII letters, digits or underscores in square brackets, such as
     * [smile_1]; [a b] and [] do not match.
     */
    @Override
    public String getRegex() {
        return "\\[[a-zA-Z0-9_]+\\]";
    }

    @Override
    public EmoticonList loadEmoticonList() {
        InputStream inputStream = null, inputStream2 = null;
        try {
            String configFileUrl = EmoticonParser.getEmoticonUrl() + "emoticon_config.xml";
            inputStream = LiveSession.getInstance().getContext()
                    .getAssets().open(configFileUrl.replace("file:///android_asset/", ""));
            EmoticonList emoticonList = parseConfig(inputStream);

            // Resources.getSystem() reads the device configuration; from API 24 the first entry of
            // its locale list is used.
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = Resources.getSystem().getConfiguration().getLocales().get(0);
            } else {
                locale = Resources.getSystem().getConfiguration().locale;
            }
            // Any Chinese locale, such as zh-TW, selects the zh title file; every other language
            // selects en.
            String lang = locale.getLanguage().equals(Locale.CHINESE.getLanguage()) ?
                    "zh" : "en";
            String titleConfigFileUrl = EmoticonParser.getEmoticonUrl()
                    + String.format("emoticon_config_title_%s.xml", lang);
            inputStream2 = LiveSession.getInstance().getContext()
                    .getAssets().open(titleConfigFileUrl.replace("file:///android_asset/", ""));
            return applyTitles(inputStream2, emoticonList);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (inputStream2 != null) {
                    inputStream2.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * For each item, reads the name attribute, the emotionBoard attribute and the text of the
     * first normal child, which is a file name whose part before the last dot must equal name.
     * Example: name smile with normal smile.png gives key [smile], format .png (dot kept) and path
     * <emoticon url>emoticon/smile.png. A normal value without a dot makes substring throw, and a
     * repeated key makes add throw.
     */
    private EmoticonList parseConfig(InputStream configInputStream) {
        if (configInputStream == null) {
            throw new IllegalArgumentException("configInputStream is null.");
        }
        EmoticonList emoticonList = new EmoticonList();
        try {
            Document configDocument = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder().parse(configInputStream);
            Element docEle = configDocument.getDocumentElement();
            NodeList itemList = docEle.getElementsByTagName("item");
            for (int i = 0; i < itemList.getLength(); i++) {
                Element item = (Element) itemList.item(i);
                String name = item.getAttribute("name");

                String emotionBoard = item.getAttribute("emotionBoard");

                String normalName = item.getElementsByTagName("normal").item(0).getTextContent();

                String format = normalName.substring(normalName.lastIndexOf('.'));
                if (!name.equals(normalName.substring(0, normalName.lastIndexOf('.')))) {
                    throw new RuntimeException("name not match normal value.");
                }

                String emoticonKey = "[" + name + "]";
                String emoticonUrl = EmoticonParser.getEmoticonUrl() + "emoticon/" + normalName;
                EmoticonBean emoticonBean = new EmoticonBean();
                emoticonBean.setKey(emoticonKey);
                emoticonBean.setPath(emoticonUrl);
                // Only the exact string true puts the emoticon on the board; a missing attribute
                // reads as empty and hides it.
                emoticonBean.setVisible("true".equals(emotionBoard));
                emoticonBean.setFormat(format);
                // The map key is lower-cased while the bean keeps the name's case, so lookups
                // lower-case their input first.
                emoticonList.add(emoticonKey.toLowerCase(), emoticonBean);
            }
        } catch (IOException | ParserConfigurationException | SAXException e) {
            throw new RuntimeException(e);
        } finally {
            FileUtils.closeQuietly(configInputStream);
        }
        return emoticonList;
    }

    /**
     * Sets the title attribute on the bean found under each item's lower-cased [name]. A name that
     * is not in the list throws; emoticons with no item keep a null title. A missing title
     * attribute sets an empty string, which later title handling skips.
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
}

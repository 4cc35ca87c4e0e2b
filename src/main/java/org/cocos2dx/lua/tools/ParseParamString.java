package org.cocos2dx.lua.tools;

import java.util.Hashtable;
import java.util.regex.Pattern;

public class ParseParamString {
    /**
     * Splits text by separator into "key=value" items. A value keeps any later '=', so
     * "token=token=abc" gives token -> "token=abc". Items without a key and '=' are skipped.
     * Returns null when text is null or holds no key=value item.
     */
    public static Hashtable<String, String> parse(String text, String separator) {
        if (text == null) {
            return null;
        }
        Hashtable<String, String> params = new Hashtable<>();
        for (String item : text.split(Pattern.quote(separator))) {
            int index = item.indexOf('=');
            if (index > 0) {
                params.put(item.substring(0, index), item.substring(index + 1));
            }
        }
        return params.isEmpty() ? null : params;
    }
}

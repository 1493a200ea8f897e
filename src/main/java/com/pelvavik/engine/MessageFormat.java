package com.pelvavik.engine;

public class MessageFormat {
    /**
     * Puts each argument in place of {0}, {1} and so on, as C#'s String.Format.
     */
    public static String Format(String pattern, Object... args) {
        for (int i = 0; i < args.length; i++) {
            pattern = pattern.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return pattern;
    }
}

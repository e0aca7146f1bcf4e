package kd.bos.dataentity.resource;

/** Stand-in for the platform's resource manager: the text as it is. */
public class ResManager {

    /**
     * Key, project and args are ignored and the text comes back as passed, whereas the platform
     * looks the text up by key for the current language.
     */
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}

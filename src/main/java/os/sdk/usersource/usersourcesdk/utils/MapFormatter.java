package os.sdk.usersource.usersourcesdk.utils;

import java.util.Map;

public class MapFormatter {

    /**
     * The map as one line of text, e.g. "{af_status=Organic, adset=A1}".
     */
    public static String format(Map<?, ?> map) {
        // Newlines become spaces so one map stays on one log line; a null map gives "null".
        return String.valueOf(map).replace('\n', ' ');
    }
}

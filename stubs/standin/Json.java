// Part of the stand-in ad servers (StandInServer): writes the plain JSON of maps, lists, strings,
// numbers and booleans that the stand-in answers.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Json {
    private Json() {
    }

    static String of(Object value) {
        if (value == null) return "null";
        if (value instanceof String) return "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        if (value instanceof Number || value instanceof Boolean) return value.toString();
        List<String> parts = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) parts.add(of(entry.getKey().toString()) + ":" + of(entry.getValue()));
            return "{" + String.join(",", parts) + "}";
        }
        for (Object item : (List<?>) value) parts.add(of(item));
        return "[" + String.join(",", parts) + "]";
    }
}

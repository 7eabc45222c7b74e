/*
 * Contract for objects that hold named attribute values alongside a separate extras map.
 */
package attribution;

import java.util.Map;

public interface AttributionSink {
    Object getAttribute(String key);

    Map getExtras();

    void putAttribute(String key, Object value);

    void setExtras(Map data);
}

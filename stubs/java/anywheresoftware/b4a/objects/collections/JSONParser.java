// Stand-in for the B4A runtime's JSONParser (anywheresoftware.b4a.objects.collections.JSONParser).
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;

@SuppressWarnings({"rawtypes", "unchecked"})
public class JSONParser {
    private JSONTokener tokener;

    public void Initialize(String Text) {
        tokener = new JSONTokener(Text);
    }

    // This parser reads only a top-level object; B4A's JSONParser also has NextArray for a
    // top-level array.
    public Map NextObject() throws JSONException {
        return toMap(new JSONObject(tokener));
    }

    private static Map toMap(JSONObject o) throws JSONException {
        Map m = new Map();
        m.Initialize();
        Iterator<String> keys = o.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            m.Put(k, fromJson(o.get(k)));
        }
        return m;
    }

    private static Object fromJson(Object v) throws JSONException {
        if (v instanceof JSONObject)
            return toMap((JSONObject) v).getObject();
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List l = new List();
            l.Initialize();
            for (int i = 0; i < a.length(); i++)
                l.Add(fromJson(a.get(i)));
            return l.getObject();
        }
        return v;
    }

    public static class JSONGenerator {
        private JSONObject json;

        public void Initialize(Map Map) throws Exception {
            json = (JSONObject) toJson(Map.getObject());
        }

        /**
         * This generator gives compact output only; B4A's generator also has ToPrettyString and an
         * Initialize2 that takes a top-level List.
         */
        public String ToString() {
            return json.toString();
        }

        private static Object toJson(Object v) throws JSONException {
            if (v instanceof Map || v instanceof List)
                v = ((anywheresoftware.b4a.AbsObjectWrapper) v).getObject();
            if (v instanceof java.util.Map) {
                JSONObject o = new JSONObject();
                for (Object e : ((java.util.Map) v).entrySet()) {
                    java.util.Map.Entry en = (java.util.Map.Entry) e;
                    o.put(String.valueOf(en.getKey()), toJson(en.getValue()));
                }
                return o;
            }
            if (v instanceof java.util.List) {
                JSONArray a = new JSONArray();
                for (Object x : (java.util.List) v)
                    a.put(toJson(x));
                return a;
            }
            return v == null ? JSONObject.NULL : v;
        }
    }
}

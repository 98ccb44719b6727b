/*
 * Turns a map of string lists into a map from the same keys to each list joined with semicolons.
 */
package app.lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class ListJoiner {
    @SuppressWarnings("unchecked")
    public static HashMap joinValues(TreeMap map) {
        StringBuilder sb = new StringBuilder();
        HashMap result = new HashMap();
        
        for (Map.Entry<String, List<String>> e : (Set<Map.Entry<String, List<String>>>) map.entrySet()) {
            List<String> list = e.getValue();
            // One builder is reused and cleared for every entry.
            sb.delete(0, sb.length());
            
            if (list != null && list.size() > 0) {
                for (String value : list) {
                    sb.append(value); sb.append(';');
                }
            }
            if (sb.length() > 0) {
                // Eliminar el último ';'
                sb.deleteCharAt(sb.length() - 1);
            }
            
            result.put(e.getKey(), sb.toString());
        }
        
        return result;
    }
}

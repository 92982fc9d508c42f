/*
 * Loads all settings once, in the constructor, from the "service/settings" call and keeps them in
 * a concurrent map by key. Readers then use get or getEntries; nothing in this class reloads the
 * map afterwards.
 */
package fi.braretec.shared.Services;

import fi.braretec.shared.Codec;
import fi.braretec.shared.MonitorClient;
import fi.braretec.shared.Response;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SettingsCache {
    private final ConcurrentHashMap<String,SettingEntry> settings;
    private final String appId,appKey;
    private long loadedAt;
    public SettingsCache(String appId,String appKey){
        this.appId = appId;
        this.appKey = appKey;
        settings = new ConcurrentHashMap<>();
        Response r = MonitorClient.execute("service/settings","",appId,this.appKey);
        settings.clear();
        // On a failed response the cache stays empty, so every get returns null.
        if(r.success){
            String s = r.body;
            parse(s);
        }
        loadedAt = System.currentTimeMillis();
    }
    public final Set<Map.Entry<String,SettingEntry>> getEntries(){
        // Returns the map's live entry view, not a copy.
        return settings.entrySet();
    }
    public final Object get(String key){
        SettingEntry entry = settings.get(key);
        return entry != null ? entry.value : null;
    }
	
    private void parse(String s){
        // Entries are "key,type,hexvalue" separated by ';'; empty pieces, such as the one after a
        // trailing ';', are skipped.
        String[] parts = s.split(";");
        for(String p : parts){
            if(p.isEmpty()) continue;
            // The -1 limit keeps empty trailing fields, so an entry with an empty value still has
            // three fields and decodes to "". Each entry needs at least three fields.
            String[] fields = p.split(",", -1);
            String key = fields[0], type = fields[1], value = fields[2];
			
            // value is hex encoded UTF-8 text
            ByteArrayOutputStream stream = new ByteArrayOutputStream(value.length() / 2);
            int len = value.length();
            char[] chars = value.toCharArray();
            StringBuilder b = new StringBuilder();
            // Two hex digits form one byte, so a value of 6 digits yields 3 bytes; the value must
            // have an even number of digits.
            for(int i = 0;i < len;i+=2){
                char c1 = chars[i], c2 = chars[i+1];
                b.append(c1);
                b.append(c2);
                stream.write(Integer.parseInt(b.toString(),16));
                b.delete(0,2);
            } 
            String v = Codec.decodeUtf8(stream.toByteArray());
			
            SettingEntry entry = new SettingEntry(type,v);
            settings.put(key,entry);
        }
    }
}

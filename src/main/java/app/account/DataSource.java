package app.account;

import app.cache.CacheSubject;
import app.cache.CacheValue;
import app.data.ItemStream;

public interface DataSource {
   CacheSubject getItem(String key);

   ItemStream getItemFlow(String key);

   CacheValue openItem(String key, boolean flag);

   void invalidate();
}

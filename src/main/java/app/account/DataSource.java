/*
 * Declares key-based lookups that yield a result container or an account, an open call taking a
 * flag, and an invalidate call.
 */
package app.account;

import app.deposit.Account;
import app.deposit.ResultContainer;

public interface DataSource {
   d9.d_2<ResultContainer> getItem(String key);

   S8.w_2<Account> getItemFlow(String key);

   d9.f_2<Account> openItem(String key, boolean flag);

   void invalidate();
}

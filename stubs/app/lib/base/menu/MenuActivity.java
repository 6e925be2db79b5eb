/*
 * A small working replacement, written for this project, of the menu library's MenuActivity: an
 * Activity whose options menu comes from getMenuResId() and whose getCloseMenuItemId() item
 * closes the screen.
 */
package app.lib.base.menu;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

public abstract class MenuActivity extends Activity {
    public abstract int getMenuResId();

    public abstract int getCloseMenuItemId();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(getMenuResId(), menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == getCloseMenuItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

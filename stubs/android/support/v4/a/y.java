// Stand-in for the support library's ShareCompat under its shrunk name: builds ACTION_SEND
// intents and puts them on menu items.
package android.support.v4.a;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

public class y {

    /** Puts the builder's share intent on the menu item with this id. */
    public static void a(Menu menu, int itemId, a builder) {
        menu.findItem(itemId).setIntent(builder.a());
    }

    /** ShareCompat.IntentBuilder. */
    public static class a {

        private final Intent intent = new Intent(Intent.ACTION_SEND);

        private a() {
        }

        /** IntentBuilder.from. */
        public static a a(Activity activity) {
            return new a();
        }

        /** The text to share. */
        public a a(CharSequence text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        /** The MIME type. */
        public a a(String type) {
            intent.setType(type);
            return this;
        }

        /** The ACTION_SEND intent. */
        public Intent a() {
            return intent;
        }
    }
}

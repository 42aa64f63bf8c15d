// Stand-in for the support library's ShareCompat: builds ACTION_SEND intents and puts them on
// menu items.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

public class ShareCompat {

    /** Puts the builder's share intent on the menu item with this id. */
    public static void configureMenuItem(Menu menu, int itemId, IntentBuilder builder) {
        menu.findItem(itemId).setIntent(builder.getIntent());
    }

    public static class IntentBuilder {

        private final Intent intent = new Intent(Intent.ACTION_SEND);

        private IntentBuilder() {
        }

        public static IntentBuilder from(Activity activity) {
            // The activity is ignored; the library builder also records the calling package and
            // activity in the intent.
            return new IntentBuilder();
        }

        /** The text to share. */
        public IntentBuilder setText(CharSequence text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        /** The MIME type. */
        public IntentBuilder setType(String type) {
            intent.setType(type);
            return this;
        }

        /** The ACTION_SEND intent. */
        public Intent getIntent() {
            return intent;
        }
    }
}

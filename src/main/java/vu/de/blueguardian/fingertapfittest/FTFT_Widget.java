package vu.de.blueguardian.fingertapfittest;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands every widget update to FTFT_Widget_SERVICE.
 */
public class FTFT_Widget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int i = 0; i < appWidgetIds.length; i++) {
            // Each widget id gets its own PendingIntent, sent at once, so the service receives
            // that id as an extra.
            int appWidgetId = appWidgetIds[i];
            PendingIntent pendingIntent = createWidgetIntent(context, appWidgetId);
            Intent intent = new Intent();

            try {
                pendingIntent.send(context, 0, intent);

            } catch (PendingIntent.CanceledException ce) {
                // Pending Intent has been canceled
            }
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    public static PendingIntent createWidgetIntent(Context context, int appWidgetId) {
        Intent puff = new Intent(context, FTFT_Widget_SERVICE.class);
        puff.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The widget id as request code keeps intents for different widget ids from sharing one
        // PendingIntent, even when built in the same millisecond.
        puff.setData(Uri.parse("FTFT" + (int) System.currentTimeMillis()));
        return PendingIntent.getService(context, appWidgetId, puff, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent getTapPendingIntent(Context context, int appWidgetId) {
        Intent tap = new Intent(context, FTFT_Widget_SERVICE.class);
        tap.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The "FTFT_tapped" action is the only difference from createWidgetIntent.
        tap.setAction("FTFT_tapped");
        tap.setData(Uri.parse("FTFT" + (int) System.currentTimeMillis()));
        return PendingIntent.getService(context, appWidgetId, tap, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}

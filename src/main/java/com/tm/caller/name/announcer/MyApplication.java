/*
 * Application subclass built on AdApplication that also hosts static helpers. A static block turns
 * on vector drawables from resources, and ChangeColor tints an ImageView's drawable according to
 * its type. Two further methods set the ring and media stream volumes through AudioManager. Each
 * helper catches its own exceptions, so callers never see a failure.
 */
package com.tm.caller.name.announcer;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;

import com.lw.internalmarkiting.AdApplication;

public class MyApplication extends AdApplication {


    public static Context context;


    static {
        // Runs once when the class is loaded and lets AppCompat inflate vector drawables from
        // resources on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * SRC_ATOP keeps the drawable's alpha and paints the color over its opaque pixels, so the icon
     * keeps its shape but changes color. Shape, gradient, color and bitmap drawables are filtered
     * whole; state lists and any other types are left unchanged.
     */
    public static void ChangeColor(ImageView icon, Context context, int color) {


        try {
            Drawable d = icon.getDrawable();

            if (d instanceof ShapeDrawable) {
                d.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            } else if (d instanceof GradientDrawable) {
                d.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            } else if (d instanceof ColorDrawable) {
                d.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            } else if (d instanceof BitmapDrawable) {
                d.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            } else if (d instanceof StateListDrawable) {
                // state lists are left unchanged
            } else if (d instanceof LayerDrawable) {
                // For a layer list, only the layer with id internalIcon is tinted and the other
                // layers keep their colors. If no such layer exists, the null result throws and is
                // caught below, leaving the icon untinted.
                LayerDrawable layerDrawable = (LayerDrawable) d;
                Drawable fab_icon = layerDrawable.findDrawableByLayerId(R.id.internalIcon);
                fab_icon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));

            } else {
                // check for other drawable types as needed
            }
        } catch (Exception e) {
            // A null icon also ends up here and is only logged.
            e.printStackTrace();
        }
    }


    /**
     * Sets the ring stream to value with no flags, so no volume UI appears. On Marshmallow and
     * later the interruption filter is read first, but every branch makes the same setStreamVolume
     * call.
     */
    public static void setRingVolume(Context context, int value) {

        try {

            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            if (audio != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    int interruptionFilter = notificationManager.getCurrentInterruptionFilter();

                    if (interruptionFilter != NotificationManager.INTERRUPTION_FILTER_NONE && !notificationManager.isNotificationPolicyAccessGranted()) {
                        audio.setStreamVolume(AudioManager.STREAM_RING, value, 0);
                    } else {
                        audio.setStreamVolume(AudioManager.STREAM_RING, value, 0);
                    }
                } else {
                    audio.setStreamVolume(AudioManager.STREAM_RING, value, 0);
                }
            }
        } catch (SecurityException e) {

        } catch (Exception e) {
            // Only other exceptions are logged; a SecurityException from setStreamVolume is
            // dropped silently by the catch above.
            e.printStackTrace();
        }
    }

    /**
     * Sets the media stream used for announcements. Below Marshmallow it passes FLAG_SHOW_UI, so
     * the system volume panel appears. From Marshmallow on it uses no flags, and it runs only if a
     * NotificationManager was obtained.
     */
    public static void setAnnouncmentVolume(Context context, int value) {


        try {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


            if (audio != null) {


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (notificationManager != null) {
                        int interruptionFilter = notificationManager.getCurrentInterruptionFilter();
                        if (interruptionFilter != NotificationManager.INTERRUPTION_FILTER_NONE
                                && notificationManager.isNotificationPolicyAccessGranted()) {


                            audio.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
                        } else {
                            audio.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);

                        }
                    }
                } else {
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, value, AudioManager.FLAG_SHOW_UI);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Renders the home screen to a PNG. NATIVE graphics mode makes View.draw paint real pixels into
 * the bitmap. The waits ensure the grid has tiles and that the second tile's photo has arrived as
 * a cross-fade drawable before anything is drawn.
 */
package com.melvonex.keralarecipes;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): the stand-in server, then MainActivity under Robolectric. It
 * waits for the home grid, prints the tiles' labels and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.serverUp();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        Host.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
        // Child 1 serves as the sign that photos have loaded; the wait above ensures it exists.
        final ImageView photo = list.getChildAt(1).findViewById(R.id.gphoto);
        Host.waitUntil(() -> photo.getDrawable() instanceof TransitionDrawable);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.gname);
            // Children without a gname view are skipped rather than failing.
            if (label != null) System.out.println("tile: " + label.getText());
        }
        View screen = activity.getWindow().getDecorView();
        // Sized to the decor view as laid out by setupActivity.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The images cross-fade in: the first draw starts the fade, the second shows its end.
        screen.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; target must already exist, or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/screen.png");
        Host.serverDown();
    }
}

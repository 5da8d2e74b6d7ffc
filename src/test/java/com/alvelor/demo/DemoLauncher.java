package com.alvelor.demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.solmetor.eyudomesticsdk.activity.ResourceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.TestSupport;

/**
 * The start: `mvn -q test -Dtest=DemoLauncher`. Starts the stand-in server on 127.0.0.1, points
 * the SDK's host settings at it, launches the demo (its Application, then MainActivity) as Android
 * would, lets it run its own start (welcome overlay, init), prints what the screen shows and saves
 * a screenshot to target/demo-screen.png. The phone-state permission is granted beforehand, as on
 * a device where the player has allowed it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoLauncher {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + TestSupport.freshStart().baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView message = activity.findViewById(ResourceUtil.getId(activity, "tvMessage"));
        TestSupport.await("init answer on screen", () -> message.getText().length() > 0);
        System.out.println("screen: " + message.getText());
        assertTrue(new JSONObject(message.getText().toString()).getInt("result") == 1);

        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File file = new File("target", "demo-screen.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}

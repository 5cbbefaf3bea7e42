/*
 * Renders the started app's window at 800 by 480 in landscape with native graphics, so real pixels
 * are drawn, then prints the visible texts of that screen to standard output.
 */
package com.garvotix.IRaceradvanced;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: runs the app on its host and saves a picture of the control screen as target/control-screen.png. */
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTest {
	@Test
	public void controlScreen() throws Exception {
		View root = start().getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so it covers the whole window at 32
		// bits per pixel.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// FileOutputStream throws if the target directory does not exist, and try-with-resources
		// closes the stream even when compress fails.
		try (FileOutputStream out = new FileOutputStream("target/control-screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Control screen saved as target/control-screen.png; it shows:");
		print(root);
	}

	private static void print(View v) {
		// A hidden or gone view ends the walk for its whole subtree. TextView subclasses such as
		// buttons print too, depth-first in child order.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}

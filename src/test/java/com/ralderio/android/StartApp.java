/*
 * Runs the app as a visible walk-through: it starts the shop server and MainActivity, then waits
 * until the Home list has products and no visible row image is still loading. It prints the action
 * bar title, the checked tab and every Home product title, and saves the screen as a PNG. NATIVE
 * graphics mode makes drawing into the Bitmap produce real pixels.
 */
package com.ralderio.android;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralderio.android.entity.Product;
import com.ralderio.android.fragment.TabPagerAdapter;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start (mvn -q test -Dtest=StartApp): the stand-in, then the app as Android starts
 * it; prints what the screen shows and writes target/start-screen.png. Not part of mvn test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test
  public void start() throws Exception {
    System.out.println("shop stand-in: " + ShopTestSupport.start().baseUrl());
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    TabPagerAdapter tabs = (TabPagerAdapter) ((ViewPager) a.findViewById(R.id.vPager)).getAdapter();
    ListView home = tabs.getItem(0).getView().findViewById(R.id.xListView);
    // A count above 2 means at least one product besides header and footer; a row image still
    // holding an AsyncDrawable is still loading.
    ShopTestSupport.waitUntil(() -> {
      if (home.getCount() <= 2) {
        return false;
      }
      for (int i = 0; i < home.getChildCount(); i++) {
        ImageView image = home.getChildAt(i).findViewById(R.id.imageView_main_items);
        if (image != null && image.getDrawable().getClass().getSimpleName().equals("AsyncDrawable")) {
          return false;
        }
      }
      return true;
    });

    System.out.println("action bar title: " + a.getSupportActionBar().getTitle());
    RadioGroup group = (RadioGroup) a.findViewById(R.id.main_radio);
    System.out.println("checked tab: " + ((RadioButton) a.findViewById(group.getCheckedRadioButtonId())).getText());
    System.out.println("Home list:");
    // Positions 1 to count-2 skip the header and the footer.
    for (int i = 1; i < home.getCount() - 1; i++) {
      System.out.println("  " + ((Product) home.getItemAtPosition(i)).getMainTitle());
    }

    View screen = a.getWindow().getDecorView();
    // The bitmap matches the decor view's laid-out size in ARGB_8888; the second draw paints over
    // the first.
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // the loaded images fade in over 200 ms from their first frame: draw that, then one a second later
    screen.draw(canvas);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    screen.draw(canvas);
    // FileOutputStream needs the target directory to exist already.
    try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot: target/start-screen.png");
  }
}

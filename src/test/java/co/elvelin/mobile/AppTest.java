/*
 * Robolectric tests that check the app's resources and launch setup against the generated R class.
 * Every test reads through the shared context and res fields, and id looks up a resource by name
 * the way a library would. The first test checks named settings, the second walks every nested R
 * class, and the third starts the launcher activity and inspects its theme.
 */
package co.elvelin.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  private int id(String name, String type) {
    // getIdentifier returns 0 when no resource matches, so a missing name fails the equality with
    // the R constant.
    return res.getIdentifier(name, type, context.getPackageName());
  }

  @Test
  public void librariesFindTheSettingsByName() {
    assertEquals(R.string.expo_splash_screen_resize_mode, id("expo_splash_screen_resize_mode", "string"));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals(R.string.expo_system_ui_user_interface_style, id("expo_system_ui_user_interface_style", "string"));
    assertEquals("light", res.getString(R.string.expo_system_ui_user_interface_style));
    assertEquals(R.string.react_native_dev_server_ip, id("react_native_dev_server_ip", "string"));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(R.integer.react_native_dev_server_port, id("react_native_dev_server_port", "integer"));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void everyFieldOfRIsItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      String typeName = type.getSimpleName();
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        // Style fields in R use underscores where the resource name has dots, so a style named a.b
        // appears as field a_b and is converted back before comparing.
        String name = typeName.equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals(context.getPackageName() + ":" + typeName + "/" + name, res.getResourceName(id));
        // Images must also decode, and raw resources must open as a stream, which
        // try-with-resources closes.
        if (typeName.equals("drawable") || typeName.equals("mipmap")) {
          assertNotNull(name, res.getDrawable(id, null));
        } else if (typeName.equals("raw")) {
          try (InputStream in = res.openRawResource(id)) {
            assertNotNull(in);
          }
        }
      }
    }
  }

  @Test
  public void launcherStartsMainActivityOnAppTheme() throws Exception {
    // If the manifest has no launcher entry, launch is null and the next line fails.
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Activity activity = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    assertTrue(activity instanceof MainActivity);
    assertEquals(res.getString(R.string.app_name), activity.getTitle().toString());
    TypedValue value = new TypedValue();
    // Passing true follows references, so value.data holds the color itself rather than a
    // reference to it.
    assertTrue(activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true));
    assertEquals(res.getColor(R.color.colorPrimary, null), value.data);
    // The return value is ignored; the check only needs the splash background not to resolve to
    // splashscreen_background once MainActivity has set AppTheme.
    activity.getTheme().resolveAttribute(android.R.attr.windowSplashScreenBackground, value, true);
    assertNotEquals(R.color.splashscreen_background, value.resourceId);
  }
}

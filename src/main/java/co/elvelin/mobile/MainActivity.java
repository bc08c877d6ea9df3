package co.elvelin.mobile;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The splash theme is for the launch only.
    setTheme(R.style.AppTheme);
    super.onCreate(savedInstanceState);
  }
}

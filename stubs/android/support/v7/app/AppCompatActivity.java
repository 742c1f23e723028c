// Stand-in for the support library's AppCompatActivity, served only as an AAR: a plain android.app.Activity.
package android.support.v7.app;

/**
 * The support library's AppCompatActivity extends FragmentActivity and adds getSupportActionBar;
 * this class adds neither.
 */
public class AppCompatActivity extends android.app.Activity {
}

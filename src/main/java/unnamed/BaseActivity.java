package unnamed;

import android.support.v7.app.AppCompatActivity;

/** The screens' base. */
public class BaseActivity extends AppCompatActivity {
}

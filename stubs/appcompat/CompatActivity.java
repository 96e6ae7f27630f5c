// Stand-in for AndroidX AppCompatActivity (obfuscated form): a FragmentActivity; its fields v and G and methods j and
// k are inherited from FragmentActivity.
package appcompat;

import androidx.fragment.app.FragmentActivity;

public class CompatActivity extends FragmentActivity {
}

/*
 * Stand-in for the runtime-permission library, under the names its caller uses (not served by
 * any registry here): a builder that checks permissions and asks the system for those missing,
 * through a fragment without a view that receives the answer.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class czs {

    private final Context context;
    private czq listener;
    private String message;
    private String[] permissions;

    private czs(Context context) {
        this.context = context;
    }

    public static czs a(Context context) {
        return new czs(context);
    }

    public czs a(czq listener) {
        this.listener = listener;
        return this;
    }

    /** The message shown when any permission is denied. */
    public czs a(String message) {
        this.message = message;
        return this;
    }

    public czs a(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void b() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.a();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "czs").commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    void onResult(String[] asked, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(asked[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.a();
        } else {
            listener.a(denied);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public static class RequestFragment extends Fragment {

        czs request;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            request.onResult(permissions, grantResults);
        }
    }
}

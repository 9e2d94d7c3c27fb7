package com.vellalia.per;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions: those already held are reported at once, the rest are asked of
 * the system through a headless fragment that receives its answer.
 */
public class LeyoPermissions {
    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private LeyoPermissions(Activity activity) {
        mActivity = activity;
    }

    public static LeyoPermissions with(Activity activity) {
        return new LeyoPermissions(activity);
    }

    public LeyoPermissions permission(String... permissions) {
        // Calls add up; duplicates are kept.
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!isGranted(mActivity, permission)) {
                denied.add(permission);
            }
        }
        // Nothing to ask: answered at once with every permission and all true.
        if (denied.isEmpty()) {
            callback.hasPermission(mPermissions, true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        // The answer covers every permission listed, the asked ones and those already held.
        fragment.permissions = mPermissions;
        fragment.asked = denied;
        // commitAllowingStateLoss lets the request start even after the activity's state is saved.
        mActivity.getFragmentManager().beginTransaction().add(fragment, "LeyoPermissions").commitAllowingStateLoss();
    }

    static boolean isGranted(Activity activity, String permission) {
        // Before Android M permissions are granted at install, so all count as held.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static class RequestFragment extends Fragment {
        OnPermission callback;
        List<String> permissions;
        List<String> asked;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment recreated by the system has lost these fields, so it asks nothing.
            if (callback == null) {
                return;
            }
            requestPermissions(asked.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String permission : permissions) {
                // Granted state is read again rather than from results, so permissions held before
                // asking count too.
                if (isGranted(getActivity(), permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    never |= !shouldShowRequestPermissionRationale(permission);
                }
            }
            if (!granted.isEmpty()) {
                callback.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.noPermission(denied, never);
            }
            // Removed after answering, so a later request adds a fresh fragment.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}

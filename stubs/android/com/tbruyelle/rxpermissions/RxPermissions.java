// Stand-in for com.tbruyelle.rxpermissions:rxpermissions for RxJava 1 (not served by any registry):
// asks the activity for runtime permissions through a headless fragment and emits the answers.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits true when every permission is granted, after asking for the missing ones. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(answers -> {
            for (Permission permission : answers) {
                if (!permission.granted) {
                    return false;
                }
            }
            return true;
        });
    }

    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(subscriber -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            Runnable answer = () -> {
                for (String permission : permissions) {
                    subscriber.onNext(new Permission(permission, isGranted(permission)));
                }
                subscriber.onCompleted();
            };
            if (missing.isEmpty()) {
                answer.run();
            } else {
                requestFragment().ask(missing.toArray(new String[0]), answer);
            }
        });
    }

    private boolean isGranted(String permission) {
        // The library treats every permission as granted below Android 6.0 without asking, while
        // this stub always checks through Activity.checkSelfPermission.
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private RequestFragment requestFragment() {
        FragmentManager fragmentManager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // The library calls executePendingTransactions right after this commit. In this stub,
            // a request made before the fragment attaches waits in pending until onAttach.
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
        return fragment;
    }

    /** Receives the activity's answer to a permission request. */
    public static class RequestFragment extends Fragment {

        private final Map<Integer, String[]> pending = new LinkedHashMap<>();
        private final Map<Integer, Runnable> answers = new HashMap<>();
        private int nextRequestCode = 1;

        void ask(String[] permissions, Runnable answer) {
            int requestCode = nextRequestCode++;
            answers.put(requestCode, answer);
            if (isAdded()) {
                requestPermissions(permissions, requestCode);
            } else {
                pending.put(requestCode, permissions);
            }
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            for (Map.Entry<Integer, String[]> request : pending.entrySet()) {
                requestPermissions(request.getValue(), request.getKey());
            }
            pending.clear();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Runnable answer = answers.remove(requestCode);
            if (answer != null) {
                answer.run();
            }
        }
    }
}

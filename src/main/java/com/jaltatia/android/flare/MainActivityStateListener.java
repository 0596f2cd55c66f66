/*
 * Callbacks for each stage of the main activity's lifecycle. Only onStart receives the activity
 * itself.
 */
package com.jaltatia.android.flare;

import androidx.fragment.app.FragmentActivity;

public interface MainActivityStateListener {
    void onStart(FragmentActivity activity);

    void onResume();

    void onPostResume();

    void onPause();

    void onStop();

    void onDestroy();
}

package com.jaltatia.android.flare.home;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.recents.SignedInUser;
import com.jaltatia.clientservices.calllog.CallLogActionType;
import com.jaltatia.clientservices.calllog.CallLogServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

/** The home dashboard: its recent calls card shows the calls of the call log. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabFragmentTest {

    @Test
    public void recentCallsCardShowsCallLog() {
        SignedInUser.signIn("home@127.0.0.1");
        long now = System.currentTimeMillis();
        CallLogServiceStandIn.addCallLogFromRun("5550303", "Alan Turing", CallLogActionType.OUTGOING,
                new Date(now - 90_000), new Date(now - 30_000));
        ShadowLooper.idleMainLooper();

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeTabFragment fragment = HomeTabFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        RecyclerView list = fragment.getView().findViewById(R.id.homeListView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        String texts = texts(list);
        assertTrue(texts, texts.contains("Alan Turing"));
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }
}

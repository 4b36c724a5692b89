/*
 * Starts every activity that the package manager lists as a launcher entry for this app's own
 * package, and checks the navigation title each one shows. The set of launcher screens and their
 * titles are asserted together.
 */
package com.cyvifen.jbd.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LauncherTest extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void eachLauncherEntryStartsWithItsTitle() throws Exception {
        // setPackage keeps the query to this application, so launcher activities of any other
        // package are not counted.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Keying a TreeMap by simple class name makes the comparison with Map.of independent of
        // query order. An extra or missing launcher activity changes the map, and so does a
        // repeated simple name, which overwrites.
        Map<String, String> titles = new TreeMap<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            Class<Activity> cls = (Class<Activity>) Class.forName(info.activityInfo.name);
            Activity screen = start(cls, new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name));
            titles.put(cls.getSimpleName(), ((TextView) screen.findViewById(R.id.Nav_title)).getText().toString());
        }
        assertEquals(Map.of("ClassifyActivity", "分类", "FightActivity", "抢购列表", "FightRecordActivity", "我的抢购"), titles);
    }
}

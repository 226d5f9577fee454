/*
 * Under Robolectric, checks that each overload of Trace$$ExternalSyntheticApiModelOutline0.m
 * passes its arguments on to a platform object. A MIME type array ends up on an EditorInfo, a
 * one-entry region map gives touch delegate info, and a URI with flag 1 gives a content trigger.
 * The no-argument overload is checked only for a non-null result.
 */
package androidx.tracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.job.JobInfo;
import android.graphics.Region;
import android.net.Uri;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OutlineTest {
    @Test
    public void outlinesMakeTheirPlatformCalls() {
        EditorInfo editorInfo = new EditorInfo();
        String[] types = {"image/png"};
        Trace$$ExternalSyntheticApiModelOutline0.m(editorInfo, types);
        // assertSame requires the very array passed in to be stored, not an equal copy.
        assertSame(types, editorInfo.contentMimeTypes);

        AccessibilityNodeInfo.TouchDelegateInfo info = Trace$$ExternalSyntheticApiModelOutline0.m(
                Collections.singletonMap(new Region(0, 0, 10, 10),
                        new View(RuntimeEnvironment.getApplication())));
        // One entry in the region-to-view map must come back as exactly one region.
        assertEquals(1, info.getRegionCount());

        Uri uri = Uri.parse("content://media/external");
        JobInfo.TriggerContentUri trigger = Trace$$ExternalSyntheticApiModelOutline0.m(uri, 1);
        assertEquals(uri, trigger.getUri());
        // The flag value 1 given to m must be returned unchanged by getFlags.
        assertEquals(1, trigger.getFlags());
        assertNotNull(Trace$$ExternalSyntheticApiModelOutline0.m());
    }
}

/*
 * Checks the generated view-binding classes under Robolectric. Each binding is inflated with an
 * inflater built from the application context, and its fields are compared with the view IDs their
 * layouts should carry. Included layouts are reached through nested bindings, and an optional view
 * that a layout lacks comes back null. A second test binds an empty layout and expects a failure
 * whose message names the missing cancel view.
 */
package com.ixvivia.myspeakerlite.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixvivia.myspeakerlite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void eachBindingInflatesItsLayoutAndHandsBackItsViews() {
        MainBinding main = MainBinding.inflate(inflater);
        // The root is the very object held in mainLayout, so the layout's top view is itself a
        // named view.
        assertSame(main.getRoot(), main.mainLayout);
        assertEquals(R.id.pkview, main.pkview.getId());
        assertEquals(android.R.id.list, main.list.getId());
        assertEquals(R.id.input, main.input.getId());
        assertEquals(R.id.infobox, main.infobox.getRoot().getId());
        assertEquals(R.id.go, main.infobox.go.getId());
        // The infobox binding declares optiontext, but this layout lacks it, so the field is null
        // instead of binding failing.
        assertNull(main.infobox.optiontext);
        assertEquals(R.id.optionbox, main.optionbox.getRoot().getId());
        assertEquals(R.id.save, main.optionbox.save.getId());
        assertEquals(R.id.cancel, main.optionbox.cancel.getId());

        DeleteBinding delete = DeleteBinding.inflate(inflater);
        assertSame(delete.getRoot(), delete.mainDelete);
        assertEquals(android.R.id.list, delete.list.getId());
        assertEquals(R.id.yes, delete.yes.getId());
        assertEquals(R.id.list_title, delete.listTitle.getId());

        FrameLayout parent = new FrameLayout(context);
        // Passing true attaches the inflated root to parent, which the next assertion checks
        // through getParent.
        InfoBinding info = InfoBinding.inflate(inflater, parent, true);
        assertSame(parent, info.getRoot().getParent());
        assertEquals(R.id.phrase, ListPhrasesBinding.inflate(inflater).phrase.getId());
        assertEquals(R.id.grid_item_label, Mainrow1Binding.inflate(inflater).gridItemLabel.getId());
        assertEquals(R.id.grid_item_label, Mainrow5Binding.inflate(inflater).gridItemLabel.getId());
        assertEquals(R.id.grid_item_label, GreyrowBinding.inflate(inflater).gridItemLabel.getId());
    }

    @Test
    public void aMissingRequiredViewIsNamed() {
        try {
            // An empty RelativeLayout has none of the required child views, so bind must throw
            // NullPointerException; reaching the next line means it bound anyway and fails the
            // test.
            OptionsBinding.bind(new RelativeLayout(context));
            throw new AssertionError("bound a layout without its views");
        } catch (NullPointerException expected) {
            // The message gives the full resource name in package:id/name form.
            assertEquals("Missing required view with ID: com.ixvivia.myspeakerlite:id/cancel",
                    expected.getMessage());
        }
    }
}

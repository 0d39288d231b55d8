/*
 * Opens the parent's home, turns its child pager to the last page, types a school code there and
 * taps bind. Each test then checks three things: the requests the backend recorded, the latest
 * toast, and how many pages the pager holds. addWithCode fills the home and pager fields, so every
 * test calls it before reading them. close() destroys each screen started through Roles after
 * every test.
 */
package com.welberix.food_knowledge_c.roles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.welberix.food_knowledge_c.AppTestBase;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.index.ui.IndexFragment;
import com.welberix.food_knowledge_c.main.ui.BCMainActivity;
import com.welberix.food_knowledge_c.mine.AuthenticationDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddChildTest extends AppTestBase {

    @After
    public void close() {
        // Roles keeps every started controller in a static list. Without this, activities from one
        // test would stay alive into the next.
        Roles.closeAll();
    }

    /**
     * Set by addWithCode. The third test later hides this field behind a local String of the same
     * name.
     */
    private BCMainActivity home;
    private ViewPager pager;

    /** The parent's home, turned to its last page (add a child), with the code typed and sent. */
    private void addWithCode(String code) throws Exception {
        home = Roles.openParentHome();
        // The index tab is taken as the home's first fragment. The cast fails if another fragment
        // comes first.
        IndexFragment index = (IndexFragment) home.getSupportFragmentManager().getFragments().get(0);
        pager = index.getView().findViewById(R.id.custom_view_pager);
        // The add page is always last. With one child and the add page the count is 2, so this
        // selects position 1.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        settle();
        // The count is read again but has not changed, so this is the same add page selected
        // above.
        View addPage = Roles.page(pager, pager.getAdapter().getCount() - 1);
        ((EditText) addPage.findViewById(R.id.et_school_code)).setText(code);
        Roles.click(addPage.findViewById(R.id.btn_bind));
        // Runs the looper for 600 ms, lets calls finish, then runs it another 600 ms, so both the
        // lookup and the bind can answer.
        Roles.later(600);
    }

    @Test
    public void schoolCodeBindsTheChildTheSchoolRegisteredAndShowsHerTile() throws Exception {
        // The code is typed with a trailing space, and the bind request is expected to carry it
        // trimmed.
        addWithCode("cgsy202301 ");
        // Waits until the pager holds three pages: the two children and the add page.
        waitFor(() -> pager.getAdapter().getCount() == 3);
        assertEquals("cgsy202301", backend.requests("sysVUser/parentBindStudent").get(0).field("schoolSign"));
        assertEquals(1, pager.getCurrentItem()); // the new child, just before the add page
        assertEquals("李小红", Roles.text(Roles.page(pager, 1), R.id.tv_nick_name));
        shot(home.getWindow().getDecorView(), "roles-child-added");
    }

    @Test
    public void unknownOrEmptyCodeIsRefused() throws Exception {
        addWithCode("NOPE123");
        // An unknown code stops at the lookup: a toast shows, no bind is sent and the pager keeps
        // its 2 pages.
        assertEquals("No school has this code", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("sysVUser/parentBindStudent").isEmpty());
        assertEquals(2, pager.getAdapter().getCount());

        View addPage = Roles.page(pager, pager.getAdapter().getCount() - 1);
        ((EditText) addPage.findViewById(R.id.et_school_code)).setText("");
        Roles.click(addPage.findViewById(R.id.btn_bind));
        assertEquals("Please enter the school code", ShadowToast.getTextOfLatestToast());
        // An empty code is refused before any lookup. The one getSchool request is the earlier
        // lookup for the unknown code.
        assertEquals(1, backend.requests("utils/getSchool").size());
    }

    @Test
    public void withoutARegisteredChildTheParentBindsOneByNameAndNumber() throws Exception {
        addWithCode("CGSY202301"); // binds 李小红, the only child registered with this phone
        // The same code is typed again, now with no registered child left to bind, so the home
        // starts the details screen instead.
        View addPage = Roles.page(pager, pager.getAdapter().getCount() - 1);
        ((EditText) addPage.findViewById(R.id.et_school_code)).setText("CGSY202301");
        Roles.click(addPage.findViewById(R.id.btn_bind));
        Roles.later(600);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AuthenticationDetailsActivity.class.getName(), next.getComponent().getClassName());

        AuthenticationDetailsActivity details = Roles.start(AuthenticationDetailsActivity.class, next);
        Roles.later(1000); // the screen looks the code up again once typing pauses
        assertEquals("Chenguang Experimental Primary School", Roles.text(details.getWindow().getDecorView(), R.id.et_school_code));
        ((EditText) details.findViewById(R.id.tv_name)).setText("陈晨");
        ((EditText) details.findViewById(R.id.tv_stu_id)).setText("S20230199");
        Roles.click(details.findViewById(R.id.btn_confirm));
        Roles.later(600);
        // A wrong student number leaves the details screen open with a toast.
        assertEquals("No such student: check the name and student number", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
        shot(details.getWindow().getDecorView(), "roles-child-details");

        ((EditText) details.findViewById(R.id.tv_stu_id)).setText("S20230103");
        Roles.click(details.findViewById(R.id.btn_confirm));
        Roles.later(600);
        // The right number closes the screen, and getHome's data then names all three children.
        assertTrue(details.isFinishing());
        String home = post("protector/getHome", "token", Roles.token).get("data").toString();
        assertTrue(home.contains("陈晨") && home.contains("李小红") && home.contains("李小明"));
    }
}

/*
 * Tests search. The parent opens the search entry screen from the home search box, and then the
 * search screen from the entry's own box. Robolectric does not launch the screens that
 * startActivity asks for, so each one is built by hand from the intent the previous screen
 * started. Typing a word lists each matching feature once per bound person. Choosing a result
 * opens that feature and adds it to the entry screen's history.
 */
package com.welberix.food_knowledge_c.home;

import static com.welberix.food_knowledge_c.home.MainScreenTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.index.ui.FoodTabooActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorGuoDuActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorMainActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Search: the search entry with its history, and the feature search per bound person. */
public class SearchTest extends HomeTestBase {

    @Test
    public void aSearchListsTheFeaturePerPersonAndOpensIt() throws Exception {
        RefactorGuoDuActivity entry = openSearchEntry();
        RefactorSearchActivity search = searchFor(entry, "Food Taboo");
        RecyclerView results = search.findViewById(R.id.recycler_view);
        // One bound person has this feature, so there is one result row.
        assertEquals(1, results.getAdapter().getItemCount());
        View result = row(results, 0, R.id.ll_layout);
        assertEquals("Food Taboo", text(result.findViewById(R.id.tv_model)));
        // The person's name is shown with a leading dash.
        assertEquals("-李小明", text(result.findViewById(R.id.tv_name)));
        shot(search.getWindow().getDecorView(), "home-search");

        tap(result);
        Intent next = started(search);
        assertEquals(FoodTabooActivity.class.getName(), next.getComponent().getClassName());
        // The feature screen receives the person's stuId, 301.
        assertEquals("301", next.getStringExtra("stuId"));
        // The chosen feature is kept in the history of the search entry.
        assertEquals(1, ((android.view.ViewGroup) entry.findViewById(R.id.tf_history)).getChildCount());
        // The entry screen is still alive in this test, so its history section can be seen
        // updating after the search screen's tap.
        assertEquals(View.VISIBLE, entry.findViewById(R.id.ll_history).getVisibility());
        shot(entry.getWindow().getDecorView(), "home-search-entry");
    }

    @Test
    public void anUnknownWordFindsNothing() throws Exception {
        // No feature matches this word.
        RefactorSearchActivity search = searchFor(openSearchEntry(), "Timetable");
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // An empty search shows the empty view and a toast; ShadowToast returns the text of the
        // latest toast.
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty_view).getVisibility());
        assertEquals("No matching feature", ShadowToast.getTextOfLatestToast());
    }

    /** The parent opens the search entry from the home tab's search box. */
    private static RefactorGuoDuActivity openSearchEntry() throws Exception {
        RefactorMainActivity main = openMain("13800000001");
        tap(main.findViewById(R.id.ll_search));
        // started must return the intent of the entry screen, which the tap on the home search box
        // started.
        return open(started(main), RefactorGuoDuActivity.class);
    }

    /** Opens the search screen from the entry's search box and types the word. */
    private static RefactorSearchActivity searchFor(RefactorGuoDuActivity entry, String word) throws Exception {
        tap(entry.findViewById(R.id.ll_search));
        RefactorSearchActivity search = open(started(entry), RefactorSearchActivity.class);
        ((EditText) search.findViewById(R.id.tv_search_tips)).setText(word);
        // setText fires the box's text watchers, and settle lets the search they start finish
        // before the results are read.
        settle();
        return search;
    }
}

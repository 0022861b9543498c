/*
 * Turns a JSON array of page nodes into PageNode items, each marked selected, and shows them in
 * the host activity's list. It then sets the category title and back label and records the
 * category in the shared CategoryExplorer. The setters are chained after the constructor, before
 * the request is queued. The progress dialog must be set, since onResponse() dismisses it
 * unchecked. View work happens only when context is an ActionBarActivity; any other context just
 * dismisses the dialog.
 */
package it.elnelio.myits.android.lacasadigaia.request.listener;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.Response;

import it.elnelio.myits.android.lacasadigaia.App;
import it.elnelio.myits.android.lacasadigaia.R;
import it.elnelio.myits.android.lacasadigaia.core.enums.CatalogCategory;
import it.elnelio.myits.android.lacasadigaia.core.model.CategoryExplorer;
import it.elnelio.myits.android.lacasadigaia.core.model.PageNode;

import java.util.Collection;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArrayResponseListener implements Response.Listener<JSONArray> {

    private Context context;
    private ProgressDialog progressDialog;
    private CatalogCategory category;

    /**
     * Resource ids that are looked up in the host activity when a response arrives, not when the
     * listener is built.
     */
    private int listViewId;
    private int titleViewId;

    public ArrayResponseListener(Context context, int listViewId, int titleViewId) {
        this.context = context;
        this.listViewId = listViewId;
        this.titleViewId = titleViewId;
    }

    // ArrayAdapter.addAll is only available from API 11
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private <T> void addAllItems(ArrayAdapter<T> adapter, Collection<T> items) {
        adapter.addAll(items);
    }

    /**
     * Adds items one at a time for platforms without addAll; the final adapter contents are the
     * same.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    private <T> void addEachItem(ArrayAdapter<T> adapter, Collection<T> items) {
        for (T item: items) {
            adapter.add(item);
        }
    }

    public ArrayResponseListener setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
        return this;
    }

    public ArrayResponseListener setCategory(CatalogCategory category) {
        this.category = category;
        return this;
    }

    /**
     * Replaces the context used for later view lookups. It returns void, so unlike the other
     * setters it cannot be chained.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(JSONArray response) {
        // A null array skips all view and CategoryExplorer work but still reaches the dismiss at
        // the end.
        if (response != null) {
            LinkedList<PageNode> list = new LinkedList<PageNode>();
            for (int i = 0, l = response.length(); i < l; i++) {
                // An element that isn't a JSON object is logged and skipped, so the rest of the
                // array is still shown.
                try {
                    JSONObject pageNodeJson = response.getJSONObject(i);
                    PageNode pageNode = new PageNode(pageNodeJson);
                    pageNode.setSelected(true);
                    list.add(pageNode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (context instanceof ActionBarActivity) {
                ActionBarActivity context = (ActionBarActivity) this.context;
                View listView = context.findViewById(listViewId);
                if (listView instanceof AdapterView<?>) {
                    Adapter adapter = ((AdapterView<?>) listView).getAdapter();
                    if (adapter instanceof ArrayAdapter<?>) {
                        ArrayAdapter<PageNode> listAdapter = (ArrayAdapter<PageNode>) adapter;
                        // Clearing first makes the list replace, rather than extend, whatever an
                        // earlier response left.
                        listAdapter.clear();
                        // The bulk addAll path runs from Honeycomb on; older platforms use the
                        // per-item loop.
                        if (App.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
                            addAllItems(listAdapter, list);
                        } else {
                            addEachItem(listAdapter, list);
                        }
                        listAdapter.notifyDataSetChanged();
                    }

                    // Checked after the refill, so an array that yields no PageNodes shows the
                    // no-items label and hides it otherwise.
                    View lblNoItemsFound = context.findViewById(R.id.lbl_no_items_found);
                    if (lblNoItemsFound != null) {
                        lblNoItemsFound.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }

                View titleView = context.findViewById(titleViewId);
                // The title and back label change only when a category was set and the title view
                // really is a TextView.
                if (category != null && titleView instanceof TextView) {
                    ((TextView) titleView).setText(category.getTitleRes());

                    // The back label shows the choice CategoryExplorer remembers for the previous
                    // step. Other previous categories make the label visible but keep its old
                    // text. With no previous category, its visibility is left as it was.
                    CatalogCategory backCategory = category.getPrevious();
                        if (backCategory != null) {
                            TextView lblBackCategory = (TextView) context.findViewById(R.id.lbl_back_category);
                            lblBackCategory.setVisibility(View.VISIBLE);

                            switch (backCategory) {
                                case COLORE:
                                    lblBackCategory.setText(CategoryExplorer.getInstance().getColore());
                                    break;
                                case TIPO:
                                    lblBackCategory.setText(CategoryExplorer.getInstance().getTipo());
                                    break;
                                case AREA:
                                    lblBackCategory.setText(CategoryExplorer.getInstance().getArea());
                                    break;
                            }
                        }
                }

                // Stored even when category is null, as long as context is an ActionBarActivity.
                CategoryExplorer.getInstance().setCategory(category);
            }
        }

        // Reached on every path, including a null response, which is why the dialog must have been
        // set.
        progressDialog.dismiss();
    }
}

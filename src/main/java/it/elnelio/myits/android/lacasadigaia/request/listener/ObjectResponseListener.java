/*
 * Parses a JSON object into a root PageNode. When that node has children, it refills the host list
 * with them, toggles the empty label and header, sets the title and back label, and records the
 * category in CategoryExplorer. A root without children, or a JSONException during parsing, leaves
 * the screen and CategoryExplorer unchanged. The progress dialog is dismissed in every case.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the children of the root PageNode in the host's list and sets the category title and back
 * label. All UI work needs context to be an ActionBarActivity; any other context skips it.
 */
public class ObjectResponseListener implements Response.Listener<JSONObject> {

    private Context context;
    private ProgressDialog progressDialog;
    private CatalogCategory category;

    /**
     * View ids are resolved in the current context at response time, so they must exist in that
     * activity's layout.
     */
    private int listViewId;
    private int titleViewId;

    public ObjectResponseListener(Context context, int listViewId, int titleViewId) {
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
     * Per-item fallback for platforms without addAll; the resulting adapter contents match the
     * bulk path.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    private <T> void addEachItem(ArrayAdapter<T> adapter, Collection<T> items) {
        for (T item: items) {
            adapter.add(item);
        }
    }

    /**
     * Must be set before a response arrives, because onResponse() dismisses it unchecked.
     */
    public ObjectResponseListener setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
        return this;
    }

    public ObjectResponseListener setCategory(CatalogCategory category) {
        this.category = category;
        return this;
    }

    /**
     * Replaces the context for later lookups. It returns void, so it cannot sit in a setter chain.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            PageNode rootNode = new PageNode(response);
            // With no children, nothing is shown or recorded, so the previous list, title and
            // category stay as they were.
            if (rootNode.hasChildren()) {
                if (context instanceof ActionBarActivity) {
                    ActionBarActivity context = (ActionBarActivity) this.context;
                    View listView = context.findViewById(listViewId);
                    if (listView instanceof AdapterView<?>) {
                        Adapter adapter = ((AdapterView<?>) listView).getAdapter();
                        if (adapter instanceof ArrayAdapter<?>) {
                            ArrayAdapter<PageNode> listAdapter = (ArrayAdapter<PageNode>) adapter;
                            // Clearing first means each response replaces the list contents
                            // instead of appending.
                            listAdapter.clear();
                            if (App.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
                                addAllItems(listAdapter, rootNode.getChildren());
                            } else {
                                addEachItem(listAdapter, rootNode.getChildren());
                            }
                            listAdapter.notifyDataSetChanged();
                            // The header is toggled opposite to the empty label, and only when
                            // that label exists in the layout. An empty list shows the label and
                            // hides the header.
                            View lblNoItemsFound = context.findViewById(R.id.lbl_no_items_found);
                            if (lblNoItemsFound != null) {
                                lblNoItemsFound.setVisibility(listAdapter.isEmpty() ? View.VISIBLE : View.GONE);
                                context.findViewById(R.id.linear_header).setVisibility(listAdapter.isEmpty() ? View.GONE : View.VISIBLE);
                            }
                        }
                    }

                    View titleView = context.findViewById(titleViewId);
                    // Unlike the array listener, the back label takes its text from the previous
                    // category's own label. When there is no previous category, it is hidden and
                    // cleared.
                    if (category != null && titleView instanceof TextView) {
                        ((TextView) titleView).setText(category.getTitleRes());
                        if (category.getPrevious() != null) {
                            context.findViewById(R.id.lbl_back_category).setVisibility(View.VISIBLE);

                            ((TextView)context.findViewById(R.id.lbl_back_category)).setText(category.getPrevious().getLabel());
                        } else {
                            context.findViewById(R.id.lbl_back_category).setVisibility(View.GONE);

                            ((TextView)context.findViewById(R.id.lbl_back_category)).setText("");
                        }
                    }

                    // Recorded even when category is null, but only after a root with children and
                    // an ActionBarActivity context.
                    CategoryExplorer.getInstance().setCategory(category);
                }
            }
        } catch (JSONException e) {
            // A parse failure is only logged; no message reaches the user from here.
            e.printStackTrace();
        }
        // Runs after success, after an empty root and after a parse failure.
        progressDialog.dismiss();
    }

}

package it.elnelio.myits.android.lacasadigaia.core.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.ActionBarActivity;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.android.volley.Request;

import it.elnelio.myits.android.lacasadigaia.App;
import it.elnelio.myits.android.lacasadigaia.R;
import it.elnelio.myits.android.lacasadigaia.core.enums.CatalogCategory;
import it.elnelio.myits.android.lacasadigaia.request.JsonArrayRequest;
import it.elnelio.myits.android.lacasadigaia.request.JsonObjectRequest;
import it.elnelio.myits.android.lacasadigaia.request.NetworkUtil;
import it.elnelio.myits.android.lacasadigaia.request.listener.ArrayResponseListener;
import it.elnelio.myits.android.lacasadigaia.request.listener.ErrorToastListener;
import it.elnelio.myits.android.lacasadigaia.request.listener.ObjectResponseListener;
import it.elnelio.myits.android.lacasadigaia.callback.ResultListener;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Icon navigation utility for catalogues.
 */
public class CategoryExplorer {

    /**
     * Singleton instance.
     */
    private static CategoryExplorer instance;

    /**
     * Expanded mode.
     */
    private boolean expanded;

    /**
     * Listener used when loading a resource from the server.
     */
    private ObjectResponseListener categoryLoader;

    /**
     * Listener used when searching products.
     */
    private ArrayResponseListener searchLoader;

    /**
     * Error listener used when loading a resource.
     */
    private ErrorToastListener errorListener;

    /**
     * Identifier of the list being filled.
     */
    private int listId = R.id.list_category_elements;

    /**
     * Identifier of the TextView to paint.
     */
    private int labelId = R.id.lbl_current_category;

    /**
     * Container to load into the list.
     */
    private ActionBarActivity owner;

    /**
     * Current selected values for createes the list
     */
    private String area;
    private String tipo;
    private String colore;

    /**
     * Current category being explored.
     */
    private CatalogCategory category;

    /**
     * @param listId  resource identifier of the list view.
     * @param labelId  resource identifier of the label for the list title.
     */
    private CategoryExplorer(int listId, int labelId) {
        // The listeners receive listId and labelId only here, so later changes to those fields do
        // not reach them.
        Context c = App.instance.getApplicationContext();

        this.listId = listId;
        this.labelId = labelId;
        // Exploration starts at AREA, the only category with no previous one.
        this.category = CatalogCategory.AREA;

        // initialize listeners
        categoryLoader = new ObjectResponseListener(c, listId, labelId);
        errorListener = new ErrorToastListener(c);
        searchLoader = new ArrayResponseListener(c, listId, labelId);
    }

    /**
     * @return the singleton instance of this class.
     */
    public static CategoryExplorer getInstance() {
        if (instance == null) {
            // There is one shared explorer with fixed list and label ids. Its selection persists
            // across owners until reset().
            instance = new CategoryExplorer(R.id.list_category_elements, R.id.lbl_current_category);
        }

        return instance;
    }

    /**
     * @param f a file on the file system.
     * @return true if the file is older than a day, false otherwise.
     */
    private boolean isExpired(File f) {
        Date now = new Date();

        // Because of the delete below, a true result also removes the cache file.
        boolean expired = ((now.getTime() - f.lastModified()) > DateUtils.DAY_IN_MILLIS);
        if (expired) {
            f.delete();
        }

        return expired;
    }

    /**
     * @param cat category to search for.
     * @return the request object.
     */
    private Request buildCategoryRequest(CatalogCategory cat) {
        Context c = App.instance.getApplicationContext();
        // owner is read as it is at call time, so call setOwner() before building a request.
        // categoryLoader and errorListener are single shared objects, and every call re-sets their
        // category and dialog.
        ProgressDialog dialog = App.createProgressDialog(owner);

        // get a base request for the Category object
        return JsonObjectRequest.create(c.getString(R.string.network_protocol),
                                                c.getString(R.string.network_url),
                                                c.getString(R.string.network_api_prefix) + "get_resource_new.html",
                                                buildParams(),
                                                categoryLoader
                                                        .setCategory(cat)
                                                        .setProgressDialog(dialog),
                                                errorListener
                                                .setProgressDialog(dialog));
    }

    /**
     * @return the parameters for creating an API request.
     */
    private Map<String, String> buildParams() {

        Map<String, String> params = new HashMap<String, String>();

        // The cases fall through on purpose. COLORE sends colore, tipo and area; TIPO sends tipo
        // and area; AREA sends only area. Null values are left out of the map.
        switch (category) {
            case COLORE:
                if (colore != null) {
                    params.put("colore", colore);
                }
            case TIPO:
                if (tipo != null) {
                    params.put("tipo", tipo);
                }
            case AREA:
                if (area != null) {
                    params.put("area", area);
                }

            default:
                break;
        }

        return params;
    }

    /**
     * @return the file to save for the current request.
     */
    private File cacheFile() {
        Context c = App.instance.getApplicationContext();
        File cacheDir = c.getCacheDir();

        String name;

        // The name is the concatenated selection, e.g. area "x", tipo "y", colore "z" gives
        // "xyz.json". With tipo null, colore is ignored and the name is "x.json".
        if (area != null || tipo != null || colore != null) {
            // built name
            name = area + ((tipo != null) ? tipo + ((colore != null) ? colore : "") : "") + ".json";
        } else {
            // general request
            name = "base-request.json";
        }

        return (new File(cacheDir, name));
    }

    /**
     * @param cat the category to filter.
     * @return a request to obtain the resources to load.
     */
    public Request buildSearchRequest(CatalogCategory cat) {
        Context c = App.instance.getApplicationContext();
        ProgressDialog dialog = App.createProgressDialog(owner);

        // searchLoader is shared like categoryLoader, but each search gets a new error listener.
        return JsonArrayRequest.create(c.getString(R.string.network_protocol),
                                            c.getString(R.string.network_url),
                                            c.getString(R.string.network_api_prefix) + "search_product.html",
                                            buildParams(),
                                            searchLoader
                                            .setCategory(cat)
                                            .setProgressDialog(dialog),
                                            new ErrorToastListener(c)
                                            .setProgressDialog(dialog));
    }

    /**
     * Owner of the loaded content.
     * @param owner the owning activity.
     * @return this object for fluent setting.
     */
    public CategoryExplorer setOwner(ActionBarActivity owner) {
        this.owner = owner;
        // errorListener is not given the owner here.
        categoryLoader.setContext(owner);
        searchLoader.setContext(owner);
        return this;
    }

    /**
     * Change expanded mode.
     * @param flag true for expanded mode, false otherwise.
     * @return this object for fluent setting.
     */
    public CategoryExplorer setExpanded(boolean flag) {
        expanded = flag;
        return this;
    }

    /**
     * Select a given element and proceed down the hierarchy or load resources
     * if all elements have been already chosen.
     * @param value name of the element.
     */
    public void select(String value) {
        // assign last value and update category
        switch (category) {
            // The value goes into the field of the current category, and the category field itself
            // is not advanced. For COLORE, getNext() is null, so load receives null.
            case COLORE:
                setColore(value);
                break;
            case TIPO:
                setTipo(value);
                break;
            case AREA:
                setArea(value);
                break;

            default:
                break;
        }

        // load new category
        load(category.getNext());
    }

    /**
     * @see #select(String)
     * @param area the area to set.
     * @return this object for fluent setting.
     */
    public CategoryExplorer setArea(String area) {
        this.area = area;
        return this;
    }

    /**
     * @return the area that is being searched.
     */
    public String getArea() {
        return area;
    }

    /**
     * Requests the data for the current selection from the server when online;
     * an expired cache file is deleted first.
     * @param cat the category to filter.
     */
    public void load(CatalogCategory cat) {
        // While area or tipo is missing, the category resource is requested. Once both are set,
        // the product search is requested instead.
        boolean loadCategory = isIncomplete();

        // get if outdated or not
        File f = cacheFile();
        boolean loadRemote = false;
        if (NetworkUtil.isOnline()) {
            // refresh
            if (!f.exists()) {
                loadRemote = false;
            } else {
                // A cache file older than a day is deleted, and the data is requested as when
                // there is no file.
                isExpired(f);
            }

            // build the correct request
            Request request = null;
            if (loadCategory) {
                // request only if the cache is not expired
                if (!loadRemote) {
                    request = buildCategoryRequest(cat);
                }
            } else {
                // load items
                if (!loadRemote) {
                    request = buildSearchRequest(cat);
                }
            }

            if (request != null) {
                App.instance.addToQueue(request, owner);
            }
        } else if (!f.exists()) {
            Toast.makeText(App.instance.getApplicationContext(),
                            "Impossibile connettersi alla rete", Toast.LENGTH_SHORT)
                    .show();

            // send the result
            if (owner instanceof ResultListener) {
                ((ResultListener) owner).onResult(false);
            }
        }
    }

    /**
     * Set the category to search for.
     * @param cat  the category selected to stat filtering from.
     * @return this object, for fluent setting.
     */
    public CategoryExplorer setCategory(CatalogCategory cat) {
        category = cat;
        return this;
    }

    /**
     * set the item that is being filtered.
     * @param colore itme color.
     * @return this object, for fluent setting.
     */
    public CategoryExplorer setColore(String colore) {
        this.colore = colore;
        return this;
    }

    /**
     * @return the color that is being filtered.
     */
    public String getColore() {
        return colore;
    }

    /**
     * @return the category being explored.
     */
    public CatalogCategory getCategory() {
        return category;
    }

    /**
     * set the item that is being filtered.
     * @param tipo item type.
     * @return this object, for fluent setting.
     */
    public CategoryExplorer setTipo(String tipo) {
        this.tipo = tipo;
        return this;
    }

    /**
     * @return the type that is being filtered.
     */
    public String getTipo() {
        return tipo;
    }

    /**
     * @return true if some of the parameters are yet to be set.
     */
    public boolean isIncomplete() {
        // colore is not checked, so with area and tipo set, load() switches to the product search.
        return (area == null || tipo == null);
    }

    /**
     * @return true if every parameter is unset.
     */
    public boolean isRoot() {
        // This is true with no category, or at AREA with no area chosen. tipo or colore set on
        // their own do not change it.
        return (category == null || (category.getPrevious() == null && area == null));
    }

    /**
     * Reload the last page obtained.
     */
    public void reload() {
        // This loads the current category, not the next one as select() does.
        load(category);
    }

    /**
     * Go to the previous category of the hierarchy.
     */
    public void stepBack() {

        // clear the current category and the ones after it
        switch (category) {
            // The cases fall through: AREA clears all three values, TIPO clears tipo and colore,
            // COLORE clears only colore. category itself is left unchanged.
            case AREA:
                area = null;
            case TIPO:
                tipo = null;
            case COLORE:
                colore = null;
                break;

            default:
                break;
        }

        // reload the current page
        reload();
    }

    /**
     * Clear all data.
     * @return this object, for fluent setting.
     */
    public CategoryExplorer reset() {
        // owner and expanded are kept, and only the category and selection are cleared.
        category = CatalogCategory.AREA;
        area = tipo = colore = null;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder("Explorer:\n");

        s.append("\tAREA: ").append(area);
        s.append("\n\tTIPO: ").append(tipo);
        s.append("\n\tCOLORE: ").append(colore);

        return s.toString();
    }
}

/*
 * Builds a tree of pages from a JSON object, reading each known field only when its key is present
 * and leaving the others null. The children are parsed recursively with the same constructor. The
 * accessors expose the parsed values, and hasChildren treats a missing children key and an empty
 * array alike.
 */
package it.elnelio.myits.android.lacasadigaia.core.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import it.elnelio.myits.android.lacasadigaia.core.enums.PageField;

/**
 * A page parsed from the JSON data returned by the API.
 */
public class PageNode {
    private String alias;
    private List<PageNode> children;
    private String content;
    private String id;
    private String img;
    private String longTitle;
    private String pageTitle;
    private String imgTenda;
    private String[] gallery;
    private boolean selected;

    /**
     * The empty constructor leaves every field at its default, so gallery stays null here and
     * selected is false.
     */
    public PageNode() {
    }

    /**
     * Any JSONException aborts the whole build, including one raised while parsing a nested child,
     * for example a children value that is not an array or an element that is not an object.
     */
    public PageNode(JSONObject fileData) throws JSONException {
        JSONArray childrenArray;
        if (fileData.has(PageField.ALIAS.getValue())) {
            alias = fileData.getString(PageField.ALIAS.getValue());
        }
        if (fileData.has(PageField.CHILDREN.getValue())) {
            childrenArray = fileData.getJSONArray(PageField.CHILDREN.getValue());

            // The list is sized to the array length, and each element is parsed by this same
            // constructor, so the nesting depth follows the data.
            children = new ArrayList<PageNode>(childrenArray.length());
            for (int i = 0; i < childrenArray.length(); ++i) {
                children.add(new PageNode(childrenArray.getJSONObject(i)));
            }
        }
        if (fileData.has(PageField.CONTENT.getValue())) {
            content = fileData.getString(PageField.CONTENT.getValue());
        }
        if (fileData.has(PageField.ID.getValue())) {
            id = fileData.getString(PageField.ID.getValue());
        }
        if (fileData.has(PageField.IMG.getValue())) {
            img = fileData.getString(PageField.IMG.getValue());
        }
        if (fileData.has(PageField.LONG_TITLE.getValue())) {
            longTitle = fileData.getString(PageField.LONG_TITLE.getValue());
        }
        if (fileData.has(PageField.PAGE_TITLE.getValue())) {
            pageTitle = fileData.getString(PageField.PAGE_TITLE.getValue());
        }
        if (fileData.has("img_tenda")) {
            imgTenda = fileData.getString("img_tenda");
        }
        if (fileData.has("gallery")) {
            // gallery accepts either an array or a single value. An array of three strings yields
            // three entries, while any other value, such as one string, becomes a one-element
            // array from its toString().
            Object galleryData = fileData.get("gallery");
            if (galleryData instanceof JSONArray) {
                JSONArray array = (JSONArray) galleryData;

                // fill gallery array items
                gallery = new String[array.length()];
                for (int i = 0, len = gallery.length; i < len; ++i) {
                    gallery[i] = array.getString(i);
                }
            } else {
                gallery = new String[1];
                gallery[0] = galleryData.toString();
            }
        } else {
            // Without the key, gallery is an empty array rather than null, so this constructor
            // never leaves it null.
            gallery = new String[0];
        }

        selected = false;
    }

    public String getAlias() {
        return alias;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<PageNode> getChildren() {
        return children;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getImgTenda() {
        return imgTenda;
    }

    public String getLongTitle() {
        return longTitle;
    }

    /**
     * Returns false both when the children key was absent, leaving children null, and when it held
     * an empty array.
     */
    public boolean hasChildren() {
        return (children != null && children.size() > 0);
    }

    public String getPageTitle() {
        return pageTitle;
    }
}

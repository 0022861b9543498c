package it.elnelio.myits.android.lacasadigaia.core.enums;

/**
 * Field names of the page data returned by the API.
 */
public enum PageField {
    ALIAS("alias"),
    CHILDREN("children"),
    CONTENT("content"),
    ID("id"),
    IMG("img"),
    LONG_TITLE("longtitle"),
    PAGE_TITLE("pagetitle"),
    IS_PRDUCT("isProduct");

    /**
     * Each constant holds the exact JSON key it reads, so the string must match the API rather
     * than the constant name.
     */
    private String value;

    private PageField(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}

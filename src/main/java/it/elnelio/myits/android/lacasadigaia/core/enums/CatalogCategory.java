/*
 * Defines the three catalogue filter levels as a chain. Each level holds its string resources and
 * the positions of its neighbours, so callers can step through AREA, TIPO and COLORE forwards and
 * back, and show a localized label or title.
 */
package it.elnelio.myits.android.lacasadigaia.core.enums;

import it.elnelio.myits.android.lacasadigaia.App;
import it.elnelio.myits.android.lacasadigaia.R;

/**
 * Categories used for the catalogue.
 */
public enum CatalogCategory {
    /**
     * The last two arguments are positions in declaration order. For example, TIPO's 2 and 0 point
     * at COLORE and AREA, so reordering the constants changes navigation.
     */
    AREA(R.string.catalogo_label_area, R.string.catalogo_enum_area, R.string.catalogo_title_area, 1, -1),
    TIPO(R.string.catalogo_label_tipo, R.string.catalogo_enum_tipo, R.string.catalogo_title_tipo, 2, 0),
    COLORE(R.string.catalogo_label_colore, R.string.catalogo_enum_colore, R.string.catalogo_title_colore, -1, 1);

    private int labelRes;
    private int enumRes;
    private int titleRes;
    private int nextIndex;
    private int previousIndex;

    private CatalogCategory(int labelRes, int enumRes, int titleRes, int nextIndex, int precIndex) {
        this.labelRes = labelRes;
        this.enumRes = enumRes;
        this.titleRes = titleRes;
        this.nextIndex = nextIndex;
        this.previousIndex = precIndex;
    }

    /**
     * A negative index, used as -1 at both ends of the chain, gives null, so AREA.getPrevious()
     * and COLORE.getNext() return null.
     */
    private static CatalogCategory ofIndex(int index) {
        return ((index >= 0) ? CatalogCategory.values()[index] : null);
    }

    public String getLabel() {
        return App.instance.getString(labelRes);
    }

    public CatalogCategory getNext() {
        return ofIndex(nextIndex);
    }

    public CatalogCategory getPrevious() {
        return ofIndex(previousIndex);
    }

    public int getTitleRes() {
        return titleRes;
    }
}

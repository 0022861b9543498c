/*
 * Holds one catalog row's title and image views, stored as the row's tag.
 */
package it.elnelio.myits.android.lacasadigaia.ui.adapter;

import android.widget.TextView;

import it.elnelio.myits.android.lacasadigaia.ui.custom.FadeInNetworkImageView;

class CatalogViewHolder {

    TextView name;
    FadeInNetworkImageView image;
}

/*
 * Fills the catalog list with page nodes, showing each one's title and network image in an
 * item_catalog_element row. getView recycles rows: a new row is inflated only when no convertView
 * is offered. Its views are found once and kept in a CatalogViewHolder tag, and the error image is
 * set only at that point. Every call rebinds the title and image for the given position.
 */
package it.elnelio.myits.android.lacasadigaia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.elnelio.myits.android.lacasadigaia.App;
import it.elnelio.myits.android.lacasadigaia.R;
import it.elnelio.myits.android.lacasadigaia.core.model.PageNode;
import it.elnelio.myits.android.lacasadigaia.ui.custom.FadeInNetworkImageView;

public class CategoryAdapter extends ArrayAdapter<PageNode> {

    private LayoutInflater inflater;

    public CategoryAdapter(Context context, int resource) {
        super(context, resource);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CatalogViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the ListView itself adds the returned row to the
            // parent.
            convertView = inflater.inflate(R.layout.item_catalog_element, parent, false);
            holder = new CatalogViewHolder();
            holder.image = (FadeInNetworkImageView) convertView.findViewById(R.id.img_catalog_item);
            holder.image.setErrorImageResId(R.drawable.img_not_found);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        }else{
            holder = (CatalogViewHolder) convertView.getTag();
        }
        PageNode pageNode = getItem(position);
        holder.name.setText(pageNode.getPageTitle());
        // The image is rebound on every call, so a recycled row does not keep the previous item's
        // picture.
        App.instance.displayImage(holder.image, pageNode.getImg());
        return convertView;
    }

}

/*
 * Handles taps in a product list through the shared CategoryExplorer. While the current category
 * has a next level, a tap selects the tapped PageNode by its page title. At the last level, a tap
 * opens ProdottoActivity carrying the node's id, alias, content, image, long title and page title
 * as extras.
 */
package it.elnelio.myits.android.lacasadigaia.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import it.elnelio.myits.android.lacasadigaia.core.enums.PageField;
import it.elnelio.myits.android.lacasadigaia.core.model.CategoryExplorer;
import it.elnelio.myits.android.lacasadigaia.core.model.PageNode;
import it.elnelio.myits.android.lacasadigaia.ui.activities.ProdottoActivity;

public class ProductClickListener implements AdapterView.OnItemClickListener {


    private CategoryExplorer explorer;

    public ProductClickListener() {
        explorer = CategoryExplorer.getInstance();
    }

    public void onItemClick( AdapterView<?> parent, View v, int position, long id ) {

        if (explorer != null) {

            if (explorer.getCategory().getNext() != null) {

                PageNode it = (PageNode)parent.getItemAtPosition(position);
                explorer.select(it.getPageTitle());

            } else {
                Intent intent = new Intent(v.getContext(), ProdottoActivity.class);

                PageNode it = (PageNode)parent.getItemAtPosition(position);

                // Extras are keyed by the PageField values, so ProdottoActivity must read them
                // with those same keys.
                intent.putExtra(PageField.ID.getValue(), it.getId());
                intent.putExtra(PageField.ALIAS.getValue(), it.getAlias());
                intent.putExtra(PageField.CONTENT.getValue(), it.getContent());
                intent.putExtra(PageField.IMG.getValue(), it.getImg());
                intent.putExtra(PageField.LONG_TITLE.getValue(), it.getLongTitle());
                intent.putExtra(PageField.PAGE_TITLE.getValue(), it.getPageTitle());

                v.getContext().startActivity(intent);

            }

        }
    }
}

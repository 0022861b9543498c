/*
 * Handles taps in a category list through the shared CategoryExplorer. While the current category
 * has a next level, a tap selects the tapped PageNode by its page title. At the last level, a tap
 * opens CanvasActivity with the photo path and rectangle given at construction, plus the tapped
 * node's tenda image.
 */
package it.elnelio.myits.android.lacasadigaia.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import it.elnelio.myits.android.lacasadigaia.core.model.CategoryExplorer;
import it.elnelio.myits.android.lacasadigaia.core.model.PageNode;
import it.elnelio.myits.android.lacasadigaia.ui.activities.CanvasActivity;

public class CategoryClickListener implements AdapterView.OnItemClickListener {

    private CategoryExplorer explorer;
    private String path;
    private int recPoint[];



    public CategoryClickListener( String path,
                                   int[] recPoint){
        explorer= CategoryExplorer.getInstance();
        this.path=path;
        this.recPoint=recPoint;
    }

    public void onItemClick( AdapterView<?> parent, View v, int position, long id ) {

        if (explorer != null) {

            // The explorer is checked on every tap, so the level reached through select decides
            // what the next tap does.
            if (explorer.getCategory().getNext() != null) {

                // List items must be PageNode instances, or this cast throws.
                PageNode it = (PageNode)parent.getItemAtPosition(position);
                explorer.select(it.getPageTitle());

            } else {

                Intent intent = new Intent(v.getContext(), CanvasActivity.class);

                PageNode it = (PageNode)parent.getItemAtPosition(position);

                intent.putExtra("path_w", path);
                intent.putExtra("rec_point", recPoint);



                intent.putExtra("path_t", it.getImgTenda());


                v.getContext().startActivity(intent);

            }

        }
    }
}

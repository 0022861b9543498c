/*
 * Shows one product page. onCreate copies six string extras into fields, each read with a key
 * taken from PageField. onResume displays the image, title and content, and repeats this on every
 * resume. The image is fetched through App.instance with a Volley image listener, which shows
 * img_loading while the request is pending and img_not_found if it fails. The content is rendered
 * as HTML, unless it is null or only whitespace; in that case "Descrizione non disponibile" is
 * shown instead.
 */
package it.elnelio.myits.android.lacasadigaia.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;

import it.elnelio.myits.android.lacasadigaia.App;
import it.elnelio.myits.android.lacasadigaia.R;
import it.elnelio.myits.android.lacasadigaia.core.enums.PageField;

public class ProdottoActivity extends ActionBarActivity {

    private String productId;
    private String alias;
    private String content;
    private String imageUrl;
    private String longTitle;
    private String pageTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_prodotto);
        Intent intent = getIntent();
        // Each key is the string from PageField.getValue(), so the sender must put its extras
        // under those same strings.
        this.productId = intent.getStringExtra(PageField.ID.getValue());
        this.alias = intent.getStringExtra(PageField.ALIAS.getValue());
        this.content = intent.getStringExtra(PageField.CONTENT.getValue());
        this.imageUrl = intent.getStringExtra(PageField.IMG.getValue());
        this.longTitle = intent.getStringExtra(PageField.LONG_TITLE.getValue());
        this.pageTitle = intent.getStringExtra(PageField.PAGE_TITLE.getValue());
    }


    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
        {
            App.instance.fetchImage(imageUrl, ImageLoader.getImageListener((ImageView) findViewById(R.id.img_prodotto), R.drawable.img_loading, R.drawable.img_not_found));
            ((TextView)findViewById(R.id.lbl_prodotto_title)).setText(pageTitle);
            ((TextView)findViewById(R.id.lbl_prodotto_content)).setText(content==null || content.trim().isEmpty() ? "Descrizione non disponibile":Html.fromHtml(content));

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}

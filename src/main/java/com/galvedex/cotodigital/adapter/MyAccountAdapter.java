/*
 * Shows an account menu from a list of MyAccount entries, all drawn with one shared row layout
 * that holds three sections. Each entry's type string picks the section: "ITEM" shows a clickable
 * row with icon and title, "HEADER" shows a section title, and any other type shows a user block
 * with image, welcome text, email and version label. Each branch makes its own container visible
 * and hides the other two, because a recycled row may still show the section of its previous
 * entry.
 */
package com.galvedex.cotodigital.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.user.MyAccount;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyAccountAdapter extends ArrayAdapter<MyAccount> {

    private Context context;

    LayoutInflater inflater;

    ImageLoader imageLoader;

    /**
     * The items are passed straight to ArrayAdapter, so getItem(position) in getView reads this
     * list.
     */
    public MyAccountAdapter(Context context, List<MyAccount> myAccount) {
        super(context, R.layout.my_account_item, myAccount);
        this.context = context;

        // The context must be an Activity; the cast throws ClassCastException for any other
        // Context.
        inflater = ((Activity)context).getLayoutInflater();
        imageLoader = ImageLoader.getInstance();
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered, so the branches below must
            // set every visibility they depend on.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_account_item, null);
        }

        MyAccount myAccount = getItem(position);

        if(myAccount!= null) {
            RelativeLayout rlItemContainer = (RelativeLayout) convertView.findViewById(R.id.rlMyAccount);
            RelativeLayout rlHeaderContainer = (RelativeLayout) convertView.findViewById(R.id.header_container);
            RelativeLayout rlHeaderContainer2 = (RelativeLayout) convertView.findViewById(R.id.user_data);

            // getType must not be null, since equals is called on it directly.
            if(myAccount.getType().equals("ITEM")) {
                TextView txtTitle = (TextView) convertView.findViewById(R.id.my_account_item_texto);
                ImageView imgIcon = (ImageView) convertView.findViewById(R.id.my_account_item_image);

                if(txtTitle != null) {
                    // A null or empty title hides the text view instead of showing an empty line.
                    if(myAccount.getTitle() != null && !myAccount.getTitle().equals("")) {
                        txtTitle.setText(myAccount.getTitle());
                    }else {
                        txtTitle.setVisibility(View.GONE);
                    }
                }

                if(imgIcon != null) {
                    // The image resource is a boxed value that may be null; a null one hides the
                    // icon.
                    if(myAccount.getImageResource() != null) {
                        imgIcon.setImageResource(myAccount.getImageResource());
                    }else {
                        imgIcon.setVisibility(View.GONE);
                    }
                }

                // The click action comes from the entry itself, so each ITEM decides what tapping
                // it does.
                rlItemContainer.setOnClickListener(myAccount.getOnClickListener());
                rlItemContainer.setVisibility(View.VISIBLE);
                rlHeaderContainer.setVisibility(View.GONE);
                rlHeaderContainer2.setVisibility(View.GONE);
            } else if(myAccount.getType().equals("HEADER")) {
                TextView txtTitle = (TextView) convertView.findViewById(R.id.my_account_header_texto);

                if (txtTitle != null) {
                    if(myAccount.getTitle() != null && !myAccount.getTitle().equals("")) {
                        txtTitle.setText(myAccount.getTitle());
                    }else {
                        txtTitle.setVisibility(View.GONE);
                    }
                }

                rlHeaderContainer.setVisibility(View.VISIBLE);
                rlItemContainer.setVisibility(View.GONE);
                rlHeaderContainer2.setVisibility(View.GONE);
            }else{
                // This fallback branch has no null checks, so the entry needs a non-null image
                // resource (it is unboxed here), a title and a text, and the layout must contain
                // all these views.
                ImageView img = (ImageView) convertView.findViewById(R.id.user_image);
                img.setImageResource(myAccount.getImageResource());

                TextView txtTitle = (TextView) convertView.findViewById(R.id.tv_welcome);
                txtTitle.setText(myAccount.getTitle());

                TextView text = (TextView) convertView.findViewById(R.id.tv_email);
                text.setText(myAccount.getText());

                TextView version = (TextView) convertView.findViewById(R.id.tv_version);
                // The label is a localized prefix from resources followed by a fixed number
                // written in the code.
                version.setText(context.getResources().getString(R.string.my_account_version) + " 3.1.2");

                TextView build = (TextView) convertView.findViewById(R.id.tv_build);
                build.setText(context.getResources().getString(R.string.my_account_build) + " 2.0.14");
                // The build label is filled in but stays hidden.
                build.setVisibility(View.GONE);

                rlHeaderContainer.setVisibility(View.GONE);
                rlItemContainer.setVisibility(View.GONE);
                rlHeaderContainer2.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

}

/*
 * Feeds an expandable list with top-level categories as groups and their child categories as rows.
 * Children come from a map keyed by the group's position in mainElements, so the list and the map
 * must stay aligned by index. Group rows show the name, and a group section also gets an expanded
 * or collapsed arrow. Tapping a child's text opens SearchResultsActivity with the child's URL as
 * the search argument, then finishes the hosting activity.
 */
package com.galvedex.cotodigital.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.home.DtoCategoria;
import com.galvedex.cotodigital.ui.ProductDetailActivity;
import com.galvedex.cotodigital.ui.SearchResultsActivity;

import java.util.HashMap;
import java.util.List;

public class CategoriesAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<DtoCategoria> mainElements;
	/**
	 * The key is the group position. A missing key means the group has no children.
	 */
	private HashMap<Integer, List<DtoCategoria>> childElements;
	
	public CategoriesAdapter(Context context, List<DtoCategoria> mainElements,
            final HashMap<Integer, List<DtoCategoria>> childElements) {
		this.context = context;
        this.mainElements = mainElements;
        this.childElements = childElements;
    }

	@Override
	public int getGroupCount() {
		return this.mainElements.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null entry counts as zero children, so a group without a key expands to nothing.
		if(this.childElements.get(groupPosition) == null)
			return 0;

		return this.childElements.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.mainElements.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Depends on the group having a map entry. The list only asks for children up to
		// getChildrenCount, which is 0 for groups without one.
		return this.childElements.get(groupPosition).get(childPosititon);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves, so a child id is unique only within its group.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.item_layout_parent, parent, false);
		}

		final DtoCategoria favouriteCategoryCustomerRP = (DtoCategoria) this.mainElements.get(groupPosition);
		if (favouriteCategoryCustomerRP != null) {
			// A group section shows "▼" when expanded or "▶" when collapsed, then an en space
			// (U+2002), then the name. Other groups show only the name.
			if (favouriteCategoryCustomerRP.isGroupSection()) {
				DtoCategoria groupTitle = (DtoCategoria) this.mainElements
						.get(groupPosition);
				TextView lblListHeader = (TextView) convertView
						.findViewById(R.id.itemName);
				if(isExpanded){
					lblListHeader.setText("▼ " + "\u2002"+ groupTitle.getDisplayName());
				}else{
					lblListHeader.setText("▶ " + "\u2002"+ groupTitle.getDisplayName());
				}
			} else {
				DtoCategoria orderCard = (DtoCategoria) this.mainElements.get(groupPosition);
				TextView btnOrderNumber = (TextView) convertView.findViewById(R.id.itemName);

				btnOrderNumber.setText(orderCard.getDisplayName());
			}
		}
				
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final DtoCategoria childElement = (DtoCategoria) getChild(groupPosition, childPosition);
		
        if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.item_layout_child, null);
		}
		
        // The same TextView is reused across recycled child rows, so its text and click listener
        // are replaced on every bind.
        TextView txtListChild = (TextView) convertView.findViewById(R.id.itemName);
        txtListChild.setTextIsSelectable(false);
        // The click is handled on the text view itself because isChildSelectable returns false for
        // every child. The listener captures this bind's childElement, so a recycled row opens the
        // current child's URL.
        txtListChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchResultsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                // The same URL is passed under both the SEARCH_TEXT key and "query_arg".
                intent.putExtra(ProductDetailActivity.SEARCH_TEXT, childElement.getUrl());
                intent.putExtra("query_arg", childElement.getUrl());
                // Context must be an Activity, because it is cast to one to finish it once the
                // search screen has been started.
                context.startActivity(intent);

                ((Activity) context).finish();
            }
        });
        txtListChild.setText(childElement.getDisplayName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
}

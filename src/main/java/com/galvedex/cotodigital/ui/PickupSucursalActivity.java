/*
 * Hosts PickupSucursalFragment for a single product and, on back, returns to that product's detail
 * screen along with the browsing context it came from. getFragment copies the extras from the
 * launching intent into fields and builds the fragment from the quantity and the product.
 * onBackPressed later reuses those fields, so it depends on getFragment having run first.
 */
package com.galvedex.cotodigital.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.product.Product;

public class PickupSucursalActivity extends BaseFlowActivity {

	/**
	 * Static, so it is shared by all instances and outlives this activity. onBackPressed sets it
	 * to true whether or not the fragment agrees to leave.
	 */
	static public Boolean EXIT = false;
	public static String ARG_CATEGORY_TITLE = "category_title";
	public static String ARG_CATEGORY_SUBTITLE = "category_subtitle";
	public static String ARG_ACTIVITY_COMES_FROM = "activity_comes_from";
	public static String ARG_PEDIDO_HISTORY_NAME = "pedido_history_name";
	public static String ARG_PEDIDO_HISTORY_LISTID = "pedido_history_listid";
	public static String ARG_SEARCH_TEXT = "search_text";
	String cantidadProductos;
	public static final String ARG_CANTIDAD_PRODUCTOS = "arg_cantidad_productos";
	Product product;
	public static final String ARG_PRODUCTO = "arg_producto";
	private PickupSucursalFragment fragment;
	private Activity activity;
	private String categoryTitle;
	private String categorySubtitle;
	private String pedidoHistoryName;
	private String pedidoHistoryListId;
	private String searchText;
	private String search_order_type;
	public static String ARG_SEARCH_ORDER_TYPE = "search_order_type";

	@Override
	protected Fragment getFragment() {
		activity = this;

		setTitle(getString(R.string.general_dialog_title));
		cantidadProductos = getIntent().getStringExtra(ARG_CANTIDAD_PRODUCTOS);
		product = (Product) getIntent().getSerializableExtra(ARG_PRODUCTO);

		String activityComesFrom = getIntent().getStringExtra(ARG_ACTIVITY_COMES_FROM);
		searchText = getIntent().getStringExtra(ARG_SEARCH_TEXT);
		categoryTitle = getIntent().getStringExtra(ARG_CATEGORY_TITLE);
		categorySubtitle = getIntent().getStringExtra(ARG_CATEGORY_SUBTITLE);
		pedidoHistoryName = getIntent().getStringExtra(ARG_PEDIDO_HISTORY_NAME);
		pedidoHistoryListId = getIntent().getStringExtra(ARG_PEDIDO_HISTORY_LISTID);
		search_order_type = getIntent().getStringExtra(ARG_SEARCH_ORDER_TYPE);
		fragment = PickupSucursalFragment.newInstance(cantidadProductos, product);
		return fragment;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Passing 0, 0 suppresses the transition animation each time the activity resumes.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onBackPressed() {
		EXIT = true;
		// Navigation happens only when the fragment returns true. The search, order type, category
		// and history values are passed on unchanged. product comes from the ARG_PRODUCTO extra
		// and its id is read here, so the launching intent must supply it.
		if (fragment.onBackPressed()) {
			Intent intent = new Intent(this, ProductDetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra(ProductDetailActivity.SEARCH_TEXT,searchText);
			intent.putExtra(ProductDetailActivity.SEARCH_ORDER_TYPE, search_order_type);
			intent.putExtra(ProductDetailActivity.CATEGORY_TITLE, categoryTitle);
			intent.putExtra(ProductDetailActivity.CATEGORY_SUBTITLE,categorySubtitle);
			intent.putExtra(ProductDetailActivity.PEDIDO_HISTORY_NAME,pedidoHistoryName);
			intent.putExtra(ProductDetailActivity.PEDIDO_HISTORY_LISTID,pedidoHistoryListId);
			intent.putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID,product.getId());
			startActivity(intent);
			finish();
			super.onBackPressed();
		}
	}

	@Override
	public void startActivity(Intent intent) {
		// A search intent started from here also finishes this activity, so it does not stay
		// behind the results. Other intents start without finishing it.
		if ((intent.getAction() != null) && (intent.getAction().equals(Intent.ACTION_SEARCH))) {
			finish();
		}

		super.startActivity(intent);
	}
}

/*
 * Builds the account screen as one list of MyAccount rows whose content depends on whether
 * SessionHelper reports a logged-in user. onViewCreated marks the account entry as active in the
 * menu, shows the header title, then picks one of two private builders and hands its list to a
 * MyAccountAdapter. Each builder creates click listeners that act through the host cast to
 * BaseActivity, so the host must be a BaseActivity or the cast fails when a row is tapped. The
 * list is rebuilt each time the view is created, so a login or logout shows on the next view
 * creation.
 */
package com.galvedex.cotodigital.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.MyAccountAdapter;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.model.user.MyAccount;
import com.galvedex.cotodigital.ui.user.AddressActivity;
import com.galvedex.cotodigital.ui.user.BenefitCardActivity;
import com.galvedex.cotodigital.ui.user.ChangePasswordActivity;
import com.galvedex.cotodigital.ui.user.ChatActivity;
import com.galvedex.cotodigital.ui.user.DiscountActivity;
import com.galvedex.cotodigital.ui.user.HelpActivity;
import com.galvedex.cotodigital.ui.user.HorariosEntregaActivity;
import com.galvedex.cotodigital.ui.user.LoginActivity;
import com.galvedex.cotodigital.ui.user.MyCardsActivity;
import com.galvedex.cotodigital.ui.user.NotificationsActivity;
import com.galvedex.cotodigital.ui.user.PedidosHistoryActivity;

import java.util.ArrayList;
import java.util.List;

public class MyAccountFragment extends BaseFragment {

  private MyAccountAdapter myAccountAdapter;

  /**
   * Creates the fragment with an empty argument Bundle; nothing is passed in, because all content
   * comes from the session when the view is built.
   */
  public static MyAccountFragment newInstance() {
    MyAccountFragment fragment = new MyAccountFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view to the
    // container itself.
    return inflater.inflate(R.layout.fragment_my_account, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    loadBackButton(view);
    loadMenu(view);
    // Marks the account entry as the active one in the menu by swapping in the red user icon and
    // coloring its label; findViewById returns null if either id is missing from the inflated
    // layout.
    ImageView img =  view.findViewById(R.id.menu_user);
    img.setImageResource(R.drawable.ic_user_red);
    TextView tv = view.findViewById(R.id.tvMenuMiCuenta);
    tv.setTextColor(getMyActivity().getColor(R.color.red_new_site));
    TextView headerTitle = view.findViewById(R.id.header_title);
    headerTitle.setVisibility(View.VISIBLE);
    headerTitle.setText(R.string.my_account_title);

    // Login state is read once per view creation, and the adapter gets a fresh list each time
    // rather than an updated one.
    ListView listView = view.findViewById(R.id.lvMyAccount);
    List<MyAccount> myAccountList;
    if (!SessionHelper.isLogged(getMyActivity()))
      myAccountList = getNotLoggedMyAccount();
    else
      myAccountList = getLoggedMyAccount();

    listView.setAdapter(new MyAccountAdapter(getMyActivity(), myAccountList));
  }

  /**
   * Rows for a signed-out user: a USER_DATA header inviting login, a login row, discounts and the
   * legal/help row. The header and the login row share the same listener, so tapping either one
   * opens LoginActivity.
   */
  private List<MyAccount> getNotLoggedMyAccount() {
    List<MyAccount> accounts = new ArrayList<>();

    View.OnClickListener login = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseActivity)getMyActivity()).callActivity(LoginActivity.class);
      }
    };

    View.OnClickListener sucursales = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseActivity)getMyActivity()).callActivity(SucursalesActivity.class);
      }
    };

    View.OnClickListener descuentos = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseActivity)getMyActivity()).callActivity(DiscountActivity.class);
      }
    };

    View.OnClickListener ayuda = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseActivity)getMyActivity()).callActivity(HelpActivity.class);
      }
    };

    // Add order is display order. The third argument separates the header (USER_DATA) from plain
    // rows (ITEM).
    accounts.add(new MyAccount(getString(R.string.my_account_welcome), getString(R.string.my_account_login), "USER_DATA", R.drawable.img_usuario_off, login));
    accounts.add(new MyAccount(getString(R.string.Menu_Login), "", "ITEM", R.drawable.ic_menu_inicio_off, login));
    accounts.add(new MyAccount(getString(R.string.Menu_Descuentos), "", "ITEM", R.drawable.ic_menu_descuentos, descuentos));
    accounts.add(new MyAccount(getString(R.string.Menu_Legales), "", "ITEM", R.drawable.ic_menu_ayuda, ayuda));

    return accounts;
  }

  /**
   * Rows for a signed-in user: an optional greeting header, then thirteen rows. Every listener
   * opens one screen through callActivity, except logOut, which calls the host's logout with
   * false.
   */
  private List<MyAccount> getLoggedMyAccount() {
    List<MyAccount> accounts = new ArrayList<>();

    //Usuario Logueado
    if(SessionHelper.getGender(getMyActivity()) != null) {
      // The greeting header is added only when a gender is stored; with none, the list starts at
      // the discounts row. "Masculino" selects the male avatar and any other non-null value
      // selects the female one. The title is the hello string with the user name appended
      // directly, so any spacing has to come from the string resource.
      if (SessionHelper.getGender(getMyActivity()).equals("Masculino"))
        accounts.add(new MyAccount(getString(R.string.my_account_hello)+SessionHelper.getUserName(getMyActivity()),
            SessionHelper.getUserEmail(getMyActivity()),
            "USER_DATA", R.drawable.img_usuario_on_male, null));
      else
        accounts.add(new MyAccount(getString(R.string.my_account_hello)+SessionHelper.getUserName(getMyActivity()),
            SessionHelper.getUserEmail(getMyActivity()),
            "USER_DATA", R.drawable.img_usuario_on_fem, null));
    }

    View.OnClickListener sucursales = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseActivity)getMyActivity()).callActivity(SucursalesActivity.class);
      }
    };

    View.OnClickListener descuentos = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseActivity)getMyActivity()).callActivity(DiscountActivity.class);
      }
    };

    View.OnClickListener ayuda = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseActivity)getMyActivity()).callActivity(HelpActivity.class);
      }
    };

    View.OnClickListener horariosEntrega = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseActivity)getMyActivity()).callActivity(HorariosEntregaActivity.class);
      }
    };

    View.OnClickListener shippingAddresses = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseActivity)getMyActivity()).callActivity(AddressActivity.class);
      }
    };

    View.OnClickListener creditCard = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseActivity)getMyActivity()).callActivity(MyCardsActivity.class);
      }
    };

    View.OnClickListener historyOrders = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseActivity)getMyActivity()).callActivity(PedidosHistoryActivity.class);
      }
    };

    View.OnClickListener giftList = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseActivity)getMyActivity()).callActivity(GiftListActivity.class);
      }
    };

    View.OnClickListener carts = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseActivity)getMyActivity()).callActivity(MisCarrosActivity.class);
      }
    };

    View.OnClickListener benefit = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseActivity)getMyActivity()).callActivity(BenefitCardActivity.class);
      }
    };

    View.OnClickListener changePassword = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseActivity)getMyActivity()).callActivity(ChangePasswordActivity.class);
      }
    };

    View.OnClickListener notification = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseActivity)getMyActivity()).callActivity(NotificationsActivity.class);
      }
    };

    View.OnClickListener logOut = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseActivity)getMyActivity()).logout(getMyActivity(), false);
      }
    };

    View.OnClickListener contact = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BaseActivity)getMyActivity()).callActivity(ChatActivity.class);
      }
    };

    // One variable is reused for every row. Each add stores the new object, so reassigning the
    // variable does not change rows already added.
    MyAccount myAccountItem;
    myAccountItem = new MyAccount(getString(R.string.Menu_Descuentos), "", "ITEM", R.drawable.ic_menu_descuentos, descuentos);
    accounts.add(myAccountItem);
    myAccountItem = new MyAccount(getString(R.string.Menu_Legales), "", "ITEM", R.drawable.ic_menu_ayuda, ayuda);
    accounts.add(myAccountItem);

    myAccountItem = new MyAccount(getString(R.string.Menu_Horarios_Entrega), "", "ITEM", R.drawable.ic_menu_time, horariosEntrega);
    accounts.add(myAccountItem);
    // This HEADER row has no icon (0) and no click listener; it titles the personal-data rows that
    // follow.
    myAccountItem = new MyAccount(getString(R.string.Menu_My_Info), "", "HEADER", 0, null);
    accounts.add(myAccountItem);

    myAccountItem = new MyAccount(getString(R.string.Menu_ShippingAddresses), "", "ITEM", R.drawable.ic_menu_truck, shippingAddresses);
    accounts.add(myAccountItem);
    myAccountItem = new MyAccount(getString(R.string.Menu_MyCards), "", "ITEM", R.drawable.ic_menu_tarjeta, creditCard);
    accounts.add(myAccountItem);
    myAccountItem = new MyAccount(getString(R.string.Menu_Pedidos_History), "", "ITEM", R.drawable.ic_menu_historial, historyOrders);
    accounts.add(myAccountItem);
    myAccountItem = new MyAccount(getString(R.string.Menu_Lista_Productos), "", "ITEM", R.drawable.ic_menu_listas, giftList);
    accounts.add(myAccountItem);
    myAccountItem = new MyAccount(getString(R.string.Menu_Mis_Carros), "", "ITEM", R.drawable.ic_menu_carrito_on, carts);
    accounts.add(myAccountItem);
    myAccountItem = new MyAccount(getString(R.string.Menu_Benefit_Card), "", "ITEM", R.drawable.ic_menu_beneficios, benefit);
    accounts.add(myAccountItem);

    myAccountItem = new MyAccount(getString(R.string.Menu_ChangePass), "", "ITEM", R.drawable.ic_menu_pass, changePassword);
    accounts.add(myAccountItem);

    myAccountItem = new MyAccount(getString(R.string.Menu_Notifications), "", "ITEM", R.drawable.ic_menu_bell, notification);
    accounts.add(myAccountItem);

    // Logout stays last, and its listener ends the session through BaseActivity.logout instead of
    // opening a screen.
    myAccountItem = new MyAccount(getString(R.string.Menu_Logout), "", "ITEM", R.drawable.ic_menu_exit, logOut);
    accounts.add(myAccountItem);

    return accounts;
  }

  /**
   * Empty override: showing or hiding the keyboard changes nothing on this screen.
   */
  @Override
  public void onHideKeyboard() {

  }

  @Override
  public void onShowKeyboard() {

  }

  /**
   * Always returns false; this fragment has no back step of its own.
   */
  @Override
  public boolean onBackPressed() {
    return false;
  }
}

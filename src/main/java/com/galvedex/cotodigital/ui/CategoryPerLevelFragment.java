/*
 * Shows one level of a category hierarchy as a list built from the categories cached in
 * CategoryUtils, and turns taps into deeper lists or searches. onCreate copies the ids, names and
 * level from the arguments into fields. onViewCreated either asks for the categories, passing
 * itself as the callback so that onCategoryCallback fills the list later, or fills the list at
 * once through llenarCategorias. Tapping a NextCategory row updates the level, id and name fields
 * and rebuilds the list in this same fragment. Other rows store a single category filter in
 * FiltrosUtils, open SearchResultsActivity and finish the host activity.
 */
package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.CategoriasAdapter;
import com.galvedex.cotodigital.helper.CategoryUtils;
import com.galvedex.cotodigital.helper.FiltrosUtils;
import com.galvedex.cotodigital.model.home.DtoCategoria;
import com.galvedex.cotodigital.model.home.GetCategoriasResponse;
import com.galvedex.cotodigital.model.product.Filtro;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class CategoryPerLevelFragment extends BaseFragment implements BaseActivity.CategoryCallback {

  /**
   * Argument keys written by newInstance and read back in onCreate.
   */
  public static final String ARG_CATEGORY_FIRST_LEVEL_ID = "arg_category_first_level_id";
  public static final String ARG_CATEGORY_FIRST_LEVEL_NAME = "arg_category_first_level_name";
  public static final String ARG_CATEGORY_SECOND_LEVEL_ID = "arg_category_second_level_id";
  public static final String ARG_CATEGORY_SECOND_LEVEL_NAME = "arg_category_second_level_name";
  public static final String ARG_CATEGORY_LEVEL = "arg_category_level";
  public static final String ARG_COMES_FROM_HOME = "arg_comes_from_home";

  private TextView headerTitle;
  private ListView listView;
  public String comesFromHome;
  public String categoryLevel;
  public String categoryFirstLevelId;
  public String categorySecondLevelId;
  public String categoryFirstLevelName;
  public String categorySecondLevelName;

  /**
   * Rows currently shown; the click handler reads this list by ListView position, so it must be
   * the same list the adapter was built from.
   */
  public List<DtoCategoria> categoriasData;

  public CategoryPerLevelFragment() { /*Required empty public constructor*/ }

  /**
   * Every value is stored as a string and may be null; the level is later compared with "1" and
   * "2" as text.
   */
  public static CategoryPerLevelFragment newInstance(String categoryFirstLevelId,
      String categorySecondLevelId,
      String categoryLevel,
      String categoryFirstLevelName,
      String categorySecondLevelName,
      String comesFromHome
  ) {
    CategoryPerLevelFragment fragment = new CategoryPerLevelFragment();
    Bundle b = new Bundle();
    b.putString(ARG_CATEGORY_FIRST_LEVEL_ID, categoryFirstLevelId);
    b.putString(ARG_CATEGORY_SECOND_LEVEL_ID, categorySecondLevelId);
    b.putString(ARG_CATEGORY_LEVEL, categoryLevel);
    b.putString(ARG_CATEGORY_FIRST_LEVEL_NAME, categoryFirstLevelName);
    b.putString(ARG_CATEGORY_SECOND_LEVEL_NAME, categorySecondLevelName);
    b.putString(ARG_COMES_FROM_HOME, comesFromHome);
    fragment.setArguments(b);

    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps this fragment instance, and so its fields, across configuration changes.
    this.setRetainInstance(true);

    // Assumes the arguments were set by newInstance; a null bundle would throw here.
    final Bundle arguments = getArguments();
    this.categoryFirstLevelId= arguments.getString(ARG_CATEGORY_FIRST_LEVEL_ID);
    this.categorySecondLevelId = arguments.getString(ARG_CATEGORY_SECOND_LEVEL_ID);
    this.categoryLevel = arguments.getString(ARG_CATEGORY_LEVEL);
    this.categoryFirstLevelName = arguments.getString(ARG_CATEGORY_FIRST_LEVEL_NAME);
    this.categorySecondLevelName = arguments.getString((ARG_CATEGORY_SECOND_LEVEL_NAME));
    this.comesFromHome = arguments.getString((ARG_COMES_FROM_HOME));
  }

  @Override
  public boolean onBackPressed() {
    return true;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    return inflater.inflate(R.layout.fragment_category_per_level, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    loadMenu(view);
    this.loadBackButton(view);
    listView = view.findViewById(R.id.listview);
    headerTitle = view.findViewById(R.id.header_title);
    headerTitle.setVisibility(View.VISIBLE);
    headerTitle.setText(R.string.Categorias);
    
    //Setear imagen menu

    ImageView menuCategorias = view.findViewById(R.id.menu_categories);
    menuCategorias.setImageResource(R.drawable.ic_tag_red);
    TextView menuCategoriasText = view.findViewById(R.id.tvMenuCategorias);
    menuCategoriasText.setTextColor(
        this.getMyActivity()
            .getColor(R.color.red_new_site));

    // A null or empty cache triggers a fetch that reports back through onCategoryCallback;
    // otherwise the cached data is shown straight away.
    if (CategoryUtils.getInstance().getCategorias() == null || CategoryUtils.getInstance().getCategorias().size() == 0){
      //Obtener categorias del servicio
      obtenerCategorias(this);
    }else{
      //Llenar categorias
      this.onCategoryCallback();
    }

    // The header uses the most specific name available: the second-level name when both are set,
    // else the first-level name, else the default string.
    if(categoryFirstLevelName != null && categorySecondLevelName != null){
      headerTitle.setText(categorySecondLevelName);
    }else if(categoryFirstLevelName != null){
      headerTitle.setText(categoryFirstLevelName);
    }else {
      headerTitle.setText(getString(R.string.Categorias));
    }

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Positions line up with categoriasData because llenarCategorias builds the adapter from
        // that same list.
        DtoCategoria itemCategoria = categoriasData.get(position);
        if(itemCategoria.getType().equals("NextCategory")){
          //Soy una categoria NEXT
          Intent intent = new Intent(getMyActivity(), CategoryPerLevelActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
          intent.putExtra("comes_from_home", comesFromHome);

          // Level "1" rows are the top categories built when no first-level id is set; picking one
          // records its id and name so llenarCategorias can find its children.
          if (itemCategoria.getCategoryLevel().equals("1")){
            intent.putExtra("category_first_level_id", itemCategoria.getIdCategoria());
            intent.putExtra("category_first_level_name", itemCategoria.getDisplayName());
            categoryFirstLevelId = itemCategoria.getIdCategoria();
            categoryFirstLevelName = itemCategoria.getDisplayName();
          }else if (itemCategoria.getCategoryLevel().equals("2")) {
            // VALIDAR Si en el tercer nivel hay mas de 1 se navega, sino se ejecuta la busqueda
            if (itemCategoria.getSubcategoryItemsCount() > 1) {
              // This branch runs only when the row has more than one child, so the fields move to
              // the second level and the next list shows its children.
              intent.putExtra("category_first_level_id", categoryFirstLevelId);
              intent.putExtra("category_second_level_id", itemCategoria.getIdCategoria());
              intent.putExtra("category_first_level_name", categoryFirstLevelName);
              intent.putExtra("category_second_level_name", itemCategoria.getDisplayName());
              categorySecondLevelId = itemCategoria.getIdCategoria();
              categorySecondLevelName = itemCategoria.getDisplayName();
            } else {
              // Agregar categoría a filtro para que la logica funcione en el destino.

              intent = new Intent(getMyActivity(), SearchResultsActivity.class);
              // A second-level row with zero or one child skips the third list and searches with
              // this row's own URL instead.
              intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

              intent.putExtra("category_title_arg", categoryFirstLevelName);

              if (categoryFirstLevelName != null && categoryFirstLevelName.equals("Ofertas")){

                // Only when the first-level name is exactly "Ofertas" is the previous category in
                // FiltrosUtils reset to null.
                FiltrosUtils.getInstance().setCategoriaAnterior(null);
              }

              intent.putExtra("category_subtitle_arg", itemCategoria.getDisplayName());

              // The filter is stored before aplicarListaFiltros so that the "filter" extra
              // includes it.
              agregarFiltroCategoria(itemCategoria);
              intent.putExtra("filter", FiltrosUtils.getInstance().aplicarListaFiltros());

              getMyActivity().startActivity(intent);
              getMyActivity().finish();
            }
          }

          // The level field takes the tapped row's level, so the following llenarCategorias call
          // builds the list one level deeper.
          intent.putExtra("category_level", itemCategoria.getCategoryLevel());
          categoryLevel = itemCategoria.getCategoryLevel();

          llenarCategorias();
        }else{
          //soy una categoria URL
          Intent intent = new Intent(getMyActivity(), SearchResultsActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
          if (itemCategoria.getDisplayName().equals("Mostrar Todos")){
            if (categorySecondLevelName != null){
              intent.putExtra("category_title_arg", categorySecondLevelName);
              intent.putExtra("category_subtitle_arg", categoryFirstLevelName);
            }else{
              intent.putExtra("category_subtitle_arg", categoryFirstLevelName);
            }
          }else{
            intent.putExtra("category_title_arg", categoryFirstLevelName);
            intent.putExtra("category_subtitle_arg", itemCategoria.getDisplayName());
          }

          // Any filters pending in FiltrosUtils are replaced by this one category before the
          // search starts.
          agregarFiltroCategoria(itemCategoria);
          intent.putExtra("filter", FiltrosUtils.getInstance().aplicarListaFiltros());

          getMyActivity().startActivity(intent);
          getMyActivity().finish();
        }
      }
    });
  }

  /**
   * Calls both limpiar methods first, then adds one filter with the row's URL and name, marked as
   * a category under the "CATEGORIA" header.
   */
  private void agregarFiltroCategoria(DtoCategoria itemCategoria){

    Filtro filtro = new Filtro();
    filtro.setUrl(itemCategoria.getUrl());
    filtro.setNombre(itemCategoria.getDisplayName());

    FiltrosUtils filtrosUtilsInstance = FiltrosUtils.getInstance();

    filtrosUtilsInstance.limpiarFiltrosAplicar();
    filtrosUtilsInstance.limpiarCategoriasFiltrosAplicar();

    filtro.setEsCategoria(true);
    filtro.setCabecera("CATEGORIA");
    filtrosUtilsInstance.agregarFiltroAplicar(filtro);
  }

  /**
   * Picks the rows from the fields: no first-level id gives the top categories; level "1" gives
   * the children of that category; any other level gives the children of the matching second-level
   * item.
   */
  public void llenarCategorias(){
    try {

      String categoria = categoryFirstLevelId;
      if (categoria != null && !categoria.equals("")){
        List<GetCategoriasResponse.DtoNavigationCategories> categorias = CategoryUtils.getInstance().getCategorias();
        for (GetCategoriasResponse.DtoNavigationCategories itemCategoria:categorias) {

          if (itemCategoria != null){
            if(itemCategoria.getIdCategoria().equals(categoryFirstLevelId)){

              List<GetCategoriasResponse.DtoCategoriaFirstLevel> firstLevelCategories = itemCategoria.getFirstLevelCategories();

              if (firstLevelCategories != null){
                if (categoryLevel.equals("1")){

                  //lleno las categorias
                  categoriasData = new ArrayList<>();

                  // addAll copies references, so the setters below change the objects held in the
                  // CategoryUtils cache itself.
                  categoriasData.addAll(itemCategoria.getFirstLevelCategories());
                  // index matches the loop position because categoriasData holds only the
                  // first-level list here, in the same order; for children A, B, C it takes the
                  // values 0, 1, 2.
                  Integer index = 0;
                  for (DtoCategoria cat :
                      categoriasData) {

                    cat.setCategoryLevel("2");
                    cat.setType("NextCategory");

                    cat.setSubcategoryItemsCount(itemCategoria.getFirstLevelCategories().get(index).getSecondLevelCategories().size());
                    index++;
                  }

                  if (itemCategoria.getUrl() != null && !itemCategoria.getUrl().isEmpty()){
                    DtoCategoria cat =
                        new DtoCategoria("Mostrar Todos", itemCategoria.getUrl(),  false);
                    cat.setType("URL");
                    // Inserted after the loop so that the index alignment above still holds; it
                    // then becomes row 0.
                    categoriasData.add(0,cat);
                  }
                }
                else{
                  for (GetCategoriasResponse.DtoCategoriaFirstLevel item: firstLevelCategories) {

                    //es el item de segundo nivel o categoria related
                    if (item.getIdCategoria().equals(categorySecondLevelId)){
                      //cargo los datos para el adapter
                      categoriasData = new ArrayList<>();
                      categoriasData.add(
                          new DtoCategoria("Mostrar Todos", item.getUrl(), false));

                      categoriasData.addAll(item.getSecondLevelCategories());

                      for (DtoCategoria cat :
                          categoriasData) {
                        cat.setCategoryLevel("3");
                        cat.setType("URL");
                      }

                      categoriasData.get(0).setType("URL");
                    }
                  }
                }
              }
            }
          }
        }
      }
      else
      {
        // Top level: one NextCategory row at level "1" for each navigation category, with the
        // image name built by joining image and extension.
        categoriasData = new ArrayList<>();

        List<GetCategoriasResponse.DtoNavigationCategories> categorias = CategoryUtils.getInstance().getCategorias();
        for (GetCategoriasResponse.DtoNavigationCategories itemCategoria:categorias) {

          categoriasData.add(

              new DtoCategoria(
                  itemCategoria.getDisplayName(),
                  "",
                  "NextCategory",
                  "1",
                  itemCategoria.getIdCategoria(),
                  itemCategoria.getImage() + itemCategoria.getExtension()));
        }

      }

      // A null or empty result leaves the current adapter and header unchanged.
      if (categoriasData != null && categoriasData.size() > 0){

        CategoriasAdapter listadoCategoriasAdapter = new CategoriasAdapter(getMyActivity(), categoriasData);
        listView.setAdapter(listadoCategoriasAdapter);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        listadoCategoriasAdapter.notifyDataSetChanged();

        if(categoryFirstLevelName != null && categorySecondLevelName != null){
          headerTitle.setText(categorySecondLevelName);
        }else if(categoryFirstLevelName != null){
          headerTitle.setText(categoryFirstLevelName);
        }else {
          headerTitle.setText(getString(R.string.Categorias));
        }

      }

    }catch (Exception ex){

      // Any exception, such as a null level or a category id missing from the cache, is printed
      // and sent to Crashlytics, and the list keeps its previous contents.
      ex.printStackTrace();
      FirebaseCrashlytics.getInstance().recordException(ex);
    }
  }

  @Override
  public void onShowKeyboard() {

  }

  @Override
  public void onHideKeyboard() {

  }

  @Override
  public void onCategoryCallback() {

    // lleno el listview con las categorias
    llenarCategorias();
  }
}

package com.galvedex.cotodigital;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int fab_slide_out_to_left = 2130772000;

    public static int replace_anim = 2130772006;
  }

  public static final class array {
    private array() {}

    public static int benefitCardType = 2130903040;

    public static int com_google_android_gms_fonts_certs = 2130903041;

    public static int com_google_android_gms_fonts_certs_dev = 2130903042;

    public static int com_google_android_gms_fonts_certs_prod = 2130903043;

    public static int instructions_change_products = 2130903044;

    public static int preloaded_fonts = 2130903045;
  }

  public static final class attr {
    private attr() {}

    public static int absoluteMaxValue = 2130968577;

    public static int absoluteMinValue = 2130968578;

    public static int child_max_scale = 2130968737;

    public static int child_radius = 2130968738;

    public static int child_size = 2130968739;

    public static int civ_border_color = 2130968763;

    public static int civ_border_overlay = 2130968764;

    public static int civ_border_width = 2130968765;

    public static int civ_fill_color = 2130968766;

    public static int singleThumb = 2130969431;

    public static int tips_background = 2130969577;

    public static int tips_color = 2130969578;

    public static int tips_size = 2130969579;
  }

  public static final class color {
    private color() {}

    public static int backgroundChat = 2131099677;

    public static int backgroundGreen = 2131099678;

    public static int background_blue = 2131099679;

    public static int background_green_transparent = 2131099682;

    public static int black = 2131099685;

    public static int borderColor = 2131099686;

    public static int btn_green = 2131099693;

    public static int buttonColor = 2131099694;

    public static int cancel_red = 2131099697;

    public static int colorAccent = 2131099703;

    public static int colorMagenta = 2131099704;

    public static int colorPrimary = 2131099705;

    public static int colorPrimaryDark = 2131099706;

    public static int coto_red = 2131099718;

    public static int coto_red_transparent = 2131099719;

    public static int darkText = 2131099720;

    public static int dark_green = 2131099721;

    public static int dark_red = 2131099722;

    public static int dark_red_2 = 2131099723;

    public static int darkbackground = 2131099724;

    public static int descuentoBackground = 2131099725;

    public static int gray = 2131099772;

    public static int green = 2131099773;

    public static int grey100 = 2131099774;

    public static int grey200 = 2131099775;

    public static int grey300 = 2131099776;

    public static int grey400 = 2131099777;

    public static int grey500 = 2131099778;

    public static int grey71 = 2131099779;

    public static int grey800 = 2131099780;

    public static int grey_disabled_button = 2131099781;

    public static int grey_disabled_text = 2131099782;

    public static int ic_launcher_background = 2131099785;

    public static int lightBlue = 2131099786;

    public static int lightBlueTransparent = 2131099787;

    public static int lightGrayTransparent = 2131099788;

    public static int light_green = 2131099789;

    public static int light_red = 2131099790;

    public static int mainBackground = 2131099791;

    public static int orange = 2131099880;

    public static int red = 2131099896;

    public static int red_new_site = 2131099897;

    public static int selectedGray = 2131099904;

    public static int separator = 2131099905;

    public static int spinnerLineColor = 2131099906;

    public static int splash_red = 2131099907;

    public static int textGreen = 2131099916;

    public static int text_color_comunidad = 2131099917;

    public static int textcolorHints = 2131099918;

    public static int textcolorInputs = 2131099919;

    public static int textcolorMinorInfo = 2131099920;

    public static int textcolorTitle = 2131099921;

    public static int textcolorTitle2 = 2131099922;

    public static int transparent = 2131099925;

    public static int white = 2131099929;

    public static int white_overlay = 2131099930;

    public static int whitesmoke_overlay = 2131099931;
  }

  public static final class dimen {
    private dimen() {}

    public static int form_inner_separation = 2131165335;

    public static int home_carousel_height = 2131165343;

    public static int search_result_border = 2131165603;

    public static int search_result_discount_inferior_image_height = 2131165604;

    public static int search_result_discount_inferior_image_width = 2131165605;

    public static int search_result_discount_parent_margin = 2131165606;

    public static int search_result_discount_text_price_size = 2131165607;

    public static int search_result_discount_text_size = 2131165608;
  }

  public static final class drawable {
    private drawable() {}

    public static int address_pickup_list_bg = 2131230805;

    public static int background_border = 2131230808;

    public static int background_border_button_map = 2131230809;

    public static int background_border_chat_date = 2131230810;

    public static int background_border_checkout_cobro = 2131230811;

    public static int background_border_descuento_no_seleccionado_banco = 2131230812;

    public static int background_border_descuento_no_seleccionado_dia = 2131230813;

    public static int background_border_descuento_seleccionado_banco = 2131230814;

    public static int background_border_descuento_seleccionado_dia = 2131230815;

    public static int background_border_green_button = 2131230816;

    public static int background_border_grey = 2131230817;

    public static int background_border_light = 2131230818;

    public static int background_border_oferta = 2131230819;

    public static int background_border_red = 2131230820;

    public static int background_border_registrar = 2131230821;

    public static int background_border_shipping_state = 2131230822;

    public static int background_border_side_blue = 2131230823;

    public static int background_border_side_red = 2131230824;

    public static int background_border_super_oferta = 2131230825;

    public static int background_border_whatsapp = 2131230826;

    public static int background_borderless = 2131230827;

    public static int background_button_arrepentimiento = 2131230828;

    public static int background_button_border_green = 2131230829;

    public static int background_circle = 2131230830;

    public static int background_dark_gray_panel = 2131230831;

    public static int background_light_gray_panel = 2131230832;

    public static int background_selector = 2131230833;

    public static int barcode_ic = 2131230834;

    public static int barrio_cerrado = 2131230835;

    public static int bubble1 = 2131230846;

    public static int bubble2 = 2131230847;

    public static int button_blue = 2131230849;

    public static int button_blue_transparent = 2131230850;

    public static int button_green = 2131230851;

    public static int button_green_transparent = 2131230852;

    public static int button_grey = 2131230853;

    public static int button_red = 2131230855;

    public static int button_red_transparent = 2131230856;

    public static int card_club_nacion = 2131230857;

    public static int card_secure_code = 2131230858;

    public static int caret_left_final = 2131230859;

    public static int caret_right_final = 2131230860;

    public static int cart_action_count = 2131230861;

    public static int cart_ic = 2131230862;

    public static int cart_ic_black = 2131230863;

    public static int cart_ic_red = 2131230864;

    public static int cart_logout_image = 2131230865;

    public static int cat_aire_libre = 2131230866;

    public static int chat_icon = 2131230867;

    public static int check_blue = 2131230868;

    public static int check_blue_enabled = 2131230869;

    public static int check_disabled = 2131230870;

    public static int check_green_big = 2131230871;

    public static int check_green_enabled = 2131230872;

    public static int checkbox_custom_style = 2131230873;

    public static int cir_1 = 2131230874;

    public static int cir_10 = 2131230875;

    public static int cir_11 = 2131230876;

    public static int cir_12 = 2131230877;

    public static int cir_13 = 2131230878;

    public static int cir_14 = 2131230879;

    public static int cir_15 = 2131230880;

    public static int cir_16 = 2131230881;

    public static int cir_17 = 2131230882;

    public static int cir_18 = 2131230883;

    public static int cir_19 = 2131230884;

    public static int cir_2 = 2131230885;

    public static int cir_20 = 2131230886;

    public static int cir_21 = 2131230887;

    public static int cir_22 = 2131230888;

    public static int cir_23 = 2131230889;

    public static int cir_24 = 2131230890;

    public static int cir_25 = 2131230891;

    public static int cir_26 = 2131230892;

    public static int cir_27 = 2131230893;

    public static int cir_28 = 2131230894;

    public static int cir_29 = 2131230895;

    public static int cir_3 = 2131230896;

    public static int cir_30 = 2131230897;

    public static int cir_4 = 2131230898;

    public static int cir_5 = 2131230899;

    public static int cir_6 = 2131230900;

    public static int cir_7 = 2131230901;

    public static int cir_8 = 2131230902;

    public static int cir_9 = 2131230903;

    public static int circle = 2131230904;

    public static int clipboard_text = 2131230908;

    public static int clock = 2131230909;

    public static int clock_black_icon = 2131230910;

    public static int clock_warning = 2131230911;

    public static int close = 2131230912;

    public static int club_la_nacion_logo = 2131230913;

    public static int comunidad_logo = 2131230933;

    public static int cre_bus_icon = 2131230934;

    public static int cre_bus_icon_small = 2131230935;

    public static int credit_card = 2131230936;

    public static int cupones_icon = 2131230937;

    public static int cupos = 2131230938;

    public static int custom_progress_dialog_animation = 2131230939;

    public static int delivery_frame_0 = 2131230940;

    public static int delivery_frame_1 = 2131230941;

    public static int delivery_frame_10 = 2131230942;

    public static int delivery_frame_11 = 2131230943;

    public static int delivery_frame_12 = 2131230944;

    public static int delivery_frame_13 = 2131230945;

    public static int delivery_frame_14 = 2131230946;

    public static int delivery_frame_15 = 2131230947;

    public static int delivery_frame_16 = 2131230948;

    public static int delivery_frame_17 = 2131230949;

    public static int delivery_frame_18 = 2131230950;

    public static int delivery_frame_19 = 2131230951;

    public static int delivery_frame_2 = 2131230952;

    public static int delivery_frame_20 = 2131230953;

    public static int delivery_frame_21 = 2131230954;

    public static int delivery_frame_22 = 2131230955;

    public static int delivery_frame_3 = 2131230956;

    public static int delivery_frame_4 = 2131230957;

    public static int delivery_frame_5 = 2131230958;

    public static int delivery_frame_6 = 2131230959;

    public static int delivery_frame_7 = 2131230960;

    public static int delivery_frame_8 = 2131230961;

    public static int delivery_frame_9 = 2131230962;

    public static int domicilio = 2131230968;

    public static int dotted_line = 2131230969;

    public static int edit = 2131230970;

    public static int edt_bg_normal = 2131230971;

    public static int edt_bg_selected = 2131230972;

    public static int edt_bg_selector = 2131230973;

    public static int exclamation_yellow = 2131230974;

    public static int exclusivo_digital = 2131230975;

    public static int filter = 2131230977;

    public static int financiacion_icon = 2131230978;

    public static int gps_resumen = 2131230981;

    public static int gridview = 2131230982;

    public static int home_black_icon = 2131230984;

    public static int home_blue_icon = 2131230985;

    public static int home_logo_bar = 2131230986;

    public static int ic_abonar_black = 2131230987;

    public static int ic_autorizados_black = 2131230988;

    public static int ic_az_outline = 2131230989;

    public static int ic_az_red = 2131230990;

    public static int ic_banco_black = 2131230991;

    public static int ic_big_check = 2131230992;

    public static int ic_big_minus = 2131230993;

    public static int ic_big_plus = 2131230994;

    public static int ic_calendar_black = 2131230995;

    public static int ic_carat_blue = 2131230996;

    public static int ic_caret_down = 2131230997;

    public static int ic_caret_left = 2131230998;

    public static int ic_caret_right = 2131230999;

    public static int ic_cart_black = 2131231000;

    public static int ic_cart_red = 2131231001;

    public static int ic_categories_black = 2131231002;

    public static int ic_categories_blue = 2131231003;

    public static int ic_check = 2131231004;

    public static int ic_check_empty = 2131231005;

    public static int ic_check_full = 2131231006;

    public static int ic_check_hover = 2131231007;

    public static int ic_check_pressed = 2131231008;

    public static int ic_comunidad = 2131231010;

    public static int ic_delete = 2131231011;

    public static int ic_delete_forever_black_24dp = 2131231012;

    public static int ic_delete_menu_blue = 2131231013;

    public static int ic_direccion_30x30 = 2131231014;

    public static int ic_direccion_60x60 = 2131231015;

    public static int ic_distancia_30x30 = 2131231016;

    public static int ic_distancia_60x60 = 2131231017;

    public static int ic_electro_cat = 2131231018;

    public static int ic_envio = 2131231019;

    public static int ic_envio_black = 2131231020;

    public static int ic_envio_h = 2131231021;

    public static int ic_financiacion_black = 2131231022;

    public static int ic_frescos_cat = 2131231023;

    public static int ic_grilla_outline = 2131231024;

    public static int ic_grilla_red = 2131231025;

    public static int ic_home_black = 2131231027;

    public static int ic_home_red = 2131231028;

    public static int ic_iva_black = 2131231029;

    public static int ic_lanacion = 2131231031;

    public static int ic_launcher = 2131231032;

    public static int ic_launcher_old = 2131231033;

    public static int ic_launcher_old2 = 2131231034;

    public static int ic_ley_gondola_blue = 2131231035;

    public static int ic_ley_gondola_white = 2131231036;

    public static int ic_list_menu_blue = 2131231037;

    public static int ic_listado_outline = 2131231038;

    public static int ic_listado_red = 2131231039;

    public static int ic_location_red = 2131231040;

    public static int ic_mapacamion_60x60 = 2131231041;

    public static int ic_mapacamion_90x90 = 2131231042;

    public static int ic_mapadire_60x60 = 2131231043;

    public static int ic_mapadire_90x90 = 2131231044;

    public static int ic_mas_vendidos_outline = 2131231045;

    public static int ic_mas_vendidos_red = 2131231046;

    public static int ic_mayor_precio_outline = 2131231047;

    public static int ic_mayor_precio_red = 2131231048;

    public static int ic_menor_precio_outline = 2131231049;

    public static int ic_menor_precio_red = 2131231050;

    public static int ic_menu_ayuda = 2131231051;

    public static int ic_menu_bell = 2131231052;

    public static int ic_menu_beneficios = 2131231053;

    public static int ic_menu_boton_arrepentimiento = 2131231054;

    public static int ic_menu_boton_baja = 2131231055;

    public static int ic_menu_carrito_on = 2131231056;

    public static int ic_menu_descuentos = 2131231057;

    public static int ic_menu_exit = 2131231058;

    public static int ic_menu_historial = 2131231059;

    public static int ic_menu_inicio_off = 2131231060;

    public static int ic_menu_listas = 2131231061;

    public static int ic_menu_pass = 2131231062;

    public static int ic_menu_sucursales = 2131231063;

    public static int ic_menu_sucursales_off = 2131231064;

    public static int ic_menu_tarjeta = 2131231065;

    public static int ic_menu_time = 2131231066;

    public static int ic_menu_truck = 2131231067;

    public static int ic_minus = 2131231068;

    public static int ic_minus_grey = 2131231069;

    public static int ic_nav_back = 2131231074;

    public static int ic_nav_dots = 2131231075;

    public static int ic_nav_eliminar = 2131231076;

    public static int ic_nav_filter = 2131231077;

    public static int ic_nav_scan = 2131231078;

    public static int ic_nav_share = 2131231079;

    public static int ic_nav_trash = 2131231080;

    public static int ic_observaciones_black = 2131231081;

    public static int ic_pedido_menu_blue = 2131231082;

    public static int ic_plus = 2131231083;

    public static int ic_relevancia_outline = 2131231084;

    public static int ic_relevancia_red = 2131231085;

    public static int ic_retiro = 2131231086;

    public static int ic_retiro_black = 2131231087;

    public static int ic_retiro_h = 2131231088;

    public static int ic_search_black = 2131231089;

    public static int ic_search_red = 2131231090;

    public static int ic_sucursal_blue = 2131231091;

    public static int ic_sucursal_red = 2131231092;

    public static int ic_tag_black = 2131231093;

    public static int ic_tag_red = 2131231094;

    public static int ic_uncheck = 2131231095;

    public static int ic_user_black = 2131231096;

    public static int ic_user_red = 2131231097;

    public static int ic_za_outline = 2131231098;

    public static int ic_za_red = 2131231099;

    public static int icon_map = 2131231100;

    public static int icon_marker_map = 2131231101;

    public static int icon_whatsapp = 2131231102;

    public static int img_empty_cart = 2131231103;

    public static int img_full_cart = 2131231104;

    public static int img_search = 2131231105;

    public static int img_usuario_off = 2131231106;

    public static int img_usuario_on_fem = 2131231107;

    public static int img_usuario_on_male = 2131231108;

    public static int launch_screen = 2131231109;

    public static int light_blue_background_selector = 2131231110;

    public static int line_gradient = 2131231111;

    public static int line_gradient_grey = 2131231112;

    public static int line_gradient_grey_inverse = 2131231113;

    public static int line_gradient_grey_inverse_transparent = 2131231114;

    public static int list_background = 2131231115;

    public static int listas_icon = 2131231116;

    public static int listview = 2131231117;

    public static int listview_hover = 2131231118;

    public static int loading_circle1_1 = 2131231119;

    public static int loading_circle1_2 = 2131231120;

    public static int loading_circle1_3 = 2131231121;

    public static int loading_circle1_4 = 2131231122;

    public static int loading_circle1_5 = 2131231123;

    public static int loading_circle1_6 = 2131231124;

    public static int loading_circle1_7 = 2131231125;

    public static int loading_circle1_8 = 2131231126;

    public static int local_shipping = 2131231127;

    public static int local_shipping_exito = 2131231128;

    public static int local_shipping_grey = 2131231129;

    public static int local_shipping_parcial = 2131231130;

    public static int location_grey = 2131231131;

    public static int logo_coto = 2131231132;

    public static int logo_coto_chico = 2131231133;

    public static int magnify = 2131231134;

    public static int map_marker = 2131231135;

    public static int menu = 2131231146;

    public static int menu_ayuda = 2131231147;

    public static int menu_background = 2131231148;

    public static int menu_benef = 2131231149;

    public static int menu_cambiar_contrasenia = 2131231150;

    public static int menu_category = 2131231151;

    public static int menu_descuento = 2131231152;

    public static int menu_domicilios = 2131231153;

    public static int menu_home = 2131231154;

    public static int menu_horarios = 2131231155;

    public static int menu_ic = 2131231156;

    public static int menu_login = 2131231157;

    public static int menu_logout = 2131231158;

    public static int menu_notificacion = 2131231159;

    public static int menu_pedidos = 2131231160;

    public static int menu_scan_product = 2131231161;

    public static int menu_sucursales = 2131231162;

    public static int menu_tarjeta = 2131231163;

    public static int menu_user_female = 2131231164;

    public static int menu_user_male = 2131231165;

    public static int microphone = 2131231166;

    public static int mis_carros = 2131231167;

    public static int oval_button_blue = 2131231191;

    public static int oval_button_grey = 2131231192;

    public static int oval_button_red = 2131231193;

    public static int pass_vista_off = 2131231194;

    public static int pass_vista_on = 2131231195;

    public static int procesando = 2131231200;

    public static int product_in_cart = 2131231201;

    public static int rounded_square = 2131231202;

    public static int send_btn = 2131231206;

    public static int send_message_icon = 2131231207;

    public static int shape_notification = 2131231208;

    public static int shipping_step1 = 2131231209;

    public static int shipping_step1_grey = 2131231210;

    public static int shipping_step2 = 2131231211;

    public static int shipping_step2_grey = 2131231212;

    public static int shipping_step3 = 2131231213;

    public static int shipping_step3_grey = 2131231214;

    public static int shipping_step4 = 2131231215;

    public static int shipping_step4_grey = 2131231216;

    public static int shipping_step5 = 2131231217;

    public static int shipping_step5_grey = 2131231218;

    public static int sort_white = 2131231219;

    public static int splash_icon = 2131231220;

    public static int splash_inset = 2131231221;

    public static int star_ic = 2131231222;

    public static int store_mall_directory = 2131231223;

    public static int sucursal_exito = 2131231224;

    public static int sucursal_parcial = 2131231225;

    public static int tab_indicator_default = 2131231226;

    public static int tab_indicator_selected = 2131231227;

    public static int tab_selector = 2131231228;

    public static int tarjeta_beneficio_coto = 2131231229;

    public static int toogle_minus = 2131231232;

    public static int toogle_plus = 2131231233;

    public static int toolbar_dropshadow = 2131231234;

    public static int trash = 2131231237;

    public static int truck_black_icon = 2131231238;

    public static int truck_blue_icon = 2131231239;

    public static int video_img = 2131231240;

    public static int warning_compra_parcial = 2131231241;

    public static int whatsapp_icon = 2131231242;
  }

  public static final class font {
    private font() {}

    public static int opensans_family = 2131296256;

    public static int opensans_regular = 2131296257;

    public static int opensans_semibold = 2131296258;

    public static int poppins_family = 2131296259;

    public static int poppins_medium = 2131296260;

    public static int poppins_regular = 2131296261;

    public static int poppins_semibold = 2131296262;

    public static int roboto_family = 2131296263;

    public static int roboto_medium = 2131296264;

    public static int roboto_regular = 2131296265;
  }

  public static final class id {
    private id() {}

    public static int action_cart = 2131361854;

    public static int action_delete_cart = 2131361857;

    public static int action_delete_filters = 2131361858;

    public static int action_scan = 2131361866;

    public static int action_search = 2131361867;

    public static int add_address_alias = 2131361872;

    public static int add_address_alias_TIL = 2131361873;

    public static int add_address_bt_next = 2131361874;

    public static int add_address_button = 2131361875;

    public static int add_address_button_container = 2131361876;

    public static int add_address_cell_phone_area_code = 2131361877;

    public static int add_address_cell_phone_area_code_TIL = 2131361878;

    public static int add_address_cell_phone_number = 2131361879;

    public static int add_address_cell_phone_number_TIL = 2131361880;

    public static int add_address_country_spinner = 2131361881;

    public static int add_address_department = 2131361882;

    public static int add_address_department_TIL = 2131361883;

    public static int add_address_district = 2131361884;

    public static int add_address_district_TIL = 2131361885;

    public static int add_address_floor = 2131361886;

    public static int add_address_floor_TIL = 2131361887;

    public static int add_address_info_container = 2131361888;

    public static int add_address_instructions = 2131361889;

    public static int add_address_is_country = 2131361890;

    public static int add_address_localidad = 2131361891;

    public static int add_address_locality = 2131361892;

    public static int add_address_locality_TIL = 2131361893;

    public static int add_address_no_result = 2131361894;

    public static int add_address_number = 2131361895;

    public static int add_address_number_TIL = 2131361896;

    public static int add_address_partido = 2131361897;

    public static int add_address_phone_area_code = 2131361898;

    public static int add_address_phone_area_code_TIL = 2131361899;

    public static int add_address_phone_number = 2131361900;

    public static int add_address_phone_number_TIL = 2131361901;

    public static int add_address_postal_code = 2131361902;

    public static int add_address_postal_code_TIL = 2131361903;

    public static int add_address_province = 2131361904;

    public static int add_address_province_TIL = 2131361905;

    public static int add_address_provincia = 2131361906;

    public static int add_address_street = 2131361907;

    public static int add_address_street_TIL = 2131361908;

    public static int add_address_tower = 2131361909;

    public static int add_address_tower_TIL = 2131361910;

    public static int add_adress_street_list = 2131361911;

    public static int add_country_button = 2131361912;

    public static int add_country_cellphone = 2131361913;

    public static int add_country_cellphone_TIL = 2131361914;

    public static int add_country_cellphone_area = 2131361915;

    public static int add_country_cellphone_area_TIL = 2131361916;

    public static int add_country_house = 2131361917;

    public static int add_country_house_TIL = 2131361918;

    public static int add_country_instructions = 2131361919;

    public static int add_country_lote = 2131361920;

    public static int add_country_lote_TIL = 2131361921;

    public static int add_country_phone = 2131361922;

    public static int add_country_phone_TIL = 2131361923;

    public static int add_country_phone_area = 2131361924;

    public static int add_country_phone_area_TIL = 2131361925;

    public static int add_country_sector = 2131361926;

    public static int add_country_sector_TIL = 2131361927;

    public static int add_country_street = 2131361928;

    public static int add_country_street_TIL = 2131361929;

    public static int add_to_list_chooser_button = 2131361930;

    public static int add_to_list_chooser_spinner = 2131361931;

    public static int add_to_list_chooser_title = 2131361932;

    public static int address_calle = 2131361933;

    public static int address_description = 2131361934;

    public static int address_localidad = 2131361935;

    public static int address_nickName = 2131361936;

    public static int address_partido = 2131361937;

    public static int address_provincia = 2131361938;

    public static int address_selected = 2131361939;

    public static int address_type = 2131361940;

    public static int alias_TIL = 2131361944;

    public static int alias_title = 2131361945;

    public static int almacen_caret = 2131361948;

    public static int almacen_container = 2131361949;

    public static int almacen_image = 2131361950;

    public static int almacen_text = 2131361951;

    public static int animation = 2131361955;

    public static int autoCompleteTextView = 2131361961;

    public static int bAccept = 2131361964;

    public static int bAcceptTerms = 2131361965;

    public static int bAdd = 2131361966;

    public static int bAddCard = 2131361967;

    public static int bAddFidelityCard = 2131361968;

    public static int bAddNewCard = 2131361969;

    public static int bAddToList = 2131361970;

    public static int bArrpentimiento = 2131361971;

    public static int bAutorized = 2131361972;

    public static int bBajaNewsletter = 2131361973;

    public static int bChangeCard = 2131361974;

    public static int bChangeProductInstructions = 2131361975;

    public static int bClose = 2131361976;

    public static int bConfirmDelivery = 2131361977;

    public static int bConfirmOrder = 2131361978;

    public static int bContinue = 2131361979;

    public static int bContinuePaymentDues = 2131361980;

    public static int bDelete = 2131361981;

    public static int bDenyTerms = 2131361982;

    public static int bHelpCode = 2131361983;

    public static int bLookFinance = 2131361984;

    public static int bLookProducts = 2131361985;

    public static int bModifyDelivery = 2131361986;

    public static int bModifyPayment = 2131361987;

    public static int bNewBuy = 2131361988;

    public static int bPay = 2131361989;

    public static int bPayAgain = 2131361990;

    public static int bPromotions = 2131361991;

    public static int bSearch = 2131361992;

    public static int bVerifyBankCode = 2131361993;

    public static int banner_cardview = 2131361994;

    public static int banner_container = 2131361995;

    public static int banner_image = 2131361996;

    public static int banner_item_text_description = 2131361997;

    public static int banner_item_text_subtitle = 2131361998;

    public static int banner_item_text_title = 2131361999;

    public static int benefic_delete_container = 2131362004;

    public static int benefit_add_button = 2131362005;

    public static int benefit_card_add = 2131362006;

    public static int benefit_card_delete = 2131362007;

    public static int benefit_card_name = 2131362008;

    public static int benefit_card_number = 2131362009;

    public static int benefit_card_number_edittext = 2131362010;

    public static int benefit_card_state = 2131362011;

    public static int benefit_card_textInputLayout_number_edittext = 2131362012;

    public static int bin_container = 2131362013;

    public static int bin_title = 2131362014;

    public static int btBranchPickup = 2131362019;

    public static int btHomeDelivery = 2131362020;

    public static int btSave = 2131362021;

    public static int bt_next = 2131362022;

    public static int bt_no_participo_sorteo = 2131362023;

    public static int bt_participo_sorteo = 2131362024;

    public static int bt_truck_map = 2131362025;

    public static int bt_user_is_home = 2131362026;

    public static int bt_user_is_not_home = 2131362027;

    public static int bt_verificar_campania = 2131362028;

    public static int bt_view_cases = 2131362029;

    public static int button_add_gift_list = 2131362031;

    public static int button_add_gift_list_product = 2131362032;

    public static int button_add_product = 2131362033;

    public static int button_agregar_tarjeta = 2131362034;

    public static int button_comprar_container = 2131362035;

    public static int button_container = 2131362036;

    public static int button_delete_gift_list = 2131362037;

    public static int button_modificar = 2131362038;

    public static int button_remove_product = 2131362039;

    public static int button_separator = 2131362040;

    public static int button_step1_container = 2131362041;

    public static int buttons_container = 2131362042;

    public static int calles_item_descripcion = 2131362043;

    public static int caracteristica_container = 2131362046;

    public static int caracteristica_descripcion = 2131362047;

    public static int caracteristica_nombre = 2131362048;

    public static int card_view_row = 2131362049;

    public static int carousel_media_image = 2131362050;

    public static int carousel_media_video = 2131362051;

    public static int cart_button_comprar = 2131362052;

    public static int cart_button_delete = 2131362053;

    public static int cart_count = 2131362054;

    public static int cart_envios_arrow = 2131362055;

    public static int cart_envios_bottom_separator = 2131362056;

    public static int cart_envios_image = 2131362057;

    public static int cart_envios_toggle = 2131362058;

    public static int cart_envios_top_separator = 2131362059;

    public static int cart_ir_login = 2131362060;

    public static int cart_item_add_remove_container = 2131362061;

    public static int cart_item_container = 2131362062;

    public static int cart_item_delete_img = 2131362063;

    public static int cart_item_por_kilo = 2131362064;

    public static int cart_layout_logged = 2131362065;

    public static int cart_layout_logout = 2131362066;

    public static int cart_logout_image = 2131362067;

    public static int cart_message_logout = 2131362068;

    public static int cart_no_products_container = 2131362069;

    public static int cart_product_count = 2131362070;

    public static int cart_recycle_view_envios = 2131362071;

    public static int cart_recycle_view_retiros = 2131362072;

    public static int cart_retiros_arrow = 2131362073;

    public static int cart_retiros_bottom_separator = 2131362074;

    public static int cart_retiros_image = 2131362075;

    public static int cart_retiros_toggle = 2131362076;

    public static int cart_retiros_top_separator = 2131362077;

    public static int cart_total_cart_price = 2131362078;

    public static int cart_total_count = 2131362079;

    public static int cart_total_price_container = 2131362080;

    public static int catacteristicasContainer = 2131362081;

    public static int categoria_destacada_container = 2131362082;

    public static int categoria_destacada_imagen = 2131362083;

    public static int categoria_destacada_item_text = 2131362084;

    public static int categoria_imagen = 2131362085;

    public static int categories_container = 2131362086;

    public static int category_arrow = 2131362087;

    public static int category_per_level_item_image = 2131362088;

    public static int category_per_level_item_name = 2131362089;

    public static int cb_first_buy = 2131362090;

    public static int cb_sorteo_terminos_condiciones = 2131362091;

    public static int change_view_container = 2131362097;

    public static int change_view_title = 2131362098;

    public static int check_barrio_privado = 2131362099;

    public static int checkbox_container = 2131362101;

    public static int checkout1_image = 2131362103;

    public static int checkout1_item_card_view_container = 2131362104;

    public static int checkout1_item_image = 2131362105;

    public static int checkout1_item_label = 2131362106;

    public static int checkout1_item_recyclerView = 2131362107;

    public static int checkout1_recyclerView = 2131362108;

    public static int checkout1_scroll_view = 2131362109;

    public static int checkout1_spinner_payment_methods = 2131362110;

    public static int checkout2_cuit_spinner = 2131362111;

    public static int checkout2_envios_container = 2131362112;

    public static int checkout2_formas_de_entrega_container_envios = 2131362113;

    public static int checkout2_formas_de_entrega_container_retiros = 2131362114;

    public static int checkout2_iva_condition_spinner = 2131362115;

    public static int checkout2_retiros_container = 2131362116;

    public static int checkout3_aditional_contact_caret = 2131362117;

    public static int checkout3_aditional_contact_container = 2131362118;

    public static int checkout3_aditional_contact_image = 2131362119;

    public static int checkout3_aditional_contact_text = 2131362120;

    public static int checkout3_aditional_name = 2131362121;

    public static int checkout3_aditional_name1 = 2131362122;

    public static int checkout3_aditional_name2 = 2131362123;

    public static int checkout3_aditional_nroDoc = 2131362124;

    public static int checkout3_aditional_nroDoc1 = 2131362125;

    public static int checkout3_aditional_nroDoc2 = 2131362126;

    public static int checkout3_aditional_people = 2131362127;

    public static int checkout3_aditional_people2 = 2131362128;

    public static int checkout3_aditional_people_1 = 2131362129;

    public static int checkout3_aditional_people_2 = 2131362130;

    public static int checkout3_bin_container = 2131362131;

    public static int checkout3_button_continue = 2131362132;

    public static int checkout3_button_nueva_tarjeta = 2131362133;

    public static int checkout3_compra_container = 2131362134;

    public static int checkout3_credit_card_caret = 2131362135;

    public static int checkout3_credit_card_checked = 2131362136;

    public static int checkout3_credit_card_container = 2131362137;

    public static int checkout3_credit_card_image = 2131362138;

    public static int checkout3_credit_card_text = 2131362139;

    public static int checkout3_edittext_bin = 2131362140;

    public static int checkout3_entitiy_checked = 2131362141;

    public static int checkout3_entity_caret = 2131362142;

    public static int checkout3_entity_container = 2131362143;

    public static int checkout3_entity_image = 2131362144;

    public static int checkout3_entity_text = 2131362145;

    public static int checkout3_fidelity_card_caret = 2131362146;

    public static int checkout3_fidelity_card_container = 2131362147;

    public static int checkout3_fidelity_card_image = 2131362148;

    public static int checkout3_fidelity_card_text = 2131362149;

    public static int checkout3_fidelity_cards_container = 2131362150;

    public static int checkout3_inputLayout_aditional_name = 2131362151;

    public static int checkout3_inputLayout_aditional_name1 = 2131362152;

    public static int checkout3_inputLayout_aditional_name2 = 2131362153;

    public static int checkout3_legales_checkout_textview = 2131362154;

    public static int checkout3_list_cuotas = 2131362155;

    public static int checkout3_observaciones = 2131362156;

    public static int checkout3_observaciones_TIL = 2131362157;

    public static int checkout3_observations_caret = 2131362158;

    public static int checkout3_observations_container = 2131362159;

    public static int checkout3_observations_image = 2131362160;

    public static int checkout3_observations_text = 2131362161;

    public static int checkout3_pago_domicilio_container = 2131362162;

    public static int checkout3_personas_adicionales = 2131362163;

    public static int checkout3_personas_adicionales_arrow = 2131362164;

    public static int checkout3_personas_adicionales_bottom_separator = 2131362165;

    public static int checkout3_spinner_banks = 2131362166;

    public static int checkout3_spinner_credit_cards = 2131362167;

    public static int checkout3_spinner_document_type = 2131362168;

    public static int checkout3_spinner_document_type2 = 2131362169;

    public static int checkout3_spinner_document_type_1 = 2131362170;

    public static int checkout3_spinner_document_type_2 = 2131362171;

    public static int checkout3_spinner_entities = 2131362172;

    public static int checkout3_spinner_fidelity_card = 2131362173;

    public static int checkout3_spinner_pago_web = 2131362174;

    public static int checkout3_tarjeta_credito_label = 2131362175;

    public static int checkout3_tv_verify_bin = 2131362176;

    public static int checkout_button_close = 2131362177;

    public static int checkout_button_continue = 2131362178;

    public static int checkout_button_continue_container = 2131362179;

    public static int checkout_card_data_container = 2131362180;

    public static int checkout_confirmation_big_check = 2131362181;

    public static int checkout_confirmation_gracias_registrarte = 2131362182;

    public static int checkout_message_email_summary = 2131362183;

    public static int checkout_order_number = 2131362184;

    public static int checkout_product_list_layout = 2131362185;

    public static int checkout_product_list_listview = 2131362186;

    public static int checkout_step1_button_pay_electronic = 2131362187;

    public static int checkout_step1_button_pay_home = 2131362188;

    public static int checkout_step1_rv_pay_day = 2131362189;

    public static int checkout_step1_rv_pay_type = 2131362190;

    public static int checkout_step1_tv_paytype = 2131362191;

    public static int checkout_step2_rv_cuit = 2131362192;

    public static int checkout_step2_rv_iva = 2131362193;

    public static int checkout_step2_title = 2131362194;

    public static int checkout_step3_autorized_contact_text = 2131362195;

    public static int checkout_step3_new_aditional_contact = 2131362196;

    public static int checkout_step3_observaciones = 2131362197;

    public static int checkout_step3_observations_TIL = 2131362198;

    public static int checkout_step3_observations_title = 2131362199;

    public static int checkout_step3_rv_banks = 2131362200;

    public static int checkout_step3_rv_credit_card = 2131362201;

    public static int checkout_step3_rv_entities = 2131362202;

    public static int checkout_step3_rv_fidelity_cards = 2131362203;

    public static int checkout_step3_title = 2131362204;

    public static int checkout_successful_buy_continue = 2131362205;

    public static int clCreditCard = 2131362213;

    public static int clFidelityCards = 2131362214;

    public static int constraintLayout = 2131362221;

    public static int container_campania = 2131362223;

    public static int container_gift_list = 2131362224;

    public static int container_header = 2131362225;

    public static int container_header_disponible_separator = 2131362226;

    public static int container_header_disponible_separator_bottom = 2131362227;

    public static int container_header_disponible_separator_finance = 2131362228;

    public static int container_header_disponible_separator_product = 2131362229;

    public static int container_header_line = 2131362230;

    public static int container_map = 2131362231;

    public static int container_menu = 2131362232;

    public static int container_precio = 2131362233;

    public static int container_street = 2131362234;

    public static int contenedor_items = 2131362235;

    public static int country_caret = 2131362242;

    public static int country_checked = 2131362243;

    public static int country_container = 2131362244;

    public static int country_image = 2131362245;

    public static int country_text = 2131362246;

    public static int cuit_caret = 2131362247;

    public static int cuit_checked = 2131362248;

    public static int cuit_container = 2131362249;

    public static int cuit_image = 2131362250;

    public static int cuit_text = 2131362251;

    public static int custom_dialog_button_cancelar = 2131362254;

    public static int custom_dialog_button_confirmar = 2131362255;

    public static int custom_dialog_texto = 2131362256;

    public static int cvAmortization = 2131362258;

    public static int cvBankContainer = 2131362259;

    public static int cvCft = 2131362260;

    public static int cvDeliveryType = 2131362261;

    public static int cvEntity = 2131362262;

    public static int cvFinanceCost = 2131362263;

    public static int cvList = 2131362264;

    public static int cvMonthlyPayment = 2131362265;

    public static int cvPaymentType = 2131362266;

    public static int cvPrice = 2131362267;

    public static int cvProductContainer = 2131362268;

    public static int cvResume = 2131362269;

    public static int cvTea = 2131362270;

    public static int cvTotalPrice = 2131362271;

    public static int cv_forma_entrega_envio_domicilio = 2131362272;

    public static int cv_forma_entrega_retiro_domicilio = 2131362273;

    public static int date = 2131362275;

    public static int delivery_container = 2131362283;

    public static int delivery_image = 2131362284;

    public static int departamento_destacado_container = 2131362286;

    public static int departamento_destacado_item_image = 2131362287;

    public static int departamento_destacado_item_text = 2131362288;

    public static int desc_estado_container = 2131362289;

    public static int descuento_destacado_container = 2131362290;

    public static int descuento_destacado_description = 2131362291;

    public static int descuento_destacado_image = 2131362292;

    public static int descuento_grid_item_condiciones_pago = 2131362293;

    public static int descuento_grid_item_condiciones_promocion = 2131362294;

    public static int descuento_grid_item_descuento = 2131362295;

    public static int descuento_grid_item_dias = 2131362296;

    public static int descuento_grid_item_imagen = 2131362297;

    public static int descuentos_term_y_cond = 2131362298;

    public static int descuentos_term_y_cond_button_cerrar = 2131362299;

    public static int descuentos_term_y_cond_webview = 2131362300;

    public static int dialog_campania_button_cerrar = 2131362307;

    public static int dialog_campania_input_codigo_container = 2131362308;

    public static int dialog_compania_aceptar = 2131362309;

    public static int discount_by_bank_caret = 2131362315;

    public static int discount_by_bank_container = 2131362316;

    public static int discount_by_bank_image = 2131362317;

    public static int discount_by_bank_text = 2131362318;

    public static int discount_by_day_caret = 2131362319;

    public static int discount_by_day_container = 2131362320;

    public static int discount_by_day_image = 2131362321;

    public static int discount_by_day_text = 2131362322;

    public static int discount_percentage_container = 2131362323;

    public static int discount_percentage_description = 2131362324;

    public static int discount_percentage_dot_line = 2131362325;

    public static int discount_percentage_price = 2131362326;

    public static int discount_title = 2131362327;

    public static int drawer_layout = 2131362336;

    public static int editText_alias = 2131362341;

    public static int editText_gift_list_name = 2131362342;

    public static int editText_gift_list_nameTIL = 2131362343;

    public static int empty_products_view = 2131362346;

    public static int empty_view = 2131362347;

    public static int empty_view_container = 2131362348;

    public static int empty_view_image = 2131362349;

    public static int empty_view_less_words = 2131362350;

    public static int empty_view_navigate_categories = 2131362351;

    public static int empty_view_orthography = 2131362352;

    public static int empty_view_recomendation_container = 2131362353;

    public static int empty_view_recommendation = 2131362354;

    public static int empty_view_text = 2131362355;

    public static int etAlias = 2131362361;

    public static int etBankCode = 2131362362;

    public static int etCardNum = 2131362363;

    public static int etCardNumber = 2131362364;

    public static int etDni = 2131362365;

    public static int etDocument = 2131362366;

    public static int etFullName = 2131362367;

    public static int etName = 2131362368;

    public static int etObservations = 2131362369;

    public static int etPin = 2131362370;

    public static int etSustituteCommentary = 2131362371;

    public static int etTelephone = 2131362372;

    public static int et_alias = 2131362373;

    public static int et_codigo_campania = 2131362374;

    public static int expandable_listview = 2131362377;

    public static int filter_apply = 2131362385;

    public static int filter_back_category = 2131362386;

    public static int filter_by_title = 2131362387;

    public static int filter_title = 2131362388;

    public static int finance_bancos_item_image = 2131362389;

    public static int finance_bancos_item_texto = 2131362390;

    public static int finance_bank_card_info_container = 2131362391;

    public static int finance_cuotas_item_cantidad = 2131362392;

    public static int finance_cuotas_item_cft_value = 2131362393;

    public static int finance_cuotas_item_precio_base_value = 2131362394;

    public static int finance_cuotas_item_precio_financiado = 2131362395;

    public static int finance_cuotas_item_tea_value = 2131362396;

    public static int finance_cuotas_item_valor_cuota_value = 2131362397;

    public static int finance_tarjetas_item_image = 2131362398;

    public static int finance_tarjetas_item_texto = 2131362399;

    public static int footer = 2131362404;

    public static int forgot_password_button = 2131362406;

    public static int forgot_password_confirmation_big_check = 2131362407;

    public static int forgot_password_confirmation_envio_correo_cuenta = 2131362408;

    public static int forgot_password_confirmation_gracias_registrarte = 2131362409;

    public static int forgot_password_confirmation_iniciar_sesion = 2131362410;

    public static int forgot_password_confirmation_sucursal_mas_cerca = 2131362411;

    public static int forgot_password_new = 2131362412;

    public static int forgot_password_new2 = 2131362413;

    public static int forgot_password_new2_TIL = 2131362414;

    public static int forgot_password_new_TIL = 2131362415;

    public static int forgot_password_old = 2131362416;

    public static int forgot_password_old_TIL = 2131362417;

    public static int forgot_password_username_edit_text = 2131362418;

    public static int forgot_password_username_edit_text_TIL = 2131362419;

    public static int forgot_user_button = 2131362420;

    public static int forgot_user_confirmation_big_check = 2131362421;

    public static int forgot_user_confirmation_envio_correo_cuenta = 2131362422;

    public static int forgot_user_confirmation_gracias_registrarte = 2131362423;

    public static int forgot_user_confirmation_iniciar_sesion = 2131362424;

    public static int forgot_user_confirmation_sucursal_mas_cerca = 2131362425;

    public static int forgot_user_dni_edit_text = 2131362426;

    public static int forgot_user_dni_edit_text_TIL = 2131362427;

    public static int forgot_user_email_edit_text = 2131362428;

    public static int forgot_user_email_edit_text_TIL = 2131362429;

    public static int forma_de_entrega_cobra_hoy = 2131362430;

    public static int forma_de_entrega_dotted_separator = 2131362431;

    public static int forma_de_entrega_spinner_fecha = 2131362432;

    public static int forma_de_entrega_spinner_horario = 2131362433;

    public static int forma_entrega_fecha_hora_container = 2131362434;

    public static int forma_entrega_header_cardview = 2131362435;

    public static int forma_entrega_header_caret = 2131362436;

    public static int forma_entrega_header_container = 2131362437;

    public static int forma_entrega_header_image = 2131362438;

    public static int forma_entrega_header_text = 2131362439;

    public static int fragment_agregar_producto_carro_add_remove_container = 2131362440;

    public static int fragment_agregar_producto_carro_button_save = 2131362441;

    public static int fragment_agregar_producto_carro_buttons_container = 2131362442;

    public static int fragment_agregar_producto_carro_current_quantity = 2131362443;

    public static int fragment_agregar_producto_carro_current_quantity_TIL = 2131362444;

    public static int fragment_agregar_producto_carro_envios_domicilio_container = 2131362445;

    public static int fragment_agregar_producto_carro_envios_image = 2131362446;

    public static int fragment_agregar_producto_carro_imagenes_seleccion = 2131362447;

    public static int fragment_agregar_producto_carro_retirar_image = 2131362448;

    public static int fragment_agregar_producto_carro_retirar_producto_container = 2131362449;

    public static int fragment_agregar_producto_carro_selecciona_cantidad = 2131362450;

    public static int fragment_agregar_producto_carro_text_retirar_producto = 2131362451;

    public static int fragment_agregar_producto_carro_title = 2131362452;

    public static int fragment_cart_total_price_container = 2131362453;

    public static int fragment_category_name = 2131362454;

    public static int fragment_descuentos_rv = 2131362456;

    public static int fragment_descuentos_term_y_cond = 2131362457;

    public static int fragment_editext_container_cellphone_area = 2131362458;

    public static int fragment_editext_container_phone_area = 2131362459;

    public static int fragment_finance_banco = 2131362460;

    public static int fragment_finance_banco_icon_image = 2131362461;

    public static int fragment_finance_banco_image = 2131362462;

    public static int fragment_finance_banco_text = 2131362463;

    public static int fragment_finance_button_calcular = 2131362464;

    public static int fragment_finance_check_comunidad = 2131362465;

    public static int fragment_finance_checkbox_container = 2131362466;

    public static int fragment_finance_container = 2131362467;

    public static int fragment_finance_listview_bancos = 2131362468;

    public static int fragment_finance_listview_tarjetas = 2131362469;

    public static int fragment_finance_opciones_de_pago_container = 2131362470;

    public static int fragment_finance_opciones_financiacion_container = 2131362471;

    public static int fragment_finance_tarjeta = 2131362472;

    public static int fragment_finance_tarjeta_icon_image = 2131362473;

    public static int fragment_finance_tarjeta_image = 2131362474;

    public static int fragment_finance_tarjeta_text = 2131362475;

    public static int fragment_guardar_carro_button_save = 2131362476;

    public static int fragment_guardar_carro_edittext_nombre_carro = 2131362477;

    public static int fragment_guardar_carro_edittext_nombre_carro_TIL = 2131362478;

    public static int fragment_guardar_carro_title = 2131362479;

    public static int fragment_legales_checkout_button_cerrar = 2131362480;

    public static int fragment_legales_checkout_webview = 2131362481;

    public static int fragment_list_detail_button_repetir_pedido = 2131362482;

    public static int fragment_listas_image = 2131362483;

    public static int fragment_mis_carros_button_repetir_carro = 2131362484;

    public static int fragment_order_by_radio_group = 2131362485;

    public static int fragment_primera_compra_accept_terms = 2131362486;

    public static int fragment_primera_compra_button_cerrar = 2131362487;

    public static int fragment_primera_compra_button_continue = 2131362488;

    public static int fragment_primera_compra_webview = 2131362489;

    public static int from = 2131362490;

    public static int gift_list_add = 2131362493;

    public static int gift_list_product_button_ver_producto = 2131362494;

    public static int giftlist_card_delete = 2131362495;

    public static int giftlist_delete_container = 2131362496;

    public static int go_invited_enter = 2131362498;

    public static int go_login_button = 2131362499;

    public static int go_login_step1 = 2131362500;

    public static int go_login_step2 = 2131362501;

    public static int go_login_step3 = 2131362502;

    public static int go_register_button = 2131362503;

    public static int grandes_electros_caret = 2131362505;

    public static int grandes_electros_container = 2131362506;

    public static int grandes_electros_image = 2131362507;

    public static int grandes_electros_text = 2131362508;

    public static int grey_separator_double_line = 2131362511;

    public static int header_address = 2131362515;

    public static int header_address_container = 2131362516;

    public static int header_address_icon = 2131362517;

    public static int header_back = 2131362518;

    public static int header_barcode = 2131362519;

    public static int header_bt_container = 2131362520;

    public static int header_container = 2131362521;

    public static int header_delete = 2131362522;

    public static int header_filter_restablecer = 2131362523;

    public static int header_message = 2131362524;

    public static int header_options_container = 2131362525;

    public static int header_options_dots = 2131362526;

    public static int header_product_favorite = 2131362527;

    public static int header_search_delete = 2131362528;

    public static int header_search_filter = 2131362529;

    public static int header_search_input = 2131362530;

    public static int header_separator = 2131362531;

    public static int header_title = 2131362532;

    public static int home_category_item_description = 2131362536;

    public static int home_category_item_description_line_2 = 2131362537;

    public static int home_category_item_image = 2131362538;

    public static int home_container = 2131362539;

    public static int horario_entrega_item_iv = 2131362541;

    public static int horario_entrega_item_tv = 2131362542;

    public static int horarios_entrega_container = 2131362543;

    public static int horarios_entrega_cupos = 2131362544;

    public static int horarios_entrega_day = 2131362545;

    public static int horarios_entrega_image = 2131362546;

    public static int horarios_entrega_recyclerView = 2131362547;

    public static int horarios_entrega_time = 2131362548;

    public static int horarios_entrega_title = 2131362549;

    public static int image_container = 2131362558;

    public static int image_view = 2131362559;

    public static int inner_container = 2131362561;

    public static int itemName = 2131362565;

    public static int item_contaienr = 2131362566;

    public static int item_container = 2131362567;

    public static int ivAddressBranch = 2131362569;

    public static int ivBank = 2131362570;

    public static int ivBankCaret = 2131362571;

    public static int ivBankVerify = 2131362572;

    public static int ivBanner4 = 2131362573;

    public static int ivBanner5 = 2131362574;

    public static int ivBanner_4 = 2131362575;

    public static int ivBanner_5 = 2131362576;

    public static int ivBuyState = 2131362577;

    public static int ivCalendarImage = 2131362578;

    public static int ivCard = 2131362579;

    public static int ivCardCode = 2131362580;

    public static int ivCaretDelivery = 2131362581;

    public static int ivCaretPayment = 2131362582;

    public static int ivCaretResume = 2131362583;

    public static int ivCheck = 2131362584;

    public static int ivCheckDelivery = 2131362585;

    public static int ivCheckPayment = 2131362586;

    public static int ivCheckResume = 2131362587;

    public static int ivCupons = 2131362588;

    public static int ivEntitiyCaret = 2131362589;

    public static int ivEntity = 2131362590;

    public static int ivErrorAddress = 2131362591;

    public static int ivFechaHora = 2131362592;

    public static int ivFidelityCard = 2131362593;

    public static int ivIcon = 2131362594;

    public static int ivImage = 2131362595;

    public static int ivLogoCoto = 2131362596;

    public static int ivMissData = 2131362597;

    public static int ivOrderState = 2131362598;

    public static int ivPayImage = 2131362599;

    public static int ivPayment = 2131362600;

    public static int ivProduct = 2131362601;

    public static int ivProductCaret = 2131362602;

    public static int ivResume = 2131362603;

    public static int ivSinCupos = 2131362604;

    public static int ivState = 2131362605;

    public static int iv_checked = 2131362606;

    public static int iv_clock = 2131362607;

    public static int iv_forma_entrega_envio_caret = 2131362608;

    public static int iv_forma_entrega_envio_image = 2131362609;

    public static int iv_forma_entrega_retiro_caret = 2131362610;

    public static int iv_forma_entrega_retiro_image = 2131362611;

    public static int iv_home = 2131362612;

    public static int iv_icon_map = 2131362613;

    public static int iv_no_products = 2131362614;

    public static int iv_order_a_z = 2131362615;

    public static int iv_order_highest_price = 2131362616;

    public static int iv_order_lowest_price = 2131362617;

    public static int iv_order_most_sold = 2131362618;

    public static int iv_order_refPrice = 2131362619;

    public static int iv_order_relevance = 2131362620;

    public static int iv_order_z_a = 2131362621;

    public static int iv_sorteo = 2131362622;

    public static int iv_truck = 2131362623;

    public static int iv_view_grid = 2131362624;

    public static int iv_view_list = 2131362625;

    public static int iva_caret = 2131362626;

    public static int iva_checked = 2131362627;

    public static int iva_container = 2131362628;

    public static int iva_image = 2131362629;

    public static int iva_text = 2131362630;

    public static int layout_loading = 2131362635;

    public static int line_separator_1 = 2131362641;

    public static int line_separator_2 = 2131362642;

    public static int listMsg = 2131362645;

    public static int list_desc_estado = 2131362646;

    public static int list_shipping_id = 2131362648;

    public static int list_user_cardview = 2131362649;

    public static int list_user_fecha = 2131362650;

    public static int list_user_item_alias = 2131362651;

    public static int list_user_item_bank = 2131362652;

    public static int list_user_item_emision = 2131362653;

    public static int list_user_item_expiration = 2131362654;

    public static int list_user_item_image = 2131362655;

    public static int list_user_item_lastCardNumbers = 2131362656;

    public static int list_user_item_name = 2131362657;

    public static int list_user_orden = 2131362658;

    public static int list_user_pedidos = 2131362659;

    public static int listview = 2131362660;

    public static int llAccept = 2131362661;

    public static int llAddressIcon = 2131362662;

    public static int llButtonContainer = 2131362663;

    public static int llButtonsArrepBaja = 2131362664;

    public static int llBuyStateContainer = 2131362665;

    public static int llContainerEnvios = 2131362666;

    public static int llContainerRetiros = 2131362667;

    public static int llData = 2131362668;

    public static int llDeleteAddress = 2131362669;

    public static int llExpiration = 2131362670;

    public static int llFidelity = 2131362671;

    public static int llPayContainer = 2131362672;

    public static int llSustitute = 2131362673;

    public static int ll_cases_container = 2131362674;

    public static int ll_input_container = 2131362675;

    public static int ll_sorteo_container = 2131362676;

    public static int localidad_caret = 2131362678;

    public static int localidad_checked = 2131362679;

    public static int localidad_container = 2131362680;

    public static int localidad_image = 2131362681;

    public static int localidad_text = 2131362682;

    public static int login_dialog_button_cancelar = 2131362683;

    public static int login_dialog_button_confirmar = 2131362684;

    public static int login_dialog_forgot_password = 2131362685;

    public static int login_dialog_forgot_user = 2131362686;

    public static int login_dialog_password = 2131362687;

    public static int login_dialog_password_TIL = 2131362688;

    public static int login_dialog_register_button = 2131362689;

    public static int login_dialog_usuario = 2131362690;

    public static int login_dialog_usuario_TIL = 2131362691;

    public static int login_forgot_password = 2131362692;

    public static int login_forgot_user = 2131362693;

    public static int login_password = 2131362694;

    public static int login_password_TIL = 2131362695;

    public static int login_remember_user_pass = 2131362696;

    public static int login_remember_user_pass_description = 2131362697;

    public static int login_user = 2131362698;

    public static int login_user_TIL = 2131362699;

    public static int logout = 2131362700;

    public static int lvMyAccount = 2131362701;

    public static int lv_gift_list = 2131362702;

    public static int main_container = 2131362703;

    public static int map = 2131362704;

    public static int mapRoutes = 2131362705;

    public static int mapRoutes_container = 2131362706;

    public static int mapView = 2131362707;

    public static int menu_cart = 2131362731;

    public static int menu_categories = 2131362732;

    public static int menu_container = 2131362733;

    public static int menu_home = 2131362734;

    public static int menu_search = 2131362735;

    public static int menu_separator = 2131362736;

    public static int menu_user = 2131362737;

    public static int message = 2131362738;

    public static int message_til = 2131362739;

    public static int mis_carros_cantidad_productos = 2131362742;

    public static int mis_carros_card_delete = 2131362743;

    public static int mis_carros_delete_container = 2131362744;

    public static int mis_carros_item_articulos = 2131362745;

    public static int mis_carros_item_cardview = 2131362746;

    public static int mis_carros_item_fecha = 2131362747;

    public static int mis_carros_item_image = 2131362748;

    public static int mis_carros_item_nombre = 2131362749;

    public static int modificar_cantidad_producto_button_agregar = 2131362750;

    public static int modificar_cantidad_producto_button_cerrar = 2131362751;

    public static int modificar_cantidad_producto_cantidad = 2131362752;

    public static int modificar_cantidad_producto_cantidad_TIL = 2131362753;

    public static int mostrar_articulo_tv_cantidad = 2131362762;

    public static int mostrar_articulo_tv_descripcion = 2131362763;

    public static int mostrar_articulo_tv_descuento_aplicado = 2131362764;

    public static int mostrar_articulo_tv_precio_unitario = 2131362765;

    public static int mostrar_articulos_image = 2131362766;

    public static int myTitle = 2131362792;

    public static int my_account_header_texto = 2131362793;

    public static int my_account_item_image = 2131362794;

    public static int my_account_item_texto = 2131362795;

    public static int n_descuento_description = 2131362796;

    public static int n_descuento_header_container = 2131362797;

    public static int n_descuento_images_container = 2131362798;

    public static int n_descuento_item_image = 2131362799;

    public static int n_descuento_item_text = 2131362800;

    public static int n_descuento_text_container = 2131362801;

    public static int n_descuento_titulo = 2131362802;

    public static int nav_address = 2131362803;

    public static int nav_benefit_card = 2131362804;

    public static int nav_categorias = 2131362805;

    public static int nav_change_password = 2131362806;

    public static int nav_chat = 2131362807;

    public static int nav_descuentos = 2131362808;

    public static int nav_header_bkg_logged = 2131362809;

    public static int nav_header_email = 2131362810;

    public static int nav_header_home_app_version = 2131362811;

    public static int nav_header_image_container = 2131362812;

    public static int nav_header_image_logged = 2131362813;

    public static int nav_header_name = 2131362814;

    public static int nav_home = 2131362815;

    public static int nav_horarios_entrega = 2131362816;

    public static int nav_legales = 2131362817;

    public static int nav_login = 2131362818;

    public static int nav_logout = 2131362819;

    public static int nav_mis_carros = 2131362820;

    public static int nav_mis_listas = 2131362821;

    public static int nav_my_cards = 2131362822;

    public static int nav_notificaciones = 2131362823;

    public static int nav_pedidos_history = 2131362824;

    public static int nav_sucursales = 2131362825;

    public static int nav_user_group = 2131362826;

    public static int new_card_product_caret = 2131362833;

    public static int new_card_product_container = 2131362834;

    public static int new_card_product_image = 2131362835;

    public static int new_card_product_text = 2131362836;

    public static int new_card_rv_product = 2131362837;

    public static int notificacion_body = 2131362841;

    public static int notificacion_expiration_date = 2131362842;

    public static int notificacion_item_image = 2131362843;

    public static int notificacion_title = 2131362844;

    public static int nsvPaymentDues = 2131362848;

    public static int observations_length = 2131362850;

    public static int option_clear_cart = 2131362853;

    public static int option_save_cart = 2131362854;

    public static int order_a_z_container = 2131362855;

    public static int order_by_container = 2131362856;

    public static int order_by_title = 2131362857;

    public static int order_highest_price_container = 2131362858;

    public static int order_lowest_price = 2131362859;

    public static int order_most_sold_container = 2131362860;

    public static int order_refPrice_container = 2131362861;

    public static int order_relevance_container = 2131362862;

    public static int order_z_a_container = 2131362863;

    public static int pager = 2131362867;

    public static int parent_top = 2131362873;

    public static int partido_caret = 2131362874;

    public static int partido_checked = 2131362875;

    public static int partido_container = 2131362876;

    public static int partido_image = 2131362877;

    public static int partido_text = 2131362878;

    public static int pay_day_caret = 2131362882;

    public static int pay_day_checked = 2131362883;

    public static int pay_day_container = 2131362884;

    public static int pay_day_image = 2131362885;

    public static int pay_day_text = 2131362886;

    public static int pay_type_caret = 2131362887;

    public static int pay_type_checked = 2131362888;

    public static int pay_type_container = 2131362889;

    public static int pay_type_image = 2131362890;

    public static int pay_type_text = 2131362891;

    public static int pedido_history_cantidad_comprada = 2131362892;

    public static int pedido_history_cantidad_en_carrito = 2131362893;

    public static int personas_adicionales_toogle_container = 2131362896;

    public static int pickup_sucursal_direccion = 2131362897;

    public static int pickup_sucursal_disponible = 2131362898;

    public static int pickup_sucursal_horarios_lunes_jueves = 2131362899;

    public static int pickup_sucursal_horarios_sabado = 2131362900;

    public static int pickup_sucursal_horarios_title = 2131362901;

    public static int pickup_sucursal_horarios_viernes = 2131362902;

    public static int pickup_sucursal_info_suc_container = 2131362903;

    public static int pickup_sucursal_item_direccion = 2131362904;

    public static int pickup_sucursal_item_disponible = 2131362905;

    public static int pickup_sucursal_item_no_disponible = 2131362906;

    public static int pickup_sucursal_item_nombre = 2131362907;

    public static int pickup_sucursal_lista_container = 2131362908;

    public static int pickup_sucursal_listview = 2131362909;

    public static int pickup_sucursal_no_disponible = 2131362910;

    public static int pickup_sucursal_nombre = 2131362911;

    public static int pickup_sucursal_seleccionar_sucursal = 2131362912;

    public static int pickup_sucursal_separator = 2131362913;

    public static int por_kilo = 2131362923;

    public static int prduct_detail_price_image_container = 2131362926;

    public static int precio_anterior_y_por_kilo = 2131362927;

    public static int product_cantidad_mis_carros = 2131362928;

    public static int product_current_quantity = 2131362929;

    public static int product_delivery_title = 2131362930;

    public static int product_detail_button_add = 2131362931;

    public static int product_detail_caracteristicas_producto = 2131362932;

    public static int product_detail_carouselView = 2131362933;

    public static int product_detail_comentarios = 2131362934;

    public static int product_detail_descripcion_label = 2131362935;

    public static int product_detail_entrega = 2131362936;

    public static int product_detail_financiacion = 2131362937;

    public static int product_detail_forma_retiro = 2131362938;

    public static int product_detail_forma_retiro_imagen = 2131362939;

    public static int product_detail_listas_container = 2131362940;

    public static int product_detail_llevando = 2131362941;

    public static int product_detail_long_description = 2131362942;

    public static int product_detail_marca = 2131362943;

    public static int product_detail_marca_label = 2131362944;

    public static int product_detail_name = 2131362945;

    public static int product_detail_name_top = 2131362946;

    public static int product_detail_no_disponible = 2131362947;

    public static int product_detail_plu = 2131362948;

    public static int product_detail_precio_anterior_container = 2131362949;

    public static int product_detail_precio_anterior_label = 2131362950;

    public static int product_detail_precio_anterior_price = 2131362951;

    public static int product_detail_precio_lista = 2131362952;

    public static int product_detail_price_and_discount_container = 2131362953;

    public static int product_detail_price_discount_container = 2131362954;

    public static int product_detail_price_texto_llevando = 2131362955;

    public static int product_detail_product_added = 2131362956;

    public static int product_detail_product_removed = 2131362957;

    public static int product_detail_producto_cantidad_container = 2131362958;

    public static int product_detail_quantity_already_in_cart = 2131362959;

    public static int product_detail_scrollView = 2131362960;

    public static int product_detail_sucursal_container = 2131362961;

    public static int product_detail_textview_agregar_lista = 2131362962;

    public static int product_retiro_caret = 2131362963;

    public static int product_retiro_checked = 2131362964;

    public static int product_retiro_container = 2131362965;

    public static int promocion_cuota_layout_payments_groups = 2131362968;

    public static int promocion_cuota_spinner_payments = 2131362969;

    public static int provincia_caret = 2131362970;

    public static int provincia_checked = 2131362971;

    public static int provincia_container = 2131362972;

    public static int provincia_image = 2131362973;

    public static int provincia_text = 2131362974;

    public static int recycler_loading_container = 2131362978;

    public static int recycler_loading_image = 2131362979;

    public static int recycler_view = 2131362980;

    public static int recycler_view_shipping_groups = 2131362981;

    public static int recycler_view_title_container = 2131362982;

    public static int register_accept_terms = 2131362983;

    public static int register_birthday = 2131362984;

    public static int register_confirmation_big_check = 2131362985;

    public static int register_confirmation_envio_correo_cuenta = 2131362986;

    public static int register_confirmation_gracias_registrarte = 2131362987;

    public static int register_confirmation_iniciar_sesion = 2131362988;

    public static int register_confirmation_siguiente_paso = 2131362989;

    public static int register_confirmation_sucursal_mas_cerca = 2131362990;

    public static int register_document_number = 2131362991;

    public static int register_document_number_TIL = 2131362992;

    public static int register_document_passport = 2131362993;

    public static int register_document_passport_TIL = 2131362994;

    public static int register_email = 2131362995;

    public static int register_email_TIL = 2131362996;

    public static int register_email_label = 2131362997;

    public static int register_familiy_name = 2131362998;

    public static int register_familiy_name_TIL = 2131362999;

    public static int register_phone_area_code = 2131363000;

    public static int register_phone_area_code_TIL = 2131363001;

    public static int register_phone_number = 2131363002;

    public static int register_phone_number_TIL = 2131363003;

    public static int register_secret_answer = 2131363004;

    public static int register_secret_answer_TIL = 2131363005;

    public static int register_secret_question = 2131363006;

    public static int register_secret_question_TIL = 2131363007;

    public static int register_spinner_document_type = 2131363008;

    public static int register_spinner_gender = 2131363009;

    public static int register_spinner_marital_status = 2131363010;

    public static int register_step1_button = 2131363011;

    public static int register_step2 = 2131363012;

    public static int register_step3 = 2131363013;

    public static int register_user_name = 2131363014;

    public static int register_user_name_TIL = 2131363015;

    public static int register_user_password = 2131363016;

    public static int register_user_password_TIL = 2131363017;

    public static int register_user_password_repeat = 2131363018;

    public static int register_user_password_repeat_TIL = 2131363019;

    public static int registration_step_1 = 2131363020;

    public static int registration_step_2 = 2131363021;

    public static int registration_step_3 = 2131363022;

    public static int regiter_name = 2131363023;

    public static int regiter_name_TIL = 2131363024;

    public static int relative_layout_row = 2131363025;

    public static int result_precio_anterior = 2131363026;

    public static int result_precio_anterior_price = 2131363027;

    public static int rlBankCodeContainer = 2131363033;

    public static int rlBankContainer = 2131363034;

    public static int rlBannerInferiorContainer = 2131363035;

    public static int rlCart = 2131363036;

    public static int rlCategory = 2131363037;

    public static int rlContainer = 2131363038;

    public static int rlCreditCardData = 2131363039;

    public static int rlCuponsContainer = 2131363040;

    public static int rlDataContainer = 2131363041;

    public static int rlDelivery = 2131363042;

    public static int rlEnviosContainer = 2131363043;

    public static int rlFinanceData = 2131363044;

    public static int rlHeaderContainer = 2131363045;

    public static int rlHome = 2131363046;

    public static int rlMyAccount = 2131363047;

    public static int rlPaymentType = 2131363048;

    public static int rlPriceContainer = 2131363049;

    public static int rlPromotions = 2131363050;

    public static int rlResume = 2131363051;

    public static int rlScrollviewContainer = 2131363052;

    public static int rlSearch = 2131363053;

    public static int rlSecurityCodeContainer = 2131363054;

    public static int rlSinCupos = 2131363055;

    public static int rlWhatsapp = 2131363056;

    public static int rl_container_select_name = 2131363057;

    public static int rl_overlay = 2131363058;

    public static int rl_term_cond_container = 2131363059;

    public static int rootLayout = 2131363060;

    public static int rootlayout = 2131363061;

    public static int rvAutorizedPerson = 2131363064;

    public static int rvBanks = 2131363065;

    public static int rvBranchesPickup = 2131363066;

    public static int rvCases = 2131363067;

    public static int rvCreditCard = 2131363068;

    public static int rvCuotas = 2131363069;

    public static int rvCupons = 2131363070;

    public static int rvDeliveryInfo = 2131363071;

    public static int rvEntities = 2131363072;

    public static int rvFidelityCard = 2131363073;

    public static int rvNotifications = 2131363074;

    public static int rvProducts = 2131363075;

    public static int rvProductsPromotions = 2131363076;

    public static int rvPromotionsPerDay = 2131363077;

    public static int rv_country = 2131363078;

    public static int rv_cuotas = 2131363079;

    public static int rv_localidad = 2131363080;

    public static int rv_partido = 2131363081;

    public static int rv_provincia = 2131363082;

    public static int sChangeProduct = 2131363083;

    public static int sCuit = 2131363084;

    public static int sDocumentType = 2131363085;

    public static int sExpirationMonth = 2131363086;

    public static int sExpirationYear = 2131363087;

    public static int sIvaConditions = 2131363088;

    public static int scroll_editText = 2131363100;

    public static int scrollview = 2131363102;

    public static int search_container = 2131363107;

    public static int search_filter_button_apply_filters = 2131363109;

    public static int search_filter_current_category_container = 2131363110;

    public static int search_filter_current_category_name = 2131363111;

    public static int search_filter_current_category_title = 2131363112;

    public static int search_filter_header_item_container = 2131363113;

    public static int search_filter_header_item_filtros_actuales = 2131363114;

    public static int search_filter_header_item_name = 2131363115;

    public static int search_filter_item_check = 2131363116;

    public static int search_filter_item_header_seleccionar_filtro = 2131363117;

    public static int search_filter_item_name = 2131363118;

    public static int search_filter_list_item_container = 2131363119;

    public static int search_filter_listview = 2131363120;

    public static int search_filter_old_category_container = 2131363121;

    public static int search_filter_old_category_name = 2131363122;

    public static int search_filter_precio_slider = 2131363123;

    public static int search_filter_slider_price = 2131363124;

    public static int search_image = 2131363126;

    public static int search_items = 2131363127;

    public static int search_result_add_remove_buttons = 2131363130;

    public static int search_result_add_remove_container = 2131363131;

    public static int search_result_banner_central = 2131363132;

    public static int search_result_banner_central_image = 2131363133;

    public static int search_result_banner_derecho = 2131363134;

    public static int search_result_banner_derecho_image = 2131363135;

    public static int search_result_banner_inferior = 2131363136;

    public static int search_result_banner_inferior_image = 2131363137;

    public static int search_result_discount_container = 2131363138;

    public static int search_result_image = 2131363139;

    public static int search_result_image_container = 2131363140;

    public static int search_result_item_button_ver_producto = 2131363141;

    public static int search_result_item_container = 2131363142;

    public static int search_result_name = 2131363143;

    public static int search_result_oferta_container = 2131363144;

    public static int search_result_por_kilo = 2131363145;

    public static int search_result_price = 2131363146;

    public static int search_result_product_in_cart = 2131363147;

    public static int search_result_product_info_container = 2131363148;

    public static int search_result_producto_no_disponible = 2131363149;

    public static int search_result_texto_llevando = 2131363150;

    public static int search_result_textview_solo_electro = 2131363151;

    public static int select_payment_method_button = 2131363155;

    public static int select_payment_method_radio_group = 2131363156;

    public static int sendMsg = 2131363159;

    public static int separator = 2131363160;

    public static int separator_dotted = 2131363161;

    public static int separator_retiro_bottom = 2131363162;

    public static int separator_retiro_top = 2131363163;

    public static int shipping_cancelled = 2131363165;

    public static int shipping_date = 2131363166;

    public static int shipping_icon = 2131363167;

    public static int shipping_state = 2131363168;

    public static int shipping_state_date = 2131363169;

    public static int shipping_state_extra_info = 2131363170;

    public static int shipping_state_image = 2131363171;

    public static int shipping_state_image_cancelled = 2131363172;

    public static int shipping_state_rv = 2131363173;

    public static int shipping_time = 2131363174;

    public static int shipping_title = 2131363175;

    public static int showOptions = 2131363179;

    public static int slider_banner_cardview = 2131363187;

    public static int slider_banner_container = 2131363188;

    public static int slider_banner_tabLayout = 2131363189;

    public static int slider_banner_viewPager = 2131363190;

    public static int slider_button_next = 2131363191;

    public static int slider_button_previous = 2131363192;

    public static int slider_image = 2131363193;

    public static int slider_precio_anterior = 2131363194;

    public static int slider_precio_descuento = 2131363195;

    public static int slider_producto_image = 2131363196;

    public static int slider_producto_item_descuento = 2131363197;

    public static int slider_producto_item_text_name = 2131363198;

    public static int slider_producto_item_text_price = 2131363199;

    public static int slider_producto_item_text_price_old = 2131363200;

    public static int slider_productos_cardview = 2131363201;

    public static int slider_productos_tabLayout = 2131363202;

    public static int slider_productos_viewPager = 2131363203;

    public static int slider_titulo = 2131363204;

    public static int spinnerImageView = 2131363211;

    public static int spinner_text = 2131363212;

    public static int sucursal_address = 2131363233;

    public static int sucursal_button_cerrar = 2131363234;

    public static int sucursal_dom = 2131363235;

    public static int sucursal_info_container = 2131363236;

    public static int sucursal_lunAJue = 2131363237;

    public static int sucursal_name = 2131363238;

    public static int sucursal_phone = 2131363239;

    public static int sucursal_sab = 2131363240;

    public static int sucursal_time = 2131363241;

    public static int sucursal_time_values = 2131363242;

    public static int sucursal_vie = 2131363243;

    public static int sucursales = 2131363244;

    public static int sv_main_container = 2131363245;

    public static int tabDots = 2131363246;

    public static int textInputLayout_alias = 2131363269;

    public static int text_content = 2131363274;

    public static int tilAlias = 2131363284;

    public static int tilBankCode = 2131363285;

    public static int tilCardNum = 2131363286;

    public static int tilCardNumber = 2131363287;

    public static int tilDni = 2131363288;

    public static int tilDocument = 2131363289;

    public static int tilFullName = 2131363290;

    public static int tilTelphone = 2131363291;

    public static int til_input_street = 2131363292;

    public static int til_name = 2131363293;

    public static int title = 2131363295;

    public static int title_container = 2131363297;

    public static int toolbar = 2131363300;

    public static int tvAddress = 2131363312;

    public static int tvAddressBranch = 2131363313;

    public static int tvAmortization = 2131363314;

    public static int tvBank = 2131363315;

    public static int tvBankCode = 2131363316;

    public static int tvBankDescripcion = 2131363317;

    public static int tvBankVerify = 2131363318;

    public static int tvBuyCountdownMessage = 2131363319;

    public static int tvBuyCountdownTimer = 2131363320;

    public static int tvBuyState = 2131363321;

    public static int tvCancel = 2131363322;

    public static int tvCardDescription = 2131363323;

    public static int tvCardExpiration = 2131363324;

    public static int tvCardNumber = 2131363325;

    public static int tvCft = 2131363326;

    public static int tvCftValue = 2131363327;

    public static int tvCodeCre = 2131363328;

    public static int tvCodeLocation = 2131363329;

    public static int tvCostSend = 2131363330;

    public static int tvCostSendTitle = 2131363331;

    public static int tvCostSendValue = 2131363332;

    public static int tvCostoFinancieroTitle = 2131363333;

    public static int tvCostoFinancieroValue = 2131363334;

    public static int tvCre = 2131363335;

    public static int tvCreditCard = 2131363336;

    public static int tvCuit = 2131363337;

    public static int tvCuota = 2131363338;

    public static int tvCuotaTitle = 2131363339;

    public static int tvCuponsTitle = 2131363340;

    public static int tvDateTime = 2131363341;

    public static int tvDeliveryCode = 2131363342;

    public static int tvDeliveryType = 2131363343;

    public static int tvDescription = 2131363344;

    public static int tvDiscountTitle = 2131363345;

    public static int tvDiscountValue = 2131363346;

    public static int tvDni = 2131363347;

    public static int tvEntity = 2131363348;

    public static int tvEnviosTitle = 2131363349;

    public static int tvErrorMsg = 2131363350;

    public static int tvExpiration = 2131363351;

    public static int tvExpirationMonth = 2131363352;

    public static int tvFecha = 2131363353;

    public static int tvFinanceCost = 2131363354;

    public static int tvFinanceCostValue = 2131363355;

    public static int tvFinanceTitle = 2131363356;

    public static int tvHorario = 2131363357;

    public static int tvHours = 2131363358;

    public static int tvHoursTitle = 2131363359;

    public static int tvHoursValue = 2131363360;

    public static int tvHowToUse = 2131363361;

    public static int tvImportant = 2131363362;

    public static int tvIvaConditions = 2131363363;

    public static int tvMenuBuscar = 2131363364;

    public static int tvMenuCarro = 2131363365;

    public static int tvMenuCategorias = 2131363366;

    public static int tvMenuInicio = 2131363367;

    public static int tvMenuMiCuenta = 2131363368;

    public static int tvMonthlyPayment = 2131363369;

    public static int tvMonthlyPaymentValue = 2131363370;

    public static int tvMustHaveCode = 2131363371;

    public static int tvName = 2131363372;

    public static int tvOferta = 2131363373;

    public static int tvOrderId = 2131363374;

    public static int tvOrderNumber = 2131363375;

    public static int tvOrderState = 2131363376;

    public static int tvOrderType = 2131363377;

    public static int tvPayment = 2131363378;

    public static int tvPaymentType = 2131363379;

    public static int tvPinTitle = 2131363380;

    public static int tvPrecioSinImpuestos = 2131363381;

    public static int tvPrice = 2131363382;

    public static int tvPriceSubTotal = 2131363383;

    public static int tvPriceValue = 2131363384;

    public static int tvProblemLogistic = 2131363385;

    public static int tvProduct = 2131363386;

    public static int tvProductCantidad = 2131363387;

    public static int tvProductDiscount = 2131363388;

    public static int tvProductName = 2131363389;

    public static int tvProductNotAvailable = 2131363390;

    public static int tvProductTotalPrice = 2131363391;

    public static int tvProductUnitPrice = 2131363392;

    public static int tvPromotions = 2131363393;

    public static int tvPurchaseNumber = 2131363394;

    public static int tvReintegrosTitle = 2131363395;

    public static int tvReintegrosValue = 2131363396;

    public static int tvRememberCode = 2131363397;

    public static int tvReminder = 2131363398;

    public static int tvResume = 2131363399;

    public static int tvSearchCaption = 2131363400;

    public static int tvSelectAddCard = 2131363401;

    public static int tvSelectAddFidelity = 2131363402;

    public static int tvSelectAddPerson = 2131363403;

    public static int tvSelectDateTime = 2131363404;

    public static int tvSelectPayment = 2131363405;

    public static int tvSelectPaymentDues = 2131363406;

    public static int tvSentMail = 2131363407;

    public static int tvSinCupos = 2131363408;

    public static int tvState = 2131363409;

    public static int tvSubtotalTitle = 2131363410;

    public static int tvSubtotalValue = 2131363411;

    public static int tvTea = 2131363412;

    public static int tvTeaValue = 2131363413;

    public static int tvTelephone = 2131363414;

    public static int tvTelephoneValue = 2131363415;

    public static int tvTextSuc = 2131363416;

    public static int tvTextSucWarning = 2131363417;

    public static int tvThanks = 2131363418;

    public static int tvTitle = 2131363419;

    public static int tvTitleFidelity = 2131363420;

    public static int tvTitleObservations = 2131363421;

    public static int tvTotalCount = 2131363422;

    public static int tvTotalPrice = 2131363423;

    public static int tvTotalPriceValue = 2131363424;

    public static int tvTotalTitle = 2131363425;

    public static int tvTotalValue = 2131363426;

    public static int tvVerifyData = 2131363427;

    public static int tvViewTermsAndCOnd = 2131363428;

    public static int tvWhatsapp = 2131363429;

    public static int tv_address = 2131363430;

    public static int tv_bank_info = 2131363431;

    public static int tv_build = 2131363432;

    public static int tv_card_info = 2131363433;

    public static int tv_cft_tea = 2131363434;

    public static int tv_current_category = 2131363435;

    public static int tv_distance = 2131363436;

    public static int tv_duration = 2131363437;

    public static int tv_email = 2131363438;

    public static int tv_finance_options = 2131363439;

    public static int tv_forma_entrega_envio_text = 2131363440;

    public static int tv_forma_entrega_text = 2131363441;

    public static int tv_legales_campania = 2131363442;

    public static int tv_look_categories = 2131363443;

    public static int tv_new_list = 2131363444;

    public static int tv_no_products = 2131363445;

    public static int tv_nro_cuotas = 2131363446;

    public static int tv_nro_cuotas_valor = 2131363447;

    public static int tv_old_category = 2131363448;

    public static int tv_options_pay = 2131363449;

    public static int tv_order_a_z = 2131363450;

    public static int tv_order_done = 2131363451;

    public static int tv_order_highest_price = 2131363452;

    public static int tv_order_lowest_price = 2131363453;

    public static int tv_order_most_sold = 2131363454;

    public static int tv_order_refPrice = 2131363455;

    public static int tv_order_relevance = 2131363456;

    public static int tv_order_z_a = 2131363457;

    public static int tv_precio_financiado = 2131363458;

    public static int tv_precio_financiado_valor = 2131363459;

    public static int tv_ref = 2131363460;

    public static int tv_scan_or_search = 2131363461;

    public static int tv_sorteo_terminos_condiciones = 2131363462;

    public static int tv_terms_conditions = 2131363463;

    public static int tv_title = 2131363464;

    public static int tv_version = 2131363465;

    public static int tv_view_grid = 2131363466;

    public static int tv_view_list = 2131363467;

    public static int tv_welcome = 2131363468;

    public static int tv_what_you_searching = 2131363469;

    public static int tvcCurrency = 2131363470;

    public static int user_data = 2131363476;

    public static int user_image = 2131363477;

    public static int user_info_container = 2131363478;

    public static int vAddFidelitySeparator = 2131363479;

    public static int vCuponsSeparator = 2131363480;

    public static int vDeliverySeparator = 2131363481;

    public static int vEnviosSeparator = 2131363482;

    public static int vIvaConditionsSeparator = 2131363483;

    public static int vPromotionSeparator = 2131363484;

    public static int vResumeSeparator = 2131363485;

    public static int vSelectCardSeparator = 2131363486;

    public static int vSeparatorFidelity = 2131363487;

    public static int validate_address_item_descrption = 2131363488;

    public static int validate_normalized_address_recyclerview = 2131363489;

    public static int view_grid_container = 2131363490;

    public static int view_product = 2131363492;

    public static int warning_move_map_marker = 2131363499;

    public static int wbLanding = 2131363500;

    public static int webview = 2131363502;

    public static int webview_html = 2131363503;

    public static int wvHtmlArrepentimiento = 2131363509;

    public static int wv_chances_sorteo = 2131363510;
  }

  public static final class layout {
    private layout() {}

    public static int activity_base = 2131558428;

    public static int activity_container = 2131558429;

    public static int activity_home = 2131558430;

    public static int activity_maps = 2131558431;

    public static int activity_tracking_map = 2131558432;

    public static int add_card_view = 2131558433;

    public static int address_item = 2131558434;

    public static int app_bar_home = 2131558435;

    public static int banner_item_view = 2131558436;

    public static int banner_view = 2131558437;

    public static int benefit_card_item = 2131558438;

    public static int branches_pickup_item = 2131558439;

    public static int buy_countdown_timer_view = 2131558440;

    public static int carousel_media_item = 2131558441;

    public static int carousel_view = 2131558442;

    public static int carousel_view_image_full = 2131558443;

    public static int cart_item = 2131558444;

    public static int categoria_destacada_item_view = 2131558445;

    public static int categoria_destacada_view = 2131558446;

    public static int categoria_view = 2131558447;

    public static int checkout1_grid_item = 2131558448;

    public static int checkout1_grid_item_image = 2131558449;

    public static int checkout_payment_dues_card_data = 2131558450;

    public static int checkout_products_list = 2131558451;

    public static int cupons_item = 2131558452;

    public static int custom_dialog = 2131558453;

    public static int custom_info_window = 2131558454;

    public static int custom_progress_dialog = 2131558455;

    public static int custom_title_bar = 2131558456;

    public static int delivery_info_item = 2131558461;

    public static int departamento_destacado_item_view = 2131558462;

    public static int departamento_destacado_view = 2131558463;

    public static int descuento_destacado_item_view = 2131558464;

    public static int descuento_destacado_view = 2131558465;

    public static int descuento_grid_item = 2131558466;

    public static int descuentos_term_y_cond = 2131558467;

    public static int dialog_add_benefit_card = 2131558483;

    public static int dialog_add_gift_list = 2131558484;

    public static int dialog_add_gift_list_product = 2131558485;

    public static int dialog_campania_view = 2131558486;

    public static int dialog_credit_card_code = 2131558487;

    public static int dialog_edit_card_alias = 2131558488;

    public static int dialog_payment_finance = 2131558489;

    public static int dialog_popup_terms_cond = 2131558490;

    public static int dialog_raffle_anniversary = 2131558491;

    public static int dialog_register_terms_cond = 2131558492;

    public static int discount_percentage_price_view = 2131558493;

    public static int discount_percentage_price_view_grid = 2131558494;

    public static int feed_update_count = 2131558495;

    public static int finance_bancos_item = 2131558496;

    public static int finance_cuotas_item = 2131558497;

    public static int finance_cuotas_item_2 = 2131558498;

    public static int finance_tarjetas_item = 2131558499;

    public static int forma_de_entrega_resume_view = 2131558500;

    public static int forma_de_entrega_view = 2131558501;

    public static int fragment_add_address = 2131558502;

    public static int fragment_add_address_country = 2131558503;

    public static int fragment_add_address_pickup = 2131558504;

    public static int fragment_add_address_step1 = 2131558505;

    public static int fragment_add_address_step2 = 2131558506;

    public static int fragment_add_country_step2 = 2131558507;

    public static int fragment_add_to_list_chooser = 2131558508;

    public static int fragment_address = 2131558509;

    public static int fragment_agregar_producto_carro = 2131558510;

    public static int fragment_benefit_card = 2131558511;

    public static int fragment_cart = 2131558512;

    public static int fragment_category_per_level = 2131558513;

    public static int fragment_category_per_level_item = 2131558514;

    public static int fragment_category_tree = 2131558515;

    public static int fragment_change_password = 2131558516;

    public static int fragment_chat = 2131558517;

    public static int fragment_checkout1 = 2131558518;

    public static int fragment_checkout2 = 2131558519;

    public static int fragment_checkout3 = 2131558520;

    public static int fragment_checkout_autorized_person = 2131558521;

    public static int fragment_checkout_credit_card = 2131558522;

    public static int fragment_checkout_delivery = 2131558523;

    public static int fragment_checkout_fidelity_card = 2131558524;

    public static int fragment_checkout_main = 2131558525;

    public static int fragment_checkout_payment_dues = 2131558526;

    public static int fragment_checkout_products_promotions = 2131558527;

    public static int fragment_checkout_reminder_code = 2131558528;

    public static int fragment_checkout_resume = 2131558529;

    public static int fragment_checkout_resume_post_buy = 2131558530;

    public static int fragment_checkout_step1 = 2131558531;

    public static int fragment_checkout_step2 = 2131558532;

    public static int fragment_checkout_step3 = 2131558533;

    public static int fragment_checkout_step4 = 2131558534;

    public static int fragment_checkout_thanks_buy = 2131558535;

    public static int fragment_delivery = 2131558536;

    public static int fragment_delivery_user_check = 2131558537;

    public static int fragment_dialog_filter = 2131558538;

    public static int fragment_discount = 2131558539;

    public static int fragment_finance = 2131558540;

    public static int fragment_forgot_password = 2131558541;

    public static int fragment_forgot_password_confirmation = 2131558542;

    public static int fragment_forgot_user = 2131558543;

    public static int fragment_forgot_user_confirmation = 2131558544;

    public static int fragment_gift_list = 2131558545;

    public static int fragment_guardar_carro = 2131558546;

    public static int fragment_help = 2131558547;

    public static int fragment_home = 2131558548;

    public static int fragment_horarios_entrega = 2131558549;

    public static int fragment_landing_cupones = 2131558550;

    public static int fragment_landing_web = 2131558551;

    public static int fragment_legales_checkout = 2131558552;

    public static int fragment_list_user = 2131558553;

    public static int fragment_login = 2131558554;

    public static int fragment_mis_carros = 2131558555;

    public static int fragment_mis_carros_productos = 2131558556;

    public static int fragment_mis_pedidos_productos = 2131558557;

    public static int fragment_my_account = 2131558558;

    public static int fragment_my_cards = 2131558559;

    public static int fragment_myaccount_autorized_person = 2131558560;

    public static int fragment_new_card_checkout = 2131558561;

    public static int fragment_notificaciones = 2131558562;

    public static int fragment_pedidos_history = 2131558563;

    public static int fragment_pickup_sucursal = 2131558564;

    public static int fragment_primera_compra = 2131558565;

    public static int fragment_product_delivery = 2131558566;

    public static int fragment_register = 2131558567;

    public static int fragment_register_confirmation = 2131558568;

    public static int fragment_search = 2131558569;

    public static int fragment_search_result = 2131558570;

    public static int fragment_select_payment_type = 2131558571;

    public static int fragment_update_card_checkout = 2131558572;

    public static int fragment_validate_normalized_address = 2131558573;

    public static int fragment_webview = 2131558574;

    public static int gift_list_add_product_item = 2131558575;

    public static int gift_list_item = 2131558576;

    public static int giftlist_product_item = 2131558577;

    public static int grey_separator_double_line = 2131558578;

    public static int grey_separator_single_line = 2131558579;

    public static int header_layout = 2131558582;

    public static int home_category_item = 2131558583;

    public static int horario_entrega_grid_item = 2131558584;

    public static int horarios_entrega_header_item = 2131558585;

    public static int horarios_entrega_item = 2131558586;

    public static int item_cases = 2131558587;

    public static int item_chat = 2131558588;

    public static int item_layout_child = 2131558589;

    public static int item_layout_parent = 2131558590;

    public static int list_item_autocomplete = 2131558591;

    public static int list_shipping_group_item = 2131558592;

    public static int list_user_item = 2131558593;

    public static int list_view_calles_item = 2131558594;

    public static int login_dialog = 2131558595;

    public static int menu_layout = 2131558610;

    public static int mis_carros_item = 2131558611;

    public static int modificar_cantidad_producto_view = 2131558612;

    public static int mostrar_articulo = 2131558613;

    public static int my_account_item = 2131558643;

    public static int my_card_item = 2131558644;

    public static int n_descuento_item_view = 2131558645;

    public static int n_descuento_view = 2131558646;

    public static int nav_header_home = 2131558647;

    public static int notificacion_item = 2131558648;

    public static int notification_item = 2131558651;

    public static int pickup_sucursal_item = 2131558667;

    public static int product_caracterisitca_item_view = 2131558672;

    public static int product_caracterisitca_view = 2131558673;

    public static int product_detail_layout = 2131558674;

    public static int product_media_fragment = 2131558675;

    public static int product_promotion_item = 2131558676;

    public static int promocion_cuota = 2131558677;

    public static int rv_autorized_person_item = 2131558678;

    public static int rv_fidelity_item = 2131558679;

    public static int rv_payment_method_item = 2131558680;

    public static int search_filter_fragment = 2131558681;

    public static int search_filter_header_fragment = 2131558682;

    public static int search_filter_header_item = 2131558683;

    public static int search_filter_item = 2131558684;

    public static int search_result_grid_item = 2131558685;

    public static int search_result_item = 2131558686;

    public static int shipping_estados_item = 2131558690;

    public static int shipping_state_item = 2131558691;

    public static int slider_banner_item = 2131558693;

    public static int slider_banner_view = 2131558694;

    public static int slider_producto_item_view = 2131558695;

    public static int slider_productos_view = 2131558696;

    public static int slider_view = 2131558697;

    public static int spinner_item = 2131558698;

    public static int spinner_style = 2131558699;

    public static int title_left_recycle_view = 2131558716;

    public static int title_recycle_view = 2131558717;

    public static int title_right_recycle_view = 2131558718;

    public static int validate_address_item = 2131558719;

    public static int view_custom_progress_dialog = 2131558720;

    public static int view_product_item = 2131558721;

    public static int widget_cart_action_view = 2131558722;
  }

  public static final class menu {
    private menu() {}

    public static int activity_home_drawer = 2131623936;

    public static int cart = 2131623937;

    public static int home = 2131623938;

    public static int menu_cart_options = 2131623939;

    public static int menu_filtros = 2131623940;

    public static int menu_filtros_header = 2131623941;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131689472;

    public static int ic_launcher_foreground = 2131689473;

    public static int ic_launcher_round = 2131689474;

    public static int ic_launcher_v2 = 2131689475;
  }

  public static final class raw {
    private raw() {}

    public static int add_to_cart = 2131820544;

    public static int cart = 2131820545;

    public static int category_tree = 2131820546;

    public static int get_address = 2131820549;

    public static int get_localidades = 2131820550;

    public static int grupos_datos_pago = 2131820551;

    public static int grupos_datos_pago_tipo = 2131820552;

    public static int grupos_delivery = 2131820553;

    public static int home = 2131820554;

    public static int listado_sucursales_por_distancia = 2131820555;

    public static int login = 2131820556;

    public static int merlin_partidos_1 = 2131820557;

    public static int merlin_partidos_2 = 2131820558;

    public static int merlin_partidos_21 = 2131820559;

    public static int merlin_provincias = 2131820560;

    public static int normalized_address = 2131820561;

    public static int pedidos_history = 2131820562;

    public static int product_detail = 2131820563;

    public static int search_by_category = 2131820564;

    public static int search_result = 2131820565;

    public static int select_address = 2131820566;

    public static int tarjetas_fidelizadas = 2131820567;
  }

  public static final class string {
    private string() {}

    public static int Address = 2131886080;

    public static int Address_Look_Autorized = 2131886081;

    public static int Address_New_address = 2131886082;

    public static int Address_add_address = 2131886083;

    public static int Address_alias = 2131886084;

    public static int Address_area_tel = 2131886085;

    public static int Address_barrio_privado = 2131886086;

    public static int Address_calle = 2131886087;

    public static int Address_cell_phone = 2131886088;

    public static int Address_cod_postal = 2131886089;

    public static int Address_country = 2131886090;

    public static int Address_department = 2131886091;

    public static int Address_empty = 2131886092;

    public static int Address_es_barrio_privado = 2131886093;

    public static int Address_floor = 2131886094;

    public static int Address_hint_name = 2131886095;

    public static int Address_house = 2131886096;

    public static int Address_how_to_get_order = 2131886097;

    public static int Address_ingresa_datos = 2131886098;

    public static int Address_ingresa_datos_country = 2131886099;

    public static int Address_insert_name = 2131886100;

    public static int Address_instructions = 2131886101;

    public static int Address_is_country = 2131886102;

    public static int Address_localidad = 2131886103;

    public static int Address_lote = 2131886104;

    public static int Address_move_marker = 2131886105;

    public static int Address_no_barrio_privado = 2131886106;

    public static int Address_number = 2131886107;

    public static int Address_numbers_dont_match = 2131886108;

    public static int Address_partido = 2131886109;

    public static int Address_province = 2131886110;

    public static int Address_save_address = 2131886111;

    public static int Address_sector = 2131886112;

    public static int Address_select_country = 2131886113;

    public static int Address_select_localidad = 2131886114;

    public static int Address_select_partido = 2131886115;

    public static int Address_select_provincia = 2131886116;

    public static int Address_should_localidad = 2131886117;

    public static int Address_should_partido = 2131886118;

    public static int Address_should_provincia = 2131886119;

    public static int Address_solo_electro = 2131886120;

    public static int Address_telephone = 2131886121;

    public static int Address_tower = 2131886122;

    public static int Address_ubica_mi_posicion = 2131886123;

    public static int Address_validate = 2131886124;

    public static int Arrepentimiento = 2131886125;

    public static int Baja_Newsletter = 2131886126;

    public static int Benefit_card_empty = 2131886127;

    public static int Benefit_new_card = 2131886128;

    public static int Cart_Title = 2131886129;

    public static int Cart_comprar_produtos_seleccionados = 2131886130;

    public static int Cart_ingresa_cuenta = 2131886131;

    public static int Categorias = 2131886132;

    public static int Chat = 2131886133;

    public static int ForgotPassword_respuesta = 2131886134;

    public static int Generic_Add = 2131886135;

    public static int Generic_Apply = 2131886136;

    public static int Generic_AvisoTitle = 2131886137;

    public static int Generic_Back = 2131886138;

    public static int Generic_Cancel = 2131886139;

    public static int Generic_Close = 2131886140;

    public static int Generic_Comprar = 2131886141;

    public static int Generic_Confirm = 2131886142;

    public static int Generic_Discount = 2131886143;

    public static int Generic_Error = 2131886144;

    public static int Generic_ErrorTitle = 2131886145;

    public static int Generic_NOT_OK = 2131886146;

    public static int Generic_OK = 2131886147;

    public static int Generic_Pagar = 2131886148;

    public static int Generic_Remove = 2131886149;

    public static int Generic_Save = 2131886150;

    public static int Generic_SearchPlaceHolder = 2131886151;

    public static int Generic_Siguiente = 2131886152;

    public static int Generic_add = 2131886153;

    public static int Generic_continue = 2131886154;

    public static int Generic_eliminate = 2131886155;

    public static int Generic_look_products = 2131886156;

    public static int Generic_modify = 2131886157;

    public static int Generic_must_select = 2131886158;

    public static int Generic_no = 2131886159;

    public static int Generic_select_caps = 2131886160;

    public static int Generic_show_products = 2131886161;

    public static int Generic_yes = 2131886162;

    public static int Inicio = 2131886163;

    public static int Listados = 2131886164;

    public static int Login = 2131886165;

    public static int LoginCotoDigital = 2131886166;

    public static int LoginSinCuenta = 2131886167;

    public static int LoginView_ForgotPassword = 2131886168;

    public static int LoginView_ForgotUser = 2131886169;

    public static int LoginView_PassLabel = 2131886170;

    public static int LoginView_PassLabelRepeat = 2131886171;

    public static int LoginView_PasswordInvalid = 2131886172;

    public static int LoginView_RecoverySecretQuestion = 2131886173;

    public static int LoginView_RememberPassUser = 2131886174;

    public static int LoginView_UserInvalid = 2131886175;

    public static int LoginView_UserLabel = 2131886176;

    public static int Menu_Benefit_Card = 2131886177;

    public static int Menu_ChangePass = 2131886178;

    public static int Menu_Chat = 2131886179;

    public static int Menu_Descuentos = 2131886180;

    public static int Menu_Escanear_Producto = 2131886181;

    public static int Menu_Horarios_Entrega = 2131886182;

    public static int Menu_Legales = 2131886183;

    public static int Menu_Lista_Productos = 2131886184;

    public static int Menu_Login = 2131886185;

    public static int Menu_Logout = 2131886186;

    public static int Menu_Mis_Carros = 2131886187;

    public static int Menu_MyCards = 2131886188;

    public static int Menu_My_Info = 2131886189;

    public static int Menu_Notificaciones = 2131886190;

    public static int Menu_Notifications = 2131886191;

    public static int Menu_Pedidos_History = 2131886192;

    public static int Menu_Pedidos_History_Productos = 2131886193;

    public static int Menu_ShippingAddresses = 2131886194;

    public static int RegisterView_AcceptTerms = 2131886195;

    public static int RegisterView_BirthDateLabel = 2131886196;

    public static int RegisterView_CrearCuenta = 2131886197;

    public static int RegisterView_DatosCuenta = 2131886198;

    public static int RegisterView_DatosPersonales = 2131886199;

    public static int RegisterView_DocumentNumberLabel = 2131886200;

    public static int RegisterView_DocumentTitle = 2131886201;

    public static int RegisterView_EmailHint = 2131886202;

    public static int RegisterView_EmailLabel = 2131886203;

    public static int RegisterView_LastNameLabel = 2131886204;

    public static int RegisterView_MustAcceptTermsAndCond = 2131886205;

    public static int RegisterView_NameLabel = 2131886206;

    public static int RegisterView_NewPassLabel = 2131886207;

    public static int RegisterView_OldPassLabel = 2131886208;

    public static int RegisterView_PassesError = 2131886209;

    public static int RegisterView_PhoneNumberLabel = 2131886210;

    public static int RegisterView_Prefijo = 2131886211;

    public static int RegisterView_PreguntaSeguridadLabel = 2131886212;

    public static int RegisterView_RePassLabel = 2131886213;

    public static int RegisterView_SecretAnswerLabel = 2131886214;

    public static int RegisterView_SecretAskLabel = 2131886215;

    public static int RegisterView_Title = 2131886216;

    public static int RegisterView_ViewTermsAndCond = 2131886217;

    public static int RegisterView_confirmation_envio_correo_cuenta = 2131886218;

    public static int RegisterView_confirmation_gracias_registrarse = 2131886219;

    public static int RegisterView_confirmation_iniciar_sesion = 2131886220;

    public static int RegisterView_confirmation_siguiente_paso = 2131886221;

    public static int RegisterView_confirmation_sucursal_mas_cerca = 2131886222;

    public static int RegisterView_should_select_birth_date = 2131886223;

    public static int Repetir_pedidos_orden = 2131886224;

    public static int Scan_title = 2131886225;

    public static int Sucursales = 2131886226;

    public static int Title_Benefit_Card = 2131886227;

    public static int WelcomeLogin_Login = 2131886228;

    public static int WelcomeLogin_LoginMenu = 2131886229;

    public static int WelcomeLogin_RegisterBtn = 2131886230;

    public static int WelcomeLogin_Tenes_Cuenta = 2131886231;

    public static int Whatsapp = 2131886232;

    public static int add_new_card = 2131886260;

    public static int address_created_geo = 2131886261;

    public static int address_updated_geo = 2131886262;

    public static int agregar_producto_carro_selecciona_cantidad = 2131886263;

    public static int agregar_producto_carro_texto_retirar_producto = 2131886264;

    public static int app_name = 2131886266;

    public static int atenci_n_al_cliente = 2131886268;

    public static int benefic_card_my_cards = 2131886269;

    public static int benefit_add_card = 2131886270;

    public static int benefit_card_club_la_nacion = 2131886271;

    public static int benefit_card_comunidad = 2131886272;

    public static int cart_empty = 2131886275;

    public static int cart_ingresa_cantidad = 2131886276;

    public static int cart_ingrese_nombre_carrito = 2131886277;

    public static int cart_look_our_categories = 2131886278;

    public static int cart_minimum_payment_error = 2131886279;

    public static int cart_no_products_msg = 2131886280;

    public static int cart_nuevo_carrito = 2131886281;

    public static int cart_por_kilo = 2131886282;

    public static int cart_precio_normal = 2131886283;

    public static int cart_producto_no_disponible = 2131886284;

    public static int cart_retiro_en_sucursal = 2131886285;

    public static int cart_should_remove_item = 2131886286;

    public static int cart_should_select_address = 2131886287;

    public static int cart_subtotal = 2131886288;

    public static int cart_title_promotions_later = 2131886289;

    public static int cart_total = 2131886290;

    public static int categor_a_actual = 2131886291;

    public static int chat_cases = 2131886295;

    public static int chat_not_in_home = 2131886296;

    public static int chat_truck_mapa = 2131886297;

    public static int chat_view_cases = 2131886298;

    public static int chat_write_message = 2131886299;

    public static int checkout_autorize = 2131886300;

    public static int checkout_autorized_contact_data = 2131886301;

    public static int checkout_bin = 2131886302;

    public static int checkout_card_code_code_location = 2131886303;

    public static int checkout_card_code_understood = 2131886304;

    public static int checkout_card_code_where_code = 2131886305;

    public static int checkout_choose_fidelity_card = 2131886306;

    public static int checkout_choose_payments = 2131886307;

    public static int checkout_choose_payments_groups = 2131886308;

    public static int checkout_choose_when_to_pay = 2131886309;

    public static int checkout_cod_seguridad = 2131886310;

    public static int checkout_cod_seguridad_repetir = 2131886311;

    public static int checkout_codigo_campania = 2131886312;

    public static int checkout_codigo_campania_empty = 2131886313;

    public static int checkout_credit_card_add_card = 2131886314;

    public static int checkout_credit_card_cuit = 2131886315;

    public static int checkout_credit_card_fidelity_card = 2131886316;

    public static int checkout_credit_card_iva_conditions = 2131886317;

    public static int checkout_credit_card_new_card = 2131886318;

    public static int checkout_credit_card_payment_type = 2131886319;

    public static int checkout_credit_card_select_add_card = 2131886320;

    public static int checkout_credit_card_select_payment_type = 2131886321;

    public static int checkout_cuit = 2131886322;

    public static int checkout_delivery_cobro_hoy = 2131886323;

    public static int checkout_delivery_confirm_delivery = 2131886324;

    public static int checkout_delivery_envios_fecha_horario = 2131886325;

    public static int checkout_delivery_problem_logistic = 2131886326;

    public static int checkout_delivery_promotions_day = 2131886327;

    public static int checkout_delivery_select_cupons = 2131886328;

    public static int checkout_delivery_select_date_time = 2131886329;

    public static int checkout_delivery_sin_cupos = 2131886330;

    public static int checkout_delivery_title = 2131886331;

    public static int checkout_delivery_type_cost = 2131886332;

    public static int checkout_delivery_type_number = 2131886333;

    public static int checkout_document_number = 2131886334;

    public static int checkout_envio_mail = 2131886335;

    public static int checkout_fecha_hora_entrega = 2131886336;

    public static int checkout_fecha_hora_retiro = 2131886337;

    public static int checkout_gracias_compra = 2131886338;

    public static int checkout_ingresa_6_numeros_tarjeta = 2131886339;

    public static int checkout_ingresa_codigo_seguridad = 2131886340;

    public static int checkout_iva_conditions = 2131886341;

    public static int checkout_leave_observations = 2131886342;

    public static int checkout_main_buy_countdown_message = 2131886343;

    public static int checkout_main_delivery_type = 2131886344;

    public static int checkout_main_payment_type = 2131886345;

    public static int checkout_main_resume = 2131886346;

    public static int checkout_main_select_date_time = 2131886347;

    public static int checkout_main_select_payment = 2131886348;

    public static int checkout_main_title = 2131886349;

    public static int checkout_main_verify_data = 2131886350;

    public static int checkout_name_and_last_name = 2131886351;

    public static int checkout_new_aditional_contact = 2131886352;

    public static int checkout_not_present = 2131886353;

    public static int checkout_nueva_tarjeta = 2131886354;

    public static int checkout_nuevo_pedido = 2131886355;

    public static int checkout_observation = 2131886356;

    public static int checkout_payment_dues_help_payment = 2131886357;

    public static int checkout_payment_dues_insert_security_code = 2131886358;

    public static int checkout_payment_dues_modify_payment = 2131886359;

    public static int checkout_payment_dues_select_dues = 2131886360;

    public static int checkout_payment_dues_title = 2131886361;

    public static int checkout_payment_forma_pago = 2131886362;

    public static int checkout_payment_informacion_online_domicilio = 2131886363;

    public static int checkout_primera_compra = 2131886364;

    public static int checkout_product_promotions_title = 2131886365;

    public static int checkout_reminder_code_accept_continue = 2131886366;

    public static int checkout_reminder_code_important = 2131886367;

    public static int checkout_reminder_code_remember_code = 2131886368;

    public static int checkout_reminder_code_reminder = 2131886369;

    public static int checkout_resume_add_people = 2131886370;

    public static int checkout_resume_address_time = 2131886371;

    public static int checkout_resume_confirm_order = 2131886372;

    public static int checkout_resume_costo_financiero = 2131886373;

    public static int checkout_resume_discount = 2131886374;

    public static int checkout_resume_fidelity_card = 2131886375;

    public static int checkout_resume_look_promotions = 2131886376;

    public static int checkout_resume_modify_delivery = 2131886377;

    public static int checkout_resume_modify_payment = 2131886378;

    public static int checkout_resume_must_have_code = 2131886379;

    public static int checkout_resume_observations = 2131886380;

    public static int checkout_resume_observations_order = 2131886381;

    public static int checkout_resume_payment_type = 2131886382;

    public static int checkout_resume_postbuy_new_buy = 2131886383;

    public static int checkout_resume_postbuy_order_id = 2131886384;

    public static int checkout_resume_postbuy_parcial_buy = 2131886385;

    public static int checkout_resume_postbuy_pay_again = 2131886386;

    public static int checkout_resume_postbuy_process_error = 2131886387;

    public static int checkout_resume_postbuy_process_success = 2131886388;

    public static int checkout_resume_postbuy_success_buy = 2131886389;

    public static int checkout_resume_postbuy_title = 2131886390;

    public static int checkout_resume_reach_products = 2131886391;

    public static int checkout_resume_reintegros = 2131886392;

    public static int checkout_resume_subtotal = 2131886393;

    public static int checkout_resume_title = 2131886394;

    public static int checkout_resume_total = 2131886395;

    public static int checkout_resume_total_cost_delivery = 2131886396;

    public static int checkout_resume_want_authorization = 2131886397;

    public static int checkout_resume_want_autorize = 2131886398;

    public static int checkout_seleccione_tarjeta = 2131886399;

    public static int checkout_select_bank = 2131886400;

    public static int checkout_select_entity = 2131886401;

    public static int checkout_select_product = 2131886402;

    public static int checkout_should_select_date = 2131886403;

    public static int checkout_should_select_payment_method = 2131886404;

    public static int checkout_sorteo_acept_terms = 2131886405;

    public static int checkout_sorteo_no_participar = 2131886406;

    public static int checkout_sorteo_participar = 2131886407;

    public static int checkout_sorteo_terminos_y_condiciones = 2131886408;

    public static int checkout_step1_choose_pay_type_date = 2131886409;

    public static int checkout_step1_how_to_pay = 2131886410;

    public static int checkout_step1_pay_electronic = 2131886411;

    public static int checkout_step1_pay_home = 2131886412;

    public static int checkout_step1_payday = 2131886413;

    public static int checkout_step1_select_date = 2131886414;

    public static int checkout_step1_select_payday = 2131886415;

    public static int checkout_step1_title = 2131886416;

    public static int checkout_step2_confirm_delivery = 2131886417;

    public static int checkout_step2_cuit = 2131886418;

    public static int checkout_step2_iva_condition = 2131886419;

    public static int checkout_step2_select_dates = 2131886420;

    public static int checkout_step2_title = 2131886421;

    public static int checkout_step3_autorized = 2131886422;

    public static int checkout_step3_banks = 2131886423;

    public static int checkout_step3_card_data = 2131886424;

    public static int checkout_step3_complete_payment_method = 2131886425;

    public static int checkout_step3_credit_cards = 2131886426;

    public static int checkout_step3_entities = 2131886427;

    public static int checkout_step3_fidelity_card = 2131886428;

    public static int checkout_step3_product = 2131886429;

    public static int checkout_step3_security_code = 2131886430;

    public static int checkout_step3_title = 2131886431;

    public static int checkout_successful_buy = 2131886432;

    public static int checkout_thanks_buy_look_order_state = 2131886433;

    public static int checkout_thanks_buy_sent_mail = 2131886434;

    public static int checkout_verificar_codigo_campania = 2131886435;

    public static int checkout_verify_codigo_campania = 2131886436;

    public static int com_crashlytics_android_build_id = 2131886439;

    public static int cuota_de = 2131886458;

    public static int cuota_sin_interes_de = 2131886459;

    public static int cuotas_de = 2131886460;

    public static int cuotas_sin_interes_de = 2131886461;

    public static int default_web_client_id = 2131886462;

    public static int delivery_map = 2131886463;

    public static int descuentos_choose_discount = 2131886466;

    public static int descuentos_por_banco = 2131886467;

    public static int descuentos_por_banco_titulo = 2131886468;

    public static int descuentos_por_dia = 2131886469;

    public static int descuentos_por_dia_titulo = 2131886470;

    public static int descuentos_term_y_cond = 2131886471;

    public static int detalle_de_productos = 2131886472;

    public static int dialog_campania_button_validar_codigo = 2131886473;

    public static int dialog_campania_edittext_codigo = 2131886474;

    public static int dialog_campania_title = 2131886475;

    public static int email_verification = 2131886476;

    public static int empty_result = 2131886477;

    public static int envios = 2131886478;

    public static int fcm_sender_id = 2131886484;

    public static int filter_title_view_app_from_web = 2131886485;

    public static int finance_amortization = 2131886486;

    public static int finance_calcular = 2131886487;

    public static int finance_finance_cost = 2131886488;

    public static int finance_opciones_financiacion = 2131886489;

    public static int finance_opciones_pago = 2131886490;

    public static int finance_precio_base_financiacion = 2131886491;

    public static int finance_precio_financiado = 2131886492;

    public static int finance_price = 2131886493;

    public static int finance_price_regular = 2131886494;

    public static int finance_seleccione_banco = 2131886495;

    public static int finance_seleccione_tarjeta = 2131886496;

    public static int finance_tarjeta_comunidad = 2131886497;

    public static int finance_tarjeta_comunidad_coto = 2131886498;

    public static int finance_tarjeta_opciones_pago = 2131886499;

    public static int finance_title = 2131886500;

    public static int finance_title_cft = 2131886501;

    public static int finance_title_cft_dot = 2131886502;

    public static int finance_title_tea = 2131886503;

    public static int finance_title_tea_dot = 2131886504;

    public static int finance_total_price = 2131886505;

    public static int finance_valor_cuota = 2131886506;

    public static int firebase_database_url = 2131886507;

    public static int footer_menu_cart = 2131886508;

    public static int footer_menu_category = 2131886509;

    public static int footer_menu_home = 2131886510;

    public static int footer_menu_my_account = 2131886511;

    public static int footer_menu_search = 2131886512;

    public static int forgot_password_button = 2131886513;

    public static int forgot_password_insert_new_password = 2131886514;

    public static int forgot_password_label = 2131886515;

    public static int forgot_password_restablecida = 2131886516;

    public static int forgot_password_restablecida_comprobar_mail = 2131886517;

    public static int forgot_password_restablecida_email = 2131886518;

    public static int forgot_password_title = 2131886519;

    public static int forgot_user_button = 2131886520;

    public static int forgot_user_documento = 2131886521;

    public static int forgot_user_label = 2131886522;

    public static int forgot_user_restablecida_comprobar_mail = 2131886523;

    public static int forgot_user_restablecida_email = 2131886524;

    public static int forgot_user_restablecido = 2131886525;

    public static int forgot_user_title = 2131886526;

    public static int forgot_user_usuario_email = 2131886527;

    public static int fragment_autorized_add_to_list = 2131886528;

    public static int fragment_autorized_insert_dni = 2131886529;

    public static int fragment_autorized_insert_name_surname = 2131886530;

    public static int fragment_autorized_select_add_new_person = 2131886531;

    public static int fragment_autorized_title = 2131886532;

    public static int gcm_defaultSenderId = 2131886533;

    public static int general_dialog_message = 2131886535;

    public static int general_dialog_title = 2131886536;

    public static int gift_list_add_new_list = 2131886537;

    public static int gift_list_history_empty = 2131886538;

    public static int gift_list_history_empty_products = 2131886539;

    public static int gift_list_name = 2131886540;

    public static int gift_list_new_list = 2131886541;

    public static int google_api_key = 2131886542;

    public static int google_app_id = 2131886543;

    public static int google_crash_reporting_api_key = 2131886544;

    public static int google_maps_key = 2131886545;

    public static int google_storage_bucket = 2131886546;

    public static int header_restablecer = 2131886547;

    public static int history_orders_order = 2131886549;

    public static int horarios_entrega_almacen_peq_electros = 2131886550;

    public static int horarios_entrega_bottom_ayuda = 2131886551;

    public static int horarios_entrega_cupos_almacen = 2131886552;

    public static int horarios_entrega_cupos_electros = 2131886553;

    public static int horarios_entrega_elige_categoria = 2131886554;

    public static int horarios_entrega_grandes_electros = 2131886555;

    public static int horarios_entrega_no_hay_cupos = 2131886556;

    public static int horarios_entrega_title = 2131886557;

    public static int ingrese_direccion = 2131886559;

    public static int keep_as_guest = 2131886561;

    public static int keep_changes = 2131886562;

    public static int legales = 2131886563;

    public static int legales_aboutus = 2131886564;

    public static int legales_atencion = 2131886565;

    public static int legales_envianos_consulta = 2131886566;

    public static int legales_enviar = 2131886567;

    public static int legales_envios = 2131886568;

    public static int legales_faq = 2131886569;

    public static int legales_hint_sugerencia = 2131886570;

    public static int legales_hint_tu_mail = 2131886571;

    public static int legales_mail_para = 2131886572;

    public static int legales_terminos = 2131886573;

    public static int list_detail_empty = 2131886574;

    public static int list_mis_carros_empty = 2131886575;

    public static int list_pedidos_cancelled = 2131886576;

    public static int list_pedidos_history_empty = 2131886577;

    public static int list_pedidos_see_status = 2131886578;

    public static int list_repeat_pedido = 2131886579;

    public static int list_user_empty = 2131886580;

    public static int max_size_validation = 2131886603;

    public static int menu_add_to_list = 2131886604;

    public static int menu_clear_cart = 2131886605;

    public static int menu_save_cart = 2131886606;

    public static int mis_carros_articulos = 2131886608;

    public static int mis_carros_fechas = 2131886609;

    public static int mis_carros_repetir_carrito = 2131886610;

    public static int mis_carros_title = 2131886611;

    public static int mis_tarjetas = 2131886612;

    public static int mis_tarjetas_add_card = 2131886613;

    public static int minimum_size_validation = 2131886607;

    public static int my_account_build = 2131886649;

    public static int my_account_hello = 2131886650;

    public static int my_account_login = 2131886651;

    public static int my_account_title = 2131886652;

    public static int my_account_version = 2131886653;

    public static int my_account_welcome = 2131886654;

    public static int n_tarjeta_club_la_nacion = 2131886655;

    public static int navigation_drawer_close = 2131886656;

    public static int navigation_drawer_open = 2131886657;

    public static int new_card_title = 2131886658;

    public static int nosotros = 2131886659;

    public static int notification_cupons = 2131886660;

    public static int notification_how_to_use = 2131886661;

    public static int notification_pickup_order = 2131886662;

    public static int notifications_title = 2131886663;

    public static int oferta = 2131886664;

    public static int only_elecro = 2131886666;

    public static int option_delivery = 2131886667;

    public static int orderBy = 2131886668;

    public static int paycard_bank_code = 2131886674;

    public static int paycard_button_add_card = 2131886675;

    public static int paycard_button_update_card = 2131886676;

    public static int paycard_card_ingresa = 2131886677;

    public static int paycard_emission = 2131886678;

    public static int paycard_expiration = 2131886679;

    public static int paycard_hint_alias = 2131886680;

    public static int paycard_hint_new_alias = 2131886681;

    public static int paycard_placeholder_bank_code = 2131886682;

    public static int paycard_placeholder_card_number = 2131886683;

    public static int paycard_placeholder_holder_document = 2131886684;

    public static int paycard_placeholder_holder_name = 2131886685;

    public static int pedido_history_order_done = 2131886686;

    public static int pickup_sucursales_horarios = 2131886687;

    public static int pickup_sucursales_retira_sin_cargo = 2131886688;

    public static int pickup_sucursales_seleccionar_sucursal = 2131886689;

    public static int preguntas_frecuentes = 2131886692;

    public static int price = 2131886693;

    public static int productCaracteristics = 2131886694;

    public static int product_choose_delivery = 2131886695;

    public static int product_delivery_title = 2131886696;

    public static int product_detail = 2131886697;

    public static int product_detail_agregar_a_lista = 2131886698;

    public static int product_detail_agregar_carrito = 2131886699;

    public static int product_detail_change_instructions = 2131886700;

    public static int product_detail_descripcion_producto = 2131886701;

    public static int product_detail_disponible = 2131886702;

    public static int product_detail_envia_domicilio = 2131886703;

    public static int product_detail_envio_domicilio = 2131886704;

    public static int product_detail_installments = 2131886705;

    public static int product_detail_instructions_change_product = 2131886706;

    public static int product_detail_lista_vacia = 2131886707;

    public static int product_detail_product_added = 2131886708;

    public static int product_detail_product_removed = 2131886709;

    public static int product_detail_retira_tu_producto = 2131886710;

    public static int product_detail_retiro_sucursal = 2131886711;

    public static int product_detail_to_do_missing_product = 2131886712;

    public static int product_detail_ver_financiacion = 2131886713;

    public static int product_detail_ver_producto = 2131886714;

    public static int product_home_delivery = 2131886715;

    public static int product_suc_delivery = 2131886716;

    public static int project_id = 2131886717;

    public static int retira_en_72_hs = 2131886718;

    public static int retira_ya = 2131886719;

    public static int seach_search_or_scan = 2131886720;

    public static int seach_what_you_searching = 2131886721;

    public static int search_digital = 2131886722;

    public static int search_filter = 2131886723;

    public static int search_filter_aplicar_filtros = 2131886724;

    public static int search_filter_borrar_filtros = 2131886725;

    public static int search_filter_by = 2131886726;

    public static int search_filter_grid = 2131886727;

    public static int search_filter_guardar_seleccion = 2131886728;

    public static int search_filter_highest_price = 2131886729;

    public static int search_filter_list = 2131886730;

    public static int search_filter_lowest_price = 2131886731;

    public static int search_filter_most_sold = 2131886732;

    public static int search_filter_names_az = 2131886733;

    public static int search_filter_names_za = 2131886734;

    public static int search_filter_refPrice = 2131886735;

    public static int search_filter_relevance = 2131886736;

    public static int search_less_words = 2131886737;

    public static int search_navigate_category = 2131886739;

    public static int search_no_results = 2131886740;

    public static int search_recommend = 2131886741;

    public static int search_result_oferta_contado = 2131886742;

    public static int search_result_producto_no_disponible = 2131886743;

    public static int search_title = 2131886744;

    public static int search_verify_orthography = 2131886745;

    public static int seleccionar = 2131886746;

    public static int should_select_address = 2131886747;

    public static int show_prod = 2131886748;

    public static int show_promos = 2131886749;

    public static int size_validation = 2131886750;

    public static int sucursales_dom = 2131886752;

    public static int sucursales_lunAJue = 2131886753;

    public static int sucursales_sab = 2131886754;

    public static int sucursales_title = 2131886755;

    public static int sucursales_vie = 2131886756;

    public static int super_precio = 2131886757;

    public static int terminos_y_condiciones = 2131886758;

    public static int title_activity_maps = 2131886759;

    public static int total_price = 2131886760;

    public static int update_card_title = 2131886761;

    public static int validation_mandatory_field = 2131886762;

    public static int view_as = 2131886763;
  }

  public static final class style {
    private style() {}

    public static int AppCompat_NoActionBar_FullScreen = 2131951624;

    public static int AppTheme = 2131951625;

    public static int AppTheme_AppBarOverlay = 2131951626;

    public static int AppTheme_Launcher = 2131951627;

    public static int AppTheme_NoActionBar = 2131951628;

    public static int AppTheme_PopupOverlay = 2131951629;

    public static int ButtonContinue = 2131951850;

    public static int CustomAlertDialogStyle = 2131951854;

    public static int EditTextStyles = 2131951855;

    public static int EditTextTheme = 2131951856;

    public static int MyTheme = 2131951869;

    public static int ProgressHUD = 2131951884;

    public static int ThemeApp_Animation_Activity_Replace = 2131952108;

    public static int ThemeSpinner = 2131952158;

    public static int button_blue = 2131952365;

    public static int button_green = 2131952366;

    public static int button_grey = 2131952367;

    public static int button_red = 2131952368;

    public static int checkBoxStyle = 2131952369;

    public static int cursorColor = 2131952370;

    public static int editText = 2131952371;

    public static int head_container = 2131952372;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] CircleImageView = {2130968763, 2130968764, 2130968765, 2130968766};

    public static int CircleImageView_civ_border_color;

    public static int CircleImageView_civ_border_overlay = 1;

    public static int CircleImageView_civ_border_width = 2;

    public static int CircleImageView_civ_fill_color = 3;

    public static int[] FlowLayout = {16842927, 2130969069, 2130969159};

    public static int[] FlowLayout_Layout = {16842931};

    public static int FlowLayout_Layout_android_layout_gravity;

    public static int FlowLayout_android_gravity;

    public static int FlowLayout_itemSpacing = 1;

    public static int FlowLayout_lineSpacing = 2;

    public static int[] PinterestView = {2130968737, 2130968738, 2130968739, 2130969577, 2130969578, 2130969579};

    public static int PinterestView_child_max_scale;

    public static int PinterestView_child_radius = 1;

    public static int PinterestView_child_size = 2;

    public static int PinterestView_tips_background = 3;

    public static int PinterestView_tips_color = 4;

    public static int PinterestView_tips_size = 5;

    public static int[] RangeSeekBar = {2130968577, 2130968578, 2130968615, 2130968616, 2130968626, 2130968657,
        2130968867, 2130969049, 2130969421, 2130969431, 2130969518, 2130969553, 2130969555, 2130969556,
        2130969558, 2130969559, 2130969560, 2130969561, 2130969562, 2130969633};

    public static int RangeSeekBar_absoluteMaxValue;

    public static int RangeSeekBar_absoluteMinValue = 1;

    public static int RangeSeekBar_activateOnDefaultValues = 2;

    public static int RangeSeekBar_activeColor = 3;

    public static int RangeSeekBar_alwaysActive = 4;

    public static int RangeSeekBar_barHeight = 5;

    public static int RangeSeekBar_defaultColor = 6;

    public static int RangeSeekBar_internalPadding = 7;

    public static int RangeSeekBar_showLabels = 8;

    public static int RangeSeekBar_singleThumb = 9;

    public static int RangeSeekBar_textAboveThumbsColor = 10;

    public static int RangeSeekBar_thumbDisabled = 11;

    public static int RangeSeekBar_thumbNormal = 12;

    public static int RangeSeekBar_thumbPressed = 13;

    public static int RangeSeekBar_thumbShadow = 14;

    public static int RangeSeekBar_thumbShadowBlur = 15;

    public static int RangeSeekBar_thumbShadowColor = 16;

    public static int RangeSeekBar_thumbShadowXOffset = 17;

    public static int RangeSeekBar_thumbShadowYOffset = 18;

    public static int RangeSeekBar_valuesAboveThumbs = 19;
  }

  public static final class xml {
    private xml() {}

    public static int backup_descriptor = 2132082688;

    public static int remote_config_defaults = 2132082690;

    public static int searchable = 2132082691;
  }
}

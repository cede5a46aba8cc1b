/*
 * Persists the app's session and user values as key/value pairs in one private SharedPreferences
 * file, named by COTO, and reads them back. Every store method opens an editor on that file, puts
 * one value under its key constant and calls apply(). apply() updates the in-memory copy at once
 * and writes to disk in the background, so a getter called right after sees the new value. Every
 * getter returns a fixed fallback when its key is absent: mostly null, but 0, false, "LISTA" or
 * DEFAULT_SUCURSAL for some keys. The methods are static and share no state besides that file, so
 * they can be called in any order from any Context.
 */
package com.galvedex.cotodigital.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.content.Context.MODE_PRIVATE;

public class SessionHelper {
    public static final String GENDER = "gender";
    /**
     * Name of the preferences file that every method reads and writes. All keys live in this one
     * file, so storing a value of another type under an existing key makes the typed getter for
     * that key throw ClassCastException.
     */
    public static final String COTO = "Coto";
    public static final String CHECKOUT_VERSION = "CheckoutVersion";
    public static final String USER_EMAIL = "UserEmail";
    public static final String LOGIN_RETRIES = "LoginRetries";
    private static String CURRENT_PAGING_ACTION = "current_paging_action";
    private static String SAVE_USER_PASS = "save_user_pass";
    private static String PASSWORD = "password";
    private static String RECS_PER_PAGE = "recs_per_page";
    private static String TOTAL_NUM_RECS = "total_num_rec";
    private static String VISTA_BUSQUEDA = "vista_busqueda";
    private static String ID_DOMICILIO_SELECCIONADO = "id_direccion_seleccionado";
    private static final String HAS_TO_REFRESH = "HasToRefresh";

    private static String DIRECCION_DOMICILIO_SELECCIONADO = "direccion_domicilio_seleccionado";
    private static String USER_ID = "user_id";
    private static final String IS_LOGGED = "is_logged";
    private static final String IS_BACKGROUND = "is_background";
    private static final String IS_PRODUCT_ADDED = "is_product_added";
    private static String SUCURSAL = "sucursal";
    /**
     * Fallback that getSucursal returns while no value has been stored; a stored value replaces it
     * until it is overwritten.
     */
    private static final String DEFAULT_SUCURSAL = "200";
    private static String SUC_PICKUP = "suc_pickup";
    private static String USUARIO = "usuario";
    private static String PRODUCT_QUANTITY_IN_CART = "product_quantity_in_cart";
    private static final String SESSION_JSESSION_ID = "jSessionId";
    private static final String SESSION_CONFIRMATION_NUMBER = "SessionConfirmationNumber";
    public static final String FIREBASE_TOKEN = "firebase_token";
    public static final String USER_NAME = "UserName";

    /**
     * Declares throws Exception, so callers must catch or rethrow it even though the body only
     * uses the editor and apply().
     */
    public static void storeSessionConfirmationNumber(Context activity, String sessionToken) throws Exception {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putString(SESSION_CONFIRMATION_NUMBER, sessionToken);
        editor.apply();
    }

    /**
     * Returns null until storeSessionConfirmationNumber has run at least once.
     */
    public static String getSessionConfirmationNumber(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
        return sharedPreferences.getString(SESSION_CONFIRMATION_NUMBER, null);
    }

    /**
     * putBoolean takes a primitive, so the Boolean is unboxed and passing null throws
     * NullPointerException before anything is written. The same holds for the other Boolean and
     * Integer store methods.
     */
    public static void storeHasToRefresh(Context activity, Boolean hasToRefresh) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putBoolean(HAS_TO_REFRESH, hasToRefresh);
        editor.apply();
    }

    public static void storeIdDomicilioSeleccionado(Context activity, String idDomicilioSeleccionado) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putString(ID_DOMICILIO_SELECCIONADO, idDomicilioSeleccionado);
        editor.apply();
    }

    public static String getIdDomicilioSeleccionado(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
        return sharedPreferences.getString(ID_DOMICILIO_SELECCIONADO, null);
    }

    public static void storeDireccionDomicilioSeleccionado(Context activity, String direccionDomicilioSeleccionado) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putString(DIRECCION_DOMICILIO_SELECCIONADO, direccionDomicilioSeleccionado);
        editor.apply();
    }

    public static String getDireccionDomicilioSeleccionado(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
        return sharedPreferences.getString(DIRECCION_DOMICILIO_SELECCIONADO, null);
    }

    /**
     * Falls back to "LISTA" when no view has been stored.
     */
    public static String getVistaBusqueda(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
        return sharedPreferences.getString(VISTA_BUSQUEDA, "LISTA");
    }

    /**
     * SharedPreferences treats a null string as a removal, so storing null here makes
     * getVistaBusqueda return "LISTA" again.
     */
    public static void storeVistaBusqueda(Context activity, String vistaBusqueda) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putString(VISTA_BUSQUEDA, vistaBusqueda);
        editor.apply();
    }

    /**
     * Like storeSessionConfirmationNumber, it declares throws Exception while only writing through
     * apply(). The value stored here is the one isLogged checks.
     */
    public static void storeJSessionId(Context activity, String JSessionId) throws Exception {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putString(SESSION_JSESSION_ID, JSessionId);
        editor.apply();
    }

    public static String getJSessionId(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
        return sharedPreferences.getString(SESSION_JSESSION_ID, null);
    }

    /**
     * Derives the logged-in state only from the stored JSESSIONID: it is true when that value is
     * present and non-empty, and false when it is absent or empty. The IS_LOGGED flag written by
     * storeIsLogged is not read here.
     */
    public static boolean isLogged(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
        return !TextUtils.isEmpty(sharedPreferences.getString(SESSION_JSESSION_ID, null));
    }

    /**
     * Writes only the IS_LOGGED flag and leaves the JSESSIONID alone, so on its own it does not
     * change what isLogged returns.
     */
    public static void storeIsLogged(Context activity,  Boolean isLogged) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putBoolean(IS_LOGGED, isLogged);
        editor.apply();
    }

    public static void storeGender(Context activity, String userType) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putString(GENDER, userType);
        editor.apply();
    }

    public static String getGender(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
        return sharedPreferences.getString(GENDER, null);

    }

    public static void storeUserName(Context activity, String name) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putString(USER_NAME, name);
        editor.apply();

    }

    public static String getUserName(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
        return sharedPreferences.getString(USER_NAME, null);

    }

    public static void storeUserEmail(Context activity, String email) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putString(USER_EMAIL, email);
        editor.apply();

    }

    public static String getUserEmail(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
        return sharedPreferences.getString(USER_EMAIL, null);

    }

    public static void storeCheckoutVersion(Context activity, String type) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putString(CHECKOUT_VERSION, type);
        editor.apply();

    }

    public static String getCheckoutVersion(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
        return sharedPreferences.getString(CHECKOUT_VERSION, null);

    }

    /**
     * Declares throws Exception like the other session writers; the count is stored as a primitive
     * int.
     */
    public static void storeProductQuantityInCart(Context activity, int quantity) throws Exception {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putInt(PRODUCT_QUANTITY_IN_CART, quantity);
        editor.apply();
    }

    /**
     * Returns 0 when no count has been stored, which callers cannot tell apart from a stored 0.
     */
    public static int getProductQuantityInCart(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
        return sharedPreferences.getInt(PRODUCT_QUANTITY_IN_CART, 0);
    }

    public static void storeSucursal(Context activity, String sucursal) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putString(SUCURSAL, sucursal);
        editor.apply();
    }

    /**
     * Returns DEFAULT_SUCURSAL rather than null when nothing is stored, so callers always get a
     * usable value, even before one was chosen.
     */
    public static String getSucursal(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
        return sharedPreferences.getString(SUCURSAL, DEFAULT_SUCURSAL);
    }

    public static void storeIsProductAdded(Context activity, Boolean isProductAdded) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putBoolean(IS_PRODUCT_ADDED, isProductAdded);
        editor.apply();
    }

    /**
     * The primitive result, false by default, is boxed to Boolean, so this never returns null.
     */
    public static Boolean getIsProductAdded(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
       return sharedPreferences.getBoolean(IS_PRODUCT_ADDED,false);
    }

    public static void storeIsBackground(Context activity, Boolean isBackground) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putBoolean(IS_BACKGROUND, isBackground);
        editor.apply();
    }

    /**
     * Same as getIsProductAdded: false until a value has been stored.
     */
    public static Boolean getIsBackground(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_BACKGROUND,false);
    }

    public static void storeUserId(Context activity, String userId) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putString(USER_ID, userId);
        editor.apply();
    }

    public static String getUserId(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
        return sharedPreferences.getString(USER_ID,null);
    }

    public static void storeUsuario(Context activity, String usuario) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putString(USUARIO, usuario);
        editor.apply();
    }

    public static String getUsuario(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
        return sharedPreferences.getString(USUARIO,null);
    }

    /**
     * Joins the list into one comma-separated string, so ["a","b"] is stored as "a,b". A null list
     * makes String.join throw NullPointerException, and an element that itself contains a comma
     * comes back as two elements.
     */
    public static void storeFirebaseToken(Context activity, List<String> token) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putString(FIREBASE_TOKEN, String.join(",",token));
        editor.apply();
    }

    /**
     * Splits the stored string on commas, so "a,b" yields ["a","b"]. With nothing stored it
     * returns an empty ArrayList. The list from Arrays.asList is fixed-size, so add or remove on a
     * non-empty result throws UnsupportedOperationException, unlike in the empty case.
     */
    public static List<String> getFirebaseToken(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
        String tokens = sharedPreferences.getString(FIREBASE_TOKEN,null);
        List<String> tokenList = new ArrayList<>();
        if(tokens!=null){
            tokenList = Arrays.asList(tokens.split(","));
        }
        return tokenList;
    }

    private static final String CHAT_SUBSCRIPTION_ID = "chat_subscription_id";

    /**
     * Writes to the same COTO file as every other method, whatever Context is passed in.
     */
    public static void storeChatSubcriptionId(Context applicationContext, String subcriptionId) {
        SharedPreferences.Editor editor = applicationContext.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putString(CHAT_SUBSCRIPTION_ID, subcriptionId);
        editor.apply();
    }

    public static String getChatSubscriptionId(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
        return sharedPreferences.getString(CHAT_SUBSCRIPTION_ID,null);
    }

    public static void storePassword(Context activity, String password) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putString(PASSWORD, password);
        editor.apply();
    }

    public static String getPassword(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
        return sharedPreferences.getString(PASSWORD,null);

    }

    public static void storeLoginRetries(Context activity, Integer retries) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putInt(LOGIN_RETRIES, retries);
        editor.apply();
    }

    /**
     * Returns 0 when no retry count is stored; the int is boxed to Integer, so the result is never
     * null.
     */
    public static Integer getLoginRetries(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
        return sharedPreferences.getInt(LOGIN_RETRIES,0);

    }

    /**
     * Stores the flag as a String, not a boolean, so getSaveUserPass must parse it back.
     */
    public static void storeSaveUserPass(Context activity, String saveUserPass) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putString(SAVE_USER_PASS, saveUserPass);
        editor.apply();
    }

    /**
     * Only the exact string "true" yields true; null, "TRUE", "1" or any other value yields false.
     */
    public static boolean getSaveUserPass(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
        String saveUserPass = sharedPreferences.getString(SAVE_USER_PASS,null);
        if(saveUserPass!=null && saveUserPass.equals("true")) {
            return true;
        }
        return false;
    }

    public static void storeSucPickup(Context activity, String sucPickup) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(COTO, MODE_PRIVATE).edit();
        editor.putString(SUC_PICKUP, sucPickup);
        editor.apply();
    }

    /**
     * Returns null until a value has been stored with storeSucPickup.
     */
    public static String getSucPickup(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(COTO, MODE_PRIVATE);
        return sharedPreferences.getString(SUC_PICKUP,null);
    }
}

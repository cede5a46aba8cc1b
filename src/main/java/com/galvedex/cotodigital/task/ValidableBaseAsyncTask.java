/*
 * Runs a background request and, when it finishes, checks the shared response before passing
 * control to the subclass. onPostExecute first applies the common checks in validateBasicResponse,
 * then the subclass hook validate, and calls manageValidResponse only when both pass. The base
 * onPostExecute runs last whatever the outcome. All error checks are skipped when
 * getIsTelemetryAzure() returns true.
 */
package com.galvedex.cotodigital.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.user.LoginActivity;

public abstract class ValidableBaseAsyncTask extends BaseAsyncTask {

    /**
     * Result code that marks a successful response; any other code is handled as an error in
     * validateBasicResponse.
     */
    public final static String NO_ERROR_CODE = "0";
    protected FragmentActivity activity;
    /**
     * Optional listener handed to the generic error dialog; it is null when one of the first two
     * constructors is used.
     */
    private DialogInterface.OnClickListener positiveListener;

    public ValidableBaseAsyncTask(FragmentActivity activity) {

        this(activity, null, true);

    }

    public ValidableBaseAsyncTask(FragmentActivity activity, boolean isShowLoading) {

        this(activity, null, isShowLoading);

    }

    /**
     * Unlike the four-argument constructor, this one always shows the loading indicator.
     */
    public ValidableBaseAsyncTask(FragmentActivity activity, DialogInterface.OnClickListener positiveListener) {

        super(activity, true);
        this.activity = activity;
        this.positiveListener = positiveListener;

    }

    public ValidableBaseAsyncTask(FragmentActivity activity, DialogInterface.OnClickListener positiveListener, boolean isShowLoading) {
        super(activity, isShowLoading);
        this.activity = activity;
        this.positiveListener = positiveListener;
    }


    @Override
    protected void onPostExecute(Void result) {
        if (validateBasicResponse(activity, positiveListener)) {
            if (validate()) {
                manageValidResponse();
            }
        }
        // Runs after the checks whether they passed or not, so the base handling still happens on
        // an error.
        super.onPostExecute(result);
    }

    /**
     * Checks run in order and each failure gives feedback and returns false: no network shows a
     * top toast, a null response or null result error shows the generic error dialog, and a
     * non-"0" code is handled below. Code "2" sends a user who is not logged in to a login pop-up,
     * and logs out a logged-in user with a session-expired toast. Any other code shows its
     * description with positiveListener.
     */
    protected boolean validateBasicResponse(FragmentActivity activity, DialogInterface.OnClickListener positiveListener) {

        if(!getIsTelemetryAzure()) {
            if (!hasNetwork()) {

                Toast toast= Toast.makeText(activity,
                        "Por favor, compruebe su conexión a internet.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,0);
                toast.show();

                return false;
            }

            if (response == null) {
                DialogHelper.showErrorDialog(activity, this.activity.getString(R.string.Generic_Error));
                return false;
            }

            if (response.getResultError() == null) {

                DialogHelper.showErrorDialog(activity, this.activity.getString(R.string.Generic_Error));
                return false;

            }else if ( !NO_ERROR_CODE.equals(response.getResultError().getCodError()) && hasNetwork()) {
                if (response.getResultError().getCodError().equals("2")) {// SESSION INVALIDA
                    // Uses the context kept by the base class rather than the activity to read the
                    // login state.
                    if (!SessionHelper.isLogged(context)) {// SESSION INVALIDA Y NO LOGGEADO
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("isPopUp", "true");
                        activity.startActivity(intent);
                    } else {
                        ((BaseActivity) activity).desloguear(false);

                        Toast toast = Toast.makeText(context,
                                "Se ha vencido su sesión.", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                    }
                } else {
                    DialogHelper.showErrorDialog(activity, response.getResultError().getDescError(), positiveListener);
                }
                return false;
            }
        }

        return true;
    }

    /**
     * Hook with no extra checks by default; subclasses override it to block manageValidResponse.
     */
    protected boolean validate() {
        return true;
    }

    protected abstract void manageValidResponse();


}

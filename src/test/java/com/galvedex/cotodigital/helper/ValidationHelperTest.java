package com.galvedex.cotodigital.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.KeyValue;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValidationHelperTest {

    /**
     * TextInputLayout is a Material component and needs the app's theme, so the bare application
     * context is wrapped in AppTheme.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /** Exactly the limit passes; one under the minimum or over the maximum puts the message, with the limit, on the field. */
    @Test
    public void lengthLimitsShowTheirMessage() {
        TextInputLayout layout = new TextInputLayout(context);
        EditText clave = new EditText(context);
        clave.setText("Clave");
        // "Clave" has exactly 5 characters, so it sits on both limits and passes the minimum and
        // the maximum.
        assertTrue(ValidationHelper.validateMinLengthEditText(clave, context, 5, layout));
        assertTrue(ValidationHelper.validateMaxLengthEditText(clave, context, 5, layout));
        clave.setText("Clav");
        assertFalse(ValidationHelper.validateMinLengthEditText(clave, context, 5, layout));
        // The same layout is reused, so each check writes over the error the previous failing
        // check left.
        assertEquals("Debe tener al menos 5 caracteres", String.valueOf(layout.getError()));
        clave.setText("Clave1");
        assertFalse(ValidationHelper.validateMaxLengthEditText(clave, context, 5, layout));
        assertEquals("Debe tener como máximo 5 caracteres", String.valueOf(layout.getError()));
    }

    /** A spinner left on its placeholder (a "Tipo" text, a KeyValue with key "0") fails and shows the message in red in its place. */
    @Test
    public void placeholderSpinnersShowTheMessage() {
        Spinner tipo = spinner("Tipo", "D.N.I.");
        assertFalse(ValidationHelper.validateSpinner(tipo, "Tipo", "Tipo"));
        // getSelectedView is only non-null once the spinner has been laid out, which spinner()
        // does.
        assertEquals(Color.RED, ((TextView) tipo.getSelectedView()).getCurrentTextColor());
        tipo.setSelection(1);
        assertTrue(ValidationHelper.validateSpinner(tipo, "Tipo", "Tipo"));

        Spinner provincia = spinner(new KeyValue("0", "Provincia"), new KeyValue("1", "Buenos Aires"));
        assertFalse(ValidationHelper.validateKeyValueSpinner(provincia, "Debe seleccionar una provincia"));
        assertEquals("Debe seleccionar una provincia", ((TextView) provincia.getSelectedView()).getText().toString());
        provincia.setSelection(1);
        assertTrue(ValidationHelper.validateKeyValueSpinner(provincia, "Debe seleccionar una provincia"));
    }

    @Test
    public void emailNeedsUserAndDottedDomain() {
        // A user part, an '@' and a domain with a dot are needed; a missing dot or a missing '@'
        // fails.
        assertTrue(ValidationHelper.isEmailValid("jperez@correo.example"));
        assertFalse(ValidationHelper.isEmailValid("jperez@correo"));
        assertFalse(ValidationHelper.isEmailValid("jperez correo.example"));
    }

    private Spinner spinner(Object... items) {
        Spinner spinner = new Spinner(context);
        spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, items));
        // Measuring and laying out at 400 × 100 makes the spinner create its selected row view,
        // which the placeholder checks read and recolour.
        spinner.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        spinner.layout(0, 0, 400, 100);
        return spinner;
    }
}

package com.galvedex.cotodigital.ui;

/**
 * Base for screens that do not use the single fragment container of BaseActivity; they still
 * share goHome() and trackEvent().
 */
public abstract class BaseTabbedActivity extends BaseGeneralActivity {
}

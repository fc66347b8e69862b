package com.dalrevio.iconpackgenerator;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's spinner shadow calls the selection listener inside setSelection; a device calls
 * it later, from layout. This shadow keeps the device's order, which the screens rely on when
 * they restore a selection in onCreate.
 */
@Implements(AbsSpinner.class)
public class RealSpinnerSelection extends ShadowAdapterView {

    /**
     * The spinner this shadow replaces; the reflector below calls straight into it.
     */
    @RealObject
    private AbsSpinner spinner;

    @Implementation
    protected void setSelection(int position) {
        // @Direct runs AbsSpinner's own setSelection rather than this shadow method, so the call
        // does not loop back here and no listener fires inside it.
        reflector(SpinnerReflector.class, spinner).setSelection(position);
    }

    @ForType(AbsSpinner.class)
    interface SpinnerReflector {
        @Direct
        void setSelection(int position);
    }
}
